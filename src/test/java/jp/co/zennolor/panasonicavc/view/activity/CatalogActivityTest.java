/*
 * Fills the shelf with three PDFs by two routes: a "down:" link in a product detail page, and the
 * per-product file rows of Downloads. It then checks that the catalog screen lists them newest
 * first. A tap must open one through the FileProvider with a read grant, and a long press must ask
 * before deleting. After two deletions the list and the pdf table each hold only the one file
 * left.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import jp.co.zennolor.panasonicavc.CatalogServerTestCase;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;
import jp.co.zennolor.panasonicavc.view.custom.cell.DownloadItemCell;

@RunWith(RobolectricTestRunner.class)
public class CatalogActivityTest extends CatalogServerTestCase {

    @Test
    public void theShelfListsThePdfsDownloadedNewestFirstOpensOneThroughTheFileProviderAndDeletesOneAfterAsking() throws Exception {
        // false denies analytics and push; the Home activity is kept so later steps can wait until
        // the app returns to it.
        HomeActivity home = driver.firstLaunch(server.baseUrl(), false);
        // from a product's detail page, as its product list opens it
        Activity detail = driver.start(new Intent(driver.app, ProductDetailActivity.class)
                .putExtra("device_type", 1).putExtra("html", "en_1_101.html"));
        WebView webView = detail.findViewById(R.id.webview);
        // Calls the WebView client as the page's link would, with the PDF's server URL behind the
        // "down:" prefix, which starts the download flow.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "down:" + server.baseUrl() + "pdf/catalog_101.pdf");
        // The download starts only after the storage permission the activity asked for is granted.
        driver.grantAskedPermission(detail, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitForDownload();
        detail.finish();
        // Finishing the detail screen returns to Home, waiting up to 5 seconds of the app's clock.
        driver.runUntil(() -> driver.current() == home, 5000);
        // from Downloads
        driver.click("Downloads");
        Activity downloads = driver.runUntilShown(DownloadsActivity.class, 5000);
        driver.click(text(R.string.title_fragment_pj_catalog));
        // Each product's category button expands its file rows; the 200 ms run lets the list
        // rebuild before the file row is looked up.
        for (String[] productAndPdf : new String[][]{{"PJ Laser L200", "catalog_102.pdf"}, {"PJ Mobile M10", "catalog_103.pdf"}}) {
            driver.listCell(productAndPdf[0], DownloadItemCell.class).findViewById(R.id.btnCategory).performClick();
            driver.run(200);
            driver.listCell(productAndPdf[1], DownloadItemCell.class).findViewById(R.id.btn_download).performClick();
            driver.grantAskedPermission(downloads, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            waitForDownload();
        }
        // Back returns from the list to the Downloads top page, and close then leaves for Home.
        downloads.findViewById(R.id.btnBack).performClick();
        driver.run(200);
        downloads.findViewById(R.id.btnClose).performClick();
        driver.runUntil(() -> driver.current() == home, 5000);

        driver.click(text(R.string.catalog));
        CatalogActivity shelf = driver.runUntilShown(CatalogActivity.class, 5000);
        ListView list = shelf.findViewById(R.id.listView);
        // The downloads happened in the order 101, 102, 103, so the newest-first list shows them
        // reversed; all three rows fit on screen, so the child count is the full list.
        assertEquals(3, list.getChildCount());
        assertEquals("catalog_103.pdf", name(list, 0));
        assertEquals("catalog_102.pdf", name(list, 1));
        assertEquals("catalog_101.pdf", name(list, 2));

        // a tap opens the file through the FileProvider
        list.performItemClick(list.getChildAt(1), 1, 1);
        driver.run(100);
        // driver.external holds the intents that leave the app, and the last one is the viewer
        // intent from this tap.
        Intent open = driver.external.get(driver.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The content URI is built from the provider's authority, the "download" path and the file
        // name.
        assertEquals(Uri.parse("content://" + text(R.string.authority_file_provider) + "/download/catalog_102.pdf"), open.getData());
        assertEquals("application/pdf", open.getType());
        // Without the read grant, the receiving viewer could not open the content URI.
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "catalog_102.pdf");
        // Querying the URI through the content resolver checks that the provider maps it back to
        // the saved file: the size it reports must equal the file's length.
        try (Cursor c = driver.app.getContentResolver().query(open.getData(), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertTrue(saved.length() > 0);
            assertEquals(saved.length(), c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }

        // a long press asks, and opens nothing as a tap does; yes removes it alone: one from product detail, one from Downloads
        int opened = driver.external.size();
        // One file from each route: 101 came from the product detail page, 103 from Downloads.
        for (String pdf : new String[]{"catalog_101.pdf", "catalog_103.pdf"}) {
            driver.longPress(pdf);
            assertTrue(driver.screenText().contains("[dialog]\n" + text(R.string.catalog_delete_item)));
            driver.click(text(R.string.catalog_delete_yes));
            driver.run(100);
        }
        // No intent was added, so no long press opened a file as a tap would.
        assertEquals(opened, driver.external.size());
        // The list updates in place after each deletion, with no reopening of the screen.
        assertEquals(1, list.getChildCount());
        assertEquals("catalog_102.pdf", name(list, 0));
        // The rows of the deleted files are gone from the pdf table as well, leaving one row for
        // catalog_102.pdf.
        try (Cursor c = new DBSQLite(driver.app).getReadableDatabase().rawQuery("SELECT name FROM pdf", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("catalog_102.pdf", c.getString(0));
            assertEquals(1, c.getCount());
        }
    }

    /**
     * Reads the name in the row at a child index, which matches the list position only while the
     * list is not scrolled.
     */
    private static String name(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.catalog_name)).getText().toString();
    }
}

/*
 * Exercises the Downloads screen against the catalog server. The top page opens seven product
 * lists, each with its products, title and analytics screen view, and two buttons that open web
 * pages. A product row expands to its files, and a file downloads once into the public Downloads
 * folder and opens in an installed viewer. The tests also cover a cut-off download that reports
 * failure, the Back key that closes the whole screen, and an empty list that says so and removes a
 * file left from viewing. server.change edits the server's data before the app loads it, so each
 * test sets up its own case.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jp.co.zennolor.panasonicavc.CatalogServerTestCase;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.entity.DownloadBindData;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;
import jp.co.zennolor.panasonicavc.view.custom.cell.DownloadItemCell;

@RunWith(RobolectricTestRunner.class)
public class DownloadsActivityTest extends CatalogServerTestCase {

    @Test
    public void theTopPageOpensEachListWithItsProductsAndHelpSearchBackAndTheProAvPagesWork() {
        // product 102 has no spec sheet
        server.change("pdfDownload", "pdfFileName", "spec_102.pdf", "_deleted", 1);
        // true allows analytics, so opening each list records a screen view that can be checked.
        driver.firstLaunch(server.baseUrl(), true);
        driver.click("Downloads");
        Activity downloads = driver.runUntilShown(DownloadsActivity.class, 5000);

        // Names are compared as the sorted list that products() returns, so the order shown on
        // screen does not matter.
        String pj = "[PJ Laser L100, PJ Laser L200, PJ Mobile M10, PJ Mobile M20]";
        String pd = "[Display 4K-55, Display 4K-65, Touch T-43, Touch T-55]";
        // Each row holds the top-page button text (also the title the list must show), the sorted
        // product names, and the screen name of the list's screen view.
        String[][] lists = {
                {text(R.string.title_fragment_pj_catalog), pj, "filedl_pj_catalog"},
                {text(R.string.title_fragment_pj_specs), "[PJ Laser L100, PJ Mobile M10, PJ Mobile M20]", "filedl_pj_spec"},
                {text(R.string.title_fragment_pj_instructions), pj, "filedl_pj_operating"},
                {text(R.string.title_fragment_pd_catalog), pd, "filedl_pd_catalog"},
                {text(R.string.title_fragment_pd_specs), pd, "filedl_pd_spec"},
                {text(R.string.title_fragment_pd_instructions), pd, "filedl_pd_operating"},
                {text(R.string.title_fragment_pa_catalog), "[PTZ Camera C1, PTZ Camera C2, Switcher S4, Switcher S8]", "filedl_proav_catalog"},
        };
        // Every list is opened from the top page and left with the back button, so each pass
        // starts from the same state.
        for (String[] list : lists) {
            driver.click(list[0]);
            driver.run(200);
            assertEquals(list[0], ((TextView) downloads.findViewById(R.id.textTitle)).getText().toString());
            assertEquals(list[1], products(downloads));
            // Opening the list is the last thing that happens, so its screen view is the latest
            // hit.
            Map<String, String> hit = lastHit();
            assertEquals("screenview", hit.get("&t"));
            assertEquals(list[2], hit.get("&cd"));
            // back returns to the top page
            downloads.findViewById(R.id.btnBack).performClick();
            driver.run(200);
            // Being on the top page shows in the screen text, which then begins with the Downloads
            // title line.
            assertTrue(driver.screenText().startsWith(text(R.string.title_activity_downloads) + "\n"));
        }

        // A list is opened first, since the help and search buttons are checked from inside a
        // list.
        driver.click(text(R.string.title_fragment_pj_catalog));
        downloads.findViewById(R.id.btnHelp).performClick();
        driver.run(100);
        // The help dialog shows its message; its button closes it, leaving no dialog open.
        assertTrue(driver.screenText().contains("[dialog]\n" + text(R.string.dialog_msg2)));
        driver.click(text(R.string.dialog_btn));
        assertTrue(driver.dialogs().isEmpty());

        downloads.findViewById(R.id.btnSearch).performClick();
        driver.run(100);
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.rlSearch).getVisibility());
        ((SearchView) downloads.findViewById(R.id.searchView)).setQuery("Laser", true);
        Intent search = shadowOf(driver.app).peekNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Laser", search.getStringExtra("searchStr"));
        driver.runUntilShown(SearchActivity.class, 5000);
        // Finishing the search screen must bring back this same Downloads activity, not a new one.
        driver.current().finish();
        driver.runUntil(() -> driver.current() == downloads, 5000);

        // Back returns to the top page. Pro AV instructions and support are not lists: they open
        // ContentWebviewActivity with the page in the "send_url" extra.
        downloads.findViewById(R.id.btnBack).performClick();
        driver.run(200);
        driver.click(text(R.string.title_fragment_pa_instructions));
        assertEquals(text(R.string.url_operating_instructions),
                driver.runUntilShown(ContentWebviewActivity.class, 5000).getIntent().getStringExtra("send_url"));
        driver.current().finish();
        driver.runUntil(() -> driver.current() == downloads, 5000);
        driver.click("Pro AV Service & Support");
        assertEquals(text(R.string.url_service_support),
                driver.runUntilShown(ContentWebviewActivity.class, 5000).getIntent().getStringExtra("send_url"));
    }

    @Test
    public void aProductExpandsToItsFilesWhichDownloadOnceIntoDownloadsAndOpenInAnInstalledViewer() throws Exception {
        // false denies analytics and push, which this test does not need.
        Activity downloads = openFromHome("Downloads", DownloadsActivity.class, 5000);
        driver.click(text(R.string.title_fragment_pj_catalog));

        // a product expands to its files and collapses
        View product = driver.listCell("PJ Laser L200", DownloadItemCell.class);
        // Expand, collapse, then expand again: the file row must disappear from the screen text
        // when collapsed, and the cell is looked up again after the second expansion.
        product.findViewById(R.id.btnCategory).performClick();
        driver.run(200);
        driver.listCell("catalog_102.pdf", DownloadItemCell.class);
        product.findViewById(R.id.btnCategory).performClick();
        driver.run(200);
        assertFalse(driver.screenText().contains("catalog_102.pdf"));
        product.findViewById(R.id.btnCategory).performClick();
        driver.run(200);
        View file = driver.listCell("catalog_102.pdf", DownloadItemCell.class);

        // download: the app asks for the storage permission, the user grants it
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "catalog_102.pdf");
        file.findViewById(R.id.btn_download).performClick();
        driver.grantAskedPermission(downloads, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitForDownload();
        // Comparing the saved file byte for byte with the file the server sends means a partial
        // write fails the test.
        assertArrayEquals(Files.readAllBytes(new File("stubs/catalog/files/pdf/catalog_102.pdf").toPath()), Files.readAllBytes(saved.toPath()));
        // The pdf table records the downloaded name, which the catalog screen reads.
        try (Cursor c = new DBSQLite(driver.app).getReadableDatabase().rawQuery("SELECT name FROM pdf", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("catalog_102.pdf", c.getString(0));
        }

        // a second tap says it is already there and asks nothing
        ShadowActivity.PermissionsRequest before = shadowOf(downloads).getLastRequestedPermission();
        file.findViewById(R.id.btn_download).performClick();
        // A file already downloaded is not fetched again; the tap only shows the "already" toast.
        assertEquals(text(R.string.catalog_already), ShadowToast.getTextOfLatestToast());
        assertSame(before, shadowOf(downloads).getLastRequestedPermission());

        // view opens the file's URL in the installed PDF viewer
        installPdfViewer();
        file.findViewById(R.id.btnView).performClick();
        driver.run(100);
        Intent view = driver.external.get(driver.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer gets the file's server URL and PDF type, not the saved copy.
        assertEquals(server.baseUrl() + "pdf/catalog_102.pdf", view.getDataString());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void aDownloadCutOffPartwaySaysItFailed() throws Exception {
        // Points only this file's URL at a response that stops partway; every other file downloads
        // normally.
        server.change("pdfDownload", "pdfFileName", "catalog_102.pdf", "pdfUrl", cutOffUrl("catalog_102.pdf"));
        Activity downloads = openFromHome("Downloads", DownloadsActivity.class, 5000);
        driver.click(text(R.string.title_fragment_pj_catalog));
        driver.listCell("PJ Laser L200", DownloadItemCell.class).findViewById(R.id.btnCategory).performClick();
        driver.run(200);
        driver.listCell("catalog_102.pdf", DownloadItemCell.class).findViewById(R.id.btn_download).performClick();
        driver.grantAskedPermission(downloads, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Waits up to 10 seconds of the app's clock for the failure toast, since the download runs
        // in the background.
        driver.runUntil(() -> text(R.string.catalog_failed).equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void theBackKeyThatNoListTakesClosesTheScreenWithNoEarlierTabBroughtBack() {
        // on the top page at once
        Activity downloads = openFromHome("Downloads", DownloadsActivity.class, 5000);
        // Back on the top page finishes the activity.
        pressBack(downloads);
        assertTrue(downloads.isFinishing());

        // in a list reached after another list and the back button, with the search field in focus
        driver.click("Downloads");
        downloads = driver.runUntilShown(DownloadsActivity.class, 5000);
        driver.click(text(R.string.title_fragment_pj_catalog));
        downloads.findViewById(R.id.btnBack).performClick();
        driver.run(200);
        driver.click(text(R.string.title_fragment_pd_catalog));
        downloads.findViewById(R.id.btnSearch).performClick();
        driver.run(100);
        assertTrue(downloads.findViewById(R.id.searchView).requestFocus());
        pressBack(downloads);
        assertTrue(downloads.isFinishing());
    }

    @Test
    public void aListWithNoProductsSaysSoAndDeletesTheFileAViewedPdfLeft() throws Exception {
        // Deletes every row of category 3 on the server, which leaves the Pro AV catalog list with
        // no products.
        server.change("pdfDownload", "categoryId", 3, "_deleted", 1);
        driver.firstLaunch(server.baseUrl(), false);
        // as PdfManager records a PDF it saved to open it
        File viewed = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "catalog_301.pdf");
        // The folder may not exist yet in a fresh test, so it is created before the file.
        viewed.getParentFile().mkdirs();
        assertTrue(viewed.createNewFile());
        // commit writes the preference synchronously, so the path is stored before the screen
        // opens and reads it.
        driver.app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("pdfDownload", viewed.getPath()).commit();

        driver.click("Downloads");
        driver.runUntilShown(DownloadsActivity.class, 5000);
        driver.click(text(R.string.title_fragment_pa_catalog));
        driver.run(200);
        // The empty list shows its message, and the file recorded under "pdfDownload" is deleted
        // when it appears.
        assertTrue(driver.screenText().contains("No files are available."));
        assertFalse(viewed.exists());
    }

    /** The system's Back key as it reaches the screen's window: down, then up. */
    private void pressBack(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The run lets the activity act on the key and begin finishing before isFinishing is
        // checked.
        driver.run(200);
    }

    /** The product names of the shown list, sorted. */
    private static String products(Activity activity) {
        // Reads the adapter instead of the row views, so rows off screen count too; each item is a
        // DownloadBindData whose title is the product name.
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listView)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(((DownloadBindData) adapter.getItem(i)).title);
        Collections.sort(names);
        return names.toString();
    }

    private Map<String, String> lastHit() {
        List<Map<String, String>> hits = GoogleAnalytics.getInstance(driver.app).getSentHits();
        // The latest hit is at the end of the list; an empty list would throw here.
        return hits.get(hits.size() - 1);
    }

    /**
     * Registers an activity that answers ACTION_VIEW with the DEFAULT category, which implicit
     * starts need, for http and https URLs with the PDF MIME type. An intent carrying both a URL
     * and a type matches only when both the scheme and the type match.
     */
    private void installPdfViewer() throws Exception {
        ComponentName viewer = new ComponentName("com.example.pdfviewer", "com.example.pdfviewer.ViewerActivity");
        shadowOf(driver.app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        filter.addDataType("application/pdf");
        shadowOf(driver.app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }
}

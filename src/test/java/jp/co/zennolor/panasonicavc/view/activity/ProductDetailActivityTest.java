/*
 * Tests the product detail screen reached by tapping the Projector background. It covers page
 * loading and caching, favourites, and the PDF, video and spec links inside the page.
 * openProjector runs before each test, and openDetail taps from that screen and waits for the
 * detail. cachedPage reads the cached page from the app's files directory, and rows flattens a
 * database query into text. The offline paths are reached by clearing the active network through
 * the ConnectivityManager shadow.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.zennolor.panasonicavc.CatalogServerTestCase;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest extends CatalogServerTestCase {
    /**
     * Set by openProjector before each test; openDetail taps its background button.
     */
    private ProjectorActivity projector;

    @Before
    public void openProjector() {
        projector = openFromHome(text(R.string.projector), ProjectorActivity.class, 5000);
    }

    /** Taps the Projector screen's background, which links to product 103. */
    private ProductDetailActivity openDetail() {
        projector.findViewById(R.id.projector_button).performClick();
        // Waits up to the given limit for the detail screen to come to the front, then returns it.
        return driver.runUntilShown(ProductDetailActivity.class, 5000);
    }

    private File cached(String name) {
        // Cached pages sit directly under the files directory, named like the html extra, for
        // example en_1_103.html.
        return new File(driver.app.getFilesDir(), name);
    }

    /** The cached copy of product 103's page once it is complete, else "". */
    private String cachedPage() {
        try {
            // A file still being written lacks the closing tag. Checking for </html> therefore
            // makes a partial copy count as absent.
            String page = new String(Files.readAllBytes(cached("en_1_103.html").toPath()), "UTF-8");
            return page.contains("</html>") ? page : "";
        } catch (IOException e) {
            // A missing file reads as empty, so callers polling with runUntil just keep waiting.
            return "";
        }
    }

    private String rows(String sql) {
        StringBuilder sb = new StringBuilder();
        try (Cursor c = new DBSQLite(driver.app).getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // Columns are joined by commas and each row ends in a semicolon. Rows (103,1) and
                // (201,2) therefore give 103,1;201,2;.
                for (int i = 0; i < c.getColumnCount(); i++) sb.append(i == 0 ? "" : ",").append(c.getString(i));
                sb.append(';');
            }
        }
        return sb.toString();
    }

    @Test
    public void onlineThePageIsFetchedAndCachedOfflineTheCopyOrTheOfflineDialogShows() throws Exception {
        ProductDetailActivity detail = openDetail();
        WebView webView = detail.findViewById(R.id.webview);
        // Online, the WebView loads the page from the server's webview/detail path, not from the
        // cached file.
        assertEquals(server.baseUrl() + "webview/detail/en_1_103.html", shadowOf(webView).getLastLoadedUrl());
        // The copy is written in the background, so the test polls for a complete file for up to
        // 20000.
        driver.runUntil(() -> !cachedPage().isEmpty(), 20000);
        assertTrue(cachedPage().contains("<h1>PJ Mobile M10</h1>"));
        driver.click("Close");
        driver.runUntilShown(ProjectorActivity.class, 1000);

        // offline the stored copy is shown whole, '#' and '%' too
        String page = cachedPage().replace("</h1>", "</h1><p>Colour #1 at 100%</p>");
        Files.write(cached("en_1_103.html").toPath(), page.getBytes("UTF-8"));
        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) driver.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        detail = openDetail();
        assertEquals(page, shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        driver.click("Close");
        driver.runUntilShown(ProjectorActivity.class, 1000);

        // With no cached copy and no network, the offline dialog shows, and its yes button closes
        // the screen.
        assertTrue(cached("en_1_103.html").delete());
        detail = openDetail();
        assertTrue(driver.screenText().contains(text(R.string.offline)));
        driver.click(text(R.string.offline_yes));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theFavouriteButtonAddsTheProductOnceUnderItsOwnDeviceType() {
        openDetail();
        // The first tap stores the favourite and shows the finish message. The second tap finds it
        // already stored and shows the already message instead.
        driver.click("Add to favorites");
        assertTrue(driver.screenText().contains(text(R.string.favorite_finish)));
        driver.click("OK");
        driver.click("Add to favorites");
        assertTrue(driver.screenText().contains(text(R.string.favorite_already)));
        driver.click("OK");
        driver.click("Close");

        // News, Favorites and Search may send device type 0: the product's type comes from its page name
        driver.start(new Intent(driver.app, ProductDetailActivity.class).putExtra("device_type", 0).putExtra("html", "en_2_201.html"));
        driver.click("Add to favorites");
        // Exactly two rows show that the second tap on product 103 added nothing.
        assertEquals("103,1;201,2;", rows("SELECT id, category FROM favorite ORDER BY order_number"));
    }

    @Test
    public void thePageLinksDownloadThePdfPlayTheVideoAndViewTheSpec() throws Exception {
        ProductDetailActivity detail = openDetail();
        driver.runUntil(() -> !cachedPage().isEmpty(), 20000);
        List<String> links = new ArrayList<>();
        // Collects every href in page order. The test relies on the first being the catalog
        // download, the second the video and the third the spec.
        Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(cachedPage());
        while (href.find()) links.add(href.group(1));
        WebView webView = detail.findViewById(R.id.webview);
        // The app's WebViewClient is called directly with each link, the way a tap inside the page
        // would reach it.
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // the first download asks for storage, and goes on once the user allows it
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The public Downloads directory may not exist yet, so it is created before the app writes
        // into it.
        downloads.mkdirs();
        client.shouldOverrideUrlLoading(webView, links.get(0));
        // The download waits on the storage permission request; granting it lets the download go
        // on.
        driver.grantAskedPermission(detail, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        driver.runUntil(() -> text(R.string.catalog_finished_download).equals(ShadowToast.getTextOfLatestToast()), 20000);
        // A PDF file begins with the bytes %PDF, so this shows a real PDF was saved as
        // catalog_103.pdf.
        assertEquals("%PDF", new String(Files.readAllBytes(new File(downloads, "catalog_103.pdf").toPath()), "US-ASCII").substring(0, 4));
        // Each download is recorded with product id, category, language and file name.
        assertEquals("103,1,en,catalog_103.pdf;", rows("SELECT id, category, language, name FROM pdf"));
        // A second request for the same catalog is answered with the already-downloaded message,
        // not a new download.
        client.shouldOverrideUrlLoading(webView, links.get(0));
        assertTrue(driver.screenText().contains(text(R.string.catalog_already)));
        driver.click("OK");

        // the app handles each link, and the WebView itself loads none
        assertTrue(client.shouldOverrideUrlLoading(webView, links.get(2)));
        Intent view = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(OptionDetailActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(server.baseUrl() + "pdf/spec_103.pdf", view.getStringExtra("url"));

        assertTrue(client.shouldOverrideUrlLoading(webView, links.get(1)));
        YouTubeActivity video = driver.runUntilShown(YouTubeActivity.class, 1000);
        YouTubePlayerView player = video.findViewById(R.id.view_player);
        assertEquals(List.of("demo103"), player.getLoadedVideoIds());
        // after the recovery dialog of a failed start the player is initialized again
        video.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(List.of("demo103", "demo103"), player.getLoadedVideoIds());
    }
}

package jp.co.zennolor.panasonicavc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;

/**
 * A test of the app through an {@link AppDriver}, whose activities are destroyed after each test.
 * Abstract and without tests of its own, so it is not run by itself.
 */
public abstract class AppDriverTestCase {
    protected final AppDriver driver = new AppDriver();

    @After
    public void close() {
        driver.close();
    }

    protected String text(int id) {
        return driver.app.getString(id);
    }

    protected static boolean hasImage(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    /** The number that the count query {@code sql} gives on the app's database. */
    protected long count(String sql) {
        try (Cursor c = new DBSQLite(driver.app).getReadableDatabase().rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** The download toast shows, then the app says the download has finished. */
    protected void waitForDownload() {
        assertEquals(text(R.string.catalog_start_download), ShadowToast.getTextOfLatestToast());
        driver.runUntil(() -> text(R.string.catalog_finished_download).equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /**
     * At density 1.5 (hdpi), a tap on the title bar's search moves the bar down by 50 dp, 75 px, and
     * grows the title area by as much.
     */
    protected void assertSearchBarOpensFiftyDpDown(Activity screen) {
        View title = screen.findViewById(R.id.titlebarFragment);
        int height = title.getHeight();
        screen.findViewById(R.id.search_btn).performClick();
        driver.run(100);
        assertEquals(75, screen.findViewById(R.id.search_rl).getTranslationY(), 0);
        assertEquals(height + 75, title.getLayoutParams().height);
    }

    /**
     * The URL of {@code name} on a server whose connection drops partway through the body: it answers
     * once, sends the first 10 bytes and closes before the body's end.
     */
    protected static String cutOffUrl(String name) throws IOException {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (ServerSocket s = server; Socket socket = s.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                while (!request.readLine().isEmpty()) { }
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3e8\r\n0123456789".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            } catch (IOException ignored) {
            }
        }).start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/" + name;
    }

    /** The first page has loaded and the user taps a link to {@code url}, which the WebView follows. */
    protected static void followLink(WebView webView, String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        shadowOf(webView).pushEntryToHistory(shadowOf(webView).getLastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(webView, url));
        webView.loadUrl(url);
        shadowOf(webView).pushEntryToHistory(url);
        client.onPageFinished(webView, url);
    }

    /**
     * With {@code link} followed from {@code page}, the screen's back button shows {@code page} again, its
     * next button {@code link}, Reload reloads the WebView and Close finishes the screen.
     */
    protected void assertBackNextReloadAndClose(Activity screen, WebView webView, int backButton, int nextButton,
                                                String page, String link) {
        screen.findViewById(backButton).performClick();
        driver.run(100);
        assertEquals(page, webView.getOriginalUrl());
        screen.findViewById(nextButton).performClick();
        driver.run(100);
        assertEquals(link, webView.getOriginalUrl());
        driver.click("Reload");
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        driver.click("Close");
        assertTrue(screen.isFinishing());
    }
}

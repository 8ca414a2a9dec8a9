package jp.co.zennolor.panasonicavc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;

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

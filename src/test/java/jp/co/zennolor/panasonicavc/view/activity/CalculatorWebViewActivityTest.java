/*
 * Reaches the calculator web screen in two ways, from the projector screen's button and from the
 * intent that a news link sends, and checks the title and URL in each case. The shared helpers in
 * AppDriverTestCase follow a link inside the WebView and then check the screen's back, next,
 * reload and close buttons.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.zennolor.panasonicavc.AppDriverTestCase;
import jp.co.zennolor.panasonicavc.R;

@RunWith(RobolectricTestRunner.class)
public class CalculatorWebViewActivityTest extends AppDriverTestCase {

    @Test
    public void theProjectorsCalculatorButtonOpensTheCalculatorPageAndItsButtonsWork() {
        driver.start(new Intent(driver.app, ProjectorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        driver.click(text(R.string.calculator_title));
        CalculatorWebViewActivity activity = driver.runUntilShown(CalculatorWebViewActivity.class, 1000);
        assertEquals(text(R.string.calculator_title), ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview);
        String page = shadowOf(webView).getLastLoadedUrl();
        // The calculator page comes from the app's own setting, not from the catalog server, so
        // the test needs no server.
        assertEquals("https://vendor.example/projector/calculator/index.html", page);

        // Following a link gives the WebView a second history entry; without it the back and next
        // buttons would have nowhere to go.
        followLink(webView, page + "?lens=zoom");
        // This screen's buttons use the ids btnBack and btnNext, which differ between screens, so
        // they are passed to the helper.
        assertBackNextReloadAndClose(activity, webView, R.id.btnBack, R.id.btnNext, page, page + "?lens=zoom");
    }

    @Test
    public void aNewsLinkOpensItsUrl() {
        // the intent a news cell sends when its link is tapped
        CalculatorWebViewActivity activity = (CalculatorWebViewActivity) driver.start(
                new Intent(driver.app, CalculatorWebViewActivity.class).putExtra("NewsWebUrl", "https://news.example/info.html"));
        // The NewsWebUrl extra changes both what the screen shows: its title becomes "News", and
        // the given URL loads instead of the calculator page.
        assertEquals("News", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals("https://news.example/info.html", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}

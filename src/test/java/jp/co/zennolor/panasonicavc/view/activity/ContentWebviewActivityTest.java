/*
 * Opens ContentWebviewActivity through its createIntent factory and checks the title it shows and
 * the URL it loads. A followed link enables back but not next, and the shared back, next, reload
 * and close checks then run. A link to a PDF is taken over by the app and, with no viewer
 * installed, opens the in-app preview.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.zennolor.panasonicavc.AppDriverTestCase;
import jp.co.zennolor.panasonicavc.R;

@RunWith(RobolectricTestRunner.class)
public class ContentWebviewActivityTest extends AppDriverTestCase {

    @Test
    public void loadsItsUrlWithItsTitleAndItsButtonsAndPdfLinksWork() {
        String page = "https://corporate.example/cns/projector/casestudies/";
        // createIntent carries both the URL to load and the title to show.
        ContentWebviewActivity activity = (ContentWebviewActivity) driver.start(
                ContentWebviewActivity.createIntent(driver.app, page, "Case Studies"));
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals("Case Studies", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // a tapped link to another page is loaded by the WebView itself; back and next follow it
        WebViewClient client = shadowOf(webView).getWebViewClient();
        followLink(webView, page + "case1.html");
        // After one followed link, only back has somewhere to go; next stays disabled until back
        // is used.
        assertTrue(activity.findViewById(R.id.prev_button).isEnabled());
        assertFalse(activity.findViewById(R.id.next_button).isEnabled());
        assertBackNextReloadAndClose(activity, webView, R.id.prev_button, R.id.next_button, page, page + "case1.html");

        // a link to a PDF goes through PdfIntentFactory: with no viewer installed, the in-app preview
        assertTrue(client.shouldOverrideUrlLoading(webView, page + "casebook.pdf"));
        DrivePdfPreviewActivity preview = driver.runUntilShown(DrivePdfPreviewActivity.class, 1000);
        // The preview receives the PDF's full URL in its "url" extra.
        assertEquals(page + "casebook.pdf", preview.getIntent().getStringExtra("url"));
    }
}

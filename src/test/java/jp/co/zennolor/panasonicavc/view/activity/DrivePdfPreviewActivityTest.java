/*
 * A Robolectric test that goes from Home to Downloads, opens a PDF link on the catalog tab and
 * checks the PDF preview screen. The header must show the file name. The web view must load the
 * PDF through the embedded gview viewer page. Back must then return to the same Downloads screen.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.zennolor.panasonicavc.CatalogServerTestCase;
import jp.co.zennolor.panasonicavc.R;

@RunWith(RobolectricTestRunner.class)
public class DrivePdfPreviewActivityTest extends CatalogServerTestCase {

    @Test
    public void withNoPdfViewerAHeaderLinkShowsThePdfThroughTheViewerPageWithABackButton() {
        Activity downloads = openFromHome("Downloads", DownloadsActivity.class, 5000);
        driver.click(text(R.string.title_fragment_pd_catalog));
        driver.click("Display quick reference, US (PDF)");

        Activity preview = driver.runUntilShown(DrivePdfPreviewActivity.class, 5000);
        assertEquals("QuickReference_us.pdf", ((TextView) preview.findViewById(R.id.header_text_title)).getText().toString());
        // The PDF address is percent-encoded as the url query parameter, so ':' becomes %3A and
        // each '/' becomes %2F.
        assertEquals("https://docs.google.com/gview?embedded=true&url=http%3A%2F%2Fwww.catalogs.example%2Ffiledownloads%2Ffp%2FQuickReference_us.pdf",
                shadowOf((WebView) preview.findViewById(R.id.webView)).getLastLoadedUrl());
        driver.click("Back");
        // This compares by identity: Back must finish the preview and return to the very Downloads
        // activity opened earlier, not to a new one.
        driver.runUntil(() -> driver.current() == downloads, 5000);
    }
}

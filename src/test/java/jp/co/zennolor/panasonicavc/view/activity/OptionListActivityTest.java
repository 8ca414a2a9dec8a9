/*
 * Robolectric test of the option list reached from the display screen. It checks that the single
 * category row expands to two option rows with images, names, PDF labels and buttons. A PDF label
 * must start the option detail with the PDF URL. Given a non-https PDF, the detail must load it,
 * finish, and hand the download to a PDF viewer. Clicking the category again collapses the list.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.zennolor.panasonicavc.CatalogServerTestCase;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.view.custom.cell.OptionItemCell;

@RunWith(RobolectricTestRunner.class)
public class OptionListActivityTest extends CatalogServerTestCase {

    @Test
    public void aCategoryExpandsToItsOptionsWithTheirPdfsWhichOpenInTheOptionDetailAndAViewer() {
        openFromHome(text(R.string.display), ProDisplayActivity.class, 20000);
        driver.click(text(R.string.option_accessories));
        OptionListActivity screen = driver.runUntilShown(OptionListActivity.class, 20000);
        ListView list = screen.findViewById(R.id.listView);
        // Collapsed, the list holds only the category row.
        assertEquals(1, list.getCount());
        assertTrue(hasImage(((OptionItemCell) list.getChildAt(0)).groupTitleImage));

        driver.click("Mounts");
        // Expanded, the option rows follow the category row at positions 1 and 2.
        OptionItemCell wall = (OptionItemCell) list.getChildAt(1);
        OptionItemCell ceiling = (OptionItemCell) list.getChildAt(2);
        // The product images appear later, so the test runs until both cells have one.
        driver.runUntil(() -> hasImage(wall.productImage) && hasImage(ceiling.productImage), 20000);
        assertEquals("Wall Mount W1", wall.nameText.getText().toString());
        assertEquals("Wall Mount W1 spec sheet|Wall Mount W1 drawing", wall.attr1Text.getText() + "|" + wall.attr2Text.getText());
        assertEquals(View.VISIBLE, wall.pdfButton2.getVisibility());
        assertEquals("Ceiling Mount C1", ceiling.nameText.getText().toString());
        assertEquals(View.VISIBLE, ceiling.pdfButton1.getVisibility());
        // The ceiling mount has one PDF, so only its first button shows.
        assertEquals(View.GONE, ceiling.pdfButton2.getVisibility());

        wall.showPdfText2.performClick();
        Intent sent = shadowOf(driver.app).getNextStartedActivity();
        String pdf = server.baseUrl() + "pdf/option_2512.pdf";
        assertEquals(OptionDetailActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(pdf, sent.getStringExtra("url"));

        // a PDF that is not on https is requested in the page, handed to a PDF viewer and the screen closes
        OptionDetailActivity detail = (OptionDetailActivity) driver.start(sent);
        WebView webView = detail.findViewById(R.id.webview);
        assertEquals(pdf, shadowOf(webView).getLastLoadedUrl());
        // Right after loading the PDF URL, the screen is already finishing.
        assertTrue(detail.isFinishing());
        // The download listener is called by hand, as the WebView would call it on a PDF response.
        // It must send an ACTION_VIEW intent for the PDF, typed application/pdf.
        shadowOf(webView).getDownloadListener().onDownloadStart(pdf, "", "", "application/pdf", 1000);
        Intent viewer = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(pdf, viewer.getDataString());
        assertEquals("application/pdf", viewer.getType());

        driver.run(100);
        driver.click("Mounts");
        // Clicking the expanded category again collapses the list back to one row.
        assertEquals(1, list.getCount());
    }
}

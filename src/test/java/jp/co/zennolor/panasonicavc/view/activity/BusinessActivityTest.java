/*
 * Starts BusinessActivity straight from an intent carrying a device type, then taps a category
 * button to reach BusinessDetailActivity. It checks that the device type passes through, which
 * category page loads, and that the search bar opens at the same offset on both screens.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jp.co.zennolor.panasonicavc.AppDriverTestCase;
import jp.co.zennolor.panasonicavc.R;

/** No screen of the app starts BusinessActivity: it is started by the intent it reads. */
@RunWith(RobolectricTestRunner.class)
public class BusinessActivityTest extends AppDriverTestCase {

    @Test
    public void aCategoryButtonOpensItsPageInTheDetail() {
        // Device type 1 is the value expected to arrive unchanged in the detail's deviceType
        // field.
        driver.start(new Intent(driver.app, BusinessActivity.class).putExtra("device_type", 1));
        driver.click("Retail");
        BusinessDetailActivity detail = driver.runUntilShown(BusinessDetailActivity.class, 1000);
        assertEquals(1, detail.deviceType);
        WebView webView = detail.findViewById(R.id.webview);
        // The page URL is the categories base URL from resources with the category's own segment
        // appended, "retail/" for the Retail button.
        assertEquals(text(R.string.url_business_categories) + "retail/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void theSearchBarOpensFiftyDpDownOnBothScreens() {
        driver.start(new Intent(driver.app, BusinessActivity.class).putExtra("device_type", 1));
        assertSearchBarOpensFiftyDpDown(driver.current());
        driver.click("Retail");
        assertSearchBarOpensFiftyDpDown(driver.runUntilShown(BusinessDetailActivity.class, 1000));
    }
}

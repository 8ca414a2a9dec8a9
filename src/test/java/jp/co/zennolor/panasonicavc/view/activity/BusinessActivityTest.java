package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
        driver.start(new Intent(driver.app, BusinessActivity.class).putExtra("device_type", 1));
        driver.click("Retail");
        BusinessDetailActivity detail = driver.runUntilShown(BusinessDetailActivity.class, 1000);
        assertEquals(1, detail.deviceType);
        WebView webView = detail.findViewById(R.id.webview);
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

    /** At density 1.5, 50 dp is 75 px: the bar moves down by it and the title area grows by it. */
    private void assertSearchBarOpensFiftyDpDown(Activity screen) {
        View title = screen.findViewById(R.id.titlebarFragment);
        int height = title.getHeight();
        driver.click("Search");
        assertEquals(75, screen.findViewById(R.id.search_rl).getTranslationY(), 0);
        assertEquals(height + 75, title.getLayoutParams().height);
    }
}

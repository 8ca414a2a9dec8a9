/*
 * Drives a first launch with analytics allowed, then taps from Home to the projector screen and on
 * to its calculator, and checks each hit the Google Analytics tracker records as a map of
 * Measurement Protocol parameters: "&t" is the hit type, "&cd" the screen name, and "&ec", "&ea"
 * and "&el" the event category, action and label. Opting out through the settings repository
 * partway through must stop any further hits.
 */
package jp.co.zennolor.panasonicavc.analytics;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.zennolor.panasonicavc.CatalogServerTestCase;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.view.activity.CalculatorWebViewActivity;
import jp.co.zennolor.panasonicavc.view.activity.ProjectorActivity;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsClientTest extends CatalogServerTestCase {

    /**
     * Pairs alternating key and value arguments into one expected hit, so hit("&t", "screenview")
     * gives {&t=screenview}; an odd count of arguments throws on keysAndValues[i + 1].
     */
    private static Map<String, String> hit(String... keysAndValues) {
        Map<String, String> hit = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) hit.put(keysAndValues[i], keysAndValues[i + 1]);
        return hit;
    }

    @Test
    public void screenViewsAndEventsReachTheTrackerUntilTheUserOptsOut() {
        // true allows analytics on first launch, so Home's screen view is the first recorded hit.
        driver.firstLaunch(server.baseUrl(), true);
        // This one list is read again after later taps without being fetched anew, so the
        // assertions rely on it growing as hits are sent.
        List<Map<String, String>> hits = GoogleAnalytics.getInstance(driver.app).getSentHits();
        assertEquals(hit("&t", "screenview", "&cd", "home"), hits.get(0));

        driver.click(text(R.string.projector));
        driver.runUntilShown(ProjectorActivity.class, 1000);
        driver.click(text(R.string.calculator_title));
        driver.runUntilShown(CalculatorWebViewActivity.class, 1000);
        // The projector screen view comes second, ahead of the event that its calculator button
        // sends.
        assertEquals(hit("&t", "screenview", "&cd", "projector"), hits.get(1));
        assertEquals(hit("&t", "event", "&cd", "projector", "&ec", "projector", "&ea", "url", "&el", "Throw Distance Calculator"), hits.get(2));
        // Exactly three hits: showing the calculator screen records no hit of its own.
        assertEquals(3, hits.size());

        ((MyApplication) driver.app).getSettingRepository().setOptedIn(false);
        // Going back to the projector screen and opening the calculator again would give a screen
        // view and an event while opted in; after opting out the count must stay at three.
        driver.click("Close");
        driver.runUntilShown(ProjectorActivity.class, 1000);
        driver.click(text(R.string.calculator_title));
        driver.runUntilShown(CalculatorWebViewActivity.class, 1000);
        assertEquals(3, hits.size());
    }
}

package jp.co.zennolor.panasonicavc;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.zennolor.panasonicavc.view.activity.PreSplashActivity;
import jp.co.zennolor.panasonicavc.view.activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchReachesSplashWithTheConsentDialog() {
        AppDriver driver = new AppDriver();
        assertTrue(driver.launchFromLauncher() instanceof PreSplashActivity);
        driver.runUntilShown(SplashActivity.class, 20000);
        driver.run(500);
        String consent = driver.app.getString(R.string.text_confirm_analytics);
        assertTrue(driver.screenText(), driver.screenText().contains(consent));
    }
}

/*
 * Robolectric test of the Note screen, started straight from Home. It opens the terms screen and
 * checks its text, its link handling and the outside intent a link sends. It checks that each
 * policy opens the content web screen with its title and page. It checks that the analytics switch
 * writes the stored choice and the analytics opt-out flag in opposite sense. Finally, it checks
 * that the switch shows the stored choice when the screen reopens.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.zennolor.panasonicavc.AppDriverTestCase;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.application.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityTest extends AppDriverTestCase {

    @Test
    public void noteOpensTheTermsThePoliciesAndTheAnalyticsSetting() {
        driver.start(new Intent(driver.app, HomeActivity.class));
        driver.click("Note");
        driver.runUntilShown(NoteActivity.class, 1000);

        driver.click("Terms of Use");
        TermsOfUseActivity terms = driver.runUntilShown(TermsOfUseActivity.class, 1000);
        TextView text = terms.findViewById(R.id.text_terms_of_use);
        // The terms text begins with its title line.
        assertTrue(text.getText().toString().startsWith("Terms of Use\n"));
        // LinkMovementMethod is what lets the spans in the text respond to taps.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan link = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class)[0];
        // Calling the span's onClick directly sends the link outside the app, and the driver
        // records that intent in external.
        link.onClick(text);
        driver.run(100);
        assertEquals("https://www.catalog-api.example/terms/", driver.external.get(0).getDataString());
        terms.findViewById(R.id.button_back).performClick();
        driver.runUntilShown(NoteActivity.class, 1000);

        driver.click(text(R.string.title_privacy_policy));
        assertPage(text(R.string.title_privacy_policy), "https://app-vendor.example/support/mobile_app/privacy.html");
        driver.click(text(R.string.title_instance_identifier_policy));
        assertPage(text(R.string.title_instance_identifier_policy), "https://app-vendor.example/support/mobile_app/identifier.html");

        driver.click("Analytics Settings");
        AnalyticsSettingActivity setting = driver.runUntilShown(AnalyticsSettingActivity.class, 1000);
        MyApplication app = (MyApplication) driver.app;
        SwitchCompat optIn = setting.findViewById(R.id.switch_google_analytics_opt_in);
        assertFalse(optIn.isChecked());
        // Turning the switch on stores opted-in and clears the app opt-out; turning it off
        // reverses both.
        optIn.performClick();
        assertTrue(app.getSettingRepository().isOptedIn());
        assertFalse(GoogleAnalytics.getInstance(app).getAppOptOut());
        optIn.performClick();
        assertFalse(app.getSettingRepository().isOptedIn());
        assertTrue(GoogleAnalytics.getInstance(app).getAppOptOut());

        // the switch shows the stored choice when the screen opens again
        app.getSettingRepository().setOptedIn(true);
        setting.findViewById(R.id.button_back).performClick();
        driver.runUntilShown(NoteActivity.class, 1000);
        driver.click("Analytics Settings");
        SwitchCompat shown = driver.runUntilShown(AnalyticsSettingActivity.class, 1000).findViewById(R.id.switch_google_analytics_opt_in);
        assertTrue(shown.isChecked());
    }

    /**
     * Each policy must open the content web screen with the given title and URL; Close returns to
     * Note for the next click.
     */
    private void assertPage(String title, String url) {
        ContentWebviewActivity page = driver.runUntilShown(ContentWebviewActivity.class, 1000);
        assertEquals(title, ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        driver.click("Close");
        driver.runUntilShown(NoteActivity.class, 1000);
    }
}

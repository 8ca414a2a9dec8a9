/*
 * Tests the launch sequence. A first launch shows the consent and push prompts, then loads the
 * catalog into SQLite and the files directory. A later launch fetches only the changes. Other
 * cases cover missing images, a forced update, server failure and a launch from a push. Before
 * each test, catalog.api.url is set to the test server and the Firebase topic list is emptied.
 * Each test then starts from no subscriptions, and the query helper reads the first column of the
 * first row of a query.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import jp.co.zennolor.panasonicavc.CatalogServerTestCase;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends CatalogServerTestCase {

    @Before
    public void pointTheAppAtTheServerAndClearTopics() {
        // Set before any launch so the app's requests go to the test server.
        System.setProperty("catalog.api.url", server.baseUrl());
        // Cleared so that the check for the default topic sees only this test's subscription.
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
    }

    private SQLiteDatabase db() {
        return new DBSQLite(driver.app).getReadableDatabase();
    }

    @Test
    public void firstLaunchAsksConsentAndPushThenLoadsTheCatalogAndOpensHome() {
        // Launching starts at PreSplashActivity, and the analytics consent prompt appears first.
        assertTrue(driver.launchFromLauncher() instanceof PreSplashActivity);
        driver.runUntil(() -> driver.screenText().contains(text(R.string.text_confirm_analytics)), 20000);
        driver.click(text(R.string.action_grant));
        MyApplication app = (MyApplication) driver.app;
        // Granting sets the opt-in setting and turns the analytics opt-out off.
        assertTrue(app.getSettingRepository().isOptedIn());
        assertFalse(GoogleAnalytics.getInstance(app).getAppOptOut());

        driver.runUntil(() -> driver.screenText().contains(text(R.string.push_permit)), 20000);
        // When the push prompt shows, one user row with a non-empty token is already stored.
        assertEquals(1, count("SELECT count(*) FROM user WHERE token != ''"));
        driver.click(text(R.string.push_yes));
        // Agreeing to push subscribes to the default topic.
        assertEquals("default", FirebaseMessaging.getInstance().getSubscribedTopics().get(0));

        driver.runUntilShown(HomeActivity.class, 30000);
        // Keeps running after home shows, to prove that no second HomeActivity starts.
        driver.run(2000);
        assertEquals(1, driver.startedCount(HomeActivity.class));
        assertTrue(count("SELECT count(*) FROM m_product") > 0);
        assertTrue(count("SELECT count(*) FROM m_news") > 0);
        // Equal counts mean every icon row has image data.
        assertEquals(count("SELECT count(*) FROM m_icon"), count("SELECT count(*) FROM m_icon WHERE length(icon_image) > 0"));
        // news 4 of the server's data has no image
        assertEquals(count("SELECT count(*) FROM m_news WHERE id != 4"), count("SELECT count(*) FROM m_news WHERE length(image) > 0"));
        assertEquals(count("SELECT count(*) FROM m_news_icon"), count("SELECT count(*) FROM m_news_icon WHERE length(icon_image) > 0"));
        // Every banner and background image named in the database must exist as a file, and the
        // file name is the failure message.
        try (Cursor c = db().rawQuery("SELECT image_name FROM t_banner UNION ALL SELECT image_name FROM t_bg_image", null)) {
            assertTrue(c.getCount() > 0);
            while (c.moveToNext()) assertTrue(c.getString(0), new File(driver.app.getFilesDir(), c.getString(0)).exists());
        }
    }

    @Test
    public void denyingThenRelaunchingSendsTheSavedTokenAndTimeAndGetsOnlyWhatChanged() throws Exception {
        // With false, the prompts end declined, as the next three checks confirm.
        driver.firstLaunch(server.baseUrl(), false);
        MyApplication app = (MyApplication) driver.app;
        assertFalse(app.getSettingRepository().isOptedIn());
        assertTrue(GoogleAnalytics.getInstance(app).getAppOptOut());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty());
        // The stored update time has moved off 20150101000000; it is what the relaunch sends to
        // ask only for later changes.
        assertFalse(query("SELECT up_date_time FROM user").equals("20150101000000"));

        // a row the server did not change since is not sent again; one it changed is
        db().execSQL("DELETE FROM m_spec WHERE id = 1011");
        server.change("m_product", "id", 101, "name", "PJ Laser L100 Mk2");
        // a changed thumbnail drops the copy the product list saved
        File thumbnail = new File(driver.app.getFilesDir(), "p_1_1_101.jpg");
        // An empty file under the name the product list gives saved thumbnails.
        assertTrue(thumbnail.createNewFile());
        server.change("list_image", "id", "p_1_1_101", "url", "{base}img/thumb/p_1_1_102.png");
        // Dialogs shown so far are counted to prove the relaunch shows no new one.
        int dialogs = ShadowDialog.getShownDialogs().size();
        driver.launchFromLauncher();
        // A second HomeActivity marks the end of the relaunch.
        driver.runUntil(() -> driver.startedCount(HomeActivity.class) == 2, 30000);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("PJ Laser L100 Mk2", query("SELECT name FROM m_product WHERE id = 101"));
        assertEquals(0, count("SELECT count(*) FROM m_spec WHERE id = 1011"));
        // The changed thumbnail URL deletes the saved file, so the list will fetch the new image.
        assertFalse(thumbnail.exists());
    }

    @Test
    public void anImageTheServerLacksDoesNotStopTheLaunch() {
        // Each change points one image at a path the server does not have.
        server.change("list_category_image", "image_name", "p_1_1", "image_url", "{base}img/none.png");
        server.change("banner", "image_name", "banner_top_1.png", "image_url", "{base}img/none.png");
        server.change("android_bg_image", "image_name", "bg_top.png", "url", "{base}img/none.png");
        driver.firstLaunch(server.baseUrl(), false);
        // Other images of the same kinds are still saved, so one failure does not stop the rest.
        assertTrue(new File(driver.app.getFilesDir(), "p_1_2.jpg").exists());
        assertFalse(new File(driver.app.getFilesDir(), "banner_top_1.png").exists());
        assertTrue(new File(driver.app.getFilesDir(), "banner_top_2.png").exists());
        assertFalse(new File(driver.app.getFilesDir(), "bg_top.png").exists());
        assertTrue(new File(driver.app.getFilesDir(), "bg_pj.png").exists());
    }

    @Test
    public void withNoBannersTheBackgroundsAreStillFetched() {
        // _deleted set to 1 removes the banner rows of all four screens.
        for (String screen : new String[]{"TOP", "PROJECTOR", "PRODISPLAY", "PROAV"}) server.change("banner", "screen", screen, "_deleted", 1);
        driver.firstLaunch(server.baseUrl(), false);
        assertTrue(new File(driver.app.getFilesDir(), "bg_top.png").exists());
    }

    @Test
    public void aNewerVersionOnTheServerAsksForTheUpdate() {
        // Raising the version to 2 makes the launch show the force-update dialog.
        server.change("force_update", "device_code", "a", "version", 2);
        driver.launchFromLauncher();
        driver.runUntil(() -> driver.screenText().contains(text(R.string.dialog_message_force_update)), 20000);
        driver.click(text(R.string.push_yes));
        // The store intent leaves the app, so it is read from the driver's list of outside starts.
        Intent store = driver.external.get(0);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(server.baseUrl() + "pages/info.html", store.getDataString());
    }

    @Test
    public void anUnreachableServerOrAFailedAnswerShowsTheFailureDialog() {
        // Changing the device code makes the launch show the failure dialog instead of going on.
        server.change("force_update", "device_code", "a", "device_code", "b");
        driver.launchFromLauncher();
        driver.runUntil(() -> driver.screenText().contains(text(R.string.dialogAlertMsg1)), 20000);

        server.stop();
        driver.launchFromLauncher();
        driver.runUntil(() -> driver.dialogs().size() == 4, 20000);
        // The screen text ends with the failure message and its yes button, so the newest dialog
        // is the failure dialog.
        assertTrue(driver.screenText().endsWith(text(R.string.dialogAlertMsg1) + "\n" + text(R.string.push_yes) + "\n"));
    }

    @Test
    public void aLaunchFromAPushOpensNews() {
        driver.firstLaunch(server.baseUrl(), false);
        // createIntent with true marks this launch as coming from a push.
        driver.start(PreSplashActivity.createIntent(driver.app, true));
        driver.runUntilShown(NewsActivity.class, 30000);
        // The single HomeActivity start is the one from firstLaunch, so a push launch goes to news
        // without starting home again.
        assertEquals(1, driver.startedCount(HomeActivity.class));
    }

    private String query(String sql) {
        try (Cursor c = db().rawQuery(sql, null)) {
            // Reads the first column of the first row, so callers must select exactly one value.
            c.moveToFirst();
            return c.getString(0);
        }
    }
}

/*
 * Drives the Projector, Pro Display and Pro AV screens against the catalog test server, opening
 * each from the home screen and checking what its buttons start. Each test first checks the banner
 * pager and background image with assertBannersAndBackground. It then taps views one by one and
 * checks the target class and device_type extra with assertOpens. Projector passes device type 1,
 * Pro Display 2 and Pro AV 3. The html extras carry the same number, as in en_1_103.html and
 * en_3_301.html.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.zennolor.panasonicavc.CatalogServerTestCase;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.manager.LocalStorageImageUtil;

/** The Projector, Display and Pro AV screens. */
@RunWith(RobolectricTestRunner.class)
public class ProductBaseActivityTest extends CatalogServerTestCase {

    /**
     * The default of -1 means an intent without the extra fails against any real device type, such
     * as 1.
     */
    private void assertOpens(Intent sent, Class<?> screen, int deviceType) {
        assertEquals(screen.getName(), sent.getComponent().getClassName());
        assertEquals(deviceType, sent.getIntExtra("device_type", -1));
    }

    /** The screen's banner count and its background button's image, which is the stored file. */
    private void assertBannersAndBackground(Activity screen, int banners, int button, String imageName) {
        // The adapter's count is the number of banner pages, not the number of pager children
        // built so far.
        assertEquals(banners, ((ViewPager) screen.findViewById(R.id.banner_view_pager)).getAdapter().getCount());
        Bitmap shown = ((BitmapDrawable) ((ImageButton) screen.findViewById(button)).getDrawable()).getBitmap();
        // sameAs compares size and pixels, so the button must show a bitmap decoded from the
        // stored file. If the button holds any drawable other than a BitmapDrawable, the cast
        // above fails.
        assertTrue(shown.sameAs(LocalStorageImageUtil.loadImage(driver.app, imageName)));
    }

    @Test
    public void projectorShowsItsBannerAndBackgroundAndItsButtonsAndBarsOpenTheirScreens() {
        ProjectorActivity projector = openFromHome(text(R.string.projector), ProjectorActivity.class, 5000);
        assertBannersAndBackground(projector, 1, R.id.projector_button, "bg_pj.png");
        // The background button links to product 103, so the detail gets device type 1 and the
        // page name en_1_103.html.
        Intent detail = driver.tapAndTakeIntent(projector.findViewById(R.id.projector_button));
        assertOpens(detail, ProductDetailActivity.class, 1);
        assertEquals("en_1_103.html", detail.getStringExtra("html"));

        assertOpens(driver.tapAndTakeIntent(projector.findViewById(R.id.btn_product)), ProductListActivity.class, 1);
        assertOpens(driver.tapAndTakeIntent(projector.findViewById(R.id.btn_option)), OptionListActivity.class, 1);
        assertOpens(driver.tapAndTakeIntent(projector.findViewById(R.id.btn_calculator)), CalculatorWebViewActivity.class, 1);
        // Case studies open the generic web view with a fixed address and no device type, so only
        // the class and send_url are checked.
        Intent cases = driver.tapAndTakeIntent(projector.findViewById(R.id.btn_case));
        assertEquals(ContentWebviewActivity.class.getName(), cases.getComponent().getClassName());
        assertEquals("https://corporate.example/cns/projector/casestudies/", cases.getStringExtra("send_url"));

        // The title-bar favourite and info buttons also pass the screen's device type on.
        assertOpens(driver.tapAndTakeIntent(projector.findViewById(R.id.favorite_btn)), FavoriteActivity.class, 1);
        assertOpens(driver.tapAndTakeIntent(projector.findViewById(R.id.info_btn)), NewsActivity.class, 1);

        // The intent returned here is not used; the tap serves only to show the search view.
        driver.tapAndTakeIntent(projector.findViewById(R.id.search_btn));
        SearchView searchView = projector.findViewById(R.id.searchView);
        assertTrue(searchView.isShown());
        // Submitting with true fires the query listener, which starts SearchActivity. The intent
        // is read from the application shadow because no tap helper is involved.
        searchView.setQuery("Laser", true);
        Intent search = shadowOf(driver.app).getNextStartedActivity();
        assertOpens(search, SearchActivity.class, 1);
        assertEquals("Laser", search.getStringExtra("searchStr"));
        // Lets pending work run before the back button is tapped.
        driver.run(100);

        // Back finishes the screen instead of starting another, so isFinishing is what is checked.
        driver.tapAndTakeIntent(projector.findViewById(R.id.back_btn));
        assertTrue(projector.isFinishing());
    }

    @Test
    public void displayAndProAvShowTheirBackgroundsAndOpenTheirLinksAndPages() {
        ProDisplayActivity display = openFromHome(text(R.string.display), ProDisplayActivity.class, 5000);
        assertBannersAndBackground(display, 1, R.id.prodisplay_button, "bg_pd.png");
        Intent page = driver.tapAndTakeIntent(display.findViewById(R.id.prodisplay_button));
        assertEquals(ContentWebviewActivity.class.getName(), page.getComponent().getClassName());
        // Unlike the Projector and Pro AV backgrounds, this one opens a page on the test server,
        // so the expected address is built from baseUrl.
        assertEquals(server.baseUrl() + "pages/info.html", page.getStringExtra("send_url"));
        assertOpens(driver.tapAndTakeIntent(display.findViewById(R.id.btn_product)), ProductListActivity.class, 2);
        assertOpens(driver.tapAndTakeIntent(display.findViewById(R.id.btn_option)), OptionListActivity.class, 2);
        // The video-wall address comes from a string resource, so the test reads the same
        // resource.
        assertEquals(display.getString(R.string.url_video_wall_configurator),
                driver.tapAndTakeIntent(display.findViewById(R.id.btn_video)).getStringExtra("send_url"));
        assertEquals("https://displays.example/cns/prodisplays/casestudies/",
                driver.tapAndTakeIntent(display.findViewById(R.id.btn_case)).getStringExtra("send_url"));
        // Home finishes this screen, which brings back the home screen that the next part clicks
        // on.
        driver.tapAndTakeIntent(display.findViewById(R.id.home_btn));
        assertTrue(display.isFinishing());

        driver.run(500);
        driver.click(text(R.string.title_activity_pro_av));
        // Pro AV passes device type 3, and its background links to product 301.
        ProAvActivity proAv = driver.runUntilShown(ProAvActivity.class, 5000);
        assertBannersAndBackground(proAv, 1, R.id.proav_button, "bg_pa.png");
        Intent detail = driver.tapAndTakeIntent(proAv.findViewById(R.id.proav_button));
        assertOpens(detail, ProductDetailActivity.class, 3);
        assertEquals("en_3_301.html", detail.getStringExtra("html"));
        assertOpens(driver.tapAndTakeIntent(proAv.findViewById(R.id.btn_product)), ProductListActivity.class, 3);
        Intent faq = driver.tapAndTakeIntent(proAv.findViewById(R.id.btn_faq));
        assertEquals(ContentWebviewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("https://support.example/pro-av/support/content/faq/EN/faq_pav.htm", faq.getStringExtra("send_url"));
    }
}

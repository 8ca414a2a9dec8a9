/*
 * Robolectric tests of the Home screen after a first launch against the test server. The first
 * test checks that the two top banners page by themselves. It also checks that each banner's tap
 * sends an intent for either a product detail or a web page. The second test checks the background
 * image and that scrolling brings the last button clear of the banner. It also checks that each of
 * the seven buttons sends an intent for its screen. Intents are taken from the taps and checked by
 * component and extras.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.zennolor.panasonicavc.CatalogServerTestCase;
import jp.co.zennolor.panasonicavc.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends CatalogServerTestCase {

    /** Taps the banner of page {@code position} and returns the intent it sends. */
    private Intent tapBanner(Activity activity, ViewPager pager, int position) {
        // The tag has the form FragmentPagerAdapter gives its page fragments, "android:switcher:"
        // plus the pager id and the position, so each page's view is found by pager id and
        // position.
        View page = activity.getFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView();
        return driver.tapAndTakeIntent(page.findViewById(R.id.banner_button));
    }

    @Test
    public void theTopBannersPageByThemselvesAndATapOpensTheirProductOrPage() {
        HomeActivity home = driver.firstLaunch(server.baseUrl(), false);
        ViewPager pager = home.findViewById(R.id.banner_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Without any swipe, letting the driver run moves the pager from page 0 to page 1.
        driver.run(5000);
        assertEquals(1, pager.getCurrentItem());

        Intent product = tapBanner(home, pager, 0);
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // Banner 0 leads to a product: its intent names the detail screen with device type 1 and
        // the page en_1_101.html.
        assertEquals(1, product.getIntExtra("device_type", 0));
        assertEquals("en_1_101.html", product.getStringExtra("html"));

        Intent page = tapBanner(home, pager, 1);
        assertEquals(ContentWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "pages/info.html", page.getStringExtra("send_url"));
    }

    @Test
    public void theTopBackgroundShowsAndAllSevenButtonsCanBeReachedAndOpenTheirScreens() {
        HomeActivity home = driver.firstLaunch(server.baseUrl(), false);
        assertTrue(home.findViewById(R.id.root_layout).getBackground() instanceof BitmapDrawable);

        // on a small phone the last buttons scroll clear of the banner
        View note = home.findViewById(R.id.note_button);
        ((ScrollView) note.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        driver.run(500);
        int[] noteAt = new int[2];
        int[] bannerAt = new int[2];
        note.getLocationOnScreen(noteAt);
        home.findViewById(R.id.banner_layout).getLocationOnScreen(bannerAt);
        // The note button's bottom edge (its top y plus its height) must be at or above the
        // banner's top y, so the banner covers no part of it.
        assertTrue(noteAt[1] + note.getHeight() <= bannerAt[1]);

        int[] buttons = {R.id.projector_button, R.id.display_button, R.id.av_button, R.id.news_button,
                R.id.download_button, R.id.shelf_button, R.id.note_button};
        Class<?>[] screens = {ProjectorActivity.class, ProDisplayActivity.class, ProAvActivity.class, NewsActivity.class,
                DownloadsActivity.class, CatalogActivity.class, NoteActivity.class};
        // The two arrays are paired by index, so button i must open screen i.
        for (int i = 0; i < buttons.length; i++) {
            Intent sent = driver.tapAndTakeIntent(home.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), sent.getComponent().getClassName());
        }
    }
}

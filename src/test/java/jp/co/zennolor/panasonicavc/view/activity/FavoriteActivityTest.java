/*
 * Robolectric tests of the favourites screen reached from the catalog shelf. The first test adds
 * one product each from a catalog search, the Home news list and the Pro AV product list. Each add
 * goes through the shared helper that taps the detail's favourite button and comes back Home. The
 * test then checks the list order, the rows in the favorite table, the detail a tap opens, and
 * removal after a long press. Its steps depend on each other, since the later list and table
 * checks count the three favourites added earlier. The second test checks the search bar offset at
 * hdpi density.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.zennolor.panasonicavc.CatalogServerTestCase;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.entity.FavoriteBindData;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest extends CatalogServerTestCase {

    @Test
    public void favouritesAddedFromAnyDetailAreListedNewestFirstOpenTheirDetailAndAreRemovedOnALongPress() {
        // none yet
        tap(openFromHome(text(R.string.catalog), CatalogActivity.class, 5000), R.id.favorite_btn);
        // With nothing added, the adapter's backing list is empty and the screen shows the empty
        // message instead.
        assertTrue(driver.runUntilShown(FavoriteActivity.class, 5000).favoriteItems.isEmpty());
        assertTrue(driver.screenText().contains("No favorites yet."));
        tap(driver.current(), R.id.back_btn);

        // from a search of the catalog shelf (device type 0)
        Activity catalog = driver.runUntilShown(CatalogActivity.class, 5000);
        tap(catalog, R.id.search_btn);
        ((SearchView) catalog.findViewById(R.id.searchView)).setQuery("Switcher S4", true);
        SearchActivity search = driver.runUntilShown(SearchActivity.class, 5000);
        ListView results = search.findViewById(R.id.listView);
        // performItemClick takes the child view, its position and its id; position 1 picks the
        // second search result.
        results.performItemClick(results.getChildAt(1), 1, 1);
        addToFavouritesAndGoHome(SearchActivity.class);

        // from the news of Home (device type 0)
        driver.click(text(R.string.news_index));
        ListView news = driver.runUntilShown(NewsActivity.class, 5000).findViewById(R.id.listView);
        // Row 7 is the product row for PTZ Camera C1, so selecting it lays that row out and lets
        // the click find it by its text after run(100).
        news.setSelection(7);
        driver.run(100);
        driver.click("PTZ Camera C1");
        addToFavouritesAndGoHome(NewsActivity.class);

        // from the product list of Pro AV
        driver.click(text(R.string.title_activity_pro_av));
        driver.runUntilShown(ProAvActivity.class, 5000);
        driver.click(text(R.string.product_information));
        ProductListActivity products = driver.runUntilShown(ProductListActivity.class, 5000);
        driver.click("PTZ Cameras");
        ListView productList = products.findViewById(R.id.listView);
        productList.performItemClick(productList.getChildAt(2), 2, 2);
        addToFavouritesAndGoHome(ProductListActivity.class);

        // the favourites of the catalog shelf (device type 0) list all of them
        driver.click(text(R.string.catalog));
        tap(driver.runUntilShown(CatalogActivity.class, 5000), R.id.favorite_btn);
        FavoriteActivity favorites = driver.runUntilShown(FavoriteActivity.class, 5000);
        // The list is newest first. PTZ Camera C2, added last from the product list, comes first.
        // Switcher S4, added first from search, comes last.
        assertEquals(Arrays.asList("PTZ Camera C2", "PTZ Camera C1", "Switcher S4"), names(favorites));
        // All three rows are stored with category 3, whichever screen they were added from.
        assertEquals(3, count("SELECT count(*) FROM favorite WHERE category = 3"));

        // a tap opens the detail of the product, of its own device type
        ListView list = favorites.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(1), 1, 1);
        ProductDetailActivity detail = driver.runUntilShown(ProductDetailActivity.class, 5000);
        // Position 1 is PTZ Camera C1, so the detail gets that product's own page and device type
        // 3, not the shelf's type 0.
        assertEquals("en_3_301.html", detail.getIntent().getStringExtra("html"));
        assertEquals(3, detail.getIntent().getIntExtra("device_type", 0));
        driver.click("Close");

        // a long press asks, and opens no detail as a tap does; yes removes it from the list and the table
        driver.runUntilShown(FavoriteActivity.class, 5000);
        // Counts the detail screens started so far, so the check below proves that the long press
        // started none.
        int details = driver.startedCount(ProductDetailActivity.class);
        driver.longPress("PTZ Camera C2");
        driver.run(100);
        assertTrue(driver.screenText().contains(text(R.string.favorite_delete_item)));
        assertEquals(details, driver.startedCount(ProductDetailActivity.class));
        driver.click(text(R.string.favorite_delete_yes));
        assertEquals(Arrays.asList("PTZ Camera C1", "Switcher S4"), names(favorites));
        // The removed favourite is gone from the table as well as the list, and two rows remain.
        assertEquals(0, count("SELECT count(*) FROM favorite WHERE id = 302"));
        assertEquals(2, count("SELECT count(*) FROM favorite"));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void onADensityOf1_5TheSearchBarOpens75PixelsBelowTheTitleBarWhichGrowsAsMuch() {
        tap(openFromHome(text(R.string.catalog), CatalogActivity.class, 5000), R.id.favorite_btn);
        // hdpi means a density of 1.5, so the 50 dp offset checked by the shared assertion comes
        // to 75 pixels.
        assertSearchBarOpensFiftyDpDown(driver.runUntilShown(FavoriteActivity.class, 5000));
    }

    /** Taps the detail's favourite button, closes the detail, and goes from {@code listScreen} back to Home. */
    private void addToFavouritesAndGoHome(Class<? extends Activity> listScreen) {
        driver.runUntilShown(ProductDetailActivity.class, 5000);
        driver.click("Add to favorites");
        driver.run(100);
        // The add is confirmed by the finish message before OK dismisses the dialog.
        assertTrue(driver.screenText().contains(text(R.string.favorite_finish)));
        driver.click("OK");
        driver.click("Close");
        // Closing the detail returns to the list screen it came from, and that screen's home
        // button leads back to Home for the next step.
        tap(driver.runUntilShown(listScreen, 5000), R.id.home_btn);
        driver.runUntilShown(HomeActivity.class, 5000);
    }

    /**
     * Clicks a view of the given screen directly, then lets the driver run briefly so the
     * resulting screen change or dialog can appear.
     */
    private void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        driver.run(100);
    }

    /**
     * Reads the names in adapter order, which is the order the list shows them.
     */
    private static List<String> names(FavoriteActivity favorites) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < favorites.favoriteAdapter.getCount(); i++) {
            FavoriteBindData row = favorites.favoriteAdapter.getItem(i);
            names.add(row.name);
        }
        return names;
    }
}

/*
 * Tests search as a user runs it from a screen's title bar. searchFrom opens the search view,
 * submits the query and waits for a new SearchActivity. Results are checked as text with rows,
 * which prints category headers in brackets and products and options by name. They are also
 * checked as views with cell, which scrolls the list and lays it out before reading a row. The
 * hdpi test starts SearchActivity directly and hands it to assertSearchBarOpensFiftyDpDown.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import jp.co.zennolor.panasonicavc.entity.SearchBindData;
import jp.co.zennolor.panasonicavc.view.custom.cell.SearchItemCell;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends CatalogServerTestCase {

    @Test
    public void searchFromADeviceScreenFindsItsProductsAndOptionsAndOpensPdfsAndSearchesAgain() {
        SearchActivity search = searchFrom(openFromHome(text(R.string.title_activity_pro_av), ProAvActivity.class, 5000), "e 1");
        // every word must match: "PTZ Camera C2" and the switchers have an e but no 1
        assertEquals(Arrays.asList("[PTZ Cameras]", "PTZ Camera C1", "[Cables]", "HDMI Extender H1", "SDI Converter S1"), rows(search));

        ListView list = search.findViewById(R.id.listView);
        assertTrue(hasImage(cell(list, 0).groupTitle));
        // Row 1 is the first product under the PTZ Cameras header.
        SearchItemCell c1 = cell(list, 1);
        assertEquals(Arrays.asList("4K 60p", "20x optical zoom", "HDMI / SDI / IP"), Arrays.asList(
                c1.specAttr1.getText().toString(), c1.specAttr2.getText().toString(), c1.specAttr3.getText().toString()));
        assertTrue(hasImage(c1.icon1));
        assertTrue(hasImage(c1.icon2));
        // labelType 1 in the bound data goes with the visible new label on the cell.
        assertEquals("1", search.bindDataList.get(1).labelType);
        assertEquals(View.VISIBLE, c1.newLabel.getVisibility());
        // The product image arrives after the cell is built, so it is polled.
        driver.runUntil(() -> hasImage(c1.productBitmap), 5000);

        // an option's PDF opens the option detail with that PDF's URL
        cell(list, 3).findViewById(R.id.pdf_btn_2).performClick();
        Intent pdf = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(OptionDetailActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(server.baseUrl() + "pdf/option_3512.pdf", pdf.getStringExtra("url"));
        // Row 4 is the option SDI Converter S1, whose first PDF button carries option 3521's file.
        cell(list, 4).findViewById(R.id.pdf_btn_1).performClick();
        assertEquals(server.baseUrl() + "pdf/option_3521.pdf", shadowOf(driver.app).getNextStartedActivity().getStringExtra("url"));

        // a new query from the title bar searches again
        SearchActivity next = searchFrom(search, "Projector 8K");
        // A search from the results screen starts a new SearchActivity and finishes the old one.
        assertTrue(search.isFinishing());
        assertTrue(next.bindDataList.isEmpty());
        // A query with no matches leaves the list empty and shows the no-match message.
        assertTrue(driver.screenText().contains("No products match your search."));
    }

    @Test
    public void searchOfAllDeviceTypesGroupsWithImagesAndOpensTheProductsDetail() {
        SearchActivity search = searchFrom(openFromHome(text(R.string.catalog), CatalogActivity.class, 5000), "e h");
        assertEquals(Arrays.asList("[Switchers]", "Switcher S4", "Switcher S8", "[Cables]", "HDMI Extender H1"), rows(search));
        ListView list = search.findViewById(R.id.listView);
        assertTrue(hasImage(cell(list, 0).groupTitle));
        assertTrue(hasImage(cell(list, 3).groupTitle));
        SearchItemCell s4 = cell(list, 1);
        driver.runUntil(() -> hasImage(s4.productBitmap), 5000);
        // With results present, the message view is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.search_msg).getVisibility());

        // a product opens its detail, with the product's own device type
        list.performItemClick(s4, 1, 1);
        ProductDetailActivity detail = driver.runUntilShown(ProductDetailActivity.class, 5000);
        assertEquals("en_3_303.html", detail.getIntent().getStringExtra("html"));
        assertEquals(3, detail.getIntent().getIntExtra("device_type", 0));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void theSearchBarOpensBelowTheTitleBar50dpDown() {
        // The hdpi qualifier gives a density of 1.5, so 50dp is 75 pixels there, which keeps dp
        // and pixel values apart in the check.
        assertSearchBarOpensFiftyDpDown(driver.start(new Intent(driver.app, SearchActivity.class).putExtra("searchStr", "Laser")));
    }

    /** Opens the title bar's search on {@code screen} and submits {@code query}, as a user does. */
    private SearchActivity searchFrom(Activity screen, String query) {
        screen.findViewById(R.id.search_btn).performClick();
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery(query, true);
        // Waits for a SearchActivity other than the starting screen, so a search started from
        // results is not satisfied by the old results screen.
        driver.runUntil(() -> driver.current() instanceof SearchActivity && driver.current() != screen, 5000);
        // Gives the new screen a moment to bind its results before they are read.
        driver.run(100);
        return (SearchActivity) driver.current();
    }

    private static List<String> rows(SearchActivity search) {
        List<String> rows = new ArrayList<>();
        for (SearchBindData row : search.bindDataList) {
            // Rows that are neither product nor option are category headers, shown in brackets.
            rows.add(row.isProduct() ? row.productName : row.isOption() ? row.optionName : "[" + row.categoryName + "]");
        }
        return rows;
    }

    private static SearchItemCell cell(ListView list, int position) {
        // Only visible rows have child views, so the wanted position is scrolled into view first.
        list.setSelection(position);
        // Measuring and laying out at the list's current size applies the selection at once
        // instead of on a later frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Child indexes count from the first visible row, so the position is made relative to it.
        return (SearchItemCell) list.getChildAt(position - list.getFirstVisiblePosition());
    }
}

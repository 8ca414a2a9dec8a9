/*
 * Robolectric tests of the news screen. They check the list built from the test server's news,
 * where each news item is followed by rows for its linked products. They also check cell contents
 * such as the date and the new label. A URL in a message must open the in-app web screen, and a
 * linked product must open its detail. A device screen must show only its category or the empty
 * message, and news opened from a push must close to Home. A last test checks how repeated or
 * nested URLs are linked. Helpers read the rows and link spans and tap a link with real touch
 * events.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.zennolor.panasonicavc.CatalogServerTestCase;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.entity.NewsBindData;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;
import jp.co.zennolor.panasonicavc.view.custom.cell.NewsItemCell;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest extends CatalogServerTestCase {

    @Test
    public void newsFromHomeListsAllNewsNewestFirstAndOpensLinksAndProducts() {
        NewsActivity news = openFromHome(text(R.string.news_index), NewsActivity.class, 5000);
        // Each news title is followed by its linked products, which the rows helper shows with a
        // '> ' prefix.
        assertEquals(Arrays.asList("PJ Laser L100 released", "> PJ Laser L100", "> PJ Laser L200",
                "Touch displays for classrooms", "> Touch T-43", "> Touch T-55",
                "PTZ Camera C1 firmware update", "> PTZ Camera C1", "Catalog app maintenance"), rows(news));

        ListView list = news.findViewById(R.id.listView);
        NewsItemCell first = (NewsItemCell) list.getChildAt(0);
        assertEquals("2025.12.15", first.dateText.getText().toString());
        assertEquals(View.VISIBLE, first.newLabel.getVisibility());
        assertTrue(first.msg1Text.getText().toString().contains("10,000 lm"));
        assertNotNull(((BitmapDrawable) first.newsImage.getDrawable()).getBitmap());
        assertNotNull(first.contentsImage.getDrawable());
        // Getting row 8 from the adapter builds its cell whether or not the list has laid that row
        // out.
        NewsItemCell last = (NewsItemCell) list.getAdapter().getView(8, null, list);
        assertEquals("2025.09.01", last.dateText.getText().toString());
        // The oldest item carries no new label, while the newest one shows it.
        assertEquals(View.GONE, last.newLabel.getVisibility());

        // a URL in a text opens in the app's web view screen
        tapLink(first.msg2Text);
        // The started intent is read from the application's shadow instead of running the new
        // screen.
        Intent web = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(CalculatorWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "pages/info.html", web.getStringExtra("NewsWebUrl"));

        // a linked product opens its detail, with the product's own device type
        list.setSelection(2);
        driver.run(100);
        driver.click("PJ Laser L200");
        ProductDetailActivity detail = driver.runUntilShown(ProductDetailActivity.class, 5000);
        assertEquals("en_1_102.html", detail.getIntent().getStringExtra("html"));
        assertEquals(1, detail.getIntent().getIntExtra("device_type", 0));
    }

    @Test
    public void newsFromADeviceScreenListsOnlyItsCategoryOrTheEmptyMessage() {
        ProjectorActivity projector = openFromHome(text(R.string.projector), ProjectorActivity.class, 5000);
        projector.findViewById(R.id.info_btn).performClick();
        NewsActivity news = driver.runUntilShown(NewsActivity.class, 5000);
        assertEquals(Arrays.asList("PJ Laser L100 released", "> PJ Laser L100", "> PJ Laser L200"), rows(news));
        // With news present, the empty message stays hidden.
        assertEquals(View.GONE, news.findViewById(R.id.nothing_news_msg).getVisibility());

        // Deleting the category 1 news straight from the database means the next opening from the
        // projector screen finds none.
        new DBSQLite(driver.app).getWritableDatabase().execSQL("DELETE FROM m_news WHERE category = 1");
        driver.click("Close");
        // Reopening the news screen reads the database again, so the empty message now shows.
        driver.runUntilShown(ProjectorActivity.class, 5000).findViewById(R.id.info_btn).performClick();
        driver.run(100);
        assertTrue(driver.screenText().contains("There is no news."));
    }

    @Test
    public void newsOpenedFromAPushClosesToHome() {
        driver.firstLaunch(server.baseUrl(), false);
        // The splash flow started with createIntent(..., true) ends on the news screen, within the
        // longer timeout given.
        driver.start(PreSplashActivity.createIntent(driver.app, true));
        driver.runUntilShown(NewsActivity.class, 30000);
        driver.click("Close");
        driver.runUntilShown(HomeActivity.class, 5000);
        // Home was started once by the first launch and once more when Close was pressed, so the
        // count is 2.
        assertEquals(2, driver.startedCount(HomeActivity.class));
    }

    @Test
    public void aUrlGivenTwiceOrInsideALongerUrlLinksEachPlaceOnce() {
        server.change("m_news", "id", 2, "msg1", "{base}pages/info.html and {base}pages/info.html");
        server.change("m_news", "id", 2, "msg2", "{base}pages and {base}pages/info.html");
        NewsActivity news = openFromHome(text(R.string.news_index), NewsActivity.class, 5000);
        ListView list = news.findViewById(R.id.listView);
        // Row 3 is the news item "Touch displays for classrooms", which shows the changed
        // messages. In them, every {base} has become the server base URL.
        NewsItemCell cell = (NewsItemCell) list.getAdapter().getView(3, null, list);
        String page = server.baseUrl() + "pages/info.html";
        assertEquals(page + " and " + page, cell.msg1Text.getText().toString());
        // Two equal URLs give two spans, one at each place.
        assertEquals(Arrays.asList(page, page), links(cell.msg1Text));
        assertEquals(server.baseUrl() + "pages and " + page, cell.msg2Text.getText().toString());
        // The shorter URL is linked where it stands alone. Inside the longer URL, the span covers
        // the full address, so the longer URL gets one span and no extra span for the shorter one.
        assertEquals(Arrays.asList(server.baseUrl() + "pages", page), links(cell.msg2Text));
    }

    private static List<String> links(TextView view) {
        Spanned text = (Spanned) view.getText();
        List<String> links = new ArrayList<>();
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) links.add(link.getURL());
        return links;
    }

    private static List<String> rows(NewsActivity news) {
        List<String> rows = new ArrayList<>();
        // News rows give their title and product rows give '> ' plus the product name, so the
        // expected lists tell the two kinds apart.
        for (NewsBindData row : news.newsList) rows.add(row.isNews() ? row.title : "> " + row.productName);
        return rows;
    }

    /** Taps the first link of a laid-out text view, as a finger does. */
    private void tapLink(TextView view) {
        Spanned text = (Spanned) view.getText();
        URLSpan link = text.getSpans(0, text.length(), URLSpan.class)[0];
        // One character past the span start, the point lies inside the link rather than on its
        // left edge.
        int offset = text.getSpanStart(link) + 1;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // Layout coordinates leave out the view's padding, so the total left and top padding are
        // added to get view coordinates.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
        // y is the vertical middle of the line that holds that character.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 later at the same point make a tap on the link.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

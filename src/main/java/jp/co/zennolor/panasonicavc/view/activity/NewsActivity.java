/*
 * Lists news items from the local SQLite database, either all of them or one category taken from
 * the "device_type" extra, with each item followed by one row per linked product. onCreate builds
 * the whole list at once as NewsBindData rows and hands it to NewsListCustomAdapter; the database
 * stays open until onDestroy. Tapping a product row opens ProductDetailActivity with that
 * product's html file name. The title bar callbacks open home, favorites or a search panel toggled
 * by onSearchBtnClick, and submitting a query starts SearchActivity. Most actions that leave this
 * screen first close the panel if it is open.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsEventFactory;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsScreenFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.commons.Language;
import jp.co.zennolor.panasonicavc.entity.News;
import jp.co.zennolor.panasonicavc.entity.NewsBindData;
import jp.co.zennolor.panasonicavc.entity.NewsIcon;
import jp.co.zennolor.panasonicavc.entity.Product;
import jp.co.zennolor.panasonicavc.interfaces.OnOkBtnClickListener;
import jp.co.zennolor.panasonicavc.model.sqlite.NewsIndex;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;
import jp.co.zennolor.panasonicavc.view.adapter.NewsListCustomAdapter;

/**
 * ニュース一覧画面
 *
 */
public class NewsActivity extends BaseActivity implements OnOkBtnClickListener {

    /**
     * The list is built once, in onCreate, which then closes the cursor. The database is closed in
     * onDestroy.
     */
    public SQLiteCursor cursor;
    /**
     * Opened writable in onCreate and used through newsIndex; closed in onDestroy.
     */
    public SQLiteDatabase database;
    public NewsIndex newsIndex;
    /**
     * 0 means every news item; any other value is passed as the category to filter by and
     * forwarded to favorites and search.
     */
    public int deviceType;
    public List<NewsBindData> newsList;
    /**
     * Reused across rows: when a news date has no run of fourteen digits, the row gets the
     * previous row's date, or null for the first row.
     */
    public String date;
    public Language language;
    /**
     * Read from the "push" extra; 1 makes the close button open HomeActivity before finishing.
     */
    public int pushFlag;
    /**
     * True while the search panel is hidden, so true means the next onSearchBtnClick shows it;
     * several handlers call onSearchBtnClick only when this is false, to close the panel.
     */
    private Boolean searchVisible = true;
    private SearchView searchView;
    private RelativeLayout searchLayout;
    private String searchQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ((MyApplication) getApplication()).getAnalyticsClient().setScreenName(AnalyticsScreenFactory.newsScreen());

        deviceType = getIntent().getIntExtra("device_type", 0);
        pushFlag=getIntent().getIntExtra("push",0);

        database = new DBSQLite(getApplicationContext()).getWritableDatabase();
        newsIndex = new NewsIndex(database, this);
        language = new Language();

        ListView listView = findViewById(R.id.listView);
        newsList = new ArrayList<>();

        // The category is compared as a string, so deviceType 3 queries category "3".
        if (deviceType == 0) {
            cursor = newsIndex.getAllNews();
        } else {
            cursor = newsIndex.getNewsByCategory(String.valueOf(deviceType));
        }

        // With no rows, the empty message replaces the list; the loop below then does nothing and
        // an empty adapter is set.
        if (cursor.getCount() == 0) {
            TextView nothingNewsMsg = findViewById(R.id.nothing_news_msg);
            listView.setVisibility(View.GONE);
            nothingNewsMsg.setVisibility(View.VISIBLE);
        }

        // position is the index in newsList of the last row added, so at the top of each pass it
        // equals the list size.
        try {
            int position = 0;

            while(cursor.moveToNext()) {

                Bitmap bitmap = null;
                News news = new News(cursor);

                // Takes the first fourteen-digit run as groups of 4, 2, 2, 2, 2 and 2 digits and
                // keeps the first three joined by dots: "20190305123000" gives "2019.03.05".
                Matcher matcher = Pattern.compile("([\\d]{4})([\\d]{2})([\\d]{2})([\\d]{2})([\\d]{2})([\\d]{2})").matcher(news.getDateTime());

                if (matcher.find()) {
                    date = matcher.group(1) + "." + matcher.group(2) + "." + matcher.group(3);
                }

                SQLiteCursor iconCursor = newsIndex.getNewsIconsByCategory(news.getCategory());

                // Only the first icon of the category is used; with none, the row's bitmap stays
                // null.
                if (iconCursor.moveToNext()) {
                    NewsIcon newsIcon = new NewsIcon(iconCursor);
                    bitmap = newsIcon.getBitmap();
                }
                iconCursor.close();

                // A category that is not a number throws NumberFormatException, which ends the
                // whole build at the catch below and keeps the rows added so far.
                int category_id = Integer.parseInt(news.getCategory());

                newsList.add(new NewsBindData(this, bitmap, news.getNewFlag(), date, news.getTitle(), news.getBody(), news.getDetail(), news.getBitmap(), null, null, news.getPublicStatusId(), category_id));
                SQLiteCursor c = newsIndex.getProductsByNews(news.getId());

                while (c.moveToNext()) {
                    Product product = new Product(c);
                    // The file name is language code, device type and product id joined by
                    // underscores, e.g. "en_3_12.html"; onButtonClick later reads the device type
                    // back from it.
                    String product_name_file = language.languageCode + "_" + product.getDeviceType() +"_"+ product.getId() +".html";

                    Log.d("test","product_name::"+product.getName());

                    newsList.add(new NewsBindData(null, null,null,null, null,null, null, null, product.getName(), product_name_file, null, category_id));
                    // the row before this product row is followed by it
                    newsList.get(position).setHasNextRow(true);
                    // The product row was just appended at position + 1, so after this step
                    // position again points at the last row.
                    position++;
                }
                c.close();
                // Moves past the last row of this item to the index the next news row will take.
                position++;
            }
        } catch (Exception e) {
            // Any failure stops the loop but falls through, so the cursor is still closed and the
            // rows built so far are still shown.
            e.printStackTrace();
        }
        cursor.close();
        listView.setAdapter(new NewsListCustomAdapter(this, newsList));

        TextView titleTextView = findViewById(R.id.title_text);
        titleTextView.setText(R.string.news_index);

        ImageButton infoButton=findViewById(R.id.info_btn);
        infoButton.setImageResource(R.drawable.btn_common_info_on);
        // Already on the news screen, so the info button is shown in its on state and cannot be
        // pressed.
        infoButton.setEnabled(false);//disable click events on the info button

    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).getAnalyticsClient().sendScreenView(AnalyticsScreenFactory.newsScreen());
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy; newsIndex must not be used after this.
        database.close();
        super.onDestroy();
    }

    public void onButtonClick(View view) {

        // The analytics event is sent only when the clicked view's root holds a NewsBindData tag
        // and the clicked view is a TextView; the event uses the tagged category and the text
        // shown.
        View newsDataHolder = view.getRootView().findViewById(R.id.news_data_holder);
        if (newsDataHolder != null && newsDataHolder.getTag() instanceof NewsBindData) {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                NewsBindData newsBindData = (NewsBindData) newsDataHolder.getTag();
                ((MyApplication) getApplication()).getAnalyticsClient().sendEvent(AnalyticsEventFactory.detailEvent(newsBindData.category, textView.getText().toString()));
            }
        }

        Intent intent = new Intent(this, ProductDetailActivity.class);
        // The clicked view's tag must hold the product html file name. A null tag throws here.
        // The detail gets the product's own device type, the number after the language code.
        intent.putExtra("device_type", Integer.parseInt(view.getTag().toString().split("_")[1]));
        intent.putExtra("html", view.getTag().toString());
        startActivity(intent);
        if (!searchVisible) {
            // Closes the search panel if it was open, so it is hidden on return.
            onSearchBtnClick();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                // Only when the screen was opened with "push" set to 1 is the home screen started
                // before this one finishes.
                if(pushFlag==1){
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                }

                this.finish();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHomeBtnClick() {  //Home
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP lets an existing HomeActivity in the task be reused, with the activities above
        // it removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onFavoriteBtnClick() {  //Favorites
        Intent intent = new Intent(this, FavoriteActivity.class);
        intent.putExtra("device_type", deviceType);
        // NO_HISTORY keeps favorites out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        if (!searchVisible) {
            onSearchBtnClick();
        }
    }

    @Override
    public void onInfoBtnClick() {

    }

    @Override
    public void onSearchBtnClick() {//Search

        // Looked up on every call, so searchLayout is set from the first toggle on.
        searchLayout=findViewById(R.id.search_rl);

        View titleView=findViewById(R.id.titlebarFragment);

        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        float density = getResources().getDisplayMetrics().density;
        // Fifty times the density, cast after multiplying. At density 2.75 this gives 137 px.
        int defaultHeight = (int) (density * 50);

        // Showing: the panel is moved down by one default height and the title area grows by the
        // same amount to make room; hiding reverses both and hides the keyboard.
        if (searchVisible) {

            searchLayout.setVisibility(View.VISIBLE);
            searchLayout.setTranslationY(defaultHeight);
            // getHeight is the current laid-out height, so at 137 px per step a 137 px title
            // becomes 274 px while the panel is open and returns to 137 px when it is closed.
            params.height=defaultHeight+titleView.getHeight();

            searchView = (SearchView) findViewById(R.id.searchView);
            searchView.findFocus();
            // searchView is assigned only here, so submitSearch can run only after the panel has
            // been opened once.
            searchView.setOnQueryTextListener(searchQueryListener);
            searchVisible = false;
        } else {
            searchLayout.setTranslationY(0);
            searchLayout.setVisibility(View.GONE);
            params.height=titleView.getHeight()-defaultHeight;
            getWindow().setSoftInputMode((WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN));
            searchVisible = true;
        }
        // Setting the params again is what makes the new height take effect.
        titleView.setLayoutParams(params);
    }

    @Override
    public void onBackBtnClick() {   //Back
        this.finish();
    }
    // handling search
    private SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            // The result of submitSearch is false, so the SearchView also goes on with its default
            // submit handling.
            return submitSearch(query);
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Typing alone starts no search; only submit does.
            return false;
        }

    };

    private boolean submitSearch(String query) {
        // A null or empty query starts nothing, but the panel is still reset and closed below.
        if(!(query==null || "".equals(query))) {
            searchQuery = query;

            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("device_type", deviceType);
            intent.putExtra("searchStr", query);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
        searchView.setIconified(false);
        searchView.clearFocus();
        // searchVisible is false here, since the panel is open whenever the listener runs, so this
        // call closes it.
        onSearchBtnClick();
        return false;
    }

    //get touch
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting a finger on any part of the screen that does not handle the touch itself closes
        // an open search panel.
        if(event.getAction()==MotionEvent.ACTION_UP && !searchVisible) {
            onSearchBtnClick();
        }
        // Always true, so every touch that reaches the activity is consumed.
        return true;
    }

}

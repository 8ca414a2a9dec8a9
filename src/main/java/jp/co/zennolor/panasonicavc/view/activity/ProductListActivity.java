/*
 * Shows the product catalogue for one device type as an expandable list. onCreate reads the
 * device_type extra, opens the SQLite database and fills productList with one collapsed row per
 * category, each with its locally stored picture. Tapping a category button makes onButtonClick
 * read that category's products, with their specs, icons and image URL, and insert them below it
 * or remove them again, flipping the row's arrow state between "down" and "up". Tapping a row
 * opens ProductDetailActivity with an HTML path. Header buttons lead to home, favourites, news and
 * a search bar whose visibility lives in searchHidden, and category taps, submits and touch-ups
 * close the bar when it is open.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.app.LoaderManager;
import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsClient;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsEventFactory;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsScreenFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.commons.Language;
import jp.co.zennolor.panasonicavc.entity.Category;
import jp.co.zennolor.panasonicavc.entity.Icon;
import jp.co.zennolor.panasonicavc.entity.ImageList;
import jp.co.zennolor.panasonicavc.entity.Product;
import jp.co.zennolor.panasonicavc.entity.ProductBindData;
import jp.co.zennolor.panasonicavc.entity.Spec;
import jp.co.zennolor.panasonicavc.interfaces.OnOkBtnClickListener;
import jp.co.zennolor.panasonicavc.model.sqlite.ProductInformation;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;
import jp.co.zennolor.panasonicavc.view.adapter.ProductListCustomAdapter;
import jp.co.zennolor.panasonicavc.view.custom.CategoryButton;
import jp.co.zennolor.panasonicavc.view.custom.cell.ProductItemCell;

public class ProductListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnOkBtnClickListener {
    /**
     * Comes from the device_type extra and is 0 when the extra is absent; 1, 2 and 3 pick the
     * projector, display and pro AV analytics screens. It is passed on to the favourites, news,
     * search and detail activities and is part of the category image names.
     */
    public int deviceType;
    /**
     * Opened writable in onCreate and closed in onDestroy; productInfo is built on it.
     */
    public SQLiteDatabase database;
    public ProductInformation productInfo;
    /**
     * Holds the rows the list shows: category rows and, after expansion, product rows. The adapter
     * is given this list, and onButtonClick reads rows back from it by index.
     */
    public List<ProductBindData> productList;
    public Language language;
    ProductListCustomAdapter adapter;
    public LoaderManager loaderManager;
    private View titleBar;
    private ViewGroup.LayoutParams titleBarLayoutParams;
    private RelativeLayout searchLayout;
    private String query;
    private SearchView searchView;
    /**
     * True while the search bar is hidden. Only onSearchBtnClick flips it; onButtonClick and
     * onTouchEvent call that toggle only when it is false, so they can only close the bar.
     */
    private Boolean searchHidden = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        final TextView tv = (TextView) findViewById(R.id.title_text);
        tv.setText(R.string.product_information);

        /**
         * To initialize all the variable for further use
         */
        deviceType = getIntent().getIntExtra("device_type", 0);
        database = new DBSQLite(getApplicationContext()).getWritableDatabase();
        productInfo = new ProductInformation(database, this);
        language = new Language();
        loaderManager = getLoaderManager();

        //Analytics
        AnalyticsClient analyticsClient = ((MyApplication) getApplication()).getAnalyticsClient();
        // sendScreenView fires once per creation, while onResume sets the screen name again on
        // every return to this screen.
        switch (deviceType) {
            case 1:
                analyticsClient.sendScreenView(AnalyticsScreenFactory.projectorListScreen());
                break;
            case 2:
                analyticsClient.sendScreenView(AnalyticsScreenFactory.displayListScreen());
                break;
            case 3:
                analyticsClient.sendScreenView(AnalyticsScreenFactory.proavListScreen());
                break;
            default:
                break;
        }

        final ListView productListView = (ListView) findViewById(R.id.listView);

        productListView.setOnItemClickListener(this);
        productList = new ArrayList<>();
        // Each category becomes one collapsed row: arrow state "down", with only the name, picture
        // and category id set.
        SQLiteCursor categoryCursor = productInfo.getCategories();
        Bitmap bitmap = null;

        try {
            while (categoryCursor.moveToNext()) {
                Category category = new Category(categoryCursor);
                // For device 2 and category 7 this opens p_2_7.jpg from the app's private files; a
                // file that cannot be opened gives a null picture, not an exception.
                bitmap = loadProductImage("p_" + deviceType + "_" + category.getId() + ".jpg");
                productList.add(new ProductBindData(category.getName(), bitmap, category.getId(), "down", null, null, null, null, null, null, null, null, null, null, null));
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // Closed once the loop ends or an IOException cuts it short.
        categoryCursor.close();

        adapter = new ProductListCustomAdapter(this, productList, this, loaderManager);
        productListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Report the current screen to analytics
        final AnalyticsClient analyticsClient = ((MyApplication) getApplication()).getAnalyticsClient();
        switch (deviceType) {
            case 1:
                analyticsClient.setScreenName(AnalyticsScreenFactory.projectorListScreen());
                break;
            case 2:
                analyticsClient.setScreenName(AnalyticsScreenFactory.displayListScreen());
                break;
            case 3:
                analyticsClient.setScreenName(AnalyticsScreenFactory.proavListScreen());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_product, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle action bar item clicks here.
        final int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /*
     * It is part of header switch back to HomeActivity.
     */
    @Override
    public void onHomeBtnClick() {
        final Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP returns to an existing HomeActivity in the task and finishes the activities
        // above it, this one included, instead of stacking a new home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /*
     * It is part of header switch to FavoriteActivity.
     */
    @Override
    public void onFavoriteBtnClick() {
        final Intent intent = new Intent(this, FavoriteActivity.class);
        intent.putExtra("device_type", deviceType);
        // NO_HISTORY keeps the favourites screen out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    /*
    * It is part of header switch to News Letter Activity.
    */
    @Override
    public void onInfoBtnClick() {
        final Intent intent = new Intent(this, NewsActivity.class);
        intent.putExtra("device_type", deviceType);
        // NO_HISTORY keeps the news screen out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    /*
     * It is part of header switch to Search function.
     * */
    @Override
    public void onSearchBtnClick() {
        searchLayout = (RelativeLayout) findViewById(R.id.search_rl);
        searchLayout.setBackgroundResource(R.color.gray);
        titleBar = findViewById(R.id.titlebarFragment);
        titleBarLayoutParams = titleBar.getLayoutParams();
        // 50dp in px, so 2.0 gives 100 and 1.5 gives 75.
        int searchbarHeight = (int) (getResources().getDisplayMetrics().density * 50);
        // While the bar is hidden, this branch shows it.
        if (searchHidden) {
            searchLayout.setVisibility(View.VISIBLE);
            // Shifts the bar down by its own height while the next line grows the title bar by the
            // same amount, so the bar appears under the header inside the taller title area.
            searchLayout.setTranslationY(searchbarHeight);
            // Based on the current on-screen height: a 150px title bar at density 2 becomes 250px.
            titleBarLayoutParams.height = titleBar.getHeight() + searchbarHeight;
            searchView = (SearchView) findViewById(R.id.searchView);
            searchView.findFocus();
            // The same listener instance is attached each time the bar opens.
            searchView.setOnQueryTextListener(queryTextListener);
            searchHidden = false;
        } else {
            searchLayout.setTranslationY(0);
            searchLayout.setVisibility(View.GONE);
            // Shrinks by the amount it grew, so the 250px bar at density 2 goes back to 150px.
            titleBarLayoutParams.height = titleBar.getHeight() - searchbarHeight;
            // Keeps the soft keyboard hidden for the window once the bar is closed.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            searchHidden = true;
        }
        // Changing the params object alone does nothing; both branches take effect only when it is
        // set back on the view.
        titleBar.setLayoutParams(titleBarLayoutParams);
    }

    /*
     * It is part of header switch back to previous Activity and finish the current intent.
     * */
    @Override
    public void onBackBtnClick() {
        finish();
    }

    //On search submit open search result Activity.
    private final SearchView.OnQueryTextListener queryTextListener
            = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(final String query) {
            return submitQuery(query);
        }

        @Override
        public boolean onQueryTextChange(final String query) {
            return false;
        }
    };

    /**
     * Opens SearchActivity only for a query that is neither null nor empty, then collapses the bar
     * in every case. Submits come from the visible bar, so the toggle at the end hides it.
     * Returning false leaves the SearchView's default submit handling in place.
     */
    private boolean submitQuery(String query) {
        if (query != null && !"".equals(query)) {
            this.query = query;
            final Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("device_type", deviceType);
            intent.putExtra("searchStr", query);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
        // The field stays expanded and loses focus before the bar is hidden.
        searchView.setIconified(false);
        searchView.clearFocus();
        onSearchBtnClick();
        return false;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {

        //analytics
        if(view instanceof ProductItemCell){
            final String model = ((ProductItemCell) view).nameText.getText().toString();
            final AnalyticsClient analyticsClient = ((MyApplication) getApplication()).getAnalyticsClient();
            analyticsClient.sendEvent(AnalyticsEventFactory.detailEvent(deviceType, model));
        }
        /*
         * To load main product detail of particular model name
         * @param deviceType It tells the current DEVICE (PROAV|DISPLAY|PROJECTOR).
         * @param HTML product html file path
         */
        View textview = view.findViewById(R.id.tv);
        String productDetailHtmlPath = (String) textview.getTag();
        Log.d("test", "HTML: " + productDetailHtmlPath);
        Intent detailPage = new Intent(this, ProductDetailActivity.class);
        detailPage.putExtra("device_type", deviceType);
        detailPage.putExtra("html", productDetailHtmlPath);
        startActivity(detailPage);
    }

    /*
     * Expand or collapse the products of a category in the list view
     */
    public void onButtonClick(final View view) {

        // An open search bar is closed first, so a category tap also hides it.
        if (searchHidden == false) {
            onSearchBtnClick();
        }

        if (view instanceof CategoryButton) {
            CategoryButton btn = (CategoryButton) view;

            // index is the category row's position in productList, and product rows belong
            // directly after it at nextPosition.
            int position = btn.index;
            ProductBindData data = btn.productBindData;
            int nextPosition = position + 1;

            RelativeLayout relativelayout = (RelativeLayout) view.getParent();
            ImageView arrowBtn = (ImageView) relativelayout.findViewById(R.id.arrow_btn);

            SQLiteCursor productCursor = productInfo.getProducts(data.categoryId);
            // The rows inserted or removed so far, put back if loading fails part way.
            List<ProductBindData> changedRows = new ArrayList<>();

            try {
                // One pass per product of the category, always at the same nextPosition. On
                // expansion each new row goes straight below the category and pushes earlier ones
                // down, so the products end up in reverse cursor order. On collapse, one row below
                // the category is removed per product.
                while (productCursor.moveToNext()) {
                    Log.d("test", "count : " + productCursor.getCount() + "position : " + productCursor.getPosition());
                    Product product = new Product(productCursor);
                    int productSpecPosition = 0;
                    int productIconPosition = 0;

                    String productImageUrl = null;
                    // Three null slots make sure get(0), get(1) and get(2) below exist even when a
                    // product has fewer than three specs.
                    List<String> productSpec = new ArrayList<>(Arrays.asList(null, null, null));
                    List<Bitmap> productIcon = new ArrayList<>(Arrays.asList(null, null));

                    SQLiteCursor specCursor = productInfo.getProductSpecs(product.getId());
                    SQLiteCursor iconCursor = productInfo.getProductIcons(product.getId());
                    SQLiteCursor imageCursor = productInfo.getProductImages(product.getId(), product.getKind());

                    while (specCursor.moveToNext()) {
                        Spec spec = new Spec(specCursor);
                        // add inserts rather than replaces, pushing the null slots right: with
                        // specs A and B the list becomes A, B, null, null, null, and the first
                        // three slots read A, B, null.
                        productSpec.add(productSpecPosition, spec.getValue());

                        if (specCursor.getCount() == specCursor.getPosition() + 1) {
                            specCursor.close();
                        }
                        productSpecPosition++;
                    }

                    while (iconCursor.moveToNext()) {
                        // A row whose first column is null adds no bitmap, but the position still
                        // advances.
                        if (!iconCursor.isNull(0)) {
                            Icon icon = new Icon(iconCursor);
                            productIcon.add(productIconPosition, icon.getBitmap());
                        }
                        if (iconCursor.getCount() == iconCursor.getPosition() + 1) {
                            iconCursor.close();
                        }
                        productIconPosition++;
                    }

                    // Only the last image row's URL is kept, and it stays null when the cursor
                    // returns no rows.
                    while (imageCursor.moveToNext()) {
                        ImageList image = new ImageList(imageCursor);
                        productImageUrl = image.getImageUrl();
                        Log.d("test", "ProductActivityImageUrl : " + productImageUrl + " productId : " + product.getId() + " productKind : " + product.getKind());
                    }
                    imageCursor.close();

                    loadProductImage("p_" + product.getDeviceType() + "_" + product.getKind() + "_" + product.getId() + ".jpg");
                    // For device 1, kind 2 and product 5 this is p_1_2_5.jpg; the row carries the
                    // file name, not a decoded bitmap.
                    String productImageFile = "p_" + product.getDeviceType() + "_" + product.getKind() + "_" + product.getId() + ".jpg";
                    // For language en, device 1 and product 5 this gives en_1_5.html.
                    String productHtmlFile = product.getLanguage() + "_" + product.getDeviceType() + "_" + product.getId() + ".html";
                    // A "down" arrow means the category is collapsed, so this pass adds the
                    // product.
                    if ("down".equals(data.arrowState)) {
                        // Product rows carry arrow state "up" and no category name, picture or id.
                        adapter.insert(new ProductBindData(null,
                                null,
                                null,
                                "up",
                                product.getName(),
                                productSpec.get(0),
                                productSpec.get(1),
                                productSpec.get(2),
                                productIcon.get(0),
                                productIcon.get(1),
                                product.getNewState(),
                                productHtmlFile,
                                productImageUrl,
                                productImageFile,
                                product.getPublicStatusId()
                        ), nextPosition);
                        // Recorded so the catch below can remove it again.
                        changedRows.add(productList.get(nextPosition));
                    } else {
                        // Recorded before removal so the catch below can put it back.
                        changedRows.add(productList.get(nextPosition));
                        adapter.remove(productList.get(nextPosition));
                        adapter.notifyDataSetChanged();
                    }

                    if (productCursor.getCount() == productCursor.getPosition() + 1) {
                        productCursor.close();
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
                // The list goes back to its old rows, and the arrow keeps its state.
                for (int i = 0; i < changedRows.size(); i++) {
                    if ("down".equals(data.arrowState)) {
                        adapter.remove(changedRows.get(i));
                    } else {
                        // Removed rows all came off nextPosition in turn, so putting the i-th back
                        // at nextPosition + i restores their order: X returns to nextPosition and
                        // Y to nextPosition + 1.
                        adapter.insert(changedRows.get(i), nextPosition + i);
                    }
                }
                return;
            }

            // The arrow changes only once every product row has been inserted or removed.
            if ("down".equals(data.arrowState)) {
                // The state stored on the button's bound data decides whether the next tap expands
                // or collapses.
                data.setArrowState("up");
                arrowBtn.setImageResource(R.drawable.btn_arrow_up);
            } else {
                data.setArrowState("down");
                arrowBtn.setImageResource(R.drawable.btn_arrow_down);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed after the superclass teardown; productInfo is built on this database.
        database.close();
    }

    /**
     * To load product image from the device
     *
     * @param filename fileName to load the product image
     * @return the decoded image, or null when the file cannot be opened or closed
     */
    public Bitmap loadProductImage(final String filename) throws IOException {
        // Declared outside the try so that the catch can attempt to close it.
        BufferedInputStream is = null;
        Bitmap bitmap;
        try {
            is = new BufferedInputStream(getApplicationContext().openFileInput(filename));
            bitmap = BitmapFactory.decodeStream(is);
        } catch (final Throwable e) {
            // When the file could not be opened the stream is still null, so closing fails and no image is returned
            try {
                is.close();
            } catch (final Exception closeError) {
                return null;
            }
            // When the stream did open, the close succeeds and the original error, such as a
            // decode failure, is rethrown to the caller.
            throw e;
        }
        try {
            is.close();
        } catch (final Exception e) {
            // A close failure after a successful decode throws away the bitmap.
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only ACTION_UP matters: lifting a finger on a part of the screen that does not consume
        // the touch closes an open search bar.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (searchHidden == false) {
                    onSearchBtnClick();
                }
                break;
        }
        // Returning true consumes every touch event that reaches the activity.
        return true;
    }

}

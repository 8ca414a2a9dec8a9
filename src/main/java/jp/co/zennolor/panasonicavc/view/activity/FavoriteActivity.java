package jp.co.zennolor.panasonicavc.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsEventFactory;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsScreenFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.commons.Decision;
import jp.co.zennolor.panasonicavc.commons.Language;
import jp.co.zennolor.panasonicavc.entity.FavoriteBindData;
import jp.co.zennolor.panasonicavc.entity.Icon;
import jp.co.zennolor.panasonicavc.entity.Product;
import jp.co.zennolor.panasonicavc.entity.Spec;
import jp.co.zennolor.panasonicavc.interfaces.OnOkBtnClickListener;
import jp.co.zennolor.panasonicavc.model.sqlite.Favorite;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;
import jp.co.zennolor.panasonicavc.view.adapter.FavoriteListCustomAdapter;

/**
 * Class FavoriteActivity.
 * Allow to retrieve, display and remove product read from database using the current language and the favorite table.
 * Empty message is displayed if there is no favorite.
 *
 */
public class FavoriteActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnOkBtnClickListener {

    /**
     * True while the search bar is hidden; onSearchBtnClick flips it on every call.
     */
    private Boolean searchHidden = true;

    public SQLiteDatabase db;

    private RelativeLayout searchLayout;
    private SearchView searchView;
    private String searchQuery;
    public Favorite favorite;
    public ArrayList<FavoriteBindData> favoriteItems;
    public FavoriteListCustomAdapter favoriteAdapter;
    public Language language;
    public int deviceType;

    /**
     * Set the activity content from layout xml.
     * Get db from database.
     * Display favorite product.
     *
     * @param savedInstanceState Saved activity state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set layout
        setContentView(R.layout.activity_favorite);

        // SEND SCREEN
        ((MyApplication) getApplication()).getAnalyticsClient().setScreenName(AnalyticsScreenFactory.favoriteScreen());

        Intent intent = getIntent();
        // Without the extra, device type 0 is used and passed on to news, search and detail
        // screens.
        deviceType = intent.getIntExtra("device_type", 0);

        // Build and get db.
        DBSQLite dbHelper = new DBSQLite(this.getApplicationContext());
        // The database is opened for writing because favorites are deleted from this screen.
        db = dbHelper.getWritableDatabase();

        favorite = new Favorite(db, this);
        language = new Language();

        // Create custom list adapter.
        ListView lv = (ListView) findViewById(R.id.listView);
        lv.setOnItemClickListener(this);
        lv.setOnItemLongClickListener(this);
        favoriteItems = new ArrayList<>();
        SQLiteCursor favProductCursor = favorite.getFavorites();

        // The empty message is shown but the list is still built and set up below.
        if(favProductCursor.getCount() == 0){
            showEmptyMessage();
        }

        // Any exception, including a non-numeric device type in parseInt, ends the loop; favorites
        // read before it stay in the list and the rest are skipped.
        try {

            // for each favorite
            while(favProductCursor.moveToNext()) {
                String html;
                // Three null slots are pre-filled and each spec is inserted at index i, shifting
                // the nulls right, so get(0..2) are the first three specs with null for missing
                // ones: one spec row gives [v0, null, null, null].
                List<String> specInfo = new ArrayList<>(Arrays.asList(null, null, null));
                // j advances even for a null icon row, so icons keep their row position: rows
                // (null, b) give [null, b, null], and get(1) is b.
                List<Bitmap> iconInfo = new ArrayList<>(Arrays.asList(null, null));

                Product product = new Product(favProductCursor);

                // get spec and icon
                SQLiteCursor favSpecCursor = favorite.getFavoriteSpecs(product.getDeviceType(), product.getId());
                SQLiteCursor favIconCursor = favorite.getFavoriteIcons(product.getDeviceType(), product.getId());

                int i = 0;
                int j = 0;

                // add spec
                while(favSpecCursor.moveToNext()) {
                    specInfo.add(i, new Spec(favSpecCursor).getValue());
                    i++;
                }
                favSpecCursor.close();

                // add icon
                while(favIconCursor.moveToNext()) {
                    if (!favIconCursor.isNull(0)) {
                        iconInfo.add(j, new Icon(favIconCursor).getBitmap());
                    }
                    j++;
                }
                favIconCursor.close();

                // The file name has the form p_<deviceType>_<imageCode>_<productId>.jpg and is
                // read from the app's private files.
                String productImgName = "p_" + product.getDeviceType() + "_" + product.getKind() + "_" + product.getId() + ".jpg";
                Bitmap productImg = loadBitmap(productImgName);

                // onItemLongClick parses this name back with the current language code; if the
                // product's language code differs, a long tap opens no dialog.
                html = product.getLanguage() + "_" + product.getDeviceType() + "_" + product.getId() + ".html";

                favoriteItems.add(new FavoriteBindData(product.getName(), productImg, specInfo.get(0), specInfo.get(1), specInfo.get(2), iconInfo.get(0), iconInfo.get(1), product.getNewState(), html, Integer.parseInt(product.getDeviceType())));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        favProductCursor.close();

        // Get screen dp size to select phone or tablet layout.
        int smallestScreenWidthDp = getApplicationContext().getResources().getConfiguration().smallestScreenWidthDp;
        // Picks the phone or tablet row layout from the smallest screen width.
        if (Decision.isCompactWidth(smallestScreenWidthDp)) {
            favoriteAdapter = new FavoriteListCustomAdapter(this, R.layout.layout_favorite_item, favoriteItems);
        } else {
            favoriteAdapter = new FavoriteListCustomAdapter(this, R.layout.tablet_layout_favorite_item, favoriteItems);
        }

        lv.setAdapter(favoriteAdapter);

        // Adjust view
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.favorite);
        ImageButton favBtn = (ImageButton) findViewById(R.id.favorite_btn);
        favBtn.setImageResource(R.drawable.btn_common_favo_on);
        // This is the favorites screen, so its tab bar button is shown on and disabled.
        favBtn.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // SEND SCREEN
        ((MyApplication) getApplication()).getAnalyticsClient().sendScreenView(AnalyticsScreenFactory.favoriteScreen());
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    /**
     * @param menu Menu option displayed on Action Bar.
     * @return Always true.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        return true;
    }

    /**
     * @param item Selected menu item.
     * @return True if the item was handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * In case of tap on home button, start home activity.
     */
    @Override
    public void onHomeBtnClick() {
        Intent intent = new Intent(FavoriteActivity.this,
                HomeActivity.class);
        // CLEAR_TOP finishes any activities above an existing HomeActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Already on the favorite screen, nothing to do.
     */
    @Override
    public void onFavoriteBtnClick() {
    }

    /**
     * In case of tap on news button, start news activity.
     */
    @Override
    public void onInfoBtnClick() {
        Intent intent = new Intent(FavoriteActivity.this,
                NewsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("device_type", deviceType);
        startActivity(intent);
    }

    /**
     * Show or hide the search bar below the title bar.
     */
    @Override
    public void onSearchBtnClick() {
        // The same call both shows and hides the bar, depending on searchHidden.
        searchLayout = (RelativeLayout) findViewById(R.id.search_rl);
        searchLayout.setBackgroundResource(R.color.gray);
        View titleBar = findViewById(R.id.titlebarFragment);
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        float density = getResources().getDisplayMetrics().density;
        // 50dp in pixels: a density of 1.5 gives 75 pixels and 3.0 gives 150.
        int marginHeight = (int) (density * 50);
        if(searchHidden){
            searchLayout.setVisibility(View.VISIBLE);
            searchLayout.setTranslationY(marginHeight);
            // The title bar grows by the bar height so the translated search bar is not drawn over
            // the list.
            layoutParams.height = titleBar.getHeight() + marginHeight;
            searchView=(SearchView)findViewById(R.id.searchView);
            searchView.findFocus();
            // searchView is first assigned here, together with its listener, so submitQuery only
            // runs after this.
            searchView.setOnQueryTextListener(queryTextListener);
            searchHidden = false;
        }
        else {
            searchLayout.setTranslationY(0);
            searchLayout.setVisibility(View.GONE);
            // The title bar shrinks by the same amount it grew when the bar was shown.
            layoutParams.height = titleBar.getHeight() - marginHeight;
            // Hides the soft keyboard when the bar closes.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            searchHidden = true;
        }
        titleBar.setLayoutParams(layoutParams);
    }

    /**
     * Back to previous activity.
     */
    @Override
    public void onBackBtnClick() {
        finish();
    }

    /**
     * Query Text Listener, trigger from search view.
     */
    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return submitQuery(query);
        }
        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    };

    /**
     * Process query after press "Enter" on keyboard.
     * Dismiss keyboard after press "Enter" on keyboard
     * Reset search layout position.
     *
     * @param query User query to be processed.
     * @return Always false.
     */
    private boolean submitQuery(String query) {
        if (query != null && !"".equals(query)) {
            // The query is stored before leaving for the search screen.
            this.searchQuery = query;
            Intent intent = new Intent(FavoriteActivity.this,
                    SearchActivity.class);
            intent.putExtra("device_type", deviceType);
            intent.putExtra("searchStr", query);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }
        // dismiss keyboard after press "Enter" on keyboard
        searchView.setIconified(false);
        // Clearing focus dismisses the keyboard; the call after this hides the bar, which is
        // showing whenever a submit can happen.
        searchView.clearFocus();
        // Reset search layout position
        onSearchBtnClick();
        // False lets SearchView also run its default submit handling.
        return false;
    }


    /**
     * Load file product with name and store it as bitmap.
     *
     * @param filename File to be loaded.
     * @return Decoded bitmap, or null if the file cannot be opened or closed.
     * @throws IOException Exception raised if reading fails after the file was opened.
     */
    public Bitmap loadBitmap(String filename) throws IOException{
        Bitmap bitmap;
        BufferedInputStream buf = null;
        try {
            // If opening fails, buf stays null, close() below throws, and null is returned.
            buf = new BufferedInputStream(this.getApplicationContext().openFileInput(filename));
            // decodeStream gives null when the file is not a decodable image.
            bitmap = BitmapFactory.decodeStream(buf);
        } catch (Throwable e) {
            bitmap = null;
            try {
                buf.close();
            } catch (Exception e1) {
                // the file could not be opened
                return bitmap;
            }
            // Once the file was opened and closed, the original error is rethrown to the caller.
            throw e;
        }
        try {
            buf.close();
        } catch (Exception e) {
            // A failure to close drops the decoded image and null is returned.
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Allow to start product detail activity in case of tap on a row representing a favorite product.
     *
     * @param a Adapter relative to the List View displayed.
     * @param v Row view on which user tap.
     * @param i Row position.
     * @param l Row id.
     */
    @Override
    public void onItemClick(AdapterView<?> a, View v, int i, long l){
        // In case of open product details , hide search bar.
        if( !searchHidden) {
            // The search bar is closed before the detail screen opens.
            onSearchBtnClick();
        }

        // The analytics event is sent only when the row item is a FavoriteBindData.
        Object obj = a.getItemAtPosition(i);
        if( obj instanceof FavoriteBindData) {
            FavoriteBindData data = (FavoriteBindData) obj;
            ((MyApplication) getApplication()).getAnalyticsClient()
                    .sendEvent(AnalyticsEventFactory
                            .detailEvent(data.deviceType, data.productName));
        }

        View textView = v.findViewById(R.id.product_text);
        // The row's product_text tag holds the html file name of the product.
        String html = (String) textView.getTag();
        Intent intent = new Intent(FavoriteActivity.this, ProductDetailActivity.class);
        // The tapped product's device type is passed on, not this screen's.
        intent.putExtra("device_type", ((FavoriteBindData) obj).deviceType);
        intent.putExtra("html", html);
        startActivity(intent);
    }

    /**
     * Allow to request the deletion after a long tap on a row representing product as favorite element.
     *
     * @param a Adapter relative to the List View displayed.
     * @param v Row view on which user tap.
     * @param i Row position.
     * @param l Row id.
     * @return True when it asks, so the list does not also open the detail as a tap.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> a, View v, int i, long l) {
        // If searchbar visible, hide it.
        if( !searchHidden) {
            onSearchBtnClick();
        }
        String htmlName;
        View textView = v.findViewById(R.id.product_text);
        htmlName = (String) textView.getTag();
        Log.d("test",htmlName);

        // Group 1 is the device type and group 2 the product id; for "<lang>_3_45.html", 3 and 45
        // are passed to confirmDelete.
        Pattern p = Pattern.compile("^" + language.languageCode + "_" + "([\\d]*)_([\\d]*).html" + "$");
        Matcher m = p.matcher(htmlName);
        if(m.find()){
            confirmDelete(Integer.valueOf(m.group(1)).intValue(), Integer.valueOf(m.group(2)).intValue(), i);
            return true;
        }
        return false;
    }

    /**
     * Reset search layout position on touch screen in case of the bar is displayed.
     *
     * @param event Action performed.
     * @return Always true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //if event action up on soft keyboard, dismiss the keyboard.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Touches that no view consumed close an open search bar.
            if (!searchHidden) {
                // Reset search layout position
                onSearchBtnClick();
            }
        }
        // Returning true consumes every touch that reaches the activity.
        return true;
    }

    /**
     * Ask to user to remove or not the selected product from favorite.
     * In case of confirm, delete it from the favorite table and remove it from list view.
     * Display empty message in case of empty favorite table.
     *
     * @param productDeviceType Device type of the product.
     * @param productId Product id.
     * @param position Position of the item in the list.
     */
    public void confirmDelete(final int productDeviceType, final int productId, final int position){

        // position must be the row's index in favoriteItems.

        AlertDialog.Builder ad = new AlertDialog.Builder(this)
                .setCancelable(false);
        ad.setMessage(R.string
                .favorite_delete_item);
        ad.setNegativeButton(
                R.string.favorite_delete_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int arg1) {
                        // do nothing
                    }
                });
        ad.setPositiveButton(
                R.string.favorite_delete_yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int arg1) {
                        // The row is deleted by device type and product id; the matching list item
                        // is then removed from the adapter.
                        favorite.deleteFavorite(String.valueOf(productDeviceType), String.valueOf(productId));
                        favoriteAdapter.remove(favoriteItems.get(position));
                        favoriteAdapter.notifyDataSetChanged();

                        // The table is queried again so the empty message shows only once the last
                        // favorite is gone.
                        SQLiteCursor favProductCursor = favorite.getFavorites();
                        if(favProductCursor.getCount() == 0){
                            showEmptyMessage();
                        }
                        favProductCursor.close();
                    }
                });
        AlertDialog alertDialog = ad.create();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow()
                .getAttributes();
        // Centered with 0.9 alpha, the dialog window is slightly see-through.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.alpha = 0.9f;
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.show();

    }

    /**
     * Display a message when favorite table is empty.
     */
    public void showEmptyMessage(){
        ListView favListView = (ListView) findViewById(R.id.listView);
        TextView emptyMessage = (TextView) findViewById(R.id.favorite_msg);
        // The list is hidden so that only the message shows.
        favListView.setVisibility(View.GONE);
        emptyMessage.setVisibility(View.VISIBLE);
    }
}

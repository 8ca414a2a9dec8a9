/*
 * Shows the option and accessory categories for one device type as an expandable list read from a
 * local SQLite database, and handles the title bar's home, favorites, news, search and back
 * actions. onCreate opens the database and builds one header row per category, with an icon from
 * internal storage. It hands the shared bindDataList to the adapter. onButtonClick expands or
 * collapses a category by inserting or removing its option rows after the header, and sends a PDF
 * button's URL to OptionDetailActivity. onSearchBtnClick shows or hides the search bar and resizes
 * the title bar, with searchHidden recording which state is on screen.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import jp.co.zennolor.panasonicavc.analytics.AnalyticsScreenFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.commons.Language;
import jp.co.zennolor.panasonicavc.entity.ImageList;
import jp.co.zennolor.panasonicavc.entity.Option;
import jp.co.zennolor.panasonicavc.entity.OptionBindData;
import jp.co.zennolor.panasonicavc.entity.OptionCategory;
import jp.co.zennolor.panasonicavc.entity.PdfOption;
import jp.co.zennolor.panasonicavc.interfaces.OnOkBtnClickListener;
import jp.co.zennolor.panasonicavc.model.sqlite.OptionAccessories;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;
import jp.co.zennolor.panasonicavc.view.adapter.OptionListCustomAdapter;
import jp.co.zennolor.panasonicavc.view.custom.CategoryButton;

public class OptionListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnOkBtnClickListener {

    /**
     * Read from the "device_type" extra. A value of 1 or 2 picks the projector or display
     * analytics screen, and any other value, including the default 0, sends none. It is also
     * forwarded to the favorites, news and search screens and used in image file names.
     */
    public int deviceType;
    OptionListCustomAdapter adapter;
    /**
     * Opened in onCreate and closed in onDestroy; optionAccessories queries through it for the
     * whole lifetime in between.
     */
    public SQLiteDatabase database;
    public OptionAccessories optionAccessories;
    public LoaderManager loaderManager;
    /**
     * Category header rows and the option rows expanded beneath them, in display order; the
     * adapter is built over this list.
     */
    public List<OptionBindData> bindDataList;
    public Language language;

    private SearchView searchView;
    private RelativeLayout searchLayout;
    private String searchQuery;
    /**
     * True while the search bar is hidden; every call to onSearchBtnClick flips it together with
     * the layout changes.
     */
    private Boolean searchHidden = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);

        TextView title = (TextView)findViewById(R.id.title_text);
        title.setText(R.string.option_accessories);

        deviceType = getIntent().getIntExtra("device_type", 0);
        database = new DBSQLite(getApplicationContext()).getWritableDatabase();
        optionAccessories = new OptionAccessories(database, this);
        language = new Language();
        loaderManager = getLoaderManager();

        AnalyticsClient client = ((MyApplication) getApplication()).getAnalyticsClient();

        switch (deviceType) {
            case 1:
                client.sendScreenView(AnalyticsScreenFactory.projectorOptionScreen());
                break;
            case 2:
                client.sendScreenView(AnalyticsScreenFactory.displayOptionScreen());
                break;
        }

        ListView listView = (ListView)this.findViewById(R.id.listView);
        bindDataList = new ArrayList<>();

        // Each category becomes one collapsed header row whose arrow state starts at "down"; the
        // option fields stay null because option rows are separate entries added on expand.
        SQLiteCursor categoryCursor = optionAccessories.getOptionCategories();
        while (categoryCursor.moveToNext()) {
            OptionCategory category = new OptionCategory(categoryCursor);

            Bitmap icon = null;
            try {
                // Icons are named o_<deviceType>_<categoryId>.jpg, e.g. device type 2 and category
                // 7 give o_2_7.jpg; when the file is missing, loadBitmap returns null and the row
                // has no icon.
                icon = loadBitmap("o_" + deviceType + "_" + category.getId() + ".jpg");
            } catch (IOException e) {
                e.printStackTrace();
            }


            OptionBindData bindData = new OptionBindData(category.getName(),
                    icon, category.getId(), "down", null, null, null, null, null, null, null, null);
            bindDataList.add(bindData);
        }
        categoryCursor.close();

        adapter = new OptionListCustomAdapter(this, bindDataList, this, loaderManager);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsClient client = ((MyApplication) getApplication()).getAnalyticsClient();

        // Runs on every resume with the same device type mapping, while the screen view in
        // onCreate is sent once per creation.
        switch (deviceType) {
            case 1:
                client.setScreenName(AnalyticsScreenFactory.projectorOptionScreen());
                break;
            case 2:
                client.setScreenName(AnalyticsScreenFactory.displayOptionScreen());
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_option, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A settings selection is reported as handled with no further action; every other item
        // goes to the base class.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Home
    @Override
    public void onHomeBtnClick() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP finishes the activities above an existing HomeActivity in the task, so this
        // screen is not left behind home in the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    // お気に入り
    @Override
    public void onFavoriteBtnClick() {
        Intent intent = new Intent(this, FavoriteActivity.class);
        intent.putExtra("device_type",deviceType);
        // NO_HISTORY keeps the favorites screen out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        // The bar is closed after starting the new screen, so this one shows it hidden when the
        // user returns.
        if (!searchHidden) {
            onSearchBtnClick();
        }
    }

    // 最新ニュース
    @Override
    public void onInfoBtnClick() {
        Intent intent = new Intent(this, NewsActivity.class);
        intent.putExtra("device_type",deviceType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
        // Same flag and search bar closing as the favorites action.
        if (!searchHidden) {
            onSearchBtnClick();
        }
    }

    // 検索
    @Override
    public void onSearchBtnClick() {
        // RelativeLayout全体取得
        searchLayout = (RelativeLayout)findViewById(R.id.search_rl);
        searchLayout.setBackgroundResource(R.color.gray);
        // TitleBarFragment取得
        View titleBar = findViewById(R.id.titlebarFragment);
        //layout_heightを動的に指定
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        //マージン指定（dp）
        Resources resource = getResources();
        DisplayMetrics metrics = resource.getDisplayMetrics();
        //Density取得
        float scale = metrics.density;
        // 50dp in px: a density of 2.625 gives 131 px, and 3.0 gives 150 px.
        int margin = (int)(scale*50);

        // Showing slides the bar down by margin and grows the title bar by the same number of
        // pixels to make room; hiding undoes both, so the height returns to its value before the
        // bar opened.
        if (searchHidden){
            searchLayout.setVisibility(View.VISIBLE);
            //検索バー高さ：50dp
            //検索バー表示位置にマージン指定
            searchLayout.setTranslationY(margin);
            //searchLayoutの指定分LayoutParamの高さ指定（px）
            layoutParams.height = titleBar.getHeight() + margin;
            //SearchView押下可能
            searchView = (SearchView)findViewById(R.id.searchView);
            searchView.findFocus();
            // The listener is attached each time the bar opens; a submitted query goes to
            // submitSearch.
            searchView.setOnQueryTextListener(queryTextListener);
            searchHidden = false;
        } else {
            //マージン消失
            searchLayout.setTranslationY(0);
            //検索バー格納
            searchLayout.setVisibility(View.GONE);
            //layout_heightのマージン高さ分を引く（px）
            layoutParams.height = titleBar.getHeight() - margin;
            //ソフトキーボード格納
            Window window = getWindow();
            // ALWAYS_HIDDEN also keeps the keyboard hidden the next time this window takes focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            searchHidden = true;
        }
        // The new height takes effect only once the params are set back on the view, for either
        // branch.
        titleBar.setLayoutParams(layoutParams);
    }

    // BACK
    @Override
    public void onBackBtnClick() {
        OptionListActivity.this.finish();
    }

    // リスナー実装
    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // タイピングされた文字列・処理をSubmitする
            return submitSearch(query);
        }

        // Nothing happens while typing; returning false leaves each change to the SearchView's
        // default handling.
        @Override
        public boolean onQueryTextChange(String newText) {
            // タイピング中の文字列・処理を行う
            return false;
        }
    };

    // Search処理サブルーチン
    private boolean submitSearch(String query) {
        // A null or empty query opens no screen, but the view is still cleared and the bar toggled
        // below.
        if (query != null && !"".equals(query)) {
            // タイピングされた文字列を取得
            this.searchQuery = query;
            // サーチアクティビティに遷移
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("device_type", deviceType);
            // SearchActivity receives the device type and the raw query under "searchStr".
            intent.putExtra("searchStr", query);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // 遷移先のアクティビティを呼び出し
            startActivity(intent);
        }
        // SearchViewのクリア
        searchView.setIconified(false);
        searchView.clearFocus();
        // 検索バー格納を実行
        onSearchBtnClick();
        // Returning false tells the SearchView the submit was not consumed, so its default submit
        // action also runs.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row clicks are only logged; category and PDF buttons are handled in onButtonClick.
        Log.d("test", "クリックされたよ");
    }

    /**
     * Serves both the category header buttons and the two PDF buttons of option rows. Any open
     * search bar is closed first.
     */
    public void onButtonClick(View v) {
        if (!searchHidden) {
            onSearchBtnClick();
        }

        // back処理時の Adapter add 時の position用
        int position;

        if (v instanceof CategoryButton) {
            CategoryButton button = (CategoryButton)v;
            // Option rows go right below the header: a header at index 3 puts them at position 4.
            position = button.index + 1;
            ImageView imageView = (ImageView)((RelativeLayout)v.getParent()).findViewById(R.id.arrow_btn);

            OptionBindData optionBindData = button.optionBindData;

            // The button carries its header's bind data, so categoryId and arrowState belong to
            // the clicked category.
            SQLiteCursor optionCursor = optionAccessories.getOptions(optionBindData.categoryId);

            try {
                while (optionCursor.moveToNext()) {
                    // i restarts for every option and counts that option's PDFs.
                    int i = 0;
                    Option option = new Option(optionCursor);
                    // Both lists start as [null, null] and each PDF is inserted at index i,
                    // pushing the nulls right. One PDF gives [url, null, null], so get(0) is the
                    // URL and get(1) is null; two give [u1, u2, null, null]; none leaves both
                    // null. Only the first two PDFs reach the row.
                    List<String> pdfUrls = new ArrayList<>(Arrays.asList(null, null));
                    List<String> titles = new ArrayList<>(Arrays.asList(null, null));

                    String url = null;

                    SQLiteCursor optionPDFCursor = optionAccessories.getOptionPdfs(option.getId());

                    SQLiteCursor optionImageCursor = optionAccessories.getOptionImages(option.getId(), option.getCategoryId());

                    while (optionPDFCursor.moveToNext()) {
                        PdfOption opt = new PdfOption(optionPDFCursor);
                        Log.d("test", "pdf_option::" + opt.getUrl());
                        pdfUrls.add(i, opt.getUrl());
                        titles.add(i, opt.getName());
                        i++;
                    }
                    optionPDFCursor.close();

                    // With several images, url ends as the last one read; with none it stays null.
                    while (optionImageCursor.moveToNext()) {
                        ImageList imageList= new ImageList(optionImageCursor);
                        url = imageList.getImageUrl();
                        Log.d("test", "imageUrl : " + imageList.getImageUrl());
                    }
                    optionImageCursor.close();

                    loadBitmap("o_" + option.getDeviceType() + "_" + option.getCategoryId() + "_" + option.getId() + ".jpg");
                    // The row keeps the file name o_<deviceType>_<categoryId>_<optionId>.jpg, e.g.
                    // device 1, category 4 and option 12 give o_1_4_12.jpg.
                    String fileName = "o_" + option.getDeviceType() + "_" + option.getCategoryId() + "_" + option.getId() + ".jpg";

                    // Expanding inserts every option at the same position, directly under the
                    // header.
                    if ("down".equals(optionBindData.arrowState)) {
                        adapter.insert(new OptionBindData(null,
                                null, null, "up", option.getName(), pdfUrls.get(0), pdfUrls.get(1), titles.get(0), titles.get(1), url, fileName, option.getPublicStatusId()), position);
                    } else {
                        // Collapsing removes the entry at position in bindDataList once per option
                        // of the category; the option data read above only serves as the count.
                        adapter.remove(bindDataList.get(position));
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            optionCursor.close();

            Log.d("test", "position: " + button.index);
            // The state flips only after the rows change, because the loop above reads it to
            // choose between inserting and removing.
            if ("down".equals(optionBindData.arrowState)) {
                optionBindData.setArrowState("up");
                imageView.setImageResource(R.drawable.btn_arrow_up);
            } else {
                optionBindData.setArrowState("down");
                imageView.setImageResource(R.drawable.btn_arrow_down);
            }
        }

        // WebViewへ
        if (v.getId() == R.id.show_pdf_btn_1 || v.getId() == R.id.show_pdf_btn_2)  {
            Log.d("test", "getTAG::" + v.getTag());
            Intent intent = new Intent(this, OptionDetailActivity.class);
            intent.putExtra("url", (String)v.getTag());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate; optionAccessories cannot query after this.
        database.close();
    }

    // ファイルが開けない・閉じられない場合はnullを返す
    public Bitmap loadBitmap(String fileName) throws IOException {
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(getApplicationContext().openFileInput(fileName));
            return  BitmapFactory.decodeStream(in);
        }finally {
            try {
                in.close();
            } catch (Exception e) {
                return null;
            }
        }
    }

    // タッチ終了時、検索バーが開いていれば閉じる
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the gesture from ACTION_DOWN on, which is what lets this
        // activity receive the ACTION_UP that closes the bar.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 検索項目が開いている場合は、閉じる
                if (!searchHidden) {
                    onSearchBtnClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}

/*
 * Builds one list of search results from the space-separated query in the launching intent.
 * Product rows from Search are preceded by a group header whenever the group id changes from the
 * previous row, and they carry up to three spec values, two icons, a local image and a generated
 * html name. Option rows follow the same header rule and carry up to two PDF names and URLs. Row
 * taps open product detail through the html tag, PDF buttons open the option screen, and the
 * footer search bar restarts this screen with a new query. The database opened in onCreate is
 * closed in onDestroy.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import jp.co.zennolor.panasonicavc.analytics.AnalyticsEventFactory;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsScreenFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.commons.Language;
import jp.co.zennolor.panasonicavc.entity.Icon;
import jp.co.zennolor.panasonicavc.entity.PdfOption;
import jp.co.zennolor.panasonicavc.entity.SearchBindData;
import jp.co.zennolor.panasonicavc.entity.SearchOptionData;
import jp.co.zennolor.panasonicavc.entity.SearchProductData;
import jp.co.zennolor.panasonicavc.entity.Spec;
import jp.co.zennolor.panasonicavc.interfaces.OnOkBtnClickListener;
import jp.co.zennolor.panasonicavc.model.sqlite.ProductModel;
import jp.co.zennolor.panasonicavc.model.sqlite.Search;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;
import jp.co.zennolor.panasonicavc.view.adapter.SearchListCustomAdapter;
import jp.co.zennolor.panasonicavc.view.custom.cell.SearchItemCell;

/**
 * 検索結果画面クラス
 */
public class SearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnOkBtnClickListener {
    // 検索ロジック
    public Search search;
    // Language
    public Language language;
    // List表示用データ
    public List<SearchBindData> bindDataList;
    // Adapter
    public SearchListCustomAdapter adapter;
    // 商品情報を格納した最後の商品名の確認用
    public String lastProductGroupId = "";
    // オプション情報を格納した最後の商品名の確認用
    public String lastOptionGroupId = "";
    // DevType
    public int deviceType;
    // Database
    public SQLiteDatabase database;

    private RelativeLayout searchLayout;
    private SearchView searchView;
    /**
     * True while the search bar is collapsed; onSearchBtnClick flips it on each call, so the show
     * and hide branches alternate, starting with show.
     */
    private Boolean searchBarHidden = true;
    /**
     * Submitting a query delegates to submitSearch. Returning false from onQueryTextChange leaves
     * typing to the SearchView, so no search runs until the query is submitted.
     */
    private SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return submitSearch(query);
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    };
    /**
     * Records the last non-empty query passed to submitSearch.
     */
    private String lastQuery;


    /**
     * 初期処理
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ((MyApplication) getApplication())
                .getAnalyticsClient()
                .setScreenName(AnalyticsScreenFactory.searchScreen());

        // title
        TextView titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(R.string.search_view);

        // 前画面で送ってきたデータ(空白区切り)を受取る
        String searchText = getIntent().getStringExtra("searchStr");
        // The searchStr extra is required, because split is called on it directly. Splitting on a
        // single space turns "tv 4k" into two terms; two spaces in a row put an empty term between
        // them, which is passed to the searches as is.
        String[] searchStr = searchText.split(" "); // 空白区切り

        // 前画面で送ってきたデータを受取る
        deviceType = getIntent().getIntExtra("device_type", 0);

        // Database
        database = (new DBSQLite(getApplicationContext())).getWritableDatabase();
        // 検索ロジック
        search = new Search(database, SearchActivity.this);
        // Language
        language = new Language();
        // List
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(SearchActivity.this);
        // データ 初期化
        bindDataList = new ArrayList<SearchBindData>();
        // Cursor 商品一覧検索
        SQLiteCursor productCursor = search.searchProducts(searchStr);
        // Any exception ends the product loop, including IOException from loadBitmap or a failing
        // parseInt. Rows added so far stay in the list, and the option search still runs.
        try {
            while (productCursor.moveToNext()) {
                SearchProductData searchProductData = new SearchProductData(productCursor);
                Bitmap groupImage;
                Bitmap productImage;
                String html;
                String imageName;
                // 商品名Listの作成
                if (!lastProductGroupId.equals(searchProductData.getGroupId())) {
                    // Headers are keyed on a change of group id between consecutive rows, so one
                    // header covers a run of rows from the same group; lastProductGroupId keeps
                    // the id of the latest header.
                    lastProductGroupId = searchProductData.getGroupId();
                    // 画像を取得
                    imageName = "p_" +
                            searchProductData.getDeviceType() + "_" + searchProductData.getGroupId() + ".jpg";
                    // Header image name, e.g. device type 1 and group 5 give p_1_5.jpg. loadBitmap
                    // returns null if the file cannot be opened, and the header is then added with
                    // a null image.
                    groupImage = loadBitmap(imageName);
                    // Bindデータを作成
                    bindDataList.add(new SearchBindData(
                            searchProductData.getGroupName(),
                            groupImage,
                            searchProductData.getGroupId(),
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null));
                }
                // Starts with three nulls, and add(i, value) inserts each spec ahead of them. So
                // get(0) to get(2) are the first three specs in cursor order, with null filling
                // any gaps. Two specs A and B give [A, B, null, null, null], read as A, B, null; a
                // fourth or later spec is never read.
                List<String> specList = new ArrayList<>(Arrays.asList(null, null, null));
                // Same insertion scheme with two slots for icon bitmaps: only the first two icons
                // from the cursor are used, and missing ones stay null.
                List<Bitmap> iconBitmapList = new ArrayList<>(Arrays.asList(null, null));
                int i = 0;
                int j = 0;
                // Cursor 規格一覧検索
                SQLiteCursor specCursor = search.searchSpecs(searchProductData.getProductId(), searchProductData.getDeviceType());
                // Cursor アイコン一覧検索
                SQLiteCursor iconCursor = search.searchIcons(searchProductData.getProductId(), searchProductData.getDeviceType());
                while (specCursor.moveToNext()) {
                    specList.add(i, new Spec(specCursor).getValue());
                    i++;
                }
                while (iconCursor.moveToNext()) {
                    iconBitmapList.add(j, new Icon(iconCursor).getBitmap());
                    j++;
                }
                // Both cursors are closed once per product row, after their values have been
                // copied into the lists.
                specCursor.close();
                iconCursor.close();
                // 画像を取得
                imageName = "p_" + searchProductData.getDeviceType() +
                        "_" + searchProductData.getGroupId() + "_" + searchProductData.getProductId() + ".jpg";
                // Product image name adds the product id, e.g. p_1_5_12.jpg for device 1, group 5,
                // product 12. The html name that follows is built from language, device type and
                // product id, e.g. ja_1_12.html, which onItemClick later splits on "_" to recover
                // the device type.
                productImage = loadBitmap(imageName);
                // html名を取得
                html = searchProductData.getLanguage() + "_" + searchProductData.getDeviceType() + "_" +
                        searchProductData.getProductId() + ".html";
                // Bindデータを追加
                if (productImage == null) {
                    // 画像が無い場合は画像のURLとファイル名も渡す
                    ProductModel productModel = new ProductModel(this);
                    // The URL lookup and blankName below use the row's device type; blankName is
                    // the same name loadBitmap just tried.
                    String blankUrl = productModel.getProductImageUrl(searchProductData.getProductId(), searchProductData.getGroupId(), Integer.parseInt(searchProductData.getDeviceType()));
                    String blankName = "p_" +
                            searchProductData.getDeviceType() + "_" + searchProductData.getGroupId() + "_" + searchProductData.getProductId() + ".jpg";
                    // The 20-argument form appends the image URL and the file name after the
                    // option slots; productImage is null on this path.
                    bindDataList.add(new SearchBindData(
                            null, null, null,
                            searchProductData.getProductName(),
                            productImage,
                            specList.get(0),
                            specList.get(1),
                            specList.get(2),
                            iconBitmapList.get(0),
                            iconBitmapList.get(1),
                            searchProductData.getNewState(),
                            html,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            blankUrl,
                            blankName
                    ));
                } else {
                    // When the image loaded, the 18-argument form is used and the URL and file
                    // name are left out.
                    bindDataList.add(new SearchBindData(
                            null,
                            null,
                            null,
                            searchProductData.getProductName(),
                            productImage,
                            specList.get(0),
                            specList.get(1),
                            specList.get(2),
                            iconBitmapList.get(0),
                            iconBitmapList.get(1),
                            searchProductData.getNewState(),
                            html,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null
                    ));
                }
            }
        } catch (Exception e) {
            // Only the stack trace is printed; the user sees no error.
            e.printStackTrace();
        }

        // Cursor オプション一覧検索
        SQLiteCursor optionCursor = search.searchOptions(searchStr);
        // As with products, an exception stops the option loop but keeps the rows already added.
        try {
            while (optionCursor.moveToNext()) {
                SearchOptionData searchOptionData = new SearchOptionData(optionCursor);
                Bitmap optionImage;
                // オプション名
                if (!lastOptionGroupId.equals(searchOptionData.getGroupId())) {
                    // Options track their group in lastOptionGroupId, separate from products, so
                    // the product group seen last does not suppress the first option header.
                    lastOptionGroupId = searchOptionData.getGroupId();
                    // 画像を取得
                    String imageName = "o_"
                            + searchOptionData.getDeviceType() + "_" + searchOptionData.getGroupId() + ".jpg";
                    // Option header image uses the o_ prefix, e.g. o_1_5.jpg.
                    optionImage = loadBitmap(imageName);
                    bindDataList.add(new SearchBindData(
                            searchOptionData.getGroupName(),
                            optionImage,
                            searchOptionData.getGroupId(),
                            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null));
                }
                // Two null slots each for PDF names and URLs, filled by insertion as with specs.
                // The name and URL of one PDF share an index, because k advances once per row for
                // both lists.
                List<String> pdfList = new ArrayList<>(Arrays.asList(null, null));
                List<String> urlList = new ArrayList<>(Arrays.asList(null, null));
                int k = 0;
                SQLiteCursor cursorPdfs = search.searchOptionPdfs(searchOptionData.getOptionId(), searchOptionData.getDeviceType());
                while (cursorPdfs.moveToNext()) {
                    PdfOption data = new PdfOption(cursorPdfs);
                    pdfList.add(k, data.getName());
                    urlList.add(k, data.getUrl());
                    k++;
                }
                cursorPdfs.close();
                // 画像を取得
                String imageName = "o_" + searchOptionData.getDeviceType() +
                        "_" + searchOptionData.getGroupId() + "_" + searchOptionData.getOptionId() + ".jpg";
                // Option image adds the option id, e.g. o_1_5_7.jpg.
                optionImage = loadBitmap(imageName);
                // Option rows leave the group and product positions null and fill only the last
                // six: name, image, two PDF names and two URLs.
                bindDataList.add(new SearchBindData(
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        searchOptionData.getOptionName(),
                        optionImage,
                        pdfList.get(0),
                        pdfList.get(1),
                        urlList.get(0),
                        urlList.get(1)
                ));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is created once, after both loops, so it receives every header, product and
        // option row in insertion order.
        adapter = new SearchListCustomAdapter(this, bindDataList, this);
        listView.setAdapter(adapter);

        // getCount reports all matched rows even if a loop stopped early. The no-results message
        // appears only when neither search matched anything.
        if ((productCursor.getCount() + optionCursor.getCount()) == 0) {
            TextView searchMsg = (TextView) findViewById(R.id.search_msg);
            searchMsg.setVisibility(View.VISIBLE);
        }
        // The cursors are closed only after getCount has been read.
        productCursor.close();
        optionCursor.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate and shared with the Search instance.
        database.close();
    }

    @Override
    protected void onResume() {
        // Sends a screen view on every return to the foreground; onCreate only sets the screen
        // name.
        super.onResume();
        ((MyApplication) getApplication())
                .getAnalyticsClient()
                .sendScreenView(AnalyticsScreenFactory.searchScreen());
    }

    /**
     * メニュー生成
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * リストデータのクリック時のイベント
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // サーチリストの項目をクリックした際にユーザーが識別する情報として製品名を渡す
        if (view instanceof SearchItemCell) {
            // Only cells of type SearchItemCell send the analytics event, using the displayed
            // product name and the launch device type.
            SearchItemCell searchItemCell = (SearchItemCell) view;
            String productName = searchItemCell.productName.getText().toString();
            ((MyApplication) getApplication())
                    .getAnalyticsClient()
                    .sendEvent(AnalyticsEventFactory.detailEvent(deviceType, productName));
        }
        // カスタムデータからHtml名を抽出
        View nameView = view.findViewById(R.id.product_name);
        // The product_name view's tag must hold an html name of the form
        // language_device_product.html; for ja_1_12.html the device type passed on is 1. A tag
        // with no second underscore-separated part makes the extraction below throw.
        String html = (String) nameView.getTag();
        // 商品詳細に移動
        Intent intent = new Intent(SearchActivity.this, ProductDetailActivity.class);
        // The product's own device type, the number after the language code in the html name
        intent.putExtra("device_type", Integer.parseInt(html.split("_")[1]));
        // 次の画面に送るデータを追加(html名)
        intent.putExtra("html", html);
        startActivity(intent);
    }

    /**
     * For Footer
     */
    @Override
    public void onHomeBtnClick() {
        Intent intent = new Intent(SearchActivity.this, HomeActivity.class);
        // If Home is already in the task, CLEAR_TOP removes the screens above it, this one
        // included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onFavoriteBtnClick() {
        // 次画面に遷移
        Intent intent = new Intent(SearchActivity.this, FavoriteActivity.class);
        // Passes the device type received at launch (0 when that extra was absent), not the type
        // of any result row.
        intent.putExtra("device_type", deviceType);
        // NO_HISTORY keeps the favorites screen out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    @Override
    public void onInfoBtnClick() {
        // 次画面に遷移
        Intent intent = new Intent(SearchActivity.this, NewsActivity.class);
        // As with favorites: the news screen gets the launch device type and no back-stack entry.
        intent.putExtra("device_type", deviceType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    /**
     * 検索バーの表示・非表示を切り替える
     */
    @Override
    public void onSearchBtnClick() {
        // The search layout and the title bar are looked up on every call rather than kept in
        // fields.
        searchLayout = (RelativeLayout)findViewById(R.id.search_rl);
        searchLayout.setBackgroundResource(R.color.gray);
        View titleView = findViewById(R.id.titlebarFragment);
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        // 50dp in px: at density 2.625 the offset is 131 px.
        int offset = (int)(getResources().getDisplayMetrics().density * 50);
        // Show: the bar slides down by offset below the title, the title area grows by the same
        // amount, and the query listener is attached.
        if (searchBarHidden) {
            searchLayout.setVisibility(View.VISIBLE);
            searchLayout.setTranslationY(offset);
            // The new height is based on the title's current measured height, so the grow and
            // shrink steps cancel only when that height is unchanged between calls.
            layoutParams.height = titleView.getHeight() + offset;
            searchView = (SearchView)findViewById(R.id.searchView);
            searchView.findFocus();
            searchView.setOnQueryTextListener(queryListener);
            searchBarHidden = false;
        } else {
            // Hide: undo the slide, collapse the bar, shrink the title area by the same offset and
            // keep the soft keyboard hidden.
            searchLayout.setTranslationY(0);
            searchLayout.setVisibility(View.GONE);
            layoutParams.height = titleView.getHeight() - offset;
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            searchBarHidden = true;
        }
        // Setting the modified params again is what applies the new height.
        titleView.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackBtnClick() {
        finish();
    }

    /**
     * A non-empty query replaces this screen with a new SearchActivity for that query and the same
     * device type; null or empty queries only collapse the bar.
     */
    private boolean submitSearch(String query) {
        if (query != null && !"".equals(query)) {
            lastQuery = query;
            // 次画面に遷移
            Intent intent = new Intent(SearchActivity.this, SearchActivity.class);
            intent.putExtra("device_type", deviceType);
            intent.putExtra("searchStr", query);
            // The new results screen is itself marked NO_HISTORY, and finish below removes this
            // one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            finish();
        }
        // In every case the bar is collapsed through onSearchBtnClick. It is open while a query
        // can be submitted, so this call takes the hide branch.
        searchView.setIconified(false);
        searchView.clearFocus();
        onSearchBtnClick();
        // Returning false lets the SearchView also perform its default submit action.
        return false;
    }

    /**
     * PDFボタン押下時処理
     */
    public void onButtonClick(View view) {
        // Both PDF buttons read their URL from the view tag and open it in OptionDetailActivity;
        // clicks from other views are ignored.
        if (view.getId() == R.id.pdf_btn_1 || view.getId() == R.id.pdf_btn_2) {
            String url = (String) view.getTag();
            // 次画面に遷移
            Intent intent = new Intent(SearchActivity.this, OptionDetailActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * FileInputを使う為に注意
     * ファイルが開けない場合はnullを返す
     *
     * @param file
     * @return
     */
    public Bitmap loadBitmap(String file) throws IOException {
        // Opens the named file from app-private storage and decodes it. A file that cannot be
        // opened gives null. If decoding throws after opening, the stream is closed and the error
        // rethrown, or null is returned if closing also fails. A failed close after a good decode
        // also gives null.
        Bitmap bitmap;

        BufferedInputStream is = null;
        try {
            is = new BufferedInputStream(getApplicationContext().openFileInput(file));
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Throwable e) {
            // A null stream means opening failed, for example because the file is missing, so
            // there is nothing to close.
            if (is == null) {
                return null;
            }
            try {
                is.close();
            } catch (Exception closeError) {
                return null;
            }
            throw e;
        }
        try {
            is.close();
        } catch (Exception e) {
            bitmap = null;
        }
        // BitmapFactory.decodeStream itself returns null for data it cannot decode, so callers see
        // null in that case too.
        return bitmap;
    }

}

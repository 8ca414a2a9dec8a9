/*
 * Shows one product's detail page in a WebView and handles its special links. onCreate takes the
 * product id and device type from the incoming file name, then loads the page from the server when
 * online, with HtmlManager saving a copy, or from the stored copy in internal storage when
 * offline, and shows a closing dialog when neither is possible. Links are never followed inside
 * the WebView: video:, view: and down: prefixes open a video screen, open an option screen or
 * start a PDF download. Favourites and PDF records go through ProductDetail over a writable
 * database opened in onCreate and closed in onDestroy, and a download waiting on storage
 * permission is parked in pendingDownload until the permission result arrives.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsClient;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsScreenFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.commons.Decision;
import jp.co.zennolor.panasonicavc.commons.Language;
import jp.co.zennolor.panasonicavc.loader_manager.HtmlManager;
import jp.co.zennolor.panasonicavc.loader_manager.PdfManager;
import jp.co.zennolor.panasonicavc.model.sqlite.ProductDetail;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;
import jp.co.zennolor.panasonicavc.view.PendingDownloadFile;
import jp.co.zennolor.panasonicavc.view.PermissionCompat;
import jp.co.zennolor.panasonicavc.view.custom.NotWaitFeelWebViewClient;

public class ProductDetailActivity extends BaseActivity {

    /**
     * Set to this in onCreate so the anonymous WebViewClient can reach the application context.
     */
    public ProductDetailActivity activity;

    /**
     * Opened writable in onCreate and shared by productDetail and htmlManager; closed in
     * onDestroy.
     */
    public SQLiteDatabase database;

    public ProductDetail productDetail;

    public HtmlManager htmlManager;

    public PdfManager pdfManager;

    public Language language;

    /**
     * The single download waiting for storage permission; a newer request before the answer
     * replaces it, and the result handler clears it whether granted or not.
     */
    private PendingDownloadFile pendingDownload;

    public String productId;

    /**
     * Starts as the intent's extra (0 if absent) but is replaced by the number in the file name,
     * so onCreate's screen view and onResume's screen name can use different values. Only 1, 2 and
     * 3 map to an analytics screen.
     */
    public int deviceType;

    //詳細画面へのTop部分
    String baseUrl = System.getProperty("catalog.detail.url", "https://www.product-catalog.example/webview/detail/");

    /**
     * Overlay shown while a page loads and hidden when it finishes.
     */
    public TextView filterView;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);

        DBSQLite dbSQLite = new DBSQLite(getApplicationContext());
        database = dbSQLite.getWritableDatabase();
        productDetail = new ProductDetail(database, this);
        htmlManager = new HtmlManager(this, database);
        pdfManager = new PdfManager(this, false);
        language = new Language();
        activity = this;

        deviceType = getIntent().getIntExtra("device_type", 0);
        AnalyticsClient client = ((MyApplication) getApplication()).getAnalyticsClient();
        // Uses the device type sent in the intent, before the file name overrides it; any other
        // value sends no screen view.
        switch (deviceType) {
            case 1:
                client.sendScreenView(AnalyticsScreenFactory.projectorDetailScreen());
                break;
            case 2:
                client.sendScreenView(AnalyticsScreenFactory.displayDetailScreen());
                break;
            case 3:
                client.sendScreenView(AnalyticsScreenFactory.proavDetailScreen());
                break;
        }
        String fileName = getIntent().getStringExtra("html");
        // The name is <lang>_<device type>_<product id>.html: "abc_2_1234.html" gives device type 2
        // and product "1234", under which favourites and PDFs are filed whatever type the intent
        // sent. A name that doesn't match closes the screen.
        Pattern pattern = Pattern.compile("^[a-z]+_(\\d+)_(\\d+)\\.html$");
        Matcher matcher = pattern.matcher(fileName);
        //製品ID取得
        if (matcher.find()) {
            // Group 2 is the product id kept as text, group 1 the device type parsed to an int.
            productId = matcher.group(2);
            deviceType = Integer.parseInt(matcher.group(1));
            webView = (WebView)findViewById(R.id.webview);
            // This client only holds until the anonymous client set further down in this block
            // replaces it.
            webView.setWebViewClient(new NotWaitFeelWebViewClient((TextView) findViewById(R.id.filter)));
            filterView = (TextView)findViewById(R.id.filter);

            webView.getSettings().setBuiltInZoomControls(true);
            // Clears the WebView's own cache, disk files included, so a server load fetches fresh
            // content; the app's saved html file in internal storage is separate and not touched.
            webView.clearCache(true);
            //キャッシュがあるなら内部ストレージ or 外部サーバーからの取得制限掛け
            if (isFileCached(fileName)) {
                Log.d("test","ある:" + fileName) ;
                //オンライン
                try { if (Decision.isNetworkConnected(getApplicationContext())){
                        loadDetailFile(fileName);
                     }
                    else{
                        String content = readFileAsString(fileName, this);
                        // With a null base URL, relative links in the stored html resolve against
                        // about:blank rather than the server.
                        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                     }
                } catch (IOException e) {
                    //取得失敗は一覧に戻る
                    finish();
                    return;
                 }
            }
            else {
                //表示用htmlがなければ取得しに行く
                Log.d("test","ない" + fileName) ;
                // With nothing stored and no network there is nothing to show, so the dialog's
                // only button closes the screen.
                if (Decision.isNetworkConnected(getApplicationContext())) {
                    //詳細画面のhtml取得
                    loadDetailFile(fileName);
                } else {
                    showOfflineDialog();
                }
            }
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    filterView.setVisibility(View.VISIBLE);
                    Log.i("test", "onPageStartedIn");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    filterView.setVisibility(View.GONE);
                    Log.i("test", "onPageFinishedIn");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Offline, a tapped link only raises the closing dialog; online, the three
                    // prefixes are checked independently, and a URL matching none is simply
                    // dropped.
                    if (!Decision.isNetworkConnected(activity.getApplicationContext())) {
                      showOfflineDialog();
                    }
                    else {
                        Pattern pattern = Pattern.compile("^video:(.*)$");
                        Matcher matcher = pattern.matcher(url);
                        if (matcher.find()) {
                                Pattern idParamPattern = Pattern.compile(".*v=([\\d\\w]+).*");
                                Matcher idParamMatcher = idParamPattern.matcher(matcher.group(1));
                                Pattern lastSegmentPattern = Pattern.compile(".*\\/([\\d\\w]+).*");
                                Matcher lastSegmentMatcher = lastSegmentPattern.matcher(matcher.group(1));
                                Intent intent = new Intent().setClass(ProductDetailActivity.this, YouTubeActivity.class);
                                if (idParamMatcher.find()) {
                                     intent.putExtra("youtube_id",idParamMatcher.group(1));
                                     startActivity(intent);
                                }
                                else if (lastSegmentMatcher.find()) {
                                    getIntent().putExtra("youtube_id",lastSegmentMatcher.group(1));
                                    intent.putExtra("youtube_id",lastSegmentMatcher.group(1));
                                    startActivity(intent);
                                }
                        }

                        Matcher viewMatcher = Pattern.compile("^view:(.*)$").matcher(url);
                        if (viewMatcher.find()) {
                            // Everything after "view:" is passed on unchanged as the option
                            // screen's URL.
                            openOptionDetail(viewMatcher.group(1));
                        }

                        Matcher pdfMatcher = Pattern.compile("^down:(.*\\/)(.*.pdf)$").matcher(url);
                        if (pdfMatcher.find()) {
                            //mainPath: group[1] + fileName: group[2]
                            Log.d("test", "group1: " + pdfMatcher.group(1));
                            Log.d("test", "group2: " + pdfMatcher.group(2));
                            // The check is by product id, not by file name, so a product with any
                            // PDF on record refuses every further download.
                            if (productDetail.hasPdf(productId)) {
                                showMessage(getResources().getString(R.string.catalog_already));
                            }
                            else {
                                startDownload(pdfMatcher.group(1) + pdfMatcher.group(2), pdfMatcher.group(2));
                            }
                        }
                    }
                    // Runs for every link, and true keeps the WebView from loading it, so in-page
                    // navigation never goes ahead in this WebView.
                    view.stopLoading();
                    return true;
                }
            });
        }
        //取得失敗は一覧に戻る
        else {
            // Reached when the file name does not have the expected form.
            finish();
        }
    }

    @Override
    protected void onResume() {
            super.onResume();

        AnalyticsClient client = ((MyApplication) getApplication()).getAnalyticsClient();
        // By now deviceType holds the file name's value, not the intent's.
        switch (deviceType) {
            case 1:
                client.setScreenName(AnalyticsScreenFactory.projectorDetailScreen());
                break;
            case 2:
                client.setScreenName(AnalyticsScreenFactory.displayDetailScreen());
                break;
            case 3:
                client.setScreenName(AnalyticsScreenFactory.proavDetailScreen());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the connection shared by productDetail and htmlManager; neither can use it
        // after this point.
        database.close();
    }

    //詳細htmlの表示とローカル保存
    public void loadDetailFile(String fileName) {
        Log.d("test", "updateDetailFile::" + fileName);
        //＊＊＊　表示htmlをwebviewに表示しキャッシュの保存を行う　＊＊＊//
        String loadUrlName = baseUrl + fileName;
        // baseUrl is joined directly with the name, so it must end with a slash for the page path
        // to form; the same URL and name go to HtmlManager for the local copy.
        webView.loadUrl(loadUrlName);
        //ローカルにキャッシュ保存
        htmlManager.startHtmlLoad(loadUrlName, fileName);
    }

    /**
     * Click handler for the close and favourite buttons; other ids are ignored. Favouriting
     * reports already saved, saved or failed, depending on isFavorite and on what addFavorite
     * returns.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.favorite_btn:
                //お気に入り保存
                if (productDetail.isFavorite(productId)) {
                    showMessage(getResources().getString(R.string.favorite_already));
                } else if (productDetail.addFavorite(productId)) {
                    showMessage(getResources().getString(R.string.favorite_finish));
                } else {
                    showMessage(getResources().getString(R.string.favorite_failed));
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Code 1 is the request code startDownload uses for the storage permission.
        switch (requestCode) {
            case 1:
                if (PermissionCompat.allGranted(permissions, grantResults)) {
                    if (pendingDownload != null) {
                        // The field is cleared before retrying, so if startDownload has to ask
                        // again it can park the download anew without that being wiped afterwards.
                        PendingDownloadFile pendingDownload = this.pendingDownload;
                        this.pendingDownload = null;
                        startDownload(pendingDownload.filePath, pendingDownload.fileName);
                    }
                } else {
                    // Denied: the parked download is dropped and has to be started again from the
                    // page.
                    pendingDownload = null;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    public void openOptionDetail(String linkUrl){
        Intent intent = new Intent(this,OptionDetailActivity.class);
        intent.putExtra("url", linkUrl);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_product_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public Boolean isFileCached(String chkFileName){
        // getFileStreamPath points into the app's internal files directory, the same place
        // openFileInput reads from, so this matches what readFileAsString can open.
        File filepath = getFileStreamPath(chkFileName);
        return filepath.exists();
    }

    //SDカードから表示用Htmlファイルを読み込む
    public static final String readFileAsString(String fileName, Context context)
            throws java.io.IOException, FileNotFoundException {
        // A missing file throws FileNotFoundException from openFileInput; the whole content is
        // decoded as UTF-8.
        InputStream stream = context.openFileInput(fileName);
        return readStreamAsString(stream, "UTF-8");
    }

    public static final String readStreamAsString(InputStream stream, String encoding)
            throws java.io.IOException, UnsupportedEncodingException {
        // The size only sets the chunk and the starting capacity; longer files are still read
        // whole, since the loop runs to the end of the stream.
        return new String(readStreamBytes(stream, 938192), encoding);
    }

    public static final byte[] readStreamBytes(InputStream stream, int bufferSize) throws java.io.IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bufferSize);
        byte[] readBuffer = new byte[bufferSize];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(stream, bufferSize);
        int readedSize = 0;
        try {
            // read returns -1 at the end of the stream, which ends the loop; each chunk is
            // appended in full.
            while( (readedSize = bufferedInputStream.read(readBuffer, 0, bufferSize)) > 0 ) {
                byteArrayOutputStream.write(readBuffer, 0, readedSize);
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            // 例外時も確実にクローズ
            try{
                // toByteArray has already returned a copy, so resetting does not affect the
                // result; closing the buffered stream also closes the one passed in, and errors
                // from closing are swallowed.
                byteArrayOutputStream.reset();
                bufferedInputStream.close();
            } catch( Exception ignore ) {
           }
        }
    }


    public void showOfflineDialog(){
        // The dialog cannot be dismissed by the back key or by outside taps; its only button
        // finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false);
        builder.setMessage(R.string.offline);

        builder.setPositiveButton(R.string.offline_yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        //表示
        AlertDialog alertDialog = builder.create();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        // Window attributes are changed after create and before show: centred, and slightly
        // translucent at 0.9 alpha.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.alpha = 0.9f;
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.show();
    }

    public void showMessage(String message){
        TextView alertText = new TextView(this);
        alertText.setText(message);
        // The 100 top padding is in pixels, not dp, so the gap varies with screen density.
        alertText.setPadding(0, 100, 0, 0);
        alertText.setGravity(Gravity.CENTER);

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false);
        builder.setView(alertText);

        //OKだけ表示(戻らない)
        builder.setPositiveButton("OK",null);

        //表示
        AlertDialog alertDialog = builder.create();

        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        Log.i("test","高さ" + layoutParams.height);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.alpha = 0.9f;
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.show();
    }

    private void startDownload(String path, String fileName) {
        // Without write permission the download is parked and the request made with code 1;
        // onRequestPermissionsResult resumes it.
        if (!PermissionCompat.hasPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pendingDownload = new PendingDownloadFile(fileName, path);
            PermissionCompat.requestPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    1);
        } else {
            // The PDF record is added before the download starts, so hasPdf reports it from then
            // on; if adding fails, nothing is downloaded and a failure message shows.
            if (productDetail.addPdf(productId, fileName)) {
            Log.d("test","処理始まります");
            Toast toast = Toast.makeText(getApplicationContext(), R.string.catalog_start_download, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            pdfManager.startPdfLoad(path, fileName);
            } else {
                Log.d("test","失敗");
                showMessage(getResources().getString(R.string.catalog_failed));
            }
        }
    }
}

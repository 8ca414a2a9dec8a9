/*
 * Shows the page named by the "url" extra in a WebView with JavaScript, pinch zoom and
 * fit-to-width enabled, keeping link navigation inside the WebView. The scheme and a short
 * extension are cut from the address to decide how it is loaded: an https address ending in pdf is
 * loaded through an online document viewer with the address encoded into it. Any other pdf address
 * is loaded as is and the screen finishes at once. Downloads the WebView starts are handed to
 * another app through an ACTION_VIEW intent.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.zennolor.panasonicavc.R;

public class OptionDetailActivity extends BaseActivity {

    WebView wv;
    /**
     * Gets the address and MIME type of each download the page starts and asks the system for an
     * app that can view that type.
     */
    DownloadListener downloadListener = new DownloadListener() {

        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), mimetype);
            startActivity(intent);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_detail);


        wv = (WebView) findViewById(R.id.webview);
        String url = getIntent().getStringExtra("url");
        // The "url" extra must be present and contain a colon; a null extra or an address with no
        // colon makes the lines below throw.
        int point = url.lastIndexOf(".");
        int endPoint = url.indexOf(":");
        // extension: up to three characters after the last dot
        String extension = url.substring(point + 1, Math.min(point + 4, url.length()));
        String scheme = url.substring(0,endPoint);

        final WebSettings webSettings = wv.getSettings();
        // Overview mode and a wide viewport together make the page start zoomed out to fit the
        // screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        wv.setDownloadListener(downloadListener);

        wv.getSettings().setJavaScriptEnabled(true);
        wv.setVerticalScrollbarOverlay(true);
        wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load every link itself instead of handing it to
                // another app.
                return false;
            }
        });

        // The https check is exact and case-sensitive, so "HTTPS" or "PDF" go the other way.
        if( "https".equals(scheme) && "pdf".equals(extension)) {
            url =
                    "https://docs.google.com/gview?embedded=true&url=" +
                    Uri.encode(url);
            wv.loadUrl(url);
        }else {
        wv.loadUrl(url);
    }

        // For a pdf on any scheme but https, loading has been started above and the screen
        // finishes right away.
        if( !"https".equals(scheme) && "pdf".equals(extension)) {
            this.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_option_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed and does nothing.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}

/*
 * Shows a remote PDF by loading the Google Docs viewer page for it in a WebView. It first checks
 * that the url passed through newIntent is an http or https address ending in .pdf. A failed check
 * shows a toast and closes the activity at once. Otherwise the header back button closes it and
 * the header title shows the file name.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

import jp.co.zennolor.panasonicavc.R;

/**
 * Class DrivePdfPreviewActivity.
 * Previews a PDF url through the Google Docs viewer.
 */


public class DrivePdfPreviewActivity extends BaseActivity {

    /**
     * Used by both newIntent and onCreate, so an intent built through newIntent always carries the
     * url under the key onCreate reads.
     */
    private static final String EXTRA_KEY_URL = "url";
    /**
     * The PDF url is appended to this encoded, as the value of the url parameter.
     */
    private static final String PDF_GVIEW_URL = "https://docs.google.com/gview?embedded=true&url=";

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, DrivePdfPreviewActivity.class);
        intent.putExtra(EXTRA_KEY_URL, url);

        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set layout xml
        setContentView(R.layout.activity_drive_pdf_preview);

        String fileUrl = getIntent().getStringExtra(EXTRA_KEY_URL);

        Pattern pattern = Pattern.compile("https?://.+\\.pdf$", Pattern.CASE_INSENSITIVE);

        if (null == fileUrl || !pattern.matcher(fileUrl).matches()) {
            Toast.makeText(this, "This is not a PDF url", Toast.LENGTH_SHORT).show();
            // The return stops onCreate here, so no views are wired for an activity that is
            // finishing.
            finish();
            return;
        }

        // append view setting
        findViewById(R.id.header_button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Uri fileUri = Uri.parse(fileUrl);
        ((TextView) findViewById(R.id.header_text_title)).setText(fileUri.getLastPathSegment());

        // Uri.encode, used when loading, escapes characters such as / : ? and &, so the whole PDF
        // url stays inside the viewer's url parameter.
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps every navigation inside this WebView instead of handing it
                // to another app.
                return false;
            }
        });

        WebSettings settings = webView.getSettings();
        // Wide viewport with overview mode fits the viewer page to the screen width; pinch zoom
        // works while the zoom buttons stay hidden.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // load pdf file
        webView.loadUrl(PDF_GVIEW_URL + Uri.encode(fileUrl));
    }

}

/*
 * Shows web content in a WebView with back, forward, reload and close buttons and an optional
 * title, both taken from the intent that createIntent builds. onCreate binds the views through
 * ButterKnife. It then either shows a blocking offline dialog that finishes the activity, or sets
 * the title and loads the "send_url" address with caching off and zoom on. The WebViewClient
 * refreshes the arrow buttons from the history whenever a page starts, a link is followed or a
 * page finishes. It hands links whose last path segment ends in ".pdf" to PdfIntentFactory instead
 * of loading them.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.zennolor.panasonicavc.PdfIntentFactory;
import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.commons.Decision;

public class ContentWebviewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.prev_button)
    ImageButton prevButton;
    @BindView(R.id.next_button)
    ImageButton nextButton;
    @BindView(R.id.text_title)
    TextView titleTextView;

    /**
     * Puts in only the extras this activity reads. A null title is left out, so the hasExtra check
     * in onCreate keeps the layout's own title text.
     */
    public static Intent createIntent(Context context, String sendUrl, String title) {
        Intent intent = new Intent(context, ContentWebviewActivity.class);
        intent.putExtra("send_url", sendUrl);
        if (title != null)
            intent.putExtra("title", title);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content_webview);
        ButterKnife.bind(this);
        // With no network nothing is loaded, and the only way on is the dialog's button, which
        // closes the activity.
        if (!Decision.isNetworkConnected(getApplicationContext())) {
            showOfflineDialog();
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("title")) {
                    String title = intent.getStringExtra("title");
                    titleTextView.setText(title);
                }
            }

            initWebView();
        }
    }

    @OnClick(R.id.prev_button)
    void onClickBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @OnClick(R.id.next_button)
    void onClickNext() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    @OnClick(R.id.update_button)
    void onClickReload() {
        webView.reload();
    }

    @OnClick(R.id.close_button)
    void onClickClose() {
        finish();
    }

    private void initWebView() {
        Intent intent = getIntent();
        // Read under the same key that createIntent writes.
        final String url = intent.getStringExtra("send_url");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollbarOverlay(true);

        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        //Set zoom in and zoom out
        webView.getSettings().setBuiltInZoomControls(true);
        // Overview mode together with a wide viewport opens a page zoomed out to fit its width on
        // the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // The client is set before loadUrl so that the first page's callbacks already update the
        // buttons.
        setWebClient();
        webView.loadUrl(url);
    }

    /**
     * Set WebViewClient for the WebView.
     * <p>
     * Opens PDF links in an external viewer and keeps the web back/forward buttons in sync.
     */
    private void setWebClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                updatePrevButton();
                updateNextButton();
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                updatePrevButton();
                updateNextButton();
                try {
                    Uri uri = Uri.parse(url);
                    // The match is case-sensitive, so ".PDF" loads in the WebView. An address with
                    // no path segment gives null here, and the resulting exception lands in the
                    // catch, so the link loads normally.
                    if (uri.getLastPathSegment().endsWith(".pdf")) {
                        // An installed viewer opens it, else the in-app preview.
                        Intent intent = PdfIntentFactory.createPdfIntent(ContentWebviewActivity.this, url);
                        startActivity(intent);
                        // true stops the WebView from loading the link. If starting fails, the
                        // exception is logged and false lets the WebView load it instead.
                        return true;
                    }
                } catch (Exception e) {
                    Log.w("WebViewActivity", "Failed to open the pdf: " + url, e);
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                updatePrevButton();
                updateNextButton();
            }

        });
    }

    /**
     * The enabled state and the image change together, so the off image always marks a button that
     * ignores taps.
     */
    private void updatePrevButton() {
        if (webView.canGoBack()) {
            prevButton.setEnabled(true);
            prevButton.setImageResource(R.drawable.btn_web_prev);
        } else {
            prevButton.setEnabled(false);
            prevButton.setImageResource(R.drawable.btn_web_prev_off);
        }
    }

    private void updateNextButton() {
        if (webView.canGoForward()) {
            nextButton.setEnabled(true);
            nextButton.setImageResource(R.drawable.btn_web_next);
        } else {
            nextButton.setEnabled(false);
            nextButton.setImageResource(R.drawable.btn_web_next_off);
        }

    }

    /**
     * Not cancelable, so the back key or a tap outside can't dismiss it; its single button
     * finishes the activity.
     */
    private void showOfflineDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ContentWebviewActivity.this).setCancelable(false);

        builder.setMessage(R.string.offline);

        builder.setPositiveButton(R.string.offline_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        AlertDialog dialog = builder.create();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.alpha = 0.90f;
        dialog.getWindow().setAttributes(params);
        dialog.show();

    }

}

/*
 * Shows a web page in a WebView with back, forward, reload and close buttons, taking the address
 * from the "url" intent extra. onCreate binds the views through ButterKnife. It then either shows
 * a blocking offline dialog that finishes the activity, or sets up the WebView and loads the page.
 * A WebViewClient rechecks the history when a page starts, when a link is followed and when a page
 * finishes. Each check enables the prev and next buttons and draws them on or off to match
 * canGoBack and canGoForward.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.commons.Decision;

public class CaseStudiesWebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.btn_prev)
    ImageButton prevButton;
    @BindView(R.id.btn_next)
    ImageButton nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_case_studies_web_view);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout; it also wires the four click handlers below.
        ButterKnife.bind(this);
        // With no network nothing is loaded, and the only way on is the dialog's button, which
        // closes the activity.
        if(!Decision.isNetworkConnected(getApplicationContext())){
            showOfflineDialog();
        }else {
            initWebView();
        }

    }

    @OnClick(R.id.btn_prev)
    void onClickPrev() {
        // A tap with no history does nothing here, and updatePrevButton also disables the button
        // in that case.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @OnClick(R.id.btn_next)
    void onClickNext() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    @OnClick(R.id.btn_load)
    void onClickLoad() {
        webView.reload();
    }

    @OnClick(R.id.btn_close)
    void onClickClose() {
        finish();
    }

    /**
     * Reads the address, enables JavaScript and drops the cache so that every load goes to the
     * network. The client is set before loadUrl so that the first page's callbacks already update
     * the buttons.
     */
    private void initWebView() {
        Intent intent = getIntent();
        final String url = intent.getStringExtra("url");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollbarOverlay(true);

        webView.clearCache(true);
        webView.getSettings(). setCacheMode(WebSettings.LOAD_NO_CACHE);

        setWebClient();
        webView.loadUrl(url);
    }

    /**
     * Set WebViewClient for the WebView.
     * <p>
     * Keeps the web back/forward buttons in sync with the WebView history.
     */
    private void setWebClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                updatePrevButton();
                updateNextButton();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                updatePrevButton();
                updateNextButton();
                // false lets the WebView load the link itself. The buttons are refreshed here and
                // again when the new page starts and finishes, because the history changes only
                // once the load goes ahead.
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
     * Not cancelable, so the back key or a tap outside can't dismiss it; its single button
     * finishes the activity.
     */
    private void showOfflineDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CaseStudiesWebViewActivity.this).setCancelable(false);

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
        // 0.90 makes the dialog window slightly see-through.
        params.alpha = 0.90f;
        dialog.getWindow().setAttributes(params);
        dialog.show();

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

}

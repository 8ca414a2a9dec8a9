/*
 * Browser screen that wraps a single WebView with back, forward, reload and close buttons. When
 * the "NewsWebUrl" extra is present, that URL is shown under a "News" title. Otherwise the int
 * extra "URL" picks one of two fixed URLs and the matching title. Each page start, link load and
 * page finish refreshes the enabled state and image of the back and forward buttons.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.commons.Decision;

public class CalculatorWebViewActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private String defaultUrl = "https://vendor.example/projector/calculator/index.html";
	private String fallbackUrl = "https://www.google.co.jp/";
	private String urlExtraKey = "URL";

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_calculator_web_view);

		// finish() only schedules closing and onCreate keeps running; the next check keeps setup
		// from happening offline.
		if(!Decision.isNetworkConnected(getApplicationContext())){
			finish();
		}

		if (Decision.isNetworkConnected(getApplicationContext())) {
			final Intent intent = getIntent();
			// A news URL takes precedence over the int selector.
			String url = intent.getStringExtra("NewsWebUrl");
			if(url==null){
				// A value of 0 or a missing extra selects defaultUrl and the calculator title; any
				// other value, e.g. 1, selects fallbackUrl and the configurator title.
				if (intent.getIntExtra(urlExtraKey, 0) == 0)
					url = defaultUrl;
				else
					url = fallbackUrl;

				final String title = (intent.getIntExtra(urlExtraKey, 0) == 0)? getString(R.string.calculator_title):getString(R.string.configurator_title);
				findViewById(R.id.btnBack);

				((TextView) findViewById(R.id.title_text)).setText(title);
			}else{
				((TextView) findViewById(R.id.title_text)).setText("News");
			}

			webView = (WebView) findViewById(R.id.webview);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
					updateForwardButton();
					updateBackButton();
				}

				@Override
				public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
					updateForwardButton();
					updateBackButton();
					// Returning false lets the WebView load the URL itself.
					return false;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					updateForwardButton();
					updateBackButton();
				}

			});
			final WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.loadUrl(url);
			// With no history yet, both buttons start disabled and show their off images.
			updateBackButton();
			updateForwardButton();
			// キャッシュ状態の設定
			webView.clearCache(true); //キャッシュクリア
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}


	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// The guards make the buttons do nothing when there is no history in that direction.
			if (webView.canGoBack()) {
				webView.goBack();
			}
			break;

		case R.id.btnNext:
			if (webView.canGoForward()) {
				webView.goForward();
			}
			break;

		case R.id.btnUpdate:
			webView.reload();
			break;

		case R.id.btnClose:
			finish();
			break;
		}
	}

	/**
	 * The enabled state and the icon change together, so the image always matches whether a back
	 * step exists.
	 */
	public void updateBackButton() {
		if (webView.canGoBack()) {
			findViewById(R.id.btnBack).setEnabled(true);
			((ImageButton) findViewById(R.id.btnBack)).setImageResource(R.drawable.btn_web_prev);
		} else {
			findViewById(R.id.btnBack).setEnabled(false);
			((ImageButton) findViewById(R.id.btnBack)).setImageResource(R.drawable.btn_web_prev_off);
		}
	}

	public void updateForwardButton() {

		if (webView.canGoForward()) {
			findViewById(R.id.btnNext).setEnabled(true);
			((ImageButton) findViewById(R.id.btnNext)).setImageResource(R.drawable.btn_web_next);
		} else {
			findViewById(R.id.btnNext).setEnabled(false);
			((ImageButton) findViewById(R.id.btnNext)).setImageResource(R.drawable.btn_web_next_off);
		}
	}

}

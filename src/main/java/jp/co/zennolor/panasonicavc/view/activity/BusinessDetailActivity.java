/*
 * Shows one business-category web page in a WebView when the network is up. When it is not, a
 * non-cancelable dialog appears whose button closes the screen. The URL and device type arrive as
 * Intent extras. Search bar toggling and query submission work as on the other category screens,
 * and a submitted query carries the device type on to SearchActivity. The home, favorite, info and
 * back title-bar callbacks do nothing here.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.commons.Decision;
import jp.co.zennolor.panasonicavc.interfaces.OnOkBtnClickListener;

public class BusinessDetailActivity extends BaseActivity implements
		OnOkBtnClickListener {

	/**
	 * Stays null when the screen is created offline, since it is looked up only on the connected
	 * path.
	 */
	WebView webView;
	public int deviceType;
	private SearchView searchView;
	private RelativeLayout searchLayout;
	private String searchQuery;
	/**
	 * Inverted flag: true means the search bar is closed; onSearchBtnClick toggles it.
	 */
	private Boolean searchVisible = true;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_detail);

		// Network state is read once, at creation.
		if(Decision.isNetworkConnected(getApplicationContext())){
			webView = (WebView) findViewById(R.id.webview);
			// A plain WebViewClient keeps link navigation inside this WebView instead of handing
			// it to another app.
			webView.setWebViewClient(new WebViewClient());
			final String url = getIntent().getStringExtra("url");
			// An absent extra gives device type 0, which is forwarded with searches.
			deviceType = getIntent().getIntExtra("device_type", 0);
			webView.loadUrl(url);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.setVerticalScrollbarOverlay(true);
		}else{
			showOfflineDialog();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_business_detail, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onHomeBtnClick() {

	}

	@Override
	public void onFavoriteBtnClick() {

	}

	@Override
	public void onInfoBtnClick() {

	}

	@Override
	public void onSearchBtnClick() {
		searchLayout = (RelativeLayout)findViewById(R.id.search_rl);
		View mTitlebarFragmentContainer = findViewById(R.id.titlebarFragment);
		final ViewGroup.LayoutParams lp = mTitlebarFragmentContainer.getLayoutParams();
		// 50 dp converted to pixels, e.g. 150 px at density 3.0; added to the title-bar
		// container's height when opening and removed when closing.
		final int searchLayoutHeight = (int)(getResources().getDisplayMetrics().density * 50);
		if(searchVisible){
			searchLayout.setVisibility(View.VISIBLE);
			searchLayout.setTranslationY(searchLayoutHeight);
			lp.height = searchLayoutHeight + mTitlebarFragmentContainer.getHeight();
			searchView = (SearchView)findViewById(R.id.searchView);
			searchView.findFocus();
			searchView.setOnQueryTextListener(queryListener);
			searchVisible = false;
		}else{
			searchLayout.setTranslationY(0);
			searchLayout.setVisibility(View.GONE);
			lp.height = mTitlebarFragmentContainer.getHeight() - searchLayoutHeight;
			// Keeps the soft keyboard hidden once the bar closes.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			searchVisible = true;
		}
		mTitlebarFragmentContainer.setLayoutParams(lp);

	}

	// 検索クエリ送信リスナ
	private SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextSubmit(String query) {
			return search(query);
		}

		@Override
		public boolean onQueryTextChange(String newText) {
			return false;
		}
	};

	private boolean search(String query) {
		// A null or empty query launches nothing, yet the bar still closes below.
		if ((query != null) && !"".equals(query)) {
			searchQuery = query;
			final Intent intent = new Intent(BusinessDetailActivity.this, SearchActivity.class);
			// The device type travels with the query so SearchActivity receives it too.
			intent.putExtra("device_type", deviceType);
			intent.putExtra("searchStr", query);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		}
		searchView.setIconified(false);
		searchView.clearFocus();
		onSearchBtnClick();
		// Returning false lets SearchView apply its default submit handling as well.
		return false;
	}

	@Override
	public void onBackBtnClick() {

	}


	public void showOfflineDialog(){
		// Non-cancelable, so back presses and outside taps cannot dismiss it; only the button can,
		// and it finishes the activity.
		AlertDialog.Builder builder =  new AlertDialog.Builder(this).setCancelable(false);
		builder.setMessage(R.string.offline);
		builder.setPositiveButton(R.string.offline_yes,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				BusinessDetailActivity.this.finish();
			}
		});
		AlertDialog alert =  builder.create();

		WindowManager.LayoutParams lp;
		lp = alert.getWindow().getAttributes();
		// The dialog is centred and 90% opaque.
		lp.gravity = Gravity.CENTER;
		lp.alpha = 0.9f;
		alert.getWindow().setAttributes(lp);
		alert.show();
	}

}

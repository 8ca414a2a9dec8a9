/*
 * Business-category menu screen. Each category button opens BusinessDetailActivity with a URL
 * built from a string resource plus the button's tag. The OnOkBtnClickListener title-bar callbacks
 * open favorites or news, or toggle a slide-down search bar. Whether the bar is shown lives in
 * searchVisible, and each navigation closes an open bar first. A submitted non-empty query starts
 * SearchActivity, and a tap on the screen also closes the bar.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.interfaces.OnOkBtnClickListener;

public class BusinessActivity extends BaseActivity implements
		OnOkBtnClickListener {
	private SearchView searchView;
	private RelativeLayout searchLayout;
	/**
	 * True while the search bar is hidden; each onSearchBtnClick flips it.
	 */
	private Boolean searchVisible = true;
	private String searchQuery;
	/**
	 * Read from the launching Intent's "device_type" extra (0 when absent) and passed on to
	 * BusinessDetailActivity.
	 */
	public int deviceType;
	/**
	 * Filled by BusinessActivity_ViewBinding when ButterKnife.bind runs.
	 */
	@BindString(R.string.url_business_categories)
	String urlBusinessCategories;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_sub);
		ButterKnife.bind(this);
		deviceType = getIntent().getIntExtra("device_type", 0);

		((TextView) findViewById(R.id.title_text)).setText(R.string.business_categories);
	}

	/**
	 * ButtonのonClick Event
	 * タグ ＝  URLのアルファベット.
	 * @param view View
	 */
	public void onButtonClick(View view){
		Intent intent = new Intent().setClass(BusinessActivity.this, BusinessDetailActivity.class);
		// The tag is appended by string concatenation, so a button without a tag yields the base
		// URL followed by "null".
		intent.putExtra("url", urlBusinessCategories + view.getTag());
		intent.putExtra("device_type", deviceType);
		BusinessActivity.this.startActivity(intent);
		// false here means the bar is open, so this call closes it.
		if(!searchVisible){
			onSearchBtnClick();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_business, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without doing anything.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onHomeBtnClick() {
		finish();
	}

	@Override
	public void onFavoriteBtnClick() {
		final Intent intent = new Intent(BusinessActivity.this, FavoriteActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
		if(!searchVisible){
			onSearchBtnClick();
		}
	}

	@Override
	public void onInfoBtnClick() {
		final Intent intent = new Intent(BusinessActivity.this, NewsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);
		if(!searchVisible){
			onSearchBtnClick();
		}
	}

	@Override
	public void onSearchBtnClick() {
		searchLayout = (RelativeLayout)findViewById(R.id.search_rl);
		final View mTitlebarFragmentContainer = findViewById(R.id.titlebarFragment);
		final ViewGroup.LayoutParams lp = mTitlebarFragmentContainer.getLayoutParams();
		// 50 dp converted to pixels: at density 2.0 this is 100 px.
		final int searchLayoutHeight = (int)(getResources().getDisplayMetrics().density * 50);
		if(searchVisible){
			searchLayout.setVisibility(View.VISIBLE);
			searchLayout.setTranslationY(searchLayoutHeight);
			// Grows the title-bar container by the bar's height, e.g. 120 px + 100 px = 220 px.
			lp.height = searchLayoutHeight + mTitlebarFragmentContainer.getHeight();
			searchView = (SearchView)findViewById(R.id.searchView);
			searchView.findFocus();
			searchView.setOnQueryTextListener(queryListener);
			searchVisible = false;
		}else{
			searchLayout.setTranslationY(0);
			searchLayout.setVisibility(View.GONE);
			// Shrinks it back by the same amount, e.g. 220 px - 100 px = 120 px, so opens and
			// closes must alternate to keep the height stable.
			lp.height = mTitlebarFragmentContainer.getHeight() - searchLayoutHeight;
			// Keeps the soft keyboard hidden once the bar closes.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			searchVisible = true;
		}
		// Reassigning the params makes the new height take effect.
		mTitlebarFragmentContainer.setLayoutParams(lp);
	}

	@Override
	public void onBackBtnClick() {
		finish();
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
		// A null or empty query starts nothing, but the bar still closes below.
		if ((query != null) && !"".equals(query)) {
			searchQuery = query;
			final Intent intent = new Intent(BusinessActivity.this, SearchActivity.class);
			intent.putExtra("searchStr", query);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
		}
		searchView.setIconified(false);
		searchView.clearFocus();
		onSearchBtnClick();
		// Returning false leaves the submit to SearchView's default handling as well.
		return false;
	}

	/*
	* 画面タップで検索画面を閉じる
	*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a finger lift closes an open bar; returning true consumes every touch that reaches
		// the activity.
		if (event.getAction() == MotionEvent.ACTION_UP && !searchVisible) {
			onSearchBtnClick();
		}
		return true;
	}
}

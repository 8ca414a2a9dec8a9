/*
 * Case-study detail screen that places one marker on a map. The title, message, latitude and
 * longitude arrive as Intent extras. On first creation the retained MapFragment is asked for its
 * map asynchronously, and onMapReady stores the map and calls showMap. showMap parses the
 * coordinates, centres the camera there and opens the marker's info window. Search bar handling
 * and query forwarding work as on the other category screens, and home returns to HomeActivity.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.interfaces.OnOkBtnClickListener;

public class CaseStudiesDetailActivity extends BaseActivity implements
OnOkBtnClickListener {

	private String title;
	private String msg;
	/**
	 * Coordinates are kept as text and parsed only in showMap.
	 */
	private String latitude;
	private String longitude;
	public int deviceType;
	private GoogleMap googleMap;
	private SearchView searchView;
	private RelativeLayout searchLayout;
	/**
	 * Inverted flag: true means the search bar is closed.
	 */
	private Boolean searchVisible = true;
	private String searchQuery;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_case_studies_detail);

		((TextView) findViewById(R.id.title_text)).setText(R.string.business_categories);

		final Intent intent = getIntent();
		title = intent.getStringExtra("title");
		msg = intent.getStringExtra("msg");
		latitude = intent.getStringExtra("latitude");
		longitude = intent.getStringExtra("longitude");
		deviceType = intent.getIntExtra("device_type", 0);

		final MapFragment fragment = (MapFragment)getFragmentManager()
				.findFragmentById(R.id.map);

		// Only first creation requests the map; the fragment is marked to be retained across
		// configuration changes.
		if (savedInstanceState == null) {
			try {
				fragment.setRetainInstance(true);
				fragment.getMapAsync(new OnMapReadyCallback() {

					@Override
					public void onMapReady(GoogleMap map) {
						googleMap = map;
						showMap();
					}
				});
			}catch (Exception e) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(CaseStudiesDetailActivity.this).setCancelable(false);
				builder.setMessage("err:"+e);
				builder.setPositiveButton(R.string.dialog_btn,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				final AlertDialog alert =  builder.create();
				final WindowManager.LayoutParams lp;
				final DisplayMetrics dm = getResources().getDisplayMetrics();
				// 50 dp converted to pixels, e.g. 150 px at density 3.0, used as the dialog's
				// offset down from the top.
				final int dialogOffsetY = (int)(dm.density * 50);
				lp = alert.getWindow().getAttributes();
				lp.gravity = Gravity.TOP;
				lp.alpha = 0.9f;
				lp.y = dialogOffsetY;
				alert.getWindow().setAttributes(lp);
				alert.show();
			}

		}

	}

		/**
		 * Needs googleMap to have been set by onMapReady. Double.valueOf throws
		 * NullPointerException for a missing coordinate and NumberFormatException for malformed
		 * text: "35.6" parses, "abc" fails.
		 */
		public void showMap(){

			googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

			// Turns the traffic overlay on.
			googleMap.setTrafficEnabled(true);

			final LatLng latLng = new LatLng(Double.valueOf(latitude),
					Double.valueOf(longitude));

			final CameraPosition camPos = new CameraPosition.Builder().target(latLng)
					.zoom(15.5f).build();

			// The latitude is parsed again only for logging; any failure here is caught and its
			// stack trace printed.
			try {
				Log.d("test","StringLatitude::"+Double.valueOf(latitude));
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.d("test","StringLongitude::"+longitude);
			Log.d("test","StringMSG::"+msg);
			final MarkerOptions mp = new MarkerOptions();

			mp.position(latLng);
			mp.title(title);
			// The title and message become the marker's info-window text.
			mp.snippet(msg);

			googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(camPos));

			// showInfoWindow opens that text at once instead of waiting for a tap on the marker.
			googleMap.addMarker(mp).showInfoWindow();

		}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_case_studies_detail, menu);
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
		// With CLEAR_TOP, if HomeActivity is already in the task, the activities above it are
		// cleared rather than a new copy being stacked on top.
		final Intent intent = new Intent(CaseStudiesDetailActivity.this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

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
		// 50 dp converted to pixels, e.g. 100 px at density 2.0; added to the title-bar container
		// when opening and removed when closing.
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
		// A null or empty query launches nothing, yet the bar still closes below.
		if ((query != null) && !"".equals(query)) {
			searchQuery = query;
			final Intent intent = new Intent(CaseStudiesDetailActivity.this, SearchActivity.class);
			// The device type is forwarded with the query to SearchActivity.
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

	/*
	* 画面タップで検索画面を閉じる
	*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A finger lift on the activity closes an open bar; returning true consumes every touch.
		if (event.getAction() == MotionEvent.ACTION_UP && !searchVisible) {
			onSearchBtnClick();
		}
		return true;
	}
}

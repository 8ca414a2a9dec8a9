/*
 * Runs the downloads screen, where the category page and eight document lists share one content
 * slot and one header, and showTab switches between them. Each switch sets the header title and
 * which buttons are visible, records the tab's analytics screen, replaces the content fragment and
 * closes the search bar. In the header, back returns to the category page and close finishes the
 * activity. The search bar sends its query to SearchActivity, and the help button shows a dialog
 * placed near the top. The fields contentFragment, analyticsScreen and searchBarVisible carry
 * state from showTab to onResume, onButtonClick and toggleSearchBar.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsScreen;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsScreenFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.interfaces.OnOkBtnClickListener;
import jp.co.zennolor.panasonicavc.view.fragment.DownloadsListFragment;
import jp.co.zennolor.panasonicavc.view.fragment.DownloadsTopFragment;
import jp.co.zennolor.panasonicavc.view.fragment.TabBarFragment;

/**
 * Class DownloadsActivity.
 * Shows the download categories and the download lists, with search and help buttons in the header.
 */
public class DownloadsActivity extends BaseActivity implements OnOkBtnClickListener {

    /**
     * Whether the search bar is currently shown.
     */
    private boolean searchBarVisible = false;
    /**
     * The fragment that showTab last placed in the content slot; onButtonClick forwards clicks to
     * it.
     */
    private Fragment contentFragment;
    /**
     * Screen of the tab last shown, sent again on each resume; it is null after tab 8, which has
     * no screen, so nothing is sent then.
     */
    private AnalyticsScreen analyticsScreen;

    /**
     * Called when the activity is first created.
     * Retrieve the buttons to perform layout configuration. Set behavior.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set layout xml
        setContentView(R.layout.activity_downloads);

        // get buttons
        final ImageButton mBtnClose = (ImageButton) findViewById(R.id.btnClose);
        final ImageButton mBtnBack = (ImageButton) findViewById(R.id.btnBack);
        final ImageButton mBtnSearch = (ImageButton) findViewById(R.id.btnSearch);
        final ImageButton mBtnHelp = (ImageButton) findViewById(R.id.btnHelp);
        final SearchView mSearchView = (SearchView) findViewById(R.id.searchView);

        // set button behavior
        mBtnClose.setOnClickListener(closeClickListener);
        // The header buttons are wired once here; showTab only changes which of them are visible.
        mBtnBack.setOnClickListener(backClickListener);
        mBtnSearch.setOnClickListener(searchClickListener);
        mBtnHelp.setOnClickListener(helpClickListener);
        mSearchView.setOnQueryTextListener(queryTextListener);

        // show category
        showTab(0);

        // Tab bar
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        TabBarFragment fragmentTabBar = new TabBarFragment();
        // The tab bar fills the footer slot, separate from the content slot, so showTab never
        // replaces it.
        fragmentTransaction.replace(R.id.fragmentFooter, fragmentTabBar);
        fragmentTransaction.commit();

        //get title
        String sStringName_Download = "title_fragment_pj_catalog";
        int nStringIDTabBarDownload = getResources().getIdentifier(sStringName_Download, "string", getPackageName());

    }

    @Override
    public void onResume() {
        // Coming back from search, favorites or news reports the last shown tab's screen again.
        super.onResume();

        // SEND SCREEN
        if (analyticsScreen != null) {
            ((MyApplication) getApplication()).getAnalyticsClient()
                    .sendScreenView(analyticsScreen);
        }
    }

    /**
     * Called when the window focus changes.
     *
     * @param hasFocus Whether the window now has focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Display different tab.
     *
     * @param pos Position of the tab to be displayed (0 => category, 1 => pj catalog, 2 => pj spec, 3 => pj manual, 4 => pd catalog, 5 => pd spec, 6 => pd manual, 7 => pa catalog, 8 => pa manual).
     */
    public void showTab(int pos) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Every tab gets a list fragment by default, and only case 0 swaps in the category page. A
        // position outside 0 to 8 matches no case: the header stays as it was, the previous screen
        // is sent again and a list fragment is shown.
        contentFragment = new DownloadsListFragment();
        switch (pos) {
            // The category page offers only close; back, search and help are hidden, and the
            // title's tag is left as it was.
            case 0: // Category
                ((TextView) findViewById(R.id.textTitle)).setText(R.string.title_activity_downloads);
                ((ImageButton) findViewById(R.id.btnBack)).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.btnSearch)).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.btnClose)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnHelp)).setVisibility(View.GONE);
                analyticsScreen = AnalyticsScreenFactory.filedlScreen();
                contentFragment = new DownloadsTopFragment();
                break;
            // Cases 1 to 8 share one header: back, search and help shown, close hidden, and the
            // title's string id also stored as its tag. They differ only in title and analytics
            // screen.
            case 1: // PJ > Product Catalog
                ((TextView) findViewById(R.id.textTitle)).setText(R.string.title_fragment_pj_catalog);
                ((TextView) findViewById(R.id.textTitle)).setTag(R.string.title_fragment_pj_catalog);
                ((ImageButton) findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnSearch)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnClose)).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.btnHelp)).setVisibility(View.VISIBLE);

                analyticsScreen = AnalyticsScreenFactory.filedlPjCatalogScreen();
                break;
            case 2: // PJ > Spec Sheet
                ((TextView) findViewById(R.id.textTitle)).setText(R.string.title_fragment_pj_specs);
                ((TextView) findViewById(R.id.textTitle)).setTag(R.string.title_fragment_pj_specs);
                ((ImageButton) findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnSearch)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnClose)).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.btnHelp)).setVisibility(View.VISIBLE);

                analyticsScreen = AnalyticsScreenFactory.filedlPjSpecScreen();
                break;
            case 3: // PJ > Instruction Sheet
                ((TextView) findViewById(R.id.textTitle)).setText(R.string.title_fragment_pj_instructions);
                ((TextView) findViewById(R.id.textTitle)).setTag(R.string.title_fragment_pj_instructions);
                ((ImageButton) findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnSearch)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnClose)).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.btnHelp)).setVisibility(View.VISIBLE);

                analyticsScreen = AnalyticsScreenFactory.filedlPjOperatingScreen();
                break;
            case 4: // PD > Product Catalog
                ((TextView) findViewById(R.id.textTitle)).setText(R.string.title_fragment_pd_catalog);
                ((TextView) findViewById(R.id.textTitle)).setTag(R.string.title_fragment_pd_catalog);
                ((ImageButton) findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnSearch)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnClose)).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.btnHelp)).setVisibility(View.VISIBLE);

                analyticsScreen = AnalyticsScreenFactory.filedlPdCatalogScreen();
                break;
            case 5: // PD > Spec Sheet
                ((TextView) findViewById(R.id.textTitle)).setText(R.string.title_fragment_pd_specs);
                ((TextView) findViewById(R.id.textTitle)).setTag(R.string.title_fragment_pd_specs);
                ((ImageButton) findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnSearch)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnClose)).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.btnHelp)).setVisibility(View.VISIBLE);

                analyticsScreen = AnalyticsScreenFactory.filedlPdSpecScreen();
                break;

            case 6: // PD > Instruction Sheet
                ((TextView) findViewById(R.id.textTitle)).setText(R.string.title_fragment_pd_instructions);
                ((TextView) findViewById(R.id.textTitle)).setTag(R.string.title_fragment_pd_instructions);
                ((ImageButton) findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnSearch)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnClose)).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.btnHelp)).setVisibility(View.VISIBLE);

                analyticsScreen = AnalyticsScreenFactory.filedlPdOperatingScreen();
                break;

            case 7: // PA > Product Catalog
                ((TextView) findViewById(R.id.textTitle)).setText(R.string.title_fragment_pa_catalog);
                ((TextView) findViewById(R.id.textTitle)).setTag(R.string.title_fragment_pa_catalog);
                ((ImageButton) findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnSearch)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnClose)).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.btnHelp)).setVisibility(View.VISIBLE);

                analyticsScreen = AnalyticsScreenFactory.filedlProavCatalogScreen();
                break;

            case 8: // PA > Instruction Sheet
                ((TextView) findViewById(R.id.textTitle)).setText(R.string.title_fragment_pa_instructions);
                ((TextView) findViewById(R.id.textTitle)).setTag(R.string.title_fragment_pa_instructions);
                ((ImageButton) findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnSearch)).setVisibility(View.VISIBLE);
                ((ImageButton) findViewById(R.id.btnClose)).setVisibility(View.GONE);
                ((ImageButton) findViewById(R.id.btnHelp)).setVisibility(View.VISIBLE);

                // Tab 8 has no analytics screen, so neither the call below nor onResume reports
                // it.
                analyticsScreen = null;
                break;

        }
        if (analyticsScreen != null) {

            // SEND SCREEN
            ((MyApplication) getApplication()).getAnalyticsClient().sendScreenView(analyticsScreen);
        }

        fragmentTransaction.replace(R.id.fragmentContent, contentFragment);
        // No back-stack entry: the header is set here alone, so a back press that reaches the
        // activity closes it rather than bringing back an earlier tab under this header.
        fragmentTransaction.commit();

        // set searchbar gone
        searchBarVisible = true;
        // Setting the flag first makes the toggle hide the bar whatever its state was, so after a
        // search in one tab the next tab opens with the bar closed. Before the header is laid out,
        // as during onCreate, its height is 0, the toggle does nothing and the flag stays true.
        toggleSearchBar();

    }

    @Override
    public void onHomeBtnClick() {
        // Home from the tab bar closes this activity, returning to whatever started it.
        finish();
    }

    @Override
    public void onFavoriteBtnClick() {
        Intent intent = new Intent(this,
                FavoriteActivity.class);
        // With no history, the favorites screen leaves the back stack once the user moves away
        // from it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    @Override
    public void onInfoBtnClick() {
        Intent intent = new Intent(this,
                NewsActivity.class);
        // Same no-history launch as favorites.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    /**
     * Search and back from the tab bar are ignored here; the header buttons provide them.
     */
    @Override
    public void onSearchBtnClick() {
    }

    @Override
    public void onBackBtnClick() {
    }

    // - - -
    // Listeners

    /**
     * Listener closing this activity.
     */
    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Close is visible only on the category page.
            finish();
        }
    };

    /**
     * Listener returning to "Category" tab.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Going back to the category tab goes through showTab, so it also hides the search
            // bar.
            showTab(0);
        }
    };

    /**
     * Listener displaying searchbar.
     */
    View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each click flips the bar between shown and hidden.
            toggleSearchBar();
        }
    };

    /**
     * Listener displaying dialog help.
     */
    View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showHelpDialog();
        }
    };

    /**
     * Query Text Listener.
     */
    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return submitSearch(query);
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Text changes trigger nothing; only a submitted query acts.
            return false;
        }
    };

    /**
     * Toggle search bar.
     */
    public void toggleSearchBar() {
        if (findViewById(R.id.rlHeader).getHeight() != 0) { // only once the header has been laid out
            // searchBarVisible must match the visibility of rlSearch, so both are changed
            // together.
            if (searchBarVisible) {
                findViewById(R.id.rlSearch).setVisibility(View.GONE);
                searchBarVisible = false;
            } else {
                findViewById(R.id.rlSearch).setVisibility(View.VISIBLE);
                searchBarVisible = true;
            }
        }
    }

    /**
     * Submit search request.
     *
     * @param queryText Value searched.
     * @return Always false.
     */
    private boolean submitSearch(String queryText) {
        // A null or empty query starts nothing but still closes the bar below.
        if (queryText != null && !"".equals(queryText)) {
            // launch search activity
            Intent intent = new Intent(DownloadsActivity.this, SearchActivity.class);
            // The device type sent from this screen is always 0, whatever tab is open.
            intent.putExtra("device_type", 0);
            intent.putExtra("searchStr", queryText);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
        }

        toggleSearchBar();
        // Returning false also leaves the submit to the SearchView's default handling.
        return false;
    }

    /**
     * Show dialog help.
     */
    public void showHelpDialog() {
        float scale = getResources().getDisplayMetrics().density;
        // 50dp in pixels: a density of 1.5 gives 75 pixels and 2.0 gives 100.
        int marginTop = (int) (scale * 50);
        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(DownloadsActivity.this)
                        .setCancelable(false);
        dialogBuilder.setMessage(R.string.dialog_msg2);
        // The button only dismisses the dialog; with setCancelable(false) it is the only way to
        // close it.
        dialogBuilder.setPositiveButton(
                R.string.dialog_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                    }
                });
        AlertDialog dialog = dialogBuilder.create();
        // The window exists once create returns, so its attributes can be changed before show.
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.alpha = 0.9f;
        // With gravity TOP, y is the offset from the top edge, placing the dialog 50dp down.
        layoutParams.y = marginTop;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Valid only while a list tab (1 to 8) is shown: on tab 0 contentFragment is a
     * DownloadsTopFragment and this cast throws ClassCastException.
     */
    public void onButtonClick(View v) {
        ((DownloadsListFragment) contentFragment).onButtonClick(v);
    }
}

/*
 * Shows the home screen: it picks a phone or tablet layout, binds its views, loads the banners for
 * the "TOP" key and, when a background image for the "TOP" screen is stored locally, puts it
 * behind the root layout. Each menu button handler starts one other screen through launchActivity.
 * The screen name is set for analytics in onCreate, and a screen view is sent on each onResume.
 * ButterKnife.bind must run after setContentView, because the bound fields are looked up in the
 * layout just inflated. onDestroy takes the background off again.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsScreenFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.commons.Decision;
import jp.co.zennolor.panasonicavc.entity.BgImageModelEntity;
import jp.co.zennolor.panasonicavc.manager.LocalStorageImageUtil;
import jp.co.zennolor.panasonicavc.model.sqlite.BgImageModel;
import jp.co.zennolor.panasonicavc.view.custom.BannerLayout;

/**
 * ホーム画面
 *
 */
public class HomeActivity extends BaseActivity {


    /**
     * rootLayout, bannerLayout and overlayiew are filled by ButterKnife.bind in onCreate and stay
     * null before that call.
     */
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.banner_layout)
    BannerLayout bannerLayout;
    @BindView(R.id.overlay_view)
    View overlayiew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ((MyApplication) getApplication()).getAnalyticsClient().setScreenName(AnalyticsScreenFactory.homeScreen());

        ///////////////////////////////
        // レイアウト
        ///////////////////////////////
        // スマートフォン表示用のレイアウトをインフレート
        if (Decision.isCompactWidth(getResources().getConfiguration().smallestScreenWidthDp)) {
            // The layout is chosen from the device's smallest width in dp, so it does not change
            // with rotation; both layouts must contain every id bound here, or binding fails.
            setContentView(R.layout.activity_home);
        }
        // タブレット用参照
        else {
            setContentView(R.layout.tablet_activity_home);
        }

        // Must follow setContentView: binding looks up ids in the inflated layout, and the
        // bannerLayout and rootLayout calls below would hit null fields without it.
        ButterKnife.bind(this);

        ///////////////////////////////
        // Index表示
        ///////////////////////////////
        bannerLayout.loadBanners(getFragmentManager(), "TOP");

        // Hidden at start; nothing in this class makes it visible again.
        overlayiew.setVisibility(View.GONE);

        // Set the TOP background if its image exists in local storage
        Drawable bgDrawable = loadBackgroundDrawable();
        // A null drawable means there is no stored TOP image, so the layout keeps the background
        // from its XML.
        if (bgDrawable != null) {
            rootLayout.setBackground(bgDrawable);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).getAnalyticsClient().sendScreenView(AnalyticsScreenFactory.homeScreen());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Takes the bitmap drawable off the root view as the screen goes away, so the view no
        // longer holds it.
        rootLayout.setBackground(null);
    }

    //*****************************************************************************************
    // イベントハンドラ
    //*****************************************************************************************

    /**
     * Projectorsボタン
     */
    @OnClick(R.id.projector_button)
    void onClickkProjector() {
        launchActivity(ProjectorActivity.class);
    }

    /**
     * Displaysボタン
     */
    @OnClick(R.id.display_button)
    void onClickProDisplay() {
        launchActivity(ProDisplayActivity.class);
    }

    /**
     * Pro AVボタン
     */
    @OnClick(R.id.av_button)
    void onClickAv() {
        launchActivity(ProAvActivity.class);
    }


    /**
     * Newsボタン
     */
    @OnClick(R.id.news_button)
    void onClickNews() {
        // Unlike the other buttons, this one also passes Intent.FLAG_ACTIVITY_NO_HISTORY to
        // launchActivity.
        launchActivity(NewsActivity.class, Intent.FLAG_ACTIVITY_NO_HISTORY);
    }

    /**
     * Fimware updatesボタン
     */
    @OnClick(R.id.download_button)
    void onClickFileDownload() {
        launchActivity(DownloadsActivity.class);
    }

    /**
     * カタログ棚ボタン
     */
    @OnClick(R.id.shelf_button)
    void onClickFileShelf() {
        launchActivity(CatalogActivity.class);
    }

    /**
     * NOTEボタン
     */
    @OnClick(R.id.note_button)
    void onClickNote() {
        launchActivity(NoteActivity.class);
    }

    //*****************************************************************************************
    // テーブル操作
    //*****************************************************************************************

    private Drawable loadBackgroundDrawable() {
        // Stays null, and null is returned, unless a row exists for "TOP" and its image file is in
        // local storage.
        BitmapDrawable imageDrawable = null;
        BgImageModel model = new BgImageModel(this);
        final String SCREEN_TOP = "TOP";


        BgImageModelEntity bgImage = model.getBgImageByScreen(SCREEN_TOP);

        // Short-circuit order matters: a missing row skips the file check, which would otherwise
        // call getImageName on null.
        if (bgImage != null && LocalStorageImageUtil.hasLocalImage(this, bgImage.getImageName())) {
            Bitmap bgBitmap = LocalStorageImageUtil.loadImage(this, bgImage.getImageName());
            // Passing the resources lets the drawable scale the bitmap for the screen density.
            imageDrawable = new BitmapDrawable(getResources(), bgBitmap);
        }

        return imageDrawable;
    }

}

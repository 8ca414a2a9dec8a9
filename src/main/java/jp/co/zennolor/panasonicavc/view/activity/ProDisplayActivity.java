/*
 * Shows the pro display landing screen with banners and a large image button backed by a stored
 * background image entity. It also has links to the product list, the option list, a video wall
 * configurator and case studies. onCreate binds the views, records the display screen view, and
 * loads banners and the entity for the "PRODISPLAY" key. A ProductIntentManager created with the
 * value 2 handles favorites, news, search and both lists. The configurator and case studies pages
 * each log an analytics event, then open in ContentWebviewActivity.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsClient;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsEventFactory;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsScreenFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.entity.BgImageModelEntity;
import jp.co.zennolor.panasonicavc.interfaces.OnOkBtnClickListener;
import jp.co.zennolor.panasonicavc.manager.ProductIntentManager;
import jp.co.zennolor.panasonicavc.view.custom.BannerLayout;

public class ProDisplayActivity extends ProductBaseActivity
        implements OnOkBtnClickListener {

    @BindView(R.id.banner_layout)
    BannerLayout bannerLayout;

    @BindView(R.id.title_text)
    TextView titleTextView;

    @BindView(R.id.prodisplay_button)
    ImageButton prodisplayButton;

    @BindString(R.string.display)
    String headerTitle;

    /**
     * Created in onCreate with this activity and the value 2; favorites, news, search, the product
     * list and the option list all go through it.
     */
    private ProductIntentManager intentManager;

    /**
     * Null when no entity is stored for "PRODISPLAY"; onClickDisplay passes it on unchanged.
     */
    private BgImageModelEntity bgImageEntity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pro_display);
        // Must follow setContentView so the annotated views exist when they are looked up.
        ButterKnife.bind(this);

        MyApplication app = (MyApplication) getApplication();
        AnalyticsClient client = app.getAnalyticsClient();
        client.sendScreenView(AnalyticsScreenFactory.displayScreen());

        titleTextView.setText(headerTitle);

        intentManager = new ProductIntentManager(this, 2);

        bannerLayout.loadBanners(getFragmentManager(), "PRODISPLAY");

        BgImageModelEntity entity = loadBgImageEntity("PRODISPLAY");
        // The entity is kept even when its bitmap cannot be loaded, leaving the button's layout
        // image in place.
        if (entity != null) {
            Bitmap bitmap = loadLocalBitmap(entity.getImageName());
            if (bitmap != null) {
                prodisplayButton.setImageBitmap(bitmap);
            }
            bgImageEntity = entity;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MyApplication app = (MyApplication) getApplication();
        AnalyticsClient client = app.getAnalyticsClient();
        // Repeats the screen name on each resume; the screen view is sent only in onCreate.
        client.setScreenName(AnalyticsScreenFactory.displayScreen());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the button's bitmap reference as the screen is destroyed.
        prodisplayButton.setImageBitmap(null);
    }

    @Override
    public void onHomeBtnClick() {   // Homeボタン
        finish();
    }

    @Override
    public void onFavoriteBtnClick() { // Favoriteボタン
        intentManager.openFavorites();
    }

    @Override
    public void onInfoBtnClick() { // Newsボタン
        intentManager.openNews();
    }

    @Override
    public void onSearchBtnClick() { // 検索
        toggleSearchView();
    }

    @Override
    public void onBackBtnClick() { // BACK
        finish();
    }

    @Override
    public void search(String query) {
        intentManager.openSearch(query);
    }

    @OnClick(R.id.prodisplay_button)
    void onClickDisplay() {
        openBgImageEntity(bgImageEntity);
    }

    @OnClick(R.id.btn_product)
    void onClickProduct() {
        intentManager.openProductList();
    }

    @OnClick(R.id.btn_option)
    void onClickOption() {
        intentManager.openOptionList();
    }

    @OnClick(R.id.btn_video)
    void onClickVideo() {
        MyApplication app = (MyApplication) getApplication();
        AnalyticsClient client = app.getAnalyticsClient();
        client.sendEvent(AnalyticsEventFactory.videoWallConfiguratorEvent());

        // The configurator URL comes from a string resource, while the case studies URL is fixed
        // in code.
        final String url = getString(R.string.url_video_wall_configurator);
        final String title = getString(R.string.title_activity_video_wall_configurator);
        startActivity(ContentWebviewActivity.createIntent(ProDisplayActivity.this, url, title));
    }

    @OnClick(R.id.btn_case)
    void onClickCaseStudies() {
        // The inherited getAnalyticsClient gives the same client that onClickVideo fetches from
        // MyApplication; the event is sent before the page opens.
        getAnalyticsClient().sendEvent(AnalyticsEventFactory.displayCaseStudiesEvent());

        final String url = "https://displays.example/cns/prodisplays/casestudies/";
        final String title = getString(R.string.title_case_studies);
        startActivity(ContentWebviewActivity.createIntent(ProDisplayActivity.this, url, title));
    }
}

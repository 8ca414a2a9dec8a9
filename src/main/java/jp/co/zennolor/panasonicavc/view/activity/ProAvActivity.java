/*
 * Shows the pro AV landing screen with a banner strip, a large image button and links to the
 * product list and an FAQ page. onCreate binds the views with ButterKnife and records the screen
 * view. It loads banners and a background image entity for the "PROAV" key, keeping the entity for
 * the image button's click. Favorites, news, search and the product list go through a
 * ProductIntentManager. The search bar toggle and the image entity helpers come from
 * ProductBaseActivity.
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

public class ProAvActivity extends ProductBaseActivity
        implements OnOkBtnClickListener {

    @BindView(R.id.banner_layout)
    BannerLayout bannerLayout;

    @BindView(R.id.title_text)
    TextView titleTextView;

    @BindView(R.id.proav_button)
    ImageButton proavButton;

    @BindString(R.string.title_activity_pro_av)
    String headerTitle;

    /**
     * Created in onCreate with this activity and the value 3; every navigation except home, back,
     * the image button and the FAQ page goes through it.
     */
    private ProductIntentManager intentManager = null;

    /**
     * Stays null when no entity is stored for "PROAV"; onClickProav passes it on unchanged.
     */
    private BgImageModelEntity bgImageEntity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pro_av);
        // Must follow setContentView, because binding looks up the annotated views in the layout
        // just set; the bound fields are null before this line.
        ButterKnife.bind(this);

        MyApplication app = (MyApplication) getApplication();
        AnalyticsClient client = app.getAnalyticsClient();
        client.sendScreenView(AnalyticsScreenFactory.proavScreen());

        titleTextView.setText(headerTitle);

        intentManager = new ProductIntentManager(this, 3);

        bannerLayout.loadBanners(getFragmentManager(), "PROAV");

        // The entity is kept even when loadLocalBitmap returns null, leaving the button's layout
        // image in place.
        BgImageModelEntity entity = loadBgImageEntity("PROAV");
        if (entity != null) {
            Bitmap bitmap = loadLocalBitmap(entity.getImageName());
            if (bitmap != null) {
                proavButton.setImageBitmap(bitmap);
            }
            bgImageEntity = entity;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        MyApplication app = (MyApplication) getApplication();
        AnalyticsClient client = app.getAnalyticsClient();
        // Runs on every resume, while the screen view above is sent once per creation.
        client.setScreenName(AnalyticsScreenFactory.proavScreen());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the button's reference to the loaded bitmap as the screen goes away.
        proavButton.setImageBitmap(null);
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
        // A submitted query is handed to the intent manager, which opens the search screen.
        intentManager.openSearch(query);
    }

    @OnClick(R.id.proav_button)
    void onClickProav() {
        openBgImageEntity(bgImageEntity);
    }

    @OnClick(R.id.btn_product)
    void onClickProduct() {
        intentManager.openProductList();
    }

    @OnClick(R.id.btn_faq)
    protected void onClickFaq() {
        MyApplication app = (MyApplication) getApplication();
        AnalyticsClient client = app.getAnalyticsClient();
        // The FAQ event is logged before the page opens.
        client.sendEvent(AnalyticsEventFactory.faqEvent());

        final String url = "https://support.example/pro-av/support/content/faq/EN/faq_pav.htm";
        final String title = getString(R.string.title_pro_av_faq);
        // The FAQ page opens in the in-app ContentWebviewActivity with a localized title.
        startActivity(ContentWebviewActivity.createIntent(ProAvActivity.this, url, title));
    }
}

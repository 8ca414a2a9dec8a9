/*
 * Runs the projector section's start screen. After binding views with ButterKnife, it sends a
 * screen view, sets the header title and loads the PROJECTOR banners. When a PROJECTOR background
 * entry exists, its locally stored picture goes on the large projector button. Buttons and header
 * actions are handed to a ProductIntentManager built for device type 1, except case studies, which
 * opens a web page in ContentWebviewActivity, and home and back, which simply finish.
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
import jp.co.zennolor.panasonicavc.analytics.AnalyticsEventFactory;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsScreenFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.entity.BgImageModelEntity;
import jp.co.zennolor.panasonicavc.interfaces.OnOkBtnClickListener;
import jp.co.zennolor.panasonicavc.manager.ProductIntentManager;
import jp.co.zennolor.panasonicavc.view.custom.BannerLayout;

public class ProjectorActivity extends ProductBaseActivity implements OnOkBtnClickListener {

    /**
     * Created in onCreate with device type 1; the product, option, calculator, search, favourites
     * and news actions all go through it.
     */
    private ProductIntentManager intentManager = null;
    private String currentTag = "";
    /**
     * Stays null when no PROJECTOR background entry is found, and the projector button then passes
     * null to openBgImageEntity.
     */
    private BgImageModelEntity bgImageEntity = null;

    @BindView(R.id.title_text)
    TextView titleTextView;

    @BindView(R.id.banner_layout)
    BannerLayout bannerLayout;

    @BindView(R.id.projector_button)
    ImageButton projectorButton;

    @BindString(R.string.projector)
    String headerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projector);
        // Has to follow setContentView, since binding looks up the annotated views in that layout.
        ButterKnife.bind(this);
        ((MyApplication) getApplication()).getAnalyticsClient().sendScreenView(AnalyticsScreenFactory.projectorScreen());

        // title
        titleTextView.setText(headerTitle);

        intentManager = new ProductIntentManager(this, 1);

        bannerLayout.loadBanners(getFragmentManager(), "PROJECTOR");

        // Background Image
        BgImageModelEntity entity = loadBgImageEntity("PROJECTOR");
        if (entity != null) {
            // A picture that fails to load leaves the layout's own image on the button, but the
            // entity is still kept for clicks.
            final Bitmap image = loadLocalBitmap(entity.getImageName());
            if (image != null) projectorButton.setImageBitmap(image);
            bgImageEntity = entity;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication()).getAnalyticsClient().setScreenName(AnalyticsScreenFactory.projectorScreen());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the button's reference to the loaded bitmap when the screen is destroyed.
        projectorButton.setImageBitmap(null);
    }

    @OnClick(R.id.projector_button)
    void onClickProjector() {
        openBgImageEntity(bgImageEntity);
    }

    @OnClick(R.id.btn_product)
    void onClickProduct() {
        intentManager.openProductList();
    }

    //Go to Option page
    @OnClick(R.id.btn_option)
    void onClickOption() {
        intentManager.openOptionList();
    }

    //Go to Case study page
    @OnClick(R.id.btn_case)
    void onClickCaseStudies() {
        getAnalyticsClient().sendEvent(AnalyticsEventFactory.projectorCaseStudiesEvent());
        // Logs the case studies event first, then opens a fixed web address under the case studies
        // title.
        startActivity(ContentWebviewActivity.createIntent(this,
          "https://corporate.example/cns/projector/casestudies/", getString(R.string.title_case_studies)));
    }

    @OnClick(R.id.btn_calculator)
    void onClickCalculator() {
        ((MyApplication) getApplication()).getAnalyticsClient().sendEvent(AnalyticsEventFactory.throwDistanceCalculatorEvent());
        intentManager.openCalculator();
    }

    @Override
    public void search(String queryText) {
        intentManager.openSearch(queryText);
    }

    @Override
    public void onHomeBtnClick() {
        finish();
    }

    @Override
    public void onFavoriteBtnClick() {
        intentManager.openFavorites();
    }

    @Override
    public void onInfoBtnClick() {
        intentManager.openNews();
    }

    @Override
    public void onSearchBtnClick() {
        toggleSearchView();
    }

    @Override
    public void onBackBtnClick() {
        finish();
    }
}

/*
 * Inflates a phone or tablet banner layout chosen by the smallest screen width, binds its overlay,
 * pager and tab indicator, and on request fills the pager with the banners for a named screen.
 * loadBanners reads the banner rows through BannerModel with the context saved by the XML
 * constructor, so that constructor must have run first. The pager and overlay are made visible
 * only when at least one banner is returned.
 */
package jp.co.zennolor.panasonicavc.view.custom;

import android.app.FragmentManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.commons.Decision;
import jp.co.zennolor.panasonicavc.entity.BannerModelEntity;
import jp.co.zennolor.panasonicavc.model.sqlite.BannerModel;
import jp.co.zennolor.panasonicavc.view.adapter.BannerFragmentAdapter;

/**
 * 共通部品: バナーレイアウト
 */
public class BannerLayout extends RelativeLayout {
    /**
     * オーバーレイ
     */
    @BindView(R.id.overlay_view)
    View overlayView;

    /**
     * ViewPager
     */
    @BindView(R.id.banner_view_pager)
    BannerAutoScrollViewPager bannerViewPager;

    /**
     * タブレイアウト
     */
    @BindView(R.id.tablayout)
    TabLayout tablayout;

    /**
     * コンテキスト
     */
    private Context context;

    /**
     * コンストラクタ
     * @param context アプリケーションコンテキスト
     */
    public BannerLayout(Context context) {
        // This constructor inflates nothing, binds no views and leaves context unset, while
        // loadBanners needs all three from the two-argument constructor.
        super(context);
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs 属性セット
     */
    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 最小画面幅でレイアウトを切り替える
        int dpWidth = getResources().getConfiguration().smallestScreenWidthDp;
        // smallestScreenWidthDp is the smaller screen dimension and does not change with rotation,
        // so the same layout is chosen in portrait and landscape.
        if (Decision.isCompactWidth(dpWidth)) {
            inflate(context, R.layout.layout_banner, this);
        } else {
            inflate(context, R.layout.tablet_layout_banner, this);
        }

        // Binding must follow inflation, because the bound ids exist only in the inflated layout.
        ButterKnife.bind(this);

        this.context = context;
    }

    /**
     * バナー取得・表示
     * @param fm フラグメントマネージャ
     * @param screenName 画面名
     */
    public void loadBanners(FragmentManager fm, String screenName) {
        // バナー取得
        BannerModel bannerModel = new BannerModel(this.context);
        List<BannerModelEntity> bannerModelEntities = bannerModel.getBannersByScreen(screenName);

        // With an empty list nothing is attached, and the pager and overlay keep the visibility
        // the layout gave them.
        if (bannerModelEntities.size() > 0) {
            BannerFragmentAdapter bannerFragmentAdapter = new BannerFragmentAdapter(fm, bannerModelEntities);
            bannerViewPager.setAdapter(bannerFragmentAdapter);

            // The loop below calls getTabAt(k) for every entity index, which needs the adapter's
            // page count to equal the list size.
            tablayout.setupWithViewPager(bannerViewPager);

            // タブのカスタマイズ。各タブにカスタムビューを設定する。
            for (int k = 0; k < bannerModelEntities.size(); k++) {
                TabLayout.Tab tab = tablayout.getTabAt(k);
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so no layout params from a parent are applied
                // before the view is handed to the tab.
                View view = inflater.inflate(R.layout.layout_tab, null);
                tab.setCustomView(view);
            }

            // 表示
            bannerViewPager.setVisibility(View.VISIBLE);
            overlayView.setVisibility(View.VISIBLE);
        }
    }
}

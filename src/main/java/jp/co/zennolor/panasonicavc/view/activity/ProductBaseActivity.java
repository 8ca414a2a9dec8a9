/*
 * Base for product screens that share a collapsible search bar under the title bar and open banner
 * entities. toggleSearchView flips searchHidden and grows or shrinks the title bar by 50dp to make
 * room for the bar, attaching the query listener each time the bar opens. Submitting closes the
 * bar before handing non-empty text to the subclass's search, and a touch release no view consumed
 * also closes an open bar. Banner entities are looked up by screen name and opened as a web page
 * or a product detail screen, each logged to analytics first.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import butterknife.BindView;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsEventFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.entity.BgImageModelEntity;
import jp.co.zennolor.panasonicavc.manager.LocalStorageImageUtil;
import jp.co.zennolor.panasonicavc.model.sqlite.BgImageModel;

public abstract class ProductBaseActivity extends BaseActivity {

    @BindView(R.id.search_rl)
    RelativeLayout searchViewParent;

    @BindView(R.id.searchView)
    SearchView searchView;

    @BindView(R.id.titlebarFragment)
    View titlebarFragment;

    /**
     * True while the bar is hidden, so the next toggle shows it. false while the
     * bar is open.
     */
    private boolean searchHidden = true;

    /**
     * Called only with non-empty submitted text, after the bar has already closed.
     */
    public abstract void search(String param);

    /**
     * サーチバーの表示・非表示切替
     */
    protected void toggleSearchView() {
        // The same params object is changed below and handed back through setLayoutParams at the
        // end; changing it alone would not re-lay out the title bar.
        ViewGroup.LayoutParams layoutParams = titlebarFragment.getLayoutParams();

        // 50dp in px: density 2.625 gives 131 px.
        int padding = (int) (getResources().getDisplayMetrics().density * 50);
        if (searchHidden) {
            searchViewParent.setVisibility(View.VISIBLE);
            searchViewParent.setTranslationY(padding);
            // The new height comes from the current measured height, so each open adds 50dp and
            // each close removes it; searchHidden makes opens and closes strictly alternate, which
            // keeps the two balanced.
            layoutParams.height = titlebarFragment.getHeight() + padding;
            searchView.findFocus();
            searchView.setOnQueryTextListener(queryTextListener);
            searchHidden = false;
        } else {
            searchViewParent.setTranslationY(0);
            searchViewParent.setVisibility(View.GONE);
            layoutParams.height = titlebarFragment.getHeight() - padding;
            // Keeps the soft keyboard from showing once the bar is gone.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            searchHidden = true;
        }

        titlebarFragment.setLayoutParams(layoutParams);
    }

    /**
     * A submit comes from the open bar, so toggleSearchView here closes it; an empty query only
     * closes the bar. Returning false leaves SearchView's default submit handling in place.
     */
    private boolean submitQuery(String param) {
        searchView.setIconified(false);
        searchView.clearFocus();
        toggleSearchView();
        if (!param.isEmpty()) {
            search(param);
        }

        return false;
    }

    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String param) {
            return submitQuery(param);
        }

        @Override
        public boolean onQueryTextChange(String s) {
            return false;
        }
    };

    /**
     * タップした位置がsearchView外ならsearchViewを閉じる
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed; on release an open
        // bar closes, and returning true consumes every event even when nothing changed.
        if (event.getAction()==MotionEvent.ACTION_UP){
            if(!searchHidden){
                toggleSearchView();
            }
        }
        return true;
    }

    /**
     * 指定した screen の BgImageModelEntity を取得する
     * @param screen スクリーン名
     * @return 取得できたエンティティ
     */
    protected BgImageModelEntity loadBgImageEntity(String screen) {
        // A new model is built for each lookup.
        BgImageModel bgImageModel = new BgImageModel(this);

        return bgImageModel.getBgImageByScreen(screen);
    }

    /**
     * ローカルストレージにあるビットマップ画像を取得する
     * @param filename ファイル名
     * @return ローカルストレージにあるビットマップ画像
     */
    protected Bitmap loadLocalBitmap(String filename) {
        // Stays null when no local file exists under that name, so callers must handle a null
        // bitmap.
        Bitmap bitmap = null;
        if (LocalStorageImageUtil.hasLocalImage(this, filename)) {
            bitmap = LocalStorageImageUtil.loadImage(this, filename);
        }

        return bitmap;
    }

    /**
     * バナーに応じて画面（PRODUCT時）またはウェブビュー（URL時）を開く
     * @param me 開きたいBgImageModelEntity
     */
    protected void openBgImageEntity(BgImageModelEntity me) {

        // A null entity does nothing. Link types are matched exactly, so a value other than "URL"
        // or "PRODUCT" opens nothing; the analytics event is sent before the screen starts.
        if (me != null) {
            if ("URL".equals(me.getLinkType())) {
                ((MyApplication) getApplication()).getAnalyticsClient().sendEvent(
                        AnalyticsEventFactory.bannerUrlEvent(
                                me.getLinkUrl()
                        )
                );
                Intent intent = new Intent(this, ContentWebviewActivity.class);
                intent.putExtra("send_url", me.getLinkUrl());
                startActivity(intent);
            }

            if ("PRODUCT".equals(me.getLinkType())) {
                ((MyApplication) getApplication()).getAnalyticsClient().sendEvent(
                        AnalyticsEventFactory.productsBannerEvent(
                                me.getDeviceType(),
                                me.getProductId()
                        )
                );
                Intent intent = new Intent(this, ProductDetailActivity.class);
                intent.putExtra("device_type", me.getDeviceType());
                // The link URL is sent as the "html" name, which ProductDetailActivity requires to
                // look like <lang>_<type>_<id>.html or it closes at once.
                intent.putExtra("html", me.getLinkUrl());
                startActivity(intent);
            }
        }
    }
}

/*
 * Starts the app's main screens from a given activity, each through an explicit intent that
 * carries the stored device type under the key device_type. Favorites, news and search are started
 * with FLAG_ACTIVITY_NO_HISTORY, so they are not kept on the back stack once the user leaves them.
 * Search also passes its query under searchStr.
 */
package jp.co.zennolor.panasonicavc.manager;

import android.app.Activity;
import android.content.Intent;

import jp.co.zennolor.panasonicavc.view.activity.CalculatorWebViewActivity;
import jp.co.zennolor.panasonicavc.view.activity.FavoriteActivity;
import jp.co.zennolor.panasonicavc.view.activity.NewsActivity;
import jp.co.zennolor.panasonicavc.view.activity.OptionListActivity;
import jp.co.zennolor.panasonicavc.view.activity.ProductListActivity;
import jp.co.zennolor.panasonicavc.view.activity.SearchActivity;

/**
 * 各Activityへの遷移を行うクラス.
 *
 */
public class ProductIntentManager {
    /**
     * 起動元のActivity.
     */
    private Activity activity;

    /**
     * デバイスタイプ.
     */
    private int deviceType = 0;

    /**
     * コンストラクタ.
     *
     * @param activity 起動元
     * @param deviceType デバイスタイプ
     */
    public ProductIntentManager(final Activity activity, final int deviceType) {
        this.activity = activity;
        // Fixed for each instance and added to every intent this class sends.
        this.deviceType = deviceType;
    }

    /**
     * 商品一覧.
     */
    public void openProductList() {
        // Uses the source activity as the context, so no NEW_TASK flag is needed here.
        Intent intent = new Intent(activity, ProductListActivity.class);
        intent.putExtra("device_type", deviceType);
        activity.startActivity(intent);
    }

    /**
     * オプション一覧.
     */
    public void openOptionList() {
        Intent intent = new Intent(activity, OptionListActivity.class);
        intent.putExtra("device_type", deviceType);
        activity.startActivity(intent);
    }

    /**
     * 計算機.
     */
    public void openCalculator() {
        Intent intent = new Intent(activity, CalculatorWebViewActivity.class);
        intent.putExtra("device_type", deviceType);
        activity.startActivity(intent);
    }

    /**
     * お気に入り.
     */
    public void openFavorites() {
        Intent intent = new Intent(activity, FavoriteActivity.class);
        intent.putExtra("device_type", deviceType);
        // setFlags replaces any flags already on the intent instead of adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
    }

    /**
     * ニュース.
     */
    public void openNews() {
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra("device_type", deviceType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
    }

    /**
     * 検索.
     *
     * @param searchStr 検索文字
     */
    public void openSearch(final String searchStr) {
        Intent intent = new Intent(activity, SearchActivity.class);
        // The query is passed exactly as given, whether empty or null.
        intent.putExtra("searchStr", searchStr);
        intent.putExtra("device_type", deviceType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
    }

}

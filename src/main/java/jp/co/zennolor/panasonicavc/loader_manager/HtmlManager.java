/*
 * Downloads an HTML file for the product detail screen through a single loader with id 0.
 * startHtmlLoad stores the path and name, and initLoader then calls onCreateLoader, which builds
 * an HtmlLoader from those fields and starts it. When the load finishes, the loader is destroyed
 * so the same id can be used again.
 */
package jp.co.zennolor.panasonicavc.loader_manager;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import jp.co.zennolor.panasonicavc.loader.HtmlLoader;
import jp.co.zennolor.panasonicavc.view.activity.ProductDetailActivity;

/**
 * HTMLのロードのクラス.
 *
 */
public class HtmlManager implements LoaderManager.LoaderCallbacks<Boolean> {
    /**
     * HtmlLoaderクラス.
     */
    private HtmlLoader htmlLoader;

    /**
     * ProductDetailActivityのインスタンス.
     */
    private ProductDetailActivity productActivity;

    /**
     * SQLiteDatabaseのインスタンス.
     */
    private SQLiteDatabase database;

    /**
     * HTMLのファイルパス.
     */
    private String htmlPath;

    /**
     * HTMLのファイル名.
     */
    private String htmlName;

    /**
     * コンストラクタ.
     *
     * @param productActivity ProductDetailActivityのインスタンス
     * @param database SQLiteDatabaseのインスタンス
     */
    public HtmlManager(final ProductDetailActivity productActivity, final SQLiteDatabase database) {
        this.productActivity = productActivity;
        this.database = database;
    }

    /**
     * ロードの開始処理.
     *
     * @param htmlPath URL
     * @param htmlName ファイル名
     */
    public void startHtmlLoad(final String htmlPath, final String htmlName) {
        Log.d("test", "runHtmlFile");
        // Set before initLoader because onCreateLoader reads them.
        this.htmlPath = htmlPath;
        this.htmlName = htmlName;
        // Because the id is fixed, a call made while loader 0 still exists reuses that loader and
        // does not pick up the new path and name.
        productActivity.getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Boolean> onCreateLoader(final int id, final Bundle args) {
        Log.d("test", "onCreateLoader");
        htmlLoader = new HtmlLoader(productActivity.getApplicationContext(), htmlPath, htmlName);
        // forceLoad starts the background work at once instead of waiting for the loader to be
        // started.
        htmlLoader.forceLoad();

        return htmlLoader;
    }

    @Override
    public void onLoadFinished(final Loader<Boolean> loader, final Boolean data) {
        onHtmlLoadFinished(loader, data);
    }

    /**
     * ロード終了処理.
     *
     * @param loader Loaderクラス
     * @param data 返却されたbool値
     */
    public void onHtmlLoadFinished(final Loader<Boolean> loader, final Boolean data) {
        // Destroying id 0 lets the next startHtmlLoad create a fresh loader that reads its new
        // path and name.
        productActivity.getLoaderManager().destroyLoader(0);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
    }
}

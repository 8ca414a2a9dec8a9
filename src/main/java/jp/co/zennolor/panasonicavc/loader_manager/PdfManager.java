/*
 * Downloads a PDF through a support-library loader with id 1 and then, depending on the loader's
 * result, either shows a toast or opens the saved file in another app. startPdfLoad stores the URL
 * and file name, and initLoader then calls onCreateLoader. That method builds a PdfLoader and,
 * when the progress flag is set, first adds a ProgressFragment and passes it to the loader.
 * onLoadFinished destroys loader 1 so a later request creates a new one, then reads the
 * PdfLoaderEntity: a background result ends with a toast, while a foreground result hides the
 * progress, records the file path in preferences and starts a viewing intent.
 */
package jp.co.zennolor.panasonicavc.loader_manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.Gravity;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.commons.Utility;
import jp.co.zennolor.panasonicavc.entity.PdfLoaderEntity;
import jp.co.zennolor.panasonicavc.loader.PdfLoader;
import jp.co.zennolor.panasonicavc.view.fragment.ProgressFragment;

/**
 * PDFのロードのクラス.
 *
 */
public class PdfManager implements LoaderManager.LoaderCallbacks<PdfLoaderEntity> {
    /**
     * Contextのインスタンス.
     */
    private Context context = null;

    /**
     * FragmentActivityのインスタンス.
     */
    private FragmentActivity activity = null;

    /**
     * LoaderManagerのインスタンス.
     */
    private LoaderManager loaderManager = null;

    /**
     * FragmentManagerのインスタンス.
     */
    private FragmentManager fragmentManager = null;

    /**
     * プログレスフラグメントのインスタンス.
     */
    private ProgressFragment progressFragment = null;

    /**
     * PDFのURL.
     */
    private String pdfUrl = null;

    /**
     * PDFのファイル名.
     */
    private String pdfFileName = null;

    /**
     * プログレス表示フラグ.
     */
    private Boolean showProgressFlag = false;

    /**
     * コンストラクタ.
     *
     * @param context Contextのインスタンス
     * @param loaderManager LoaderManagerのインスタンス
     * @param showProgressFlag プログレス表示フラグ
     */
    public PdfManager(final Context context, final LoaderManager loaderManager, final Boolean showProgressFlag) {
        // With this constructor, activity and fragmentManager stay null, so no progress can be shown.
        this.context = context;
        this.loaderManager = loaderManager;
        this.showProgressFlag = showProgressFlag;
    }

    /**
     * コンストラクタ.
     *
     * @param activity FragmentActivityのインスタンス
     * @param showProgressFlag プログレス表示フラグ
     */
    public PdfManager(final FragmentActivity activity, final Boolean showProgressFlag) {
        // This constructor fills every field, including the fragment manager that showProgress
        // needs, and context becomes the application context.
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.loaderManager = activity.getSupportLoaderManager();
        this.fragmentManager = activity.getSupportFragmentManager();
        this.showProgressFlag = showProgressFlag;
    }

    /**
     * 非同期処理の開始.
     *
     * @param pdfUrl PDFのURL
     * @param pdfFileName PDFのファイル名
     */
    public void startPdfLoad(final String pdfUrl, final String pdfFileName) {
        Log.d("test", "runPdfFile");
        // Stored before initLoader because onCreateLoader reads them.
        this.pdfUrl = pdfUrl;
        this.pdfFileName = pdfFileName;
        // A call made while loader 1 still exists reuses it and skips onCreateLoader, so the new
        // URL and file name would not be used.
        loaderManager.initLoader(1, null, this);
    }

    @Override
    public Loader<PdfLoaderEntity> onCreateLoader(final int id, final Bundle args) {
        Log.d("test", "onPdfCreateLoader");
        PdfLoader loader = new PdfLoader(context, pdfUrl, pdfFileName, showProgressFlag);
        // The fragment is created and handed over before forceLoad, so the loader has it from the
        // start of its work. This path uses the fragment manager, which only the FragmentActivity
        // constructor sets.
        if (showProgressFlag) {
            showProgress();
            loader.setProgressFragment(progressFragment);
        }
        loader.forceLoad();
        return loader;
    }

    /**
     * ロード終了.
     *
     * @param loader ローダー
     * @param loaderEntity ローダー処理の返しEntity
     */
    @Override
    public void onLoadFinished(final Loader<PdfLoaderEntity> loader, final PdfLoaderEntity loaderEntity) {
        // Loaderを終了
        loaderManager.destroyLoader(1);
        // getEnabled false means a background download, which only shows a toast, of its end or its
        // failure. true means the user asked to view the file, so it is opened.
        if (!loaderEntity.getEnabled()) { // バックグラウンド処理の場合は完了をトーストで通知する
            // Uses the loader's own context, and getSucceeded picks between the finished and
            // failed messages.
            Toast toast = Toast.makeText(loader.getContext(), loaderEntity.getSucceeded()
                    ? R.string.catalog_finished_download : R.string.catalog_failed, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Utility.logDebug("PdfManager, Background loading is finished.");

        } else  { // フォアグラウンド処理（ダイアログを出してアプリから処理している場合）の場合は直接アプリを立ち上げる
            Utility.logDebug("PdfManager, Foreground loading (maybe for viewing) is finished.");
            // hideProgress expects showProgress to have created the fragment earlier, in
            // onCreateLoader.
            hideProgress();

            Log.d("test", "ファイルディレクトリ:"
                + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));


            // The file is looked up in the public Downloads directory. The loop below only logs
            // the names found there, and listFiles returns null when the directory cannot be read.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();

            File[] files = new File(path).listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        Log.d("test", "ファイル一覧：" + files[i].getName());
                    }
                    if (files[i].isDirectory()) {
                        Log.d("test", "ディレクトリ一覧：" + files[i].getName());
                    }
                }
            }


            // A file name of catalog.pdf, for example, gives the Downloads path followed by
            // /catalog.pdf.
            String fileName = path + "/" + loaderEntity.getFileName();

            // sharedPreferenceにdata:pdfDownloadとしてデータ保存
            context.getSharedPreferences("data", Activity.MODE_PRIVATE).edit()
                        .putString("pdfDownload", fileName).commit();

            // ファイル拡張子からMIMEタイプを判別する
            String extension = MimeTypeMap.getFileExtensionFromUrl(loaderEntity.getFileName());
            // getFileExtensionFromUrl takes the text after the last dot, so catalog.pdf gives pdf,
            // which the singleton map turns into application/pdf. An unknown extension yields a
            // null type.
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String mimeType = mime.getMimeTypeFromExtension(extension);

            // 暗黙的Intent
            Intent intentP = new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + fileName));
            // MIMEタイプを明示してインテント内のdataとtypeを同時に上書きする
            intentP.setDataAndType(Uri.parse("file://" + fileName), mimeType);
            // NEW_TASK is needed because context may be the application context, which cannot
            // start an activity without it. The two flags are separate bits, so adding them equals
            // OR-ing them.
            intentP.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intentP);

        }
    }

    @Override
    public void onLoaderReset(final Loader<PdfLoaderEntity> loader) {
        Utility.logDebug("PdfManager, onLoaderReset.");
    }

    /**
     * * ProgressBarの画面表示(進捗を含む).
     */
    private void showProgress() {
        // A null fragment means none is shown, so a repeated call reuses the existing fragment
        // instead of adding a second one.
        if (progressFragment == null) {
            // progressFragment=null: 非表示の状態
            progressFragment = new ProgressFragment();

            // The fragment goes into the fragmentContent container of the current layout.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // 表示先FrameLayout
            transaction.add(R.id.fragmentContent, progressFragment);
            transaction.commit(); // プログレスバーを表示.

            Utility.logDebug("initProgress(), Fragment has been added.");
        }
        // 進捗表示を0にリセット
        progressFragment.setRatio(1.0E-6);
        // The ratio and unit are reset on every call, including when the fragment already exists.
        progressFragment.setUnit("MB");
    }

    /**
     * ProgressBarを非表示化し、Fragmentを画面から消す.
     */
    private void hideProgress() {
        // progressFragment is not cleared here, so a later showProgress reuses the same object
        // instead of adding a new one.
        progressFragment.removeIfAdded();
        Utility.logDebug("finishProgress()");
    }
}

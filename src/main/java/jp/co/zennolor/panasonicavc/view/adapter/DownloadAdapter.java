/*
 * Backs a list of downloadable documents; each row carries a view button and a download button.
 * getView binds a DownloadItemCell per item and attaches fresh click listeners to both buttons.
 * Each listener first sends an analytics event chosen by the category given at construction. The
 * view button passes the clicked view's tag to the listener registered with
 * setOnViewButtonClickListener. The download button splits the tag into a directory URL and a file
 * name and checks a database record of downloaded names; once the permission helper grants write
 * access, it records the name and starts the download through PdfManager.
 */
package jp.co.zennolor.panasonicavc.view.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsClient;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsEventFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.entity.DownloadBindData;
import jp.co.zennolor.panasonicavc.loader_manager.PdfManager;
import jp.co.zennolor.panasonicavc.model.sqlite.DownloadModel;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;
import jp.co.zennolor.panasonicavc.view.PermissionAcquisition;
import jp.co.zennolor.panasonicavc.view.custom.cell.DownloadItemCell;

public class DownloadAdapter extends ArrayAdapter<DownloadBindData> {

    private FragmentManager fragmentManager;
    /**
     * Opened in the constructor and shared with downloadModel; it stays open until closeDatabase
     * is called.
     */
    private SQLiteDatabase database;

    private LayoutInflater inflater;
    private DownloadModel downloadModel;
    /**
     * Null until setPermissionAcquisition is called; while it is null, the download button starts
     * nothing and shows no toast for files not yet downloaded.
     */
    private PermissionAcquisition permissionAcquisition;
    /**
     * Handed to every PdfManager that the download button creates.
     */
    private LoaderManager loaderManager;
    /**
     * A string resource id naming the list's section; both click listeners switch on it to pick
     * the analytics event and its group number.
     */
    private int category;

    /**
     * コンストラクタ
     * @param context
     * @param objects
     */
    public DownloadAdapter(Context context, List<DownloadBindData> objects, LoaderManager loaderManager, int category) {
        // Resource id 0 is passed because getView builds its cells in code and never uses
        // ArrayAdapter's own layout.
        super(context, 0, objects);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DBSQLite dbSqlSqlite = new DBSQLite(context);
        // Opens a writable database for each adapter, closed by closeDatabase. DownloadModel uses
        // it to record which file names have been downloaded.
        database = dbSqlSqlite.getWritableDatabase();
        downloadModel = new DownloadModel(database);
        this.loaderManager = loaderManager;
        this.category = category;
    }

    /**
     * 有効判定
     * @param position  ポジション値
     * @return          真偽値
     */
    @Override
    public boolean isEnabled(final int position) {
        // No row is selectable as a whole, so the list delivers no item clicks; only the buttons
        // inside a row react.
        return false;
    }

    /**
     * ビュー取得
     * @param position      ポジション値
     * @param convertView   コンバートビュー
     * @param parent        親クラス
     * @return              製作した行ビュー
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DownloadBindData data = getItem(position);

        View row = convertView;

        // A new cell is built only when no recycled row is given; a recycled cell is rebound with
        // the current item.
        if(null == row) {
            row = new DownloadItemCell(parent.getContext(), null);
        }
        ((DownloadItemCell)row).setData(position, data);

        // Both listeners are replaced on every bind, so a recycled row's buttons always act on the
        // item it now shows, not the one it showed before.
        View buttonView = row.findViewById(R.id.btnView);
        buttonView.setOnClickListener(createViewListener(data));

        View buttonDownload = row.findViewById(R.id.btn_download);
        buttonDownload.setOnClickListener(createDownloadListener(data));

        return row;
    }

    /**
     * Null until set; while it is null, the view button only sends the analytics event.
     */
    private OnViewButtonClickListener viewButtonClickListener;

    /**
     * 表示ボタンが押下されたリスナークラス
     */
    private View.OnClickListener createViewListener(final DownloadBindData data) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分析情報の送信
                AnalyticsClient analyticsClient = ((MyApplication)getContext().getApplicationContext()).getAnalyticsClient();
                // Each case maps the section to a group number sent with the item name; for
                // example, title_fragment_pd_specs sends specsViewEvent(2, name). A category
                // matching no case sends no event, but the click still goes on.
                switch (category) {
                    case R.string.title_fragment_pj_catalog:
                        analyticsClient.sendEvent(AnalyticsEventFactory.catalogViewEvent(1, data.name));
                        break;
                    case R.string.title_fragment_pd_catalog:
                        analyticsClient.sendEvent(AnalyticsEventFactory.catalogViewEvent(2, data.name));
                        break;
                    case R.string.title_fragment_pa_catalog:
                        analyticsClient.sendEvent(AnalyticsEventFactory.catalogViewEvent(3, data.name));
                        break;
                    case R.string.title_fragment_pj_specs:
                        analyticsClient.sendEvent(AnalyticsEventFactory.specsViewEvent(1, data.name));
                        break;
                    case R.string.title_fragment_pd_specs:
                        analyticsClient.sendEvent(AnalyticsEventFactory.specsViewEvent(2, data.name));
                        break;
                    case R.string.title_fragment_pj_instructions:
                        analyticsClient.sendEvent(AnalyticsEventFactory.operatingViewEvent(1, data.name));
                        break;
                    case R.string.title_fragment_pd_instructions:
                        analyticsClient.sendEvent(AnalyticsEventFactory.operatingViewEvent(2, data.name));
                        break;
                }

                // 表示イベント呼び出し
                if (DownloadAdapter.this.viewButtonClickListener != null) {
                    // The button's tag must be a String for this cast, and it is passed on as the
                    // uri.
                    DownloadAdapter.this.viewButtonClickListener.onClick((String)v.getTag());
                }
            }
        };
    }

    /**
     * ダウンロードボタンが押下されたリスナークラス
     */
    private View.OnClickListener createDownloadListener(final DownloadBindData data) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分析情報の送信
                AnalyticsClient analyticsClient = ((MyApplication)getContext().getApplicationContext()).getAnalyticsClient();
                // Uses the same section-to-number mapping as the view button, but with the
                // download events.
                switch (category) {
                    case R.string.title_fragment_pj_catalog:
                        analyticsClient.sendEvent(AnalyticsEventFactory.catalogDownloadEvent(1, data.name));
                        break;
                    case R.string.title_fragment_pd_catalog:
                        analyticsClient.sendEvent(AnalyticsEventFactory.catalogDownloadEvent(2, data.name));
                        break;
                    case R.string.title_fragment_pa_catalog:
                        analyticsClient.sendEvent(AnalyticsEventFactory.catalogDownloadEvent(3, data.name));
                        break;
                    case R.string.title_fragment_pj_specs:
                        analyticsClient.sendEvent(AnalyticsEventFactory.specsDownloadEvent(1, data.name));
                        break;
                    case R.string.title_fragment_pd_specs:
                        analyticsClient.sendEvent(AnalyticsEventFactory.specsDownloadEvent(2, data.name));
                        break;
                    case R.string.title_fragment_pj_instructions:
                        analyticsClient.sendEvent(AnalyticsEventFactory.operatingDownloadEvent(1, data.name));
                        break;
                    case R.string.title_fragment_pd_instructions:
                        analyticsClient.sendEvent(AnalyticsEventFactory.operatingDownloadEvent(2, data.name));
                        break;
                }

                Log.i("test", "view tag : " + v.getTag());

                // Captured by the permission callback below, which starts the load only after
                // access is granted.
                final PdfManager pdfManager = new PdfManager(getContext(), loaderManager, false);
                // Example: the tag "a/b/en_1_100.pdf" gives group 1 "a/b/" and group 2
                // "en_1_100.pdf". A tag that does not match leads only to a log line.
                Matcher matcher = DownloadAdapter.this.matchPdfPath((String)v.getTag());
                if (matcher.find()) {
                    Log.i("test", "\u3042\u308b");
                    Log.d("test", "group1: " + matcher.group(1));
                    Log.d("test", "group2: " + matcher.group(2));
                    Log.d("test", "v.getTag()" + v.getTag());
                    Toast toast;
                    // Only the file name is compared, not the directory, so two tags that share a
                    // final name count as the same download.
                    if (downloadModel.hasPdfNamed(matcher.group(2))) {
                        // ダウンロード済み
                        toast = Toast.makeText(getContext(), R.string.catalog_already, Toast.LENGTH_LONG);
                    } else {
                        if (permissionAcquisition != null) {
                            // url puts the two groups back together into the whole tag, because
                            // the pattern is anchored at both ends; fileName alone is what the
                            // database records.
                            final String url = matcher.group(1) + matcher.group(2);
                            final String fileName = matcher.group(2);
                            // 書き込み権限取得後にダウンロード開始
                            permissionAcquisition.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new Runnable() {
                                @Override
                                public void run() {
                                    // The file name is recorded before the download starts. If insertPdf
                                    // returns false, no download begins and the failure toast is
                                    // shown instead.
                                    if (downloadModel.insertPdf(fileName)) {
                                        Log.d("test", "\u51e6\u7406\u59cb\u307e\u308a\u307e\u3059");
                                        pdfManager.startPdfLoad(url, fileName);
                                        Toast startToast = Toast.makeText(getContext(),
                                                R.string.catalog_start_download, Toast.LENGTH_LONG);
                                        startToast.setGravity(Gravity.CENTER, 0, 0);
                                        startToast.show();
                                    } else {
                                        Log.d("test", "\u5931\u6557");
                                        Toast failedToast = Toast.makeText(getContext(),
                                                R.string.catalog_failed, Toast.LENGTH_LONG);
                                        failedToast.setGravity(Gravity.CENTER, 0, 0);
                                        failedToast.show();
                                    }
                                }
                            });
                        }
                        // No toast is shown here; the start or failure toast comes from the
                        // permission callback.
                        toast = null;
                    }
                    // Only the already-downloaded case reaches this point with a toast.
                    if (toast != null) {
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    Log.i("test", "\u30de\u30c3\u30c1\u3057\u306a\u304b\u3063\u305f");
                }
            }
        };
    }

    /**
     * pdf全パスからファイル名、URL部分(スラッシュまで)をマッチングする正規表現を起動する。
     * @param pdfFullPath pdf全パス
     * @return 正規表現マッチャ
     */
    private Matcher matchPdfPath(String pdfFullPath) {
        // Group 1 is greedy, so it runs to the last slash and group 2 holds only the final path
        // segment; a path with no slash never matches.
        return Pattern.compile("^(.*\\/)(.*.pdf)$").matcher(pdfFullPath);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void clearData() {

    }

    public void reloadData() {

    }

    /**
     * Closes the database this adapter opened; called once its list is gone.
     */
    public void closeDatabase() {
        // Rows still on screen use downloadModel, which holds this database, when their download
        // button is clicked.
        database.close();
    }

    /**
     * Must be set before the download button can start any download.
     */
    public void setPermissionAcquisition(PermissionAcquisition permissionAcquisition) {
        this.permissionAcquisition = permissionAcquisition;
    }

    public void setOnViewButtonClickListener(OnViewButtonClickListener listener) {
        this.viewButtonClickListener = listener;
    }

    /**
     * Receives the view button's tag; the adapter itself opens nothing.
     */
    public interface OnViewButtonClickListener {
        void onClick(String uri);
    }

}

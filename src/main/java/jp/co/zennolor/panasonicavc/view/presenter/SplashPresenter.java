/*
 * Runs the splash screen's three API calls: the force-update check, signup and the data update.
 * Each one subscribes to an Observable from ApiManager and reports back to the SplashActivity. Any
 * stream error, or a force-update response that is not OK, shows ApiFailureDialog. A passed
 * force-update check posts OnCallDataUpdateEvent on the default EventBus. Signup stores the token
 * on the activity and saves the user through the shared Splash model, then shows PushDialog. The
 * update response is written into that same Splash model item by item.
 */
package jp.co.zennolor.panasonicavc.view.presenter;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Date;

import jp.co.zennolor.panasonicavc.api.ApiManager;
import jp.co.zennolor.panasonicavc.api.entity.request.UpdateRequest;
import jp.co.zennolor.panasonicavc.api.entity.response.SignupResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.force_update_response.ForceUpdateDataResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.force_update_response.ForceUpdateResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.UpdateResponse;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.DataResponse;
import jp.co.zennolor.panasonicavc.application.ApplicationVersion;
import jp.co.zennolor.panasonicavc.model.sqlite.Splash;
import jp.co.zennolor.panasonicavc.parser.DateParser;
import jp.co.zennolor.panasonicavc.view.activity.SplashActivity;
import jp.co.zennolor.panasonicavc.view.dialog.ApiFailureDialog;
import jp.co.zennolor.panasonicavc.view.dialog.ForceUpdateDialog;
import jp.co.zennolor.panasonicavc.view.dialog.PushDialog;

import org.greenrobot.eventbus.EventBus;

/**
 *  Splash関連のプレゼンター
 */
@SuppressWarnings("WeakerAccess")
public class SplashPresenter {
    private SplashActivity activity;
    /**
     * Taken from activity.splash once in the constructor, so if that field on the activity is
     * replaced later, the change is not seen here.
     */
    private Splash splash;

    /**
     * コンストラクタ
     * @param activity
     */
    public SplashPresenter(SplashActivity activity) {
        this.activity = activity;
        this.splash = activity.splash;
    }

    /**
     * 強制アップデートをチェックする
     */
    public void checkForceUpdate() {
        ApiManager.requestForceUpdate().subscribe(new Observer<ForceUpdateResponse>() {
            @Override
            public void onSubscribe(Disposable d) {}
            @Override
            public void onNext(ForceUpdateResponse value) {
                handleForceUpdate(value);
            }
            @Override
            public void onComplete() {}
            @Override
            public void onError(Throwable e) {
                // Transport or parsing failures land here and get the same dialog as a response
                // that is not OK.
                new ApiFailureDialog(activity).show();
            }

            /**
             * レスポンスを処理する
             * @param response API実行結果
             */
            public void handleForceUpdate(ForceUpdateResponse response) {
                // レスポンスが正常でない時
                if (!response.isOk()) {
                    new ApiFailureDialog(activity).show();
                    return;
                }

                // レスポンスが正常な時
                int currentVersion = ApplicationVersion.getVersionCode(activity.getApplicationContext());                   // アプリのバージョン
                // A null result means the server lists no forced update.
                ForceUpdateDataResponse data = response.findForceUpdateData();                                           ;  // APIレスポンス(強制アップデート)

                // アプリバージョンがAPIのバージョン以上 (no entry: no forced update)
                if (data == null || currentVersion >= data.getVersion()) {
                    // OnCallDataUpdateEvent is an inner class, so each instance is tied to this
                    // presenter. Subscribers receive it by its type.
                    EventBus.getDefault().post(new OnCallDataUpdateEvent());
                }

                // アプリバージョンがAPIのバージョンより低い場合
                else {
                    new ForceUpdateDialog(activity, data.getUrl()).show();
                }
            }
        });
    }

    /**
     * サインアップを行う
     */
    public void signup() {
        ApiManager.requestSignup().subscribe(new Observer<SignupResponse>() {
            @Override
            public void onSubscribe(Disposable d) {}
            @Override
            public void onNext(SignupResponse value) {
                handleSignup(value);
            }
            // Runs only after a stream that ended without error, so PushDialog follows the token
            // and user save done in onNext. After onError only the failure dialog shows.
            @Override
            public void onComplete() {
                // APIから認証トークンが取得できた時
                new PushDialog(activity).show();
            }
            @Override
            public void onError(Throwable e) {
                // String.valueOf keeps a null message printable as "null".
                Log.d("test", String.valueOf(e.getMessage()));
                new ApiFailureDialog(activity).show();
            }

            /**
             * レスポンスを処理する
             * @param response API実行結果
             */
            public void handleSignup(SignupResponse response) {
                // The token is set on the activity before the user is saved from the same
                // response.
                activity.token = response.getToken();

                // ユーザー情報を保存する
                splash.createUserFromSignup(response);
            }
        });
    }

    /**
     * データアップデートのリクエストを行う
     * @param request APIのリクエスト
     */
    public void requestUpdate(UpdateRequest request) {
        ApiManager.requestUpdate(request).subscribe(new Observer<UpdateResponse>() {
            @Override
            public void onSubscribe(Disposable d) {}
            @Override
            public void onNext(UpdateResponse value) {
                handleUpdate(value);
            }
            @Override
            public void onError(Throwable e) {
                new ApiFailureDialog(activity).show();
            }
            @Override
            public void onComplete() {}

            /**
             * レスポンスを処理する
             * @param response API実行結果
             */
            public void handleUpdate(UpdateResponse response) {
                // All persistence happens inside onNext, before onComplete, which does nothing
                // here.
                saveData(response.getData());
            }
        });
    }

    /**
     * データのアップデートを行う
     * @param data レスポンスのデータ
     */
    private void saveData(DataResponse data) {
        // お知らせ保存
        splash.saveNews(data.getNews());
        // アイコン保存
        splash.saveIcons(data.getIcons());
        // サムネイル保存
        splash.saveThumbnails(data.getThumbnails());
        // オプション保存
        splash.saveOptions(data.getAccessories());
        // オプションPDF保存
        splash.saveOptionPdfs(data.getAccessorySpecs());
        // オプションカテゴリー保存
        splash.saveOptionCategories(data.getAccessoryGroups());
        // スペック保存
        splash.saveSpecs(data.getProductSpecs());
        // 製品スペックの関係保存
        splash.saveProductSpecRelations(data.getProductSpecRelations());
        // 製品保存
        splash.saveProducts(data.getProducts());
        // カテゴリー保存
        splash.saveCategories(data.getProductGroups());
        // エリアカテゴリー保存
        splash.savePlaceCategories(data.getPlaceGroups());
        // エリア保存
        splash.savePlaces(data.getPlaces());
        // お知らせアイコン保存
        splash.saveNewsIcons(data.getNewsIcons());
        // 製品とアイコンの関係保存
        splash.saveProductIconRelations(data.getProductIconRelations());
        // 製品とお知らせの関係保存
        splash.saveProductNewsRelations(data.getProductNewsRelations());
        // PDF保存
        splash.savePdfDownloads(data.getPdfDownloads());
        // Group images are handed to the activity for download in the middle of the saves, after
        // the PDF downloads and before the user's update time is set.
        activity.downloadGroupImages(data.getGroupImages());

        // アップデート終了時間保存
        splash.currentUser.setUpdateTime(DateParser.formatDate(new Date()));
        // The update time is stamped only after every save above has returned, and then the user
        // is persisted.
        splash.saveUser();
        // Receives the whole response last, after the user is saved.
        splash.applyDataResponse(data);
    }

    /**
     * データのアップデートを通知するイベント
     */
    public class OnCallDataUpdateEvent {}
}

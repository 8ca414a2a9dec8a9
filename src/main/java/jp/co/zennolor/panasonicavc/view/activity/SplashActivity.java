/*
 * Startup screen that opens Home, or News when launched with push extra 1, only once two signals
 * are both present: an analytics consent decision and a data-ready signal. Observable.zip pairs
 * the two BehaviorSubjects. Consent comes from a stored setting or from a dialog that cannot be
 * cancelled; data readiness comes from signalDataReady once loadedCount equals totalCount.
 * Meanwhile onCreate opens the database, loads the stored token and update time, and saves an
 * initial user on a first run with network. SplashPresenter drives the update checks, EventBus
 * events lead to signup or update requests, and images are fetched through BitmapManager.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.UserSettings;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsSettingRepository;
import jp.co.zennolor.panasonicavc.api.entity.request.UpdateRequest;
import jp.co.zennolor.panasonicavc.api.entity.response.update_response.data.master.GroupImageResponse;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.commons.Decision;
import jp.co.zennolor.panasonicavc.entity.User;
import jp.co.zennolor.panasonicavc.loader_manager.BitmapManager;
import jp.co.zennolor.panasonicavc.model.sqlite.Splash;
import jp.co.zennolor.panasonicavc.sqlite.DBSQLite;
import jp.co.zennolor.panasonicavc.view.dialog.PushDialog;
import jp.co.zennolor.panasonicavc.view.presenter.SplashPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * スプラッシュ画面 クラス
 * アプリ起動時・プッシュ通知が来た場合に呼ばれる画面
 */
public class SplashActivity extends BaseActivity {

    // 遷移先の画面
    public Intent nextIntent;
    // Database
    public SQLiteDatabase database;
    // BitmapManager
    public BitmapManager bitmapManager;
    // Splash画面初期化
    public Splash splash;
    // 初期データ 保存用変数
    // ユーザーID、トークン、アップデート時間
    public String userId = "";
    /**
     * Token and update time of the stored user, set by loadUsers and sent by requestUpdate; empty
     * strings mean nothing was loaded.
     */
    public String token = "";
    public String updateTime = "";
    /**
     * signalDataReady compares these counts; both start at 0, so a call before either changes
     * emits at once.
     */
    public int loadedCount = 0;
    public int totalCount = 0;

    // 通常起動（=0）、プッシュ起動（=1）の判別用変数
    public int pushMode = 0;
    /**
     * プレゼンター
     */
    private SplashPresenter presenter;
    /**
     * 解析設定リポジトリ
     */
    private AnalyticsSettingRepository analyticsRepository;
    /**
     * 利用ユーザー設定
     */
    private UserSettings userSettings;
    /**
     * 解析設定有効検知:Behavior
     */
    private BehaviorSubject<Object> analyticsReady = BehaviorSubject.create();
    /**
     * データ有効検知:Behavior
     */
    private BehaviorSubject<Object> dataReady = BehaviorSubject.create();
    /**
     * 購読の破棄用
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * インテントジェネレータ
     *
     * @param context コンテキスト
     * @param isPush  true => プッシュ通知
     */
    public static Intent createIntent(Context context, boolean isPush) {
        // Only the push case adds the extra; without it onNewIntent reads the default 0.
        Intent intent = new Intent(context, SplashActivity.class);
        if (isPush) {
            intent.putExtra("push", 1);
        }
        return intent;
    }

    /**
     * Activity起動
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // 画面をオンのまま保持する
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 設定リポジトリを取得
        analyticsRepository = ((MyApplication) getApplication())
                .getSettingRepository();

        // 利用ユーザー設定を生成
        userSettings = new UserSettings(PreferenceManager.getDefaultSharedPreferences(this));

        // 解析設定とデータ取得の両方が揃ったら次画面へ遷移
        Observable.zip(analyticsReady, dataReady, new BiFunction<Object, Object, Object>() {
                    @Override
                    public Object apply(Object first, Object second) throws Exception {
                        return new Object();
                    }
                })
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can dispose the subscription and a late emission
                        // cannot start the next screen.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        goToNextScreen();
                    }

                    @Override
                    public void onComplete() {
                        // NOOP
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is only logged, and the next screen is not opened.
                        e.printStackTrace();
                    }
                });

        // Database
        database = (new DBSQLite(getApplicationContext())).getWritableDatabase();

        // 遷移先の画面(0:ホーム画面、1:ニュース画面)
        onNewIntent(new Intent());
        // onNewIntent sets pushMode from getIntent(), the launch intent, not from the empty intent
        // passed to it; 0 leads to Home and any other value to News.
        if (pushMode == 0) {
            nextIntent = new Intent().setClass(this, HomeActivity.class);
        } else {
            nextIntent = new Intent().setClass(this, NewsActivity.class);
            // The push flag is forwarded to the news screen.
            nextIntent.putExtra("push", 1);
        }

        // Splash画面初期化
        splash = new Splash(database, this);

        // BitmapManager
        bitmapManager = new BitmapManager(this, database);

        // 選択されているユーザーの情報を取得(userId, updateTime, token)
        loadUsers(splash);

        // SharedPreferencesを使用 設定ファイル呼び出し
        SharedPreferences pref = getSharedPreferences("Data", MODE_PRIVATE);

        // 端末にバージョンコードが保存されていない場合のみ初期化する
        if (pref.getString("appVer", "").isEmpty()) {
            // インターネット接続がある時のみ
            if (Decision.isNetworkConnected(getApplicationContext())) {
                // Runs only when no appVer is stored and the network is up, so an offline first
                // launch retries next time. It saves a default user with an empty token and a
                // fixed starting update time, then stores versionCode as appVer so the block is
                // skipped later. loadUsers already ran, so the token and updateTime fields keep
                // the values read before this save.
                try {
                    // 初期ユーザー情報の作成
                    JSONObject object = new JSONObject();
                    object.put("token", "");
                    object.put("push_flg", "");
                    object.put("up_date_time", "20150101000000");
                    object.put("test_mode_flg", "0");
                    splash.currentUser = new User(object);
                    splash.saveUser();
                    // AppversionCode の取得
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    final int version = pInfo.versionCode;
                    // バージョン情報を保存
                    SharedPreferences.Editor editor = pref.edit();
                    Log.i("test", String.valueOf(version) + " <- バージョンコード");
                    editor.putString("appVer", String.valueOf(version));
                    editor.apply();
                } catch (Exception e) {
                    // If a step throws before apply, appVer stays empty and this setup runs again
                    // on the next launch.
                    e.printStackTrace();
                }
            }
        }

        // 同意管理ダイアログの表示
        showAnalyticsConsent();

        // presenter
        presenter = new SplashPresenter(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The force-update check runs on every start. The EventBus registration that follows is
        // undone in onStop, so the @Subscribe handlers receive events only while the screen is
        // started.
        presenter.checkForceUpdate();
        /* イベント購読開始 */
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // ディスプレイ幅を取得
        getWindowManager().getDefaultDisplay().getSize(new Point());
    }

    /**
     * 画面を閉じた
     */
    @Override
    protected void onStop() {
        super.onStop();

        /* イベント購読終了 */
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Disposes the zip subscription before teardown.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * メニュー作成
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * プッシュ通知から起動されたかを取得する
     */
    @Override
    public void onNewIntent(Intent intent) {
        // pushMode is read from getIntent(), not from the intent argument.
        super.onNewIntent(intent);

        // アプリがpush通知により起動されたかを表すフラグ(push=>1 Other=>0)
        pushMode = getIntent().getIntExtra("push", 0);
        Log.d("test", "intentExtra２ : " + pushMode);

    }

    /**
     * プッシュ通知ダイアログのpositive（購読依頼）ボタンを押した場合
     */
    @Subscribe
    public void onClickPushDialogPositiveCallbackEvent(PushDialog.OnClickPushDialogPositiveCallbackEvent event) {
        // PushToken取得処理
        registerPushToken();

        // The topic subscription is attempted first; then the choice is stored and the update
        // request sent.
        userSettings.setPushAllowed(true);

        // データ更新処理
        requestUpdate();
    }

    /**
     * プッシュ通知ダイアログのnegative（購読非依頼）ボタンを押した場合
     */
    @Subscribe
    public void onClickPushDialogNegativeCallbackEvent(PushDialog.OnClickPushDialogNegativeCallbackEvent event) {
        // Declining still stores the choice and continues with the update request.
        userSettings.setPushAllowed(false);

        requestUpdate();
    }

    /**
     * データ更新イベント
     *
     * @param event
     */
    @Subscribe
    public void onCallDataUpdateEvent(SplashPresenter.OnCallDataUpdateEvent event) {
        // No token: the presenter signs up. Token but no update time: hasUpdateTime has already
        // cleared all tables, and no request is made here. Both present: the update is requested
        // with the stored values.
        if (!hasToken()) {
            // Tokenがない
            Log.d("test", "トークンが無い");
            presenter.signup();
        } else if (!hasUpdateTime()) {
            // up_datetime がない
            Log.d("test", "up_datetimeが無い");
        } else {
            // 全て揃っている
            Log.d("test", "全部ある");
            requestUpdate();
        }
    }

    /**
     * Play Servicesが使える場合にプッシュ通知のトピックを設定する
     */
    public void registerPushToken() {
        // Subscribes to the default topic only when Play services report success. Otherwise it
        // only logs, and checkPlayServices may already have shown a resolution dialog.
        if (checkPlayServices()) {
            Log.d("test", "OK");
            FirebaseMessaging.getInstance().subscribeToTopic("default");
        } else {
            Log.d("test", "NG");
        }
    }

    /**
     * PushServiceが使えるかチェック
     */
    private boolean checkPlayServices() {
        boolean playServicesAtive = false;
        final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // A user-recoverable error shows the Play services error dialog with request code 9000;
        // the method still returns false in that case.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            } else {
                Log.i("", "Play Service not support");
            }
        } else {
            playServicesAtive = true;
        }
        return playServicesAtive;
    }

    /**
     * tokenが取れているかの確認
     */
    public Boolean hasToken() {
        // A null or empty token counts as missing.
        return token != null && !token.isEmpty();
    }

    /**
     * UpdateTimeが取れているかの確認
     */
    public Boolean hasUpdateTime() {
        Boolean updateTimeExist = true;

        // Side effects: copies the updateTime field into splash.currentUser, which must be set,
        // and clears all tables when the value is null or empty, before reporting false.
        splash.currentUser.setUpdateTime(updateTime);
        if (splash.currentUser.getUpdateTime() == null || splash.currentUser.getUpdateTime().isEmpty()) {
            // テーブルをクリア
            splash.clearAllTables();
            updateTimeExist = false;
        }
        return updateTimeExist;
    }

    public void signalDataReady() {
        // Emits only when the counts match. With totalCount 3, the calls at loadedCount 1 and 2 do
        // nothing and the call at 3 releases the data signal; every later matching call emits
        // again.
        if (loadedCount == totalCount) {
            dataReady.onNext(new Object());
        }
    }

    /**
     * Each download helper only logs, then hands the name, the URL and its own category key to
     * BitmapManager.
     */
    public void downloadIconImage(String targetName, String targetUrl, String extName) {
        Log.d("test", "アイコン画像取得:" + targetName);
        bitmapManager.startImageLoad("icon_image", targetName, targetUrl, extName);
    }

    public void downloadNewsImage(String targetName, String targetUrl, String extName, String param) {
        Log.d("test", "ニュース画像取得：" + targetName);
        bitmapManager.startBitmapLoad("news_image", targetName, targetUrl, extName, param);
    }

    public void downloadNewsIcon(String targetName, String targetUrl) {
        Log.d("test", "ニュースアイコン画像取得：" + targetName);
        // The target name is passed a second time as the extra argument.
        bitmapManager.startImageLoadWithExtra("news_icon_image", targetName, targetUrl, targetName);
    }

    public void downloadGroupImages(List<GroupImageResponse> groupImages) {
        for (GroupImageResponse item : groupImages) {
            // Entries flagged deleted (1) or without an image name are skipped; the rest load
            // under list_image with an empty extension and parameter.
            if (item.getDeleteFlag() != 1 && !item.getImageName().isEmpty()) {
                bitmapManager.startBitmapLoad("list_image", item.getImageName(), item.getImageUrl(), "", "");
            }
        }
    }

    /**
     * updateリクエスト
     */
    public void requestUpdate() {
        // Uses the token and updateTime fields from loadUsers; the presenter sends the request.
        UpdateRequest updateRequest = new UpdateRequest(token, updateTime);
        presenter.requestUpdate(updateRequest);
    }

    /**
     * 選択されているユーザーの情報を取得
     */
    public void loadUsers(Splash splash) {
        List<User> user = splash.loadUsers();
        // Each iteration overwrites the fields, so the last user returned wins; an empty list
        // leaves the empty-string defaults.
        for (int i = 0; i < user.size(); i++) {
            token = user.get(i).getToken();
            updateTime = user.get(i).getUpdateTime();
        }
    }

    /**
     * 同意管理ダイアログの表示
     * 有効設定がない場合ダイアログを表示。
     */
    private void showAnalyticsConsent() {
        // A stored opt-in setting signals at once. Otherwise the dialog cannot be cancelled, so
        // the user must choose, and either button stores the choice before signalling.
        if (analyticsRepository.hasOptInSetting()) {
            analyticsReady.onNext(new Object());
        } else {
            new MaterialDialog.Builder(this)
                    .content(R.string.text_confirm_analytics)
                    .cancelable(false)
                    .positiveText(R.string.action_grant)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            analyticsRepository.setOptedIn(true);
                            analyticsReady.onNext(new Object());
                        }
                    })
                    .negativeText(R.string.action_deny)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            analyticsRepository.setOptedIn(false);
                            analyticsReady.onNext(new Object());
                        }
                    })
                    .show();
        }
    }

    /**
     * 画面遷移
     */
    private void goToNextScreen() {
        // finish removes the splash screen, so back does not return to it.
        startActivity(nextIntent);
        finish();
    }
}

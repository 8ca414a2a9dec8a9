/*
 * Shows a pre-splash layout for one second, then starts SplashActivity with the push flag and
 * finishes itself. The wait is an RxJava timer observed on the main thread. Its subscription sits
 * in disposables so that onDestroy can cancel it.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import jp.co.zennolor.panasonicavc.R;

public class PreSplashActivity extends BaseActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores the push flag as a boolean "fromPush" extra, which navigateToSplash reads back.
     */
    public static Intent createIntent(Context context, boolean isPush) {
        Intent intent = new Intent(context, PreSplashActivity.class);
        intent.putExtra("fromPush", isPush);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_splash);

        Single.timer(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to disposables. onDestroy calls clear() on them
                        // before the activity is destroyed.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(Long aLong) {
                        navigateToSplash();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A timer error takes the same route, so the screen still moves on to the
                        // splash.
                        navigateToSplash();
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing the timer here stops onSuccess from starting SplashActivity after this
        // activity is gone.
        disposables.clear();
        super.onDestroy();
    }

    private void navigateToSplash() {
        final Intent intent = getIntent();
        // The flag may arrive as a boolean or as a string extra. getBooleanExtra returns false for
        // a string value, so a string "true" in any letter case is checked separately.
        final boolean fromPush = intent.getBooleanExtra("fromPush", false) || Boolean.valueOf(intent.getStringExtra("fromPush"));
        Intent naviIntent = SplashActivity.createIntent(this, fromPush);
        startActivity(naviIntent);
    }
}

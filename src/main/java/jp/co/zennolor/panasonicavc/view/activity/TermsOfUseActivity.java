/*
 * Shows the terms of use from a string resource rendered as HTML with tappable links, under a
 * header whose back button closes the screen. The analytics screen name is set once in onCreate,
 * and a screen view is sent on each resume.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.analytics.AnalyticsScreenFactory;
import jp.co.zennolor.panasonicavc.application.MyApplication;
import jp.co.zennolor.panasonicavc.view.custom.SimpleHeaderView;

/**
 * 利用規約画面クラス
 */

public class TermsOfUseActivity extends BaseActivity {

    /**
     * Both fields are filled by ButterKnife.bind and stay null until it runs.
     */
    @BindView(R.id.layout_header)
    protected SimpleHeaderView                  headerView;
    @BindView(R.id.text_terms_of_use)
    protected TextView                          termsOfUseTextView;

    /**
     * Activity起動
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, so that ButterKnife.bind can find the two bound views in
        // this layout.
        setContentView(R.layout.activity_terms_of_use);

        // View inject
        ButterKnife.bind(this);

        // ヘッダービューのセットアップ
        headerView.setOnBackButtonClickListener(
                v -> finish());

        // Html表示
        Spanned htmlText = Html.fromHtml(getString(R.string.text_terms_of_use));
        termsOfUseTextView.setText(htmlText);
        // Html内リンクのタップ有効化
        termsOfUseTextView.setMovementMethod(LinkMovementMethod.getInstance());
        ((MyApplication) getApplication())
                .getAnalyticsClient()
                .setScreenName(AnalyticsScreenFactory.termsScreen());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MyApplication) getApplication())
                .getAnalyticsClient()
                .sendScreenView(AnalyticsScreenFactory.termsScreen());
    }
}

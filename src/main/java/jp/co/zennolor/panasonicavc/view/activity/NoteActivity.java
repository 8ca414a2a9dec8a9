/*
 * Shows the NOTE menu: the header's close button finishes the screen, and each of four text items
 * opens one page, two as their own activities and two as web pages passed with a title to
 * ContentWebviewActivity.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.view.custom.SimpleHeaderView;

/**
 * NOTE(メニュー)画面
 *
 */
public class NoteActivity extends BaseActivity {

  @BindView(R.id.layout_header)
  protected SimpleHeaderView headerView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_note);
    // Must follow setContentView, because headerView is used right after and is null until bound.
    ButterKnife.bind(this);

    // ヘッダーの設定
    headerView.setOnCloseButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  //*****************************************************************************************
  // イベントハンドラ
  //*****************************************************************************************

  @OnClick(R.id.text_terms_of_use)
  protected void onTermsOfUseClick() {
    startActivity(new Intent(this, TermsOfUseActivity.class));
  }

  @OnClick(R.id.text_privacy_policy)
  protected void onPrivacyPolicyClick() {
    String url = "https://app-vendor.example/support/mobile_app/privacy.html";
    // The title string comes from resources, so it follows the device language while the page
    // address stays fixed.
    startActivity(ContentWebviewActivity.createIntent(this, url, getString(R.string.title_privacy_policy)));
  }

  @OnClick(R.id.text_instance_identifier_policy)
  protected void onInstanceIdentifierPolicy() {
    String url = "https://app-vendor.example/support/mobile_app/identifier.html";
    startActivity(ContentWebviewActivity.createIntent(this, url, getString(R.string.title_instance_identifier_policy)));
  }

  @OnClick(R.id.text_setting)
  protected void onSettingClick() {
    startActivity(new Intent(this, AnalyticsSettingActivity.class));
  }
}

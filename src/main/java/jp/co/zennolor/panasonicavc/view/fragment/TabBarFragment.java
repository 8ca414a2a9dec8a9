/*
 * Shows the home, favorite and information buttons and forwards each tap to the hosting activity.
 * onAttach requires the activity to implement OnOkBtnClickListener and keeps it as the listener.
 * onCreateView registers this fragment as the click handler of all three buttons, and onClick
 * dispatches by view id.
 */
package jp.co.zennolor.panasonicavc.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.interfaces.OnOkBtnClickListener;

/**
 * SubBarのフラグメント<br>
 *  ホーム/お気に入り/インフォメーションボタンを表示する
 */
public class TabBarFragment extends Fragment implements View.OnClickListener {
    private String param1;
    private String param2;

    private OnOkBtnClickListener listener;

    /**
     * コンストラクタ
     */
    public TabBarFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional, and a missing key leaves its field null.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }

    }

    /**
     * クリック時の処理
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Taps that arrive while no listener is stored are ignored.
        if(listener == null) return;

        // Ids other than the three buttons fall through without action.
        switch(view.getId()) {
            case R.id.home_btn:
                listener.onHomeBtnClick();
                break;
            case R.id.favorite_btn:
                listener.onFavoriteBtnClick();
                break;
            case R.id.info_btn:
                listener.onInfoBtnClick();
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, rather than at the first tap, if the host lacks the interface.
        if (!(activity instanceof OnOkBtnClickListener)) {
            throw new ClassCastException("activity が OnOkBtnClickListener を実装していません.");
        }
        listener = (OnOkBtnClickListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_tab_bar, container, false);

        ImageButton homeBtn = (ImageButton) view.findViewById(R.id.home_btn);
        ImageButton favoriteBtn = (ImageButton) view.findViewById(R.id.favorite_btn);
        ImageButton infoBtn = (ImageButton) view.findViewById(R.id.info_btn);

        // One listener instance serves all three buttons, and onClick tells them apart by id.
        homeBtn.setOnClickListener(this);
        favoriteBtn.setOnClickListener(this);
        infoBtn.setOnClickListener(this);

        return view;
    }
}

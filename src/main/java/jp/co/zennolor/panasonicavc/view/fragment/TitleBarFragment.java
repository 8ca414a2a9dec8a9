/*
 * Shows a title bar with an optional title text and with search and back buttons whose taps go to
 * the hosting activity through OnOkBtnClickListener. The activity is checked and stored in
 * onAttach, the buttons are wired in onCreateView, and onClick dispatches by id.
 */
package jp.co.zennolor.panasonicavc.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.interfaces.OnOkBtnClickListener;

public class TitleBarFragment extends Fragment implements View.OnClickListener {
    private RelativeLayout searchLayout;

    private String param1;
    private String param2;

    private OnOkBtnClickListener listener;

    public TitleBarFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each key that is absent yields null.
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_title_bar, container, false);

        // The title text is replaced only when the "title" key is present; otherwise the layout's
        // own text stays. A key mapped to null sets empty text.
        if (getArguments() != null && getArguments().containsKey("title")) {
            String title = getArguments().getString("title");
            TextView textView = (TextView) view.findViewById(R.id.title_text);
            textView.setText(title);
        }

        // Both buttons share this fragment as their click listener and are told apart in onClick.
        ImageButton searchBtn = (ImageButton)view.findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(this);

        ImageButton backBtn = (ImageButton)view.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);

        searchLayout = (RelativeLayout) view.findViewById(R.id.search_rl);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Same contract as the tab bar: the host must implement OnOkBtnClickListener, or attaching
        // throws.
        if (!(activity instanceof OnOkBtnClickListener)) {
            throw new ClassCastException("activity が OnOkBtnClickListener を実装していません.");
        }
        listener = (OnOkBtnClickListener) activity;
    }

    @Override
    public void onClick(View view) {
        // There is no null check on listener here. onAttach runs before onCreateView, where these
        // click handlers are set, so any tap comes after the listener was stored.
        switch(view.getId()) {
            case R.id.search_btn:
                listener.onSearchBtnClick();
                break;
            case R.id.back_btn:
                listener.onBackBtnClick();
                break;
        }
    }
}

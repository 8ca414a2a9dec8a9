/*
 * Connects ProDisplayActivity's annotated fields and five click handlers to an inflated layout.
 * The base class binding runs first. The title, banner and image button fields are assigned next,
 * and each button gets a debouncing click listener that calls the matching activity method. The
 * header title is then read from resources. References to the clicked views are kept in fields.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.view.custom.BannerLayout;

public class ProDisplayActivity_ViewBinding extends ProductBaseActivity_ViewBinding {
    private ProDisplayActivity target;
    private View displayButtonView;
    private View productButtonView;
    private View optionButtonView;
    private View videoButtonView;
    private View caseButtonView;

    public ProDisplayActivity_ViewBinding(ProDisplayActivity target, View source) {
        super(target, source);

        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleTextView'", TextView.class);
        target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'bannerLayout'", BannerLayout.class);
        // The image button is both a field and a click target, so it is looked up once and then
        // cast to ImageButton. A missing id or wrong type fails with the quoted description.
        View view = Utils.findRequiredView(source, R.id.prodisplay_button, "field 'prodisplayButton' and method 'onClickDisplay'");
        target.prodisplayButton = Utils.castView(view, R.id.prodisplay_button, "field 'prodisplayButton'", ImageButton.class);
        displayButtonView = view;
        // The debouncing listener lets one click through until the main thread has handled it, so
        // a double tap calls onClickDisplay once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDisplay();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_product, "method 'onClickProduct'");
        productButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProduct();
            }
        });
        // The option button has no field, only its onClickOption handler.
        view = Utils.findRequiredView(source, R.id.btn_option, "method 'onClickOption'");
        optionButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOption();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_video, "method 'onClickVideo'");
        videoButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_case, "method 'onClickCaseStudies'");
        caseButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCaseStudies();
            }
        });

        Resources res = source.getContext().getResources();
        // Matches @BindString(R.string.display) in the activity.
        target.headerTitle = res.getString(R.string.display);
    }
}

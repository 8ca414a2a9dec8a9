/*
 * Connects ProjectorActivity's annotated fields and click handlers to the views under a given
 * root. The superclass constructor binds the inherited members first. Each required view is then
 * looked up by id, the typed fields are assigned, and every button gets a debouncing listener that
 * calls the matching handler on target. The header title string is read from the root view's
 * context resources, and target and the clickable views are kept in fields.
 */
package jp.co.zennolor.panasonicavc.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.zennolor.panasonicavc.R;
import jp.co.zennolor.panasonicavc.view.custom.BannerLayout;

public class ProjectorActivity_ViewBinding extends ProductBaseActivity_ViewBinding {
    private ProjectorActivity target;

    private View projectorButtonView;
    private View productButtonView;
    private View optionButtonView;
    private View caseButtonView;
    private View calculatorButtonView;

    public ProjectorActivity_ViewBinding(final ProjectorActivity target, View view) {
        super(target, view);
        this.target = target;

        // Each lookup needs the id under view; the quoted text names the field or method in the
        // error raised when the view is missing or of the wrong type.
        target.titleTextView = Utils.findRequiredViewAsType(view, R.id.title_text, "field 'titleTextView'", TextView.class);
        target.bannerLayout = Utils.findRequiredViewAsType(view, R.id.banner_layout, "field 'bannerLayout'", BannerLayout.class);

        // The projector button is both a field and a click target, so one lookup serves both.
        projectorButtonView = Utils.findRequiredView(view, R.id.projector_button, "field 'projectorButton' and method 'onClickProjector'");
        target.projectorButton = Utils.castView(projectorButtonView, R.id.projector_button, "field 'projectorButton'", ImageButton.class);
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // double tap runs the handler once.
        projectorButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProjector();
            }
        });

        // The other buttons bind only a click method, so their views are kept only in these fields
        // and never assigned to target.
        productButtonView = Utils.findRequiredView(view, R.id.btn_product, "method 'onClickProduct'");
        productButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProduct();
            }
        });

        optionButtonView = Utils.findRequiredView(view, R.id.btn_option, "method 'onClickOption'");
        optionButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOption();
            }
        });

        caseButtonView = Utils.findRequiredView(view, R.id.btn_case, "method 'onClickCaseStudies'");
        caseButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCaseStudies();
            }
        });

        calculatorButtonView = Utils.findRequiredView(view, R.id.btn_calculator, "method 'onClickCalculator'");
        calculatorButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCalculator();
            }
        });

        final Context context = view.getContext();
        // Filled here because headerTitle is bound with @BindString to a string resource, not to a
        // view.
        target.headerTitle = context.getResources().getString(R.string.projector);
    }
}

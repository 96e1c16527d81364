/*
 * Connects AddBabyActivity to its layout: it finds the two text views and the submit button in the
 * source view, assigns the text views to the activity's fields, and sends clicks on all three to
 * the activity's onClick through debouncing listeners. The views are also kept here so that unbind
 * can detach their listeners and clear the activity's fields, and unbind may run only once.
 */
package com.evlador.music.module.mine.info;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlador.music.R;
import com.evlador.music.base.BaseToolBarActivity_ViewBinding;

public class AddBabyActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {

    private AddBabyActivity target;

    @UiThread
    public AddBabyActivity_ViewBinding(AddBabyActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredView throws if the id is missing from the source view; the description
        // string is used in that error message.
        View view = Utils.findRequiredView(source, R.id.tv_baby_sex, "field 'tv_baby_sex' and method 'onClick'");
        target.tv_baby_sex = Utils.castView(view, R.id.tv_baby_sex, "field 'tv_baby_sex'", TextView.class);
        sexView = view;
        // The debouncing listener ignores a click that comes right after another one, so a double
        // tap opens only one popup or sends only one submission.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_baby_birthday, "field 'tv_baby_birthday' and method 'onClick'");
        target.tv_baby_birthday = Utils.castView(view, R.id.tv_baby_birthday, "field 'tv_baby_birthday'", TextView.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The submit button has no field in the activity; it is held here only so that its
        // listener can be removed.
        view = Utils.findRequiredView(source, R.id.btn_submission, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddBabyActivity target = this.target;
        // A second unbind fails here, because the target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tv_baby_sex = null;
        target.tv_baby_birthday = null;

        sexView.setOnClickListener(null);
        birthdayView.setOnClickListener(null);
        submitView.setOnClickListener(null);

        sexView = null;
        birthdayView = null;
        submitView = null;

        // The parent's bindings are released last, after this class has cleared its own views.
        super.unbind();
    }

    private View sexView;
    private View birthdayView;
    private View submitView;
}

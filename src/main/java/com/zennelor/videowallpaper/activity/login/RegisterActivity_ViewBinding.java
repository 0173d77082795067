/*
 * Connects RegisterActivity's view fields and click handling; ButterKnife.bind(this) finds this
 * class by the activity's name. The constructor finds each required view under source, casts it
 * into the matching activity field, keeps the view and gives it a debouncing click listener that
 * calls target.onClick. The two row containers are only assigned and get no listener. unbind
 * reverses the work: it clears the activity's fields, detaches every listener and drops the kept
 * views, and it can run only once per binding.
 */
package com.zennelor.videowallpaper.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennelor.videowallpaper.R;
import com.xw.repo.XEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    private RegisterActivity target;

    /**
     * Views kept only so unbind can detach the click listeners set on them; the activity fields
     * are cleared separately.
     */
    private View arrowView;
    private View headerTitleView;
    private View nextButtonView;
    private View emailView;
    private View passwordView;
    private View loginButtonView;
    private View usernameView;
    private View titleView;

    /**
     * The description strings passed below become part of the error ButterKnife reports when an id
     * is absent from the layout or has an unexpected type, so a layout change fails at bind time
     * instead of later.
     */
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivArrow, "field 'mIvArrow' and method 'onClick'");
        target.mIvArrow = Utils.castView(view, R.id.ivArrow, "field 'mIvArrow'", ImageView.class);
        arrowView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled on the main thread, so a quick double tap on the submit button does not run
        // submitRegister twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_header_title, "field 'mTvHeaderTitle' and method 'onClick'");
        target.mTvHeaderTitle = Utils.castView(view, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
        headerTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        // Input fields get click listeners too, but RegisterActivity.onClick has no case for their
        // ids, so taps on them reach the switch and do nothing.
        view = Utils.findRequiredView(source, R.id.edEmail, "field 'mEdArEmail' and method 'onClick'");
        target.mEdArEmail = Utils.castView(view, R.id.edEmail, "field 'mEdArEmail'", XEditText.class);
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edPassword, "field 'mEdArPassword' and method 'onClick'");
        target.mEdArPassword = Utils.castView(view, R.id.edPassword, "field 'mEdArPassword'", XEditText.class);
        passwordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btNext, "field 'mBtArNext' and method 'onClick'");
        target.mBtArNext = Utils.castView(view, R.id.btNext, "field 'mBtArNext'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btLogin, "field 'mBtArLogin' and method 'onClick'");
        target.mBtArLogin = Utils.castView(view, R.id.btLogin, "field 'mBtArLogin'", Button.class);
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edUsername, "field 'mEdArUsername' and method 'onClick'");
        target.mEdArUsername = Utils.castView(view, R.id.edUsername, "field 'mEdArUsername'", XEditText.class);
        usernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ar_title, "field 'mTvArTitle' and method 'onClick'");
        target.mTvArTitle = Utils.castView(view, R.id.tv_ar_title, "field 'mTvArTitle'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        // Row containers are looked up with their type in one step and get no listener; llArEmail
        // is the row that bindIntentData hides in "bind" mode.
        target.llArUsername = Utils.findRequiredViewAsType(source, R.id.ll_ar_username, "field 'llArUsername'", LinearLayout.class);
        target.llArEmail = Utils.findRequiredViewAsType(source, R.id.ll_ar_email, "field 'llArEmail'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // Guards against a second unbind, which would otherwise fail on the listener fields
        // already set to null below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvArrow = null;
        target.mTvHeaderTitle = null;
        target.mEdArEmail = null;
        target.mEdArPassword = null;
        target.mBtArNext = null;
        target.mBtArLogin = null;
        target.mEdArUsername = null;
        target.mTvArTitle = null;
        target.llArUsername = null;
        target.llArEmail = null;

        // Listeners are removed because each one captures the activity; leaving them on the views
        // would keep the activity reachable from its views.
        this.arrowView.setOnClickListener(null);
        this.arrowView = null;
        this.headerTitleView.setOnClickListener(null);
        this.headerTitleView = null;
        this.emailView.setOnClickListener(null);
        this.emailView = null;
        this.passwordView.setOnClickListener(null);
        this.passwordView = null;
        this.nextButtonView.setOnClickListener(null);
        this.nextButtonView = null;
        this.loginButtonView.setOnClickListener(null);
        this.loginButtonView = null;
        this.usernameView.setOnClickListener(null);
        this.usernameView = null;
        this.titleView.setOnClickListener(null);
        this.titleView = null;
    }
}

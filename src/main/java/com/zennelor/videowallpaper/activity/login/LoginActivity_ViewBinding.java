/*
 * Wires LoginActivity's annotated fields to views under the given root and sends their clicks to
 * LoginActivity.onClick, in the ButterKnife binding style. The constructor looks up each required
 * view, casts it into the target field and installs a debouncing click listener, keeping its own
 * reference to every clickable view. unbind undoes all of this: it clears the fields and
 * listeners, and a second call fails.
 */
package com.zennelor.videowallpaper.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennelor.videowallpaper.R;
import com.xw.repo.XEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a repeated unbind is detected.
     */
    private LoginActivity target;
    /**
     * These references let unbind remove click listeners after the target's fields are cleared,
     * and they cover the Weibo view, which has no field in the activity.
     */
    private View headerCloseView;
    private View rightTextView;
    private View forgetPasswordView;
    private View loginButtonView;
    private View wechatView;
    private View qqView;
    private View weiboView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is not found, so every id
        // bound here must exist in the layout.
        view = Utils.findRequiredView(source, R.id.iv_header_close, "field 'mIvHeaderClose' and method 'onClick'");
        target.mIvHeaderClose = Utils.castView(view, R.id.iv_header_close, "field 'mIvHeaderClose'", ImageView.class);
        headerCloseView = view;
        // Every listener forwards to the single onClick, which switches on the view id; the
        // debouncing listener ignores further clicks until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mtvRight' and method 'onClick'");
        target.mtvRight = Utils.castView(view, R.id.tv_right, "field 'mtvRight'", TextView.class);
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The edit fields have no click handler, so a typed lookup is enough and no view reference
        // is kept.
        target.mEdAlAccount = Utils.findRequiredViewAsType(source, R.id.ed_al_account, "field 'mEdAlAccount'", XEditText.class);
        target.mEdAlPassword = Utils.findRequiredViewAsType(source, R.id.ed_al_password, "field 'mEdAlPassword'", XEditText.class);
        view = Utils.findRequiredView(source, R.id.al_tv_forget_password, "field 'mAlTvForgetPassword' and method 'onClick'");
        target.mAlTvForgetPassword = Utils.castView(view, R.id.al_tv_forget_password, "field 'mAlTvForgetPassword'", TextView.class);
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_al_login, "field 'mBtAlLogin' and method 'onClick'");
        target.mBtAlLogin = Utils.castView(view, R.id.bt_al_login, "field 'mBtAlLogin'", Button.class);
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_al_vx, "field 'mIvAlVx' and method 'onClick'");
        target.mIvAlVx = Utils.castView(view, R.id.iv_al_vx, "field 'mIvAlVx'", ImageView.class);
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_al_qq, "field 'mIvAlQq' and method 'onClick'");
        target.mIvAlQq = Utils.castView(view, R.id.iv_al_qq, "field 'mIvAlQq'", ImageView.class);
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This id is bound only for clicks; LoginActivity has no field for it.
        view = Utils.findRequiredView(source, R.id.ll_al_wb, "method 'onClick'");
        weiboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before anything else, so any later call finds null and throws.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields makes later use of the views through the activity fail on null.
        target.mIvHeaderClose = null;
        target.mtvRight = null;
        target.mEdAlAccount = null;
        target.mEdAlPassword = null;
        target.mAlTvForgetPassword = null;
        target.mBtAlLogin = null;
        target.mIvAlVx = null;
        target.mIvAlQq = null;
        // Removing the listeners drops their references to the activity, so the views no longer
        // reach it.
        headerCloseView.setOnClickListener(null);
        headerCloseView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        weiboView.setOnClickListener(null);
        weiboView = null;
    }
}

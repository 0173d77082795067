/*
 * Binds RetrievePasswordActivity's six view fields from source and attaches debouncing click
 * listeners only to the submit button and the back arrow, both calling target.onClick. unbind
 * clears the six fields, detaches the two listeners and drops the kept views. A second call
 * throws.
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

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
    private RetrievePasswordActivity target;

    /**
     * Kept only so unbind can detach the listeners it set; the other four views need nothing
     * beyond clearing their fields.
     */
    private View nextButtonView;
    private View arrowView;

    public RetrievePasswordActivity_ViewBinding(final RetrievePasswordActivity target, View source) {
        this.target = target;

        View view;
        // Input fields are bound without listeners, so taps on them never reach onClick.
        target.mEdArpPhone = Utils.findRequiredViewAsType(source, R.id.edPhone, "field 'mEdArpPhone'", XEditText.class);
        target.mEdArEmail = Utils.findRequiredViewAsType(source, R.id.edArEmail, "field 'mEdArEmail'", XEditText.class);
        view = Utils.findRequiredView(source, R.id.btNext, "field 'mBtArNext' and method 'onClick'");
        target.mBtArNext = Utils.castView(view, R.id.btNext, "field 'mBtArNext'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivArrow, "field 'ivArror' and method 'onClick'");
        target.ivArror = Utils.castView(view, R.id.ivArrow, "field 'ivArror'", ImageView.class);
        arrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
               target.onClick(p0);
            }
        });
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.edArPassword = Utils.findRequiredViewAsType(source, R.id.edPassword, "field 'edArPassword'", XEditText.class);
    }

    @Override
    public void unbind() {
        RetrievePasswordActivity target = this.target;
        // target is set to null right after this check, so any repeated unbind fails here before
        // touching the cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdArpPhone = null;
        target.mEdArEmail = null;
        target.mBtArNext = null;
        target.ivArror = null;
        target.tvHeaderTitle = null;
        target.edArPassword = null;

        this.nextButtonView.setOnClickListener(null);
        this.nextButtonView = null;
        this.arrowView.setOnClickListener(null);
        this.arrowView = null;
    }
}

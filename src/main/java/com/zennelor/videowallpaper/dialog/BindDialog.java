/*
 * Shows a dialog whose buttons forward taps to listeners a caller sets. create builds the dialog,
 * the setters store the message and the listeners, and onCreate inflates the layout and wires the
 * buttons through bindViews. onCreate runs when the dialog is first shown, so setMessage must come
 * before show for its text to appear. Listeners are read at tap time and may be set later. Close
 * and cancel dismiss the dialog; bind, register and random leave it open.
 */
package com.zennelor.videowallpaper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennelor.videowallpaper.R;

public class BindDialog extends Dialog {
    private TextView bindButton, registerButton, cancelButton, closeButton, randomButton;
    /**
     * Static and written by create; bindViews loads the font through it, so it must be set before
     * the first dialog is shown. It holds the application context, not the activity, so no screen
     * is kept alive by it.
     */
    private static Context appContext;
    private String message;
    private BindListener bindListener;
    private RegisterListener registerListener;
    private RandomListener randomListener;
    private CloseListener closeListener;

    public interface RegisterListener {
        void onRegister();
    }

    public interface BindListener {
        void onBind();
    }

    public interface CloseListener {
        void onClose();
    }

    public interface RandomListener {
        void onRandom();
    }

    public static BindDialog create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new BindDialog(activity);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBindListener(BindListener listener) {
        bindListener = listener;
    }

    public void setRegisterListener(RegisterListener listener) {
        registerListener = listener;
    }

    public void setRandomListener(RandomListener listener) {
        randomListener = listener;
    }

    /**
     * The click handlers call these helpers at tap time to read the current listener, which is why
     * a listener set after show still takes effect.
     */
    static BindListener getBindListener(BindDialog register) {
        return register.bindListener;
    }

    static CloseListener getCloseListener(BindDialog register) {
        return register.closeListener;
    }

    static RegisterListener getRegisterListener(BindDialog register) {
        return register.registerListener;
    }

    /**
     * Must run after setContentView, because findViewById searches the content view. A missing id
     * gives null, and the setTypeface or setOnClickListener call after it throws.
     */
    void bindViews() {
        //  初始化几个按钮
        bindButton = findViewById(R.id.l1);
        registerButton = findViewById(R.id.m1);
        cancelButton = findViewById(R.id.k1);
        closeButton = findViewById(R.id.v1);
        //  统一设置字体
        Typeface typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/PingFang Medium.ttf");
        // Both buttons share the one Typeface loaded just above; createFromAsset throws if the
        // font asset is missing, and that failure would stop onCreate.
        registerButton.setTypeface(typeface);
        bindButton.setTypeface(typeface);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getBindListener(BindDialog.this) != null) getBindListener(BindDialog.this).onBind();
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRegisterListener(BindDialog.this) != null) getRegisterListener(BindDialog.this).onRegister();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close listener runs before dismiss, so it still sees the dialog showing.
                if (getCloseListener(BindDialog.this) != null) getCloseListener(BindDialog.this).onClose();
                dismiss();
            }
        });
        // Cancel dismisses the dialog without calling any listener.
        cancelButton.setOnClickListener(v -> dismiss());
        randomButton = findViewById(R.id.bind_dialog_random);
        // Unlike the other buttons, this handler reads the field directly; the effect is the same,
        // and the dialog stays open.
        randomButton.setOnClickListener(v -> {
            if (randomListener != null) randomListener.onRandom();
        });
        ((TextView) findViewById(R.id.bind_dialog_message)).setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must hold the ids l1, m1, k1 and v1 that bindViews looks up.
        setContentView(R.layout.l);
        bindViews();
    }

    protected BindDialog(Context context) {
        super(context);
    }
}

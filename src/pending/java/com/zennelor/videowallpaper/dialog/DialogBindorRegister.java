package com.zennelor.videowallpaper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennelor.videowallpaper.R;

public class DialogBindorRegister extends Dialog {
    private TextView bindButton, registerButton, cancelButton, closeButton;
    private static Context appContext;

    public interface RegisterListener {
    }

    public interface BindListener {
    }

    public interface CloseListener {
    }

    /**
     * getClass() throws NullPointerException for a null dialog. Otherwise this always returns
     * null.
     */
    static BindListener getBindListener(DialogBindorRegister register) {
        register.getClass();
        return null;
    }

    /**
     * Same rule as getBindListener: it throws on null and otherwise returns null.
     */
    static CloseListener getCloseListener(DialogBindorRegister register) {
        register.getClass();
        return null;
    }

    static RegisterListener getRegisterListener(DialogBindorRegister register) {
        register.getClass();
        return null;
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
        registerButton.setTypeface(typeface);
        bindButton.setTypeface(typeface);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBindListener(DialogBindorRegister.this);
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRegisterListener(DialogBindorRegister.this);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCloseListener(DialogBindorRegister.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must hold the ids l1, m1, k1 and v1 that bindViews looks up.
        setContentView(R.layout.l);
        bindViews();
    }

    /**
     * Protected, so only subclasses and this package can create it.
     */
    protected DialogBindorRegister() {
        super(null);
    }
}

/*
 * Shows a permission-request dialog: onCreate inflates its layout, then bindViews looks up three
 * text views, gives the two buttons a typeface loaded from the app's assets and attaches click
 * handlers. bindViews reaches those assets through the context the constructor keeps, so it relies
 * on a dialog having been constructed first.
 */
package com.zennelor.videowallpaper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zennelor.videowallpaper.R;

/*
* 功能描述：申请权限对话框
* */

public class DialogPermissionRequest extends Dialog {
    private TextView allowButton, denyButton, messageView;
    /**
     * Static and overwritten by each constructor call; it always holds an application context,
     * never the dialog's own context.
     */
    private static Context appContext;

    public interface AllowListener {
    }

    public interface DenyListener {
    }

    static AllowListener getAllowListener(DialogPermissionRequest request) {
        request.getClass();
        return null;
    }

    static DenyListener getDenyListener(DialogPermissionRequest request) {
        request.getClass();
        return null;
    }

    void bindViews() {
        //  初始化几个按钮
        allowButton = findViewById(R.id.l1);
        denyButton = findViewById(R.id.m1);
        messageView = findViewById(R.id.k1);
        //  统一设置字体
        Typeface typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/PingFang Medium.ttf");
        denyButton.setTypeface(typeface);
        allowButton.setTypeface(typeface);
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllowListener(DialogPermissionRequest.this);
            }
        });
        denyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDenyListener(DialogPermissionRequest.this);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since findViewById finds nothing until then and
        // the setTypeface calls would then throw.
        setContentView(R.layout.m);
        bindViews();
    }

    protected DialogPermissionRequest(Context context) {
        super(context);
        appContext = context.getApplicationContext();
    }
}

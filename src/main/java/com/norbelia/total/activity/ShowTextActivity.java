/*
 * Displays a text passed in the launching Intent under a toolbar titled from the sub_text extra.
 * The toobar_bg_id extra, when present, sets both the status bar and the toolbar background;
 * without it, the toolbar uses the default color.
 */
package com.norbelia.total.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.norbelia.total.R;
import com.norbelia.total.utils.StatusBarUtils;
import com.norbelia.total.utils.ToolbarUtils;

public class ShowTextActivity extends AnGuoBaseActivity {

    Toolbar toolbar;

    TextView contentText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f);

        toolbar = findViewById(R.id.O);
        contentText = findViewById(R.id.Y);
        ButterKnife.bind(this);

        String text = getIntent().getStringExtra("text");
        String subText = getIntent().getStringExtra("sub_text");
        int bgID = getIntent().getIntExtra("toobar_bg_id", -1);

        ToolbarUtils.setupToolbarTitle(subText, toolbar, this);

        // -1 is the getIntExtra default here, so it marks a missing background extra.
        if (bgID != -1) {
            StatusBarUtils.setStatusBar(this, false, bgID);
            toolbar.setBackground(getResources().getDrawable(bgID));
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.a));
        }

        // A null or empty text extra leaves the view's text from the layout unchanged.
        if (!TextUtils.isEmpty(text)) {
            contentText.setText(text);
        }
    }

}

/*
 * Shows a toolbar above a block of text, both filled from the launching intent. The "text" extra
 * becomes the body, and the optional "sub_text_id" resource is passed to the toolbar setup along
 * with this activity.
 */
package com.zennelor.videowallpaper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbelia.total.utils.ToolbarUtils;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.base.BaseActivity;

public class ShowTextActivity extends BaseActivity {
    @BindView(R.id.show_text_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.show_text_content)
    TextView mTvAstContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_text);
        ButterKnife.bind(this);
        String text = getIntent().getStringExtra("text");
        int subTextId = getIntent().getIntExtra("sub_text_id", -1);
        // A missing "sub_text_id" extra reads as -1, which swaps in R.string.back.
        ToolbarUtils.setupToolbar(subTextId==-1 ? R.string.back : subTextId, mToolbar, this);
        // A null or empty "text" extra leaves the text view as the layout defines it.
        if (!TextUtils.isEmpty(text)) {
            mTvAstContent.setText(text);
        }
    }
}

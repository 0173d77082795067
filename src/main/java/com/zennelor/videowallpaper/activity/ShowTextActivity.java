package com.zennelor.videowallpaper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbelia.total.utils.ToolbarUtils;
import com.zennelor.videowallpaper.base.BaseActivity;

public class ShowTextActivity extends BaseActivity {
    @BindView(2131297104)
    Toolbar mToolbar;
    @BindView(2131297350)
    TextView mTvAstContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492934);
        ButterKnife.bind(this);
        // A missing or empty "text" extra leaves the text view with whatever the layout already
        // shows.
        String text = getIntent().getStringExtra("text");
        // -1 marks a missing "sub_text_id" extra, and the toolbar then falls back to a fixed title
        // resource.
        int subTextId = getIntent().getIntExtra("sub_text_id", -1);
        ToolbarUtils.setupToolbar(subTextId==-1 ? 2131755065 : subTextId, mToolbar, this);
        if (!TextUtils.isEmpty(text)) {
            mTvAstContent.setText(text);
        }
    }
}

/*
 * Shows a web page in a WebView, with a title in the header, both taken from the intent's "title"
 * and "url" extras. Any later intent delivered to the running instance replaces the title and the
 * page.
 */
package com.zennelor.videowallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennelor.videowallpaper.R;

public class NewBrowserActivity extends AppCompatActivity {
    @BindView(R.id.iv_header_close)
    ImageView ivHeaderClose;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.wv_nba)
    WebView wvNba;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_browser);
        // Binding has to come before the onNewIntent call below, because that call writes to the
        // bound text view and web view.
        ButterKnife.bind(this);
        // The first launch's intent carries the page too (onNewIntent only sees later ones).
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        tvRightText.setText(title);
        wvNba.loadUrl(url);
    }

}

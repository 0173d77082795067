/*
 * Shows a feedback screen with a toolbar and an AnimationButton labelled with the feedback string.
 * A click on the button posts a task that runs three seconds later. The task calls
 * EmailUtils.sendEmail with this activity and then stops the button. The button's mode and click
 * listener are set in onCreate, after ButterKnife has bound the views.
 */
package com.velteno.sample.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.lib.android.util.EmailUtils;
import com.norbelia.total.utils.ToolbarUtils;
import com.zennelor.videowallpaper.base.BaseActivity;
import com.velteno.sample.view.feedback.AnimationButton;
import com.zennelor.videowallpaper.R;

public class FeedBackVidoeActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_feedback)
    AnimationButton flFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_vidoe);
        ButterKnife.bind(this);
        ToolbarUtils.setupToolbar(R.string.feed_back, toolbar, this);
        // The button label uses the same R.string.feed_back resource as the toolbar title.
        flFeedback.setText(getResources().getString(R.string.feed_back));
        flFeedback.setMode(AnimationButton.Mode.Auto_Finish);
        flFeedback.setOnAnimationButtonClickListener(new AnimationButton.OnAnimationButtonClickListener() {
            @Override
            public void onClick() {

                //延迟3秒后发送反馈邮件并停止按钮动画
                flFeedback.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EmailUtils.sendEmail(FeedBackVidoeActivity.this, "video_wallpaper", "user@mail.example");
                        flFeedback.stop();
                    }
                }, 3000);
            }

        });
    }


}

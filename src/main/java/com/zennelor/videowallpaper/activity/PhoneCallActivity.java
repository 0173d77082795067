/*
 * Shows a full-screen call screen for one phone number, started through start with the number and
 * the call type as extras. initViews reads the extras and creates the CallManager and Timer before
 * wiring the views, because the number, the call type and the manager are all used there. A stored
 * image or video from preferences becomes the backdrop. Answering starts a one-second UI clock,
 * hanging up or destroying the activity cancels it, and onDestroy also releases the videos and the
 * CallManager.
 */
package com.zennelor.videowallpaper.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.norbelia.total.utils.SpUtils;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.base.BaseVideoActivity;
import com.zennelor.videowallpaper.manager.CallManager;
import com.zennelor.videowallpaper.services.CallListenerService;
import com.zennelor.videowallpaper.services.PhoneCallService;
import com.zennelor.videowallpaper.util.ActivityStack;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class PhoneCallActivity extends BaseVideoActivity implements View.OnClickListener {

    private String         phoneNumber;
    private RelativeLayout backgroundLayout;
    private RelativeLayout rootLayout;
    private JzvdStd        videoPlayer2;
    private ImageView      picImage;

    private TextView statusText;
    private TextView numberText;
    private TextView answerButton;
    private TextView hangupButton;
    private TextView timerText;
    private Timer    callTimer;
    private int      callSeconds;
    private CallManager  callManager;
    private PhoneCallService.CallType callType;

    public static void start(Context context, String phoneNumber, PhoneCallService.CallType callType) {
        Intent intent = new Intent(context, PhoneCallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The enum travels as a Serializable under the EXTRA_MIME_TYPES key, and readIntentExtras
        // reads it back from that key.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, callType);
        intent.putExtra(Intent.EXTRA_PHONE_NUMBER, phoneNumber);
        context.startActivity(intent);
    }


    /**
     * Formats callSeconds as minutes and seconds, each padded to two digits only when under 10.
     * For example, 125 gives "02:05" and 3700 gives "61:40"; minutes never roll over into hours.
     */
    private String formatElapsed() {
        int mm = callSeconds / 60, ss = callSeconds % 60;
        return (mm < 10 ? "0" + mm : mm) + ":" + (ss < 10 ? "0" + ss : ss);
    }

    private void readIntentExtras() {
        callManager = new CallManager(this);
        callTimer = new Timer();
        // With no intent, phoneNumber and callType stay null, so no state text or answer-button
        // change is applied in initViews2.
        if (getIntent() != null) {
            phoneNumber = getIntent().getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            callType = (PhoneCallService.CallType) getIntent().getSerializableExtra(Intent.EXTRA_MIME_TYPES);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.phone_call_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTransparentStatusBar();
        // Turns the screen on when this window shows, so a call can appear on a sleeping device.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        ActivityStack.getInstance().push(this);
        // Must come before initViews2, which reads phoneNumber, callType and callManager.
        readIntentExtras();
        initViews2();
    }


    private void showPicBackground() {
        // With no stored path the empty string names no existing file, so the else branch shows
        // the plain colors.
        String call_pic_path = SpUtils.getString("call_pic_path", "");
        SpUtils.getString("call_pic_title", "");
        File file = new File(call_pic_path);
        // Both layouts go transparent only when the image exists, so the picture behind them shows
        // through.
        if (file.exists()) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

            Uri uri = Uri.fromFile(file);
            picImage.setImageURI(uri);
            picImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.call_back_color));
        }
    }

    /**
     * Mirrors showPicBackground but plays the stored video in the player; a missing file falls
     * back to the same plain colors.
     */
    private void showVideoBackground() {
        String call_pic_path = SpUtils.getString("call_video_wallpaper_path", "");
        String call_pic_title = SpUtils.getString("call_video_wallpaper_title", "");
        File file = new File(call_pic_path);

        if (file.exists()) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.transparent));

            videoPlayer2.setUp(call_pic_path, call_pic_title, 1);
            videoPlayer2.posterImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            videoPlayer2.startVideo();
        } else {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
            backgroundLayout.setBackgroundColor(getResources().getColor(R.color.call_back_color));
        }

    }

    private void showCallMedia() {
        // The default is "video". Any value other than "image" or "video" leaves both views and
        // the backgrounds as the layout set them.
        String call_pic_video = SpUtils.getString("call_pic_video", "video");
        if ("image".equals(call_pic_video)) {
            picImage.setVisibility(View.VISIBLE);
            // Stops any video still playing before the video player is hidden and the image is
            // shown.
            Jzvd.releaseAllVideos();
            videoPlayer2.setVisibility(View.GONE);
            showPicBackground();
        } else if ("video".equals(call_pic_video)) {
            picImage.setVisibility(View.GONE);
            videoPlayer2.setVisibility(View.VISIBLE);
            showVideoBackground();
        }

    }

    private void initViews2() {

        statusText = findViewById(R.id.call_state_textview);
        numberText = findViewById(R.id.call_number_textview);
        answerButton = findViewById(R.id.answer_button);
        timerText = findViewById(R.id.call_time_textview);
        hangupButton = findViewById(R.id.hangup_button);

        backgroundLayout = findViewById(R.id.call_bg_relative);
        rootLayout = findViewById(R.id.call_back_layout);
        videoPlayer2 = findViewById(R.id.video_player2);
        picImage = findViewById(R.id.img_show);

        // Shows whatever findName returns for the number, followed by the number itself.
        numberText.setText(CallListenerService.findName(phoneNumber) + " " + phoneNumber);

        answerButton.setOnClickListener(this);
        hangupButton.setOnClickListener(this);

        // An incoming call keeps the answer button. An outgoing call hides it, since the call is
        // already placed, and turns on the speaker.
        if (callType == PhoneCallService.CallType.CALL_IN) {
            statusText.setText(R.string.phone_state_incoming);
            answerButton.setVisibility(View.VISIBLE);
        } else if (callType == PhoneCallService.CallType.CALL_OUT) {
            statusText.setText(R.string.phone_state_outgoing);
            answerButton.setVisibility(View.GONE);

            //免提
            callManager.enableSpeakerphone();
        }

        showCallMedia();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.answer_button) {
            callManager.answer();
            answerButton.setVisibility(View.GONE);
            timerText.setVisibility(View.VISIBLE);

            // Runs at once and then every 1000 ms. TimerTask runs off the main thread, so the
            // counter and text change through runOnUiThread. The first tick already shows 00:01.
            callTimer.schedule(new TimerTask() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callSeconds++;
                            timerText.setText(getResources().getString(R.string.phone_state_accepted) + ":" + formatElapsed());
                        }
                    });
                }
            }, 0, 1000);

        } else if (v.getId() == R.id.hangup_button) {
            callManager.hangUp();
            stopTimer();
        }

    }

    /**
     * Cancels the timer, if one exists, and resets the count, so a later display starts from zero.
     */
    private void stopTimer() {
        if (callTimer != null) {
            callTimer.cancel();
        }
        callSeconds = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the clock before the videos and the call manager are released.
        stopTimer();
        Jzvd.releaseAllVideos();
        callManager.release();
    }
}

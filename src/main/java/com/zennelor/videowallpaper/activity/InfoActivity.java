/*
 * Shows catalogue statistics and the signed-in user's name and id. onCreate binds the views and
 * sets up the toolbar. It fills the two user lines from UserSession, but only for values that are
 * non-empty. It then sends one GET request. The success callback parses the text it receives as
 * JSON and writes the video, picture, total and user counts and the last update time into the
 * TextViews. Failed requests are ignored, so the statistic views keep their layout text.
 */
package com.zennelor.videowallpaper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbelia.total.utils.ToolbarUtils;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.base.BaseActivity;
import com.zennelor.videowallpaper.net.ApiClient;
import com.zennelor.videowallpaper.util.UserSession;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

public class InfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_ai_allcount)
    TextView tvAiAllcount;
    @BindView(R.id.tv_ai_video_count)
    TextView tvAiVideoCount;
    @BindView(R.id.tv_ai_pic_count)
    TextView tvAiPicCount;
    @BindView(R.id.tv_ai_usercount)
    TextView tvAiUsercount;

    @BindView(R.id.tv_ai_recently_updated)
    TextView tvAiRecentlyUpdated;

    @BindView(R.id.tv_ai_username)
    TextView tvAiUserName;
    @BindView(R.id.tv_ai_userid)
    TextView tvAiUserId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // the toolbar setup on the next line uses the bound field.
        ButterKnife.bind(this);
        ToolbarUtils.setupToolbar(R.string.info, toolbar, this);

        // TextUtils.isEmpty is true for both null and "", so in either case the line keeps its
        // layout visibility and text.
        if (!TextUtils.isEmpty(UserSession.getUsername())) {
            tvAiUserName.setVisibility(View.VISIBLE);
            tvAiUserName.setText(getResources().getString(R.string.username) + " : " + UserSession.getUsername());
        }
        if (!TextUtils.isEmpty(UserSession.getUserId())) {
            tvAiUserId.setVisibility(View.VISIBLE);
            tvAiUserId.setText(getResources().getString(R.string.user_id) + " : " + UserSession.getUserId());
        }

        ApiClient.getInstance().get("https://www.vendor.example/app/videowallpaper/v6/info/index.php", new ApiClient.ResponseListener() {
            @Override
            public void onResponse(JSONObject output, String outerr, boolean success, String isnumbererr) {
                // Only the fourth callback argument is parsed, and only on success.
                if (success) {
                    Log.e("InfoActivity", "onResponse: " + isnumbererr);
                    try {
                        JSONObject jsonObject = new JSONObject(isnumbererr);
                        int video_count = jsonObject.getInt("video_count");
                        tvAiVideoCount.setText(getResources().getString(R.string.video_count) + " : " + video_count);

                        int pic_count = jsonObject.getInt("pic_count");
                        tvAiPicCount.setText(getResources().getString(R.string.pic_count) + " : " + pic_count);

                        int all_count = jsonObject.getInt("total_count");
                        tvAiAllcount.setText(getResources().getString(R.string.all_count) + " : " + all_count);


                        // The server value is treated as seconds and scaled to milliseconds for
                        // the formatter; for example, 1700 becomes 1700000.
                        long recent_time = jsonObject.getLong("recent_time") * 1000;

                        // Formats with a 24-hour clock (HH), in the device's default time zone and
                        // locale.
                        String string = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(recent_time);
                        tvAiRecentlyUpdated.setText(getResources().getString(R.string.recently_updated) + " : " + string);

                        // getString also accepts a numeric value and shows it as text.
                        tvAiUsercount.setText(getResources().getString(R.string.all_user_count) + " : " + jsonObject.getString("all_user_count"));


                    } catch (Exception e) {
                        // A missing key or bad JSON ends filling here. Views set before the
                        // failure keep their new text, and later ones stay unchanged.
                        Log.e("InfoActivity", "onResponse: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }, new ApiClient.ErrorListener() {
            @Override
            public void onError(int error) {

            }
        });
    }
}

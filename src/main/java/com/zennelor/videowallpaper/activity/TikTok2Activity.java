/*
 * Plays the shared TikTokListFragment.videoList as a vertical pager, one looping VideoView moved
 * onto whichever page is selected. The page changes drive playVideoAt and tell the PreloadManager
 * to pause or resume preloading around the playing index. Reaching the last page fetches the next
 * page of results on a background thread, and the results are appended to the same static list the
 * adapter shows. The page counter and search filters live in MMKV and are shared with other
 * screens through the same keys.
 */
package com.zennelor.videowallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.oss.OSS;
import com.norbelia.total.utils.ToastUtils;
import xyz.doikki.videoplayer.player.VideoView;
import ads.core.sdk.manager.AdManager;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.adapter.Tiktok2Adapter;
import com.zennelor.videowallpaper.base.BaseVideoActivity;
import com.zennelor.videowallpaper.bean.VideoWallpaperBean;
import com.zennelor.videowallpaper.fragment.TikTokListFragment;
import com.zennelor.videowallpaper.net.ApiClient;
import com.zennelor.videowallpaper.util.PicUtils;
import com.zennelor.videowallpaper.util.PlayerUtils;
import com.zennelor.videowallpaper.util.WallpaperActions;
import com.zennelor.videowallpaper.cache.PreloadManager;
import com.zennelor.videowallpaper.widget.VerticalViewPager;
import com.zennelor.videowallpaper.widget.controller.VideoController;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TikTok2Activity extends BaseVideoActivity<VideoView> {
    private OSS         ossClient;
    private Tiktok2Adapter    pagerAdapter;
    private VerticalViewPager viewPager;
    private VideoController   videoController;

    /**
     * Index of the page that currently holds the player; used to ignore reselection and as the
     * preload centre.
     */
    private int playingIndex;
    private int startIndex;

    /**
     * Stays null until the first video plays, so the scroll callbacks check it before use.
     */
    private PreloadManager proxyCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok2;
    }

    @Override
    protected int getTitleResId() {
        return R.string.douyin_short_video_wallpaper;
    }

    private void setupContent() {
        ossClient = PicUtils.createOssClient();

        setTransparentStatusBar();
        // The pager and player must exist before setCurrentItem and the posted playVideoAt, which
        // both use them.
        initViewPager();
        initVideoPlayer();

        startIndex = getIntent().getIntExtra("index", 0);

        viewPager.setCurrentItem(startIndex);

        // Posted so the pager has laid out its pages; playVideoAt only finds pages that are
        // already attached as children.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                playVideoAt(startIndex);
            }
        });
    }

    private void initVideoPlayer() {
        videoPlayer = new VideoView(this);
        videoPlayer.setLooping(true);
        videoPlayer.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);

        videoController = new VideoController(this);
        videoPlayer.setVideoController(videoController);
    }

    private void initViewPager() {
        viewPager = this.findViewById(R.id.vertical_view_pager);
        // Keeps up to four pages on each side attached, which widens the set of children
        // playVideoAt can search.
        viewPager.setOffscreenPageLimit(4);

        pagerAdapter = new Tiktok2Adapter(TikTokListFragment.videoList,this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            private int     lastPosition;
            private boolean movedBackward;

            // Only a position that differs from the page held at drag start updates the direction.
            // For example, a drag that starts on page 5 and reports position 4 marks the move as
            // backward.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == lastPosition) return;
                movedBackward = position < lastPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Records the page at drag start so onPageScrolled can compare against it.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) lastPosition = viewPager.getCurrentItem();

                if (proxyCache != null) {
                    // Preloading pauses while the user drags or the pager settles, and resumes
                    // around the playing page once it is idle.
                    if (ViewPager.SCROLL_STATE_IDLE == state) {
                        proxyCache.resumePreload(playingIndex, movedBackward);
                    } else {
                        proxyCache.pausePreload(playingIndex, movedBackward);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reselecting the page that already plays leaves the player alone.
                if (position == playingIndex) return;

                playVideoAt(position);

                // Landing on the last loaded item fetches more, continuing from the stored page
                // number rather than resetting it.
                if (position == TikTokListFragment.videoList.size() - 1) {
                    loadMoreVideos(false);
                }
            }
        });
    }

    public static void startAtIndex(Context context, int index) {
        Intent intent = new Intent(context, TikTok2Activity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Refreshes the adapter, then scans the attached pages for the ViewHolder tag whose position
     * matches. That page gets the scale mode, a cache-proxied URL and the player, inserted beneath
     * its other views. If no attached page matches, nothing plays and playingIndex keeps its old
     * value.
     */
    private void playVideoAt(int position) {
        pagerAdapter.notifyDataSetChanged();
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = viewPager.getChildAt(i);
            Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            if (viewHolder == null || viewHolder.position != position) continue;

            VideoWallpaperBean tikTokBean = TikTokListFragment.videoList.get(position);

            // Landscape clips keep their original size, so they are not cropped to fill the
            // portrait screen; all others are centre-cropped.
            if(tikTokBean.v_Landscape){
                videoPlayer.setScreenScaleType(VideoView.SCREEN_SCALE_ORIGINAL);
            }else{
                videoPlayer.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
            }

            // Releases the previous source before configuring and loading the new URL.
            videoPlayer.release();
            PlayerUtils.configure(videoPlayer);

            //缓存代理
            proxyCache = PreloadManager.getInstance(this);
            // Playback reads through the proxy, so bytes already preloaded for this URL can be
            // reused.
            String proxyUrl = proxyCache.getProxyUrl(tikTokBean.v_url);

            videoController.setupView(viewHolder.mTikTokView, true);

            videoPlayer.setUrl(proxyUrl);

            viewHolder.container.addView(videoPlayer, 0);
            videoPlayer.start();
            // Set only after a page was found and started, so onPageSelected and the preload calls
            // use the real playing page.
            playingIndex = position;
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the request code to WallpaperActions before the default handling runs.
        WallpaperActions.showPermissionDialog(this, requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupContent();
    }

    /**
     * Requests the next page of videos using the filters stored in MMKV. isNewLoad resets the
     * counter to 1 first. The stored page is read and then incremented before the request, so a
     * stored 3 asks for page 3 and leaves 4 for the next call.
     */
    public void loadMoreVideos(boolean isNewLoad){
        if(isNewLoad) {
            MMKV.defaultMMKV().putInt("page",1);
        }
        // The thread below returns early if something clears this flag before it runs.
        TikTokListFragment.loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(!TikTokListFragment.loading) {
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                int pages = MMKV.defaultMMKV().getInt("page", 1);
                MMKV.defaultMMKV().putInt("page", pages + 1);
                Log.e("TikTok2Activity", "run: pages" + pages);
                params.put("page", pages + "");
                params.put("category", MMKV.defaultMMKV().getInt("main_category",0) + "");
                params.put("i_like", MMKV.defaultMMKV().getInt("main_i_like",0) + "");
                params.put("v_p", MMKV.defaultMMKV().getInt("main_v_p",0) + "");
                params.put("username", MMKV.defaultMMKV().getString("username",""));
                params.put("rank", MMKV.defaultMMKV().getInt("main_rank",0) + "");
                // The switch state travels as "1" or "0".
                params.put("openALY", AdManager.companion.isSwitchOn("openALY") ?  "1" : "0");
                String search = MMKV.defaultMMKV().getString("main_search", "");
                params.put("search",search);

                ApiClient.getInstance().post("https://api.videowallpaper.example/app/videowallpaper/v6/video/index.php", params, new ApiClient.ResponseListener() {
                    @Override
                    public void onResponse(JSONObject response, String msg, boolean success, String result) {
                        TikTokListFragment.loading = false;
                        // An empty result ends loading with a toast. The toast names the search
                        // term when one is stored, and the list is left unchanged.
                        if(TextUtils.isEmpty(result)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(TextUtils.isEmpty(search)){
                                        ToastUtils.showRes(R.string.none_result);
                                    }else{
                                        ToastUtils.showText(String.format( TikTok2Activity.this.getString(R.string.none_result2), search));
                                    }
                                }
                            });
                            return;
                        }
                        List<VideoWallpaperBean> videos = VideoWallpaperBean.arrayVideoWallpaperBeanFromData(result);
                        // The listener runs on the UI thread: the pager is told at once, before its next
                        // layout could find the list grown behind its back.
                        TikTokListFragment.videoList.addAll(videos);
                        pagerAdapter.notifyDataSetChanged();
                    }
                }, new ApiClient.ErrorListener() {
                    @Override
                    public void onError(int nCode) {
                        // A failed request only clears the loading flag. The page counter has
                        // already advanced, so the next call asks for the following page.
                        TikTokListFragment.loading = false;
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The preload cache exists only if a video was ever played, hence the null check.
        if (proxyCache != null) {
            proxyCache.release();
        }
    }
}

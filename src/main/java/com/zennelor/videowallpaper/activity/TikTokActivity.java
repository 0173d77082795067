/*
 * Plays the wallpaper feed as full-screen vertical pages, one item per page, with a single
 * VideoView and VideoController that move into whichever page is selected. initViews copies the
 * fragment's feed list into items, configures the player and scrolls to the index passed in the
 * intent. From then on, the ViewPagerLayoutManager listener drives playback through playItem. When
 * the last page is selected, loadData fetches the next server page on a worker thread and appends
 * the results. currentPosition is shared state: playItem sets it, a repeated selection is skipped,
 * and a page release stops the player only for the page that holds it.
 */
package com.zennelor.videowallpaper.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norbelia.total.utils.ToastUtils;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.adapter.TikTokAdapter;
import com.zennelor.videowallpaper.base.BaseVideoActivity;
import com.zennelor.videowallpaper.bean.ItemVideoAndAd;
import com.zennelor.videowallpaper.bean.VideoWallpaperBean;
import com.zennelor.videowallpaper.fragment.TikTokListFragment;
import com.zennelor.videowallpaper.listener.OnViewPagerListener;
import com.zennelor.videowallpaper.manager.ViewPagerLayoutManager;
import com.zennelor.videowallpaper.net.ApiClient;
import com.zennelor.videowallpaper.utils.ViewUtils;
import com.zennelor.videowallpaper.cache.PreloadManager;
import com.zennelor.videowallpaper.widget.controller.VideoController;
import com.tencent.mmkv.MMKV;

import xyz.doikki.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Vertical one-page-per-item player over the feed's list (TikTokListFragment.videoList). A single
 * videoPlayer is moved into whichever page is selected.
 */
public class TikTokActivity extends BaseVideoActivity<VideoView> {

    private RecyclerView recyclerView;

    private TikTokAdapter adapter;
    private VideoController videoController;
    /** The feed's wallpapers as pages (this older feed interleaves ads; the ad stand-in has none). */
    private final List<ItemVideoAndAd> items = new ArrayList<>();

    /**
     * The page to show first, from the intent's "index" extra (0 if absent); onInitComplete reads
     * it once the first layout is done.
     */
    private int startIndex;
    /**
     * The position whose page currently holds videoPlayer; it is 0 before anything has played.
     */
    private int currentPosition;
    /**
     * Set when a fetch starts and cleared by both the response listener and the error listener.
     */
    private boolean loadingMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok;
    }

    @Override
    protected int getTitleResId() {
        return R.string.classification;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initToolbar();
        // Each wallpaper is wrapped as type 1 with a null ad, so items starts in the same order as
        // the fragment's list and a page index equals the list index.
        for (VideoWallpaperBean bean : TikTokListFragment.videoList) items.add(new ItemVideoAndAd(1, null, bean));
        videoPlayer = new VideoView(this);
        videoPlayer.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        // Looping keeps the wallpaper replaying on its page until another page is selected.
        videoPlayer.setLooping(true);
        videoController = new VideoController(this);
        videoPlayer.setVideoController(videoController);

        initRecyclerView();

        startIndex = getIntent().getIntExtra("index", 0);
        // Playback does not start here; it waits for onInitComplete, after the page at startIndex
        // has been laid out.
        recyclerView.scrollToPosition(startIndex);
    }

    /**
     * 初始化
     */
    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rv);
        adapter = new TikTokAdapter(items, this);
        final ViewPagerLayoutManager manager = new ViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        manager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                playItem(startIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releasing any page other than the one holding the player leaves the current
                // video running.
                if (currentPosition == position) {
                    videoPlayer.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Skipping a re-selection of the playing page avoids playItem releasing the same
                // video and starting it over.
                if (currentPosition == position){
                    return;
                }
                playItem(position);
                // Reaching the last page starts the next fetch; with 20 items, selecting position
                // 19 calls loadData(false), so the stored page counter advances instead of
                // resetting.
                if (position == items.size() - 1) {
                    loadData(false);
                }
            }
        });
    }

    /**
     * 播放指定位置的条目
     */
    private void playItem(int position) {
        // The holder is read from the tag of the first attached child, so this relies on child 0
        // being the page just selected.
        TikTokAdapter.VideoHolder holder = (TikTokAdapter.VideoHolder) recyclerView.getChildAt(0).getTag();
        ItemVideoAndAd item = items.get(position);
        TTNativeExpressAd ad = item.ad;
        // A View can have only one parent, so the ad view and videoPlayer are detached before they
        // are added to the new page.
        if (ad != null) {
            ViewUtils.removeFromParent(ad.getExpressAdView());
        }
        // The previous video is released before the same VideoView gets a new URL.
        videoPlayer.release();
        ViewUtils.removeFromParent(videoPlayer);
        if (item.type == 1) {
            VideoWallpaperBean videoWallpaperBean = item.videoWallpaperBean;
            if (videoWallpaperBean != null) {
                // Playback uses the proxy address that PreloadManager returns for the clip, not
                // the raw v_url.
                String proxyUrl = PreloadManager.getInstance(this).getProxyUrl(videoWallpaperBean.v_url);
                videoPlayer.setUrl(proxyUrl);
                // Landscape clips keep their original size so they are not cropped to fill the
                // portrait page, while portrait clips are center-cropped to fill it.
                if (videoWallpaperBean.v_Landscape){
                    videoPlayer.setScreenScaleType(VideoView.SCREEN_SCALE_ORIGINAL);
                }else {
                    videoPlayer.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                }

                // The controller is bound to this page's control view first, and the player goes
                // in at index 0 so it sits beneath the container's other children.
                videoController.setupView(holder.controlView, true);
                holder.playerContainer.addView(videoPlayer, 0);
                videoPlayer.start();
            }
        } else if (item.type == 2){
            // An ad page replaces everything in the container with the ad's view, so this branch
            // needs item.ad to be non-null.
            View adView = ad.getExpressAdView();
            holder.playerContainer.removeAllViews();
            holder.playerContainer.addView(adView);
        }
        // The position is recorded last, so the page callbacks compare against the page that now
        // holds the player.
        currentPosition = position;
    }

    /**
     * Passing true restarts paging at server page 1. Each call reads the stored page, stores page
     * + 1 and sends the old value; with 2 stored, the request asks for page 2 and leaves 3 for the
     * next call.
     */
    public void loadData(boolean resetPage) {
        if (resetPage) {
            MMKV.defaultMMKV().putInt("page", 1);
        }
        loadingMore = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!loadingMore) {
                    return;
                }
                // The loading toast is posted to the UI thread because this code runs on the new
                // worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(R.string.loading);
                    }
                });
                // The filters come from MMKV keys, defaulting to 0, or to an empty string for
                // username, and every value is sent as a string.
                HashMap<String, String> other_params = new HashMap<>();
                int cp = MMKV.defaultMMKV().getInt("page", 1);
                MMKV.defaultMMKV().putInt("page", cp + 1);
                other_params.put("page", cp + "");
                other_params.put("category", MMKV.defaultMMKV().getInt("main_category", 0) + "");
                other_params.put("i_like", MMKV.defaultMMKV().getInt("main_i_like", 0) + "");
                other_params.put("v_p", MMKV.defaultMMKV().getInt("main_v_p", 0) + "");
                other_params.put("username", MMKV.defaultMMKV().getString("username", ""));
                other_params.put("rank", MMKV.defaultMMKV().getInt("main_rank", 0) + "");
                ApiClient.getInstance().post("https://api.videowallpaper.example/app/videowallpaper/v6/video/index.php", other_params,
                        new ApiClient.ResponseListener() {
                            @Override
                            public void onResponse(JSONObject msg, String msgJsonString, boolean error, String dataJsonString) {
                                loadingMore = false;
                                // An empty data string is treated as the end of the feed: nothing
                                // is appended and a no-more-data toast is shown.
                                if (TextUtils.isEmpty(dataJsonString)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.show(R.string.no_more_data);
                                        }
                                    });
                                    return;
                                }
                                List<VideoWallpaperBean> data = VideoWallpaperBean.arrayVideoWallpaperBeanFromData(dataJsonString);
                                // Items are appended as type 1 with no ad. The listener runs on the UI
                                // thread, so the adapter is told at once (before any layout).
                                for (VideoWallpaperBean videoWallpaperBean : data) {
                                    items.add(new ItemVideoAndAd(1, null, videoWallpaperBean));
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }, new ApiClient.ErrorListener() {
                            @Override
                            public void onError(int httpErrorCode) {
                                // On an HTTP error only the flag is cleared; the stored page
                                // counter has already advanced, so the next call asks for the
                                // following page.
                                loadingMore = false;
                            }
                        });
            }
        }).start();
    }
}

package com.zennelor.videowallpaper.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zennelor.lib.liuanlibrary.utils.ToastUtils;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.adapter.TikTokAdapter;
import com.zennelor.videowallpaper.base.BaseVideoActivity;
import com.zennelor.videowallpaper.bean.ItemVideoAndAd;
import com.zennelor.videowallpaper.bean.VideoWallpaperBean;
import com.zennelor.videowallpaper.fragment.TikTokListFragment;
import com.zennelor.videowallpaper.listener.OnViewPagerListener;
import com.zennelor.videowallpaper.manager.ViewPagerLayoutManager;
import com.zennelor.videowallpaper.net.HttpManager;
import com.zennelor.videowallpaper.utils.ViewUtils;
import com.zennelor.videowallpaper.utils.cache.proxy.VideoCacheManager;
import com.zennelor.videowallpaper.widget.controller.TikTokController;
import com.tencent.mmkv.MMKV;

import h.f.a.c.g_2;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Vertical one-page-per-item player over the shared static TikTokListFragment.videoList. A single
 * videoView is moved into whichever page is selected.
 */
public class TikTokActivity extends BaseVideoActivity<g_2> {

    private RecyclerView recyclerView;

    private TikTokAdapter adapter;
    private TikTokController videoController;

    private int startIndex;
    private int currentPosition;
    private boolean loadingMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok;
    }

    @Override
    protected int getTitleId() {
        return R.string.classification;
    }

    @Override
    protected void initView() {
        super.initView();
        initToolbar();
        // These are defaults; playItem sets the scale type again for each item because the view is
        // shared.
        videoView = new g_2<>(this);
        videoView.setScreenScaleType(5);
        videoView.setLooping(true);
        videoController = new TikTokController(this);
        videoView.setVideoController(videoController);

        initRecyclerView();

        // Position to open at, 0 when the intent has none. Its playback starts later, in
        // onInitComplete.
        startIndex = getIntent().getIntExtra("index", 0);
        recyclerView.scrollToPosition(startIndex);
    }

    /**
     * 初始化
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        adapter = new TikTokAdapter(TikTokListFragment.videoList, this);
        final ViewPagerLayoutManager manager = new ViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        manager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // playItem reads recyclerView.getChildAt(0), so it can only run after the layout
                // manager has attached a page.
                playItem(startIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the page currently playing releases the player; releases of other pages are
                // ignored.
                if (currentPosition == position) {
                    videoView.q();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Selecting the page that is already playing does nothing, so its video is not
                // restarted.
                if (currentPosition == position){
                    return;
                }
                playItem(position);
                if (position == TikTokListFragment.videoList.size() - 1) {
                    loadData(false);
                }
            }
        });
    }

    /**
     * 播放指定位置的条目
     */
    private void playItem(int position) {
        // Relies on the selected page being the first attached child; its tag holds the
        // VideoHolder.
        TikTokAdapter.VideoHolder holder = (TikTokAdapter.VideoHolder) recyclerView.getChildAt(0).getTag();
        ItemVideoAndAd item = TikTokListFragment.videoList.get(position);
        TTNativeExpressAd ad = item.ad;
        // A View can have only one parent, so the ad view and videoView are detached before they
        // are added to the new page.
        if (ad != null) {
            ViewUtils.removeFromParent(ad.getExpressAdView());
        }
        videoView.q();
        ViewUtils.removeFromParent(videoView);
        // Type 1 plays a video and type 2 shows an ad. Any other type leaves the container
        // unchanged but still becomes currentPosition.
        if (item.type == 1) {
            VideoWallpaperBean videoWallpaperBean = item.videoWallpaperBean;
            if (videoWallpaperBean != null) {
                String proxyUrl = VideoCacheManager.getProxy(this).a(videoWallpaperBean.v_url);
                videoView.setUrl(proxyUrl);
                if (videoWallpaperBean.v_Landscape){
                    videoView.setScreenScaleType(4);
                }else {
                    videoView.setScreenScaleType(5);
                }

                videoController.a(holder.controlView, true);
                holder.playerContainer.addView(videoView, 0);
                videoView.start();
            }
        } else if (item.type == 2){
            // Type 2 items are expected to carry a non-null ad.
            View adView = ad.getExpressAdView();
            holder.playerContainer.removeAllViews();
            holder.playerContainer.addView(adView);
        }
        currentPosition = position;
    }

    /**
     * The page counter lives in MMKV and is advanced before the request, whatever its outcome. A
     * stored page 3 sends page=3 and leaves 4 for the next call. resetPage restarts it at 1.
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
                // This runs on a background thread, so the toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(R.string.loading);
                    }
                });
                HashMap<String, String> other_params = new HashMap<>();
                int cp = MMKV.defaultMMKV().getInt("page", 1);
                MMKV.defaultMMKV().putInt("page", cp + 1);
                other_params.put("page", cp + "");
                other_params.put("category", MMKV.defaultMMKV().getInt("main_category", 0) + "");
                other_params.put("i_like", MMKV.defaultMMKV().getInt("main_i_like", 0) + "");
                other_params.put("v_p", MMKV.defaultMMKV().getInt("main_v_p", 0) + "");
                other_params.put("username", MMKV.defaultMMKV().getString("username", ""));
                other_params.put("rank", MMKV.defaultMMKV().getInt("main_rank", 0) + "");
                HttpManager.getInstance().request("/video/index.php", other_params,
                        new HttpManager.OnSuccessListener() {
                            @Override
                            public void onSuccess(JSONObject msg, String msgJsonString, boolean error, String dataJsonString) {
                                loadingMore = false;
                                // Empty data means no more items. The list is left as is and the
                                // counter stays advanced.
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
                                // Items are appended as type 1 with no ad. The adapter is then
                                // notified through the RecyclerView's message queue.
                                for (VideoWallpaperBean videoWallpaperBean : data) {
                                    TikTokListFragment.videoList.add(new ItemVideoAndAd(1, null, videoWallpaperBean));
                                }
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }, new HttpManager.OnErrorListener() {
                            @Override
                            public void onError(int httpErrorCode) {
                                loadingMore = false;
                            }
                        });
            }
        }).start();
    }
}

/*
 * Tests the network video feeds against a stub server loaded once with twelve video records: the
 * TikTokListFragment grid, the TikTok2Activity vertical pager and the older TikTokActivity. Only
 * the first record's video has bytes in the object store. Before each test the server's likes are
 * cleared and ShadowMediaPlayer is hooked, so every player created is recorded in players and
 * accepts any source. openFeed adds the fragment to a host and waits for a first page of ten, and
 * openPager taps a grid cell and builds the pager from the intent that tap starts. page finds the
 * pager child bound to a position, and waitFor polls a condition while idling the main looper.
 */
package com.zennelor.videowallpaper.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.norbelia.total.utils.Md5Utils;
import com.tencent.mmkv.MMKV;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.activity.TikTok2Activity;
import com.zennelor.videowallpaper.activity.TikTokActivity;
import com.zennelor.videowallpaper.activity.login.LoginActivity;
import com.zennelor.videowallpaper.adapter.Tiktok2Adapter;
import com.zennelor.videowallpaper.common.StoragePaths;
import com.zennelor.videowallpaper.fragment.TikTokListFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The net-video feeds: the list fragment and the vertical pager over the server's wallpapers. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    static StubServer server = new StubServer();
    /**
     * These bytes need not be a playable video, because the shadow player accepts any source and
     * the download test only compares stored bytes.
     */
    private static final byte[] VIDEO = "not really an mp4, but bytes to store".getBytes();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        // Only v1.mp4 exists in the store; the other eleven records need just a URL for the
        // player.
        server.oss.putObject("media", "videos/v1.mp4", VIDEO);
        // Records with ids 1 to 12 give the feed a first page of ten and two more to fetch later.
        for (int i = 1; i <= 12; i++) {
            Map<String, String> video = new HashMap<>();
            video.put("id", String.valueOf(i));
            video.put("userid", "7");
            video.put("v_p", "v");
            video.put("type", "1");
            video.put("title", "wave " + i);
            video.put("category", "Nature");
            // v_url is a full server URL, and it is the string the pager hands to the player.
            video.put("v_url", System.getProperty("videowallpaper.server") + "oss/media/videos/v" + i + ".mp4");
            video.put("v_url_cover", "covers/c" + i + ".jpg");
            video.put("hd_p_url", "");
            server.app.videos.add(video);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    /**
     * An instance field, so each test starts with an empty list; players.get(size - 1) is the most
     * recently created player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void reset() {
        // The server is shared by all tests, so likes left by one test are cleared before the
        // next.
        server.feed.likes.clear();
        // The device's player takes any source the pager hands it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The listener is static on ShadowMediaPlayer, so each test re-registers it to record into
        // its own list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds. Each round sleeps so that background
        // requests can complete, then idles the main looper so their posted results reach the
        // views. The final assert fails the test if the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The feed fragment in its host, once its first page is in. */
    private static TikTokListFragment openFeed(AppCompatActivity host) throws InterruptedException {
        TikTokListFragment feed = new TikTokListFragment();
        // commitNow attaches the fragment synchronously, so requireView works as soon as the wait
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        // Ten is the first page; the remaining two records come only with a later load.
        waitFor(() -> grid(feed).getAdapter().getItemCount() == 10);
        return feed;
    }

    private static RecyclerView grid(TikTokListFragment feed) {
        return feed.requireView().findViewById(R.id.recycler_view);
    }

    /** The pager as the feed opens it for the wallpaper at index. */
    private static TikTok2Activity openPager(int index) throws InterruptedException {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TikTokListFragment feed = openFeed(host);
        RecyclerView grid = grid(feed);
        grid.scrollToPosition(index);
        // Scrolling, then measuring at 1080 by 1920 and laying out explicitly, makes the grid bind
        // a holder for the index before its cell is clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(index).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        // The cell click must start TikTok2Activity; the pager is then built from exactly that
        // intent.
        assertEquals(TikTok2Activity.class.getName(), started.getComponent().getClassName());
        TikTok2Activity pager = Robolectric.buildActivity(TikTok2Activity.class, started).setup().get();
        idle();
        return pager;
    }

    private static View page(TikTok2Activity pager, int position) {
        ViewPager viewPager = pager.findViewById(R.id.vertical_view_pager);
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            // Each page carries its Tiktok2Adapter.ViewHolder as the view tag. Only pages the
            // ViewPager currently holds as children are searched, so any other position ends in an
            // AssertionError.
            if (((Tiktok2Adapter.ViewHolder) child.getTag()).position == position) return child;
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void feedListsTheServersVideosAndPagesOn() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TikTokListFragment feed = openFeed(host);
        // videoList is static on the fragment and is read straight from the class; index 0 is the
        // record titled "wave 1".
        assertEquals("wave 1", TikTokListFragment.videoList.get(0).title);

        // Calling loadData(false) after the first page brings the count to twelve, with the two
        // remaining records appended in order.
        feed.loadData(false);
        waitFor(() -> grid(feed).getAdapter().getItemCount() == 12);
        assertEquals("wave 12", TikTokListFragment.videoList.get(11).title);
    }

    @Test
    public void pagerOpensAtTheTappedWallpaperAndFetchesMoreAtTheEnd() throws Exception {
        TikTok2Activity pager = openPager(3);
        ViewPager viewPager = pager.findViewById(R.id.vertical_view_pager);
        assertEquals(3, viewPager.getCurrentItem());
        String url = System.getProperty("videowallpaper.server") + "oss/media/videos/v4.mp4";
        // Position 3 is the fourth record, so the newest player holds the v4.mp4 URL and page 3
        // shows "wave 4".
        assertEquals(DataSource.toDataSource(url), shadowOf(players.get(players.size() - 1)).getDataSource());
        assertEquals("wave 4", ((TextView) page(pager, 3).findViewById(R.id.tv_title)).getText().toString());

        viewPager.setCurrentItem(9);
        // Moving to item 9, the last of the first ten, makes the pager fetch more until its
        // adapter counts twelve.
        waitFor(() -> viewPager.getAdapter().getCount() == 12);
    }

    @Test
    public void olderFeedPlaysTheWallpaperAtItsIndex() throws Exception {
        // The grid is filled first, and the older feed then also shows ten items; index 2 is the
        // third record, so its player gets v3.mp4.
        openFeed(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TikTokActivity.class).putExtra("index", 2);
        TikTokActivity feed = Robolectric.buildActivity(TikTokActivity.class, intent).setup().get();
        idle();
        String url = System.getProperty("videowallpaper.server") + "oss/media/videos/v3.mp4";
        assertEquals(DataSource.toDataSource(url), shadowOf(players.get(players.size() - 1)).getDataSource());
        assertEquals(10, ((RecyclerView) feed.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void likeNeedsLoginThenIsStoredForTheUser() throws Exception {
        TikTok2Activity pager = openPager(0);
        page(pager, 0).findViewById(R.id.ll_ltc_like).performClick();
        // Without a stored user, the like tap opens LoginActivity instead of liking.
        assertEquals(LoginActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.feed.likes.getOrDefault("", java.util.Set.of()).isEmpty());

        Map<String, String> user = new HashMap<>();
        user.put("userId", "7");
        user.put("username", "alice123");
        server.app.users.put("alice123", user);
        // With the user registered on the server and its name and id stored in MMKV, the second
        // tap likes on that user's behalf.
        MMKV.defaultMMKV().putString("username", "alice123");
        MMKV.defaultMMKV().putString("userId", "7");
        View page = page(pager, 0);
        page.findViewById(R.id.ll_ltc_like).performClick();
        // The count reads 1 at once, before the server has the like, so the server's set for that
        // user is then polled for video id "1".
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_ltc_count)).getText().toString());
        waitFor(() -> server.feed.likes.getOrDefault("alice123", java.util.Set.of()).contains("1"));
    }

    @Test
    public void downloadStoresTheVideoAndOffersItAsWallpaper() throws Exception {
        TikTok2Activity pager = openPager(0);
        View page = page(pager, 0);
        // This file name hashes the video id "1", not its URL, unlike the name the download worker
        // uses.
        File file = new File(StoragePaths.videoDir + "/video" + Md5Utils.Companion.encode("1") + ".mp4");
        assertFalse(file.exists());

        page.findViewById(R.id.ll_ltc_down_setting).performClick();
        TextView label = page.findViewById(R.id.tv_ltc_down_setting);
        // The label changing to choose_wallpaper marks the end of the download; only then are the
        // stored bytes compared with VIDEO.
        waitFor(() -> label.getText().toString().equals(pager.getString(R.string.choose_wallpaper)));
        assertTrue(java.util.Arrays.equals(VIDEO, Files.readAllBytes(file.toPath())));
    }
}

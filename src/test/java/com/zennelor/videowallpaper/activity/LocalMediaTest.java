/*
 * Exercises local media end to end: LocalActivity's image and video tabs list files from an
 * in-memory media store, a cell opens its preview, the preview opens UploadEditActivity, and that
 * screen uploads, edits and deletes records on the stub server. Before each test the server's
 * records are cleared and one video and one picture are placed on disk with rows in the provider.
 * Uploads finish on other threads, so tests poll with waitFor, idling the main looper between
 * tries. Records land in server.app.videos and file bytes in server.oss under BUCKET. MMKV holds
 * the login state the upload screen checks.
 */
package com.zennelor.videowallpaper.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.activity.login.LoginActivity;
import com.zennelor.videowallpaper.adapter.ChooseLocalImageAdapter;
import com.zennelor.videowallpaper.adapter.ChooseLocalVideoAdapter;
import com.zennelor.videowallpaper.bean.Material;
import com.zennelor.videowallpaper.bean.VideoWallpaperBean;
import com.zennelor.videowallpaper.util.WallpaperRepository;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Local media: the two tabs, the previews, and the upload screen's upload, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {
    static StubServer server = new StubServer();
    /**
     * The storage bucket the uploads are expected in.
     */
    private static final String BUCKET = "example-video-wallpaper";

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    /**
     * The device's media store as far as the app reads it: the rows placed per kind (video, images),
     * answered for the app's "mime_type=? or ..." selection (kept in memory: no SQLite on Arm hosts).
     */
    public static class MediaStoreProvider extends ContentProvider {
        private static final String[] COLUMNS = {"_data", "_display_name", "title", "mime_type", "_size", "duration", "date_added"};
        /**
         * Rows are kept per kind, the second path segment of the store URI: for the external video
         * store, "external/video/media" gives "video".
         */
        private final Map<String, List<ContentValues>> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] mimeTypes, String order) {
            // A null or empty projection falls back to every known column.
            String[] names = columns == null || columns.length == 0 ? COLUMNS : columns;
            MatrixCursor cursor = new MatrixCursor(names);
            for (ContentValues row : rows.getOrDefault(uri.getPathSegments().get(1), new ArrayList<>())) {
                // The selection text is ignored and only its arguments count: a row is returned
                // only if its mime type is one of them, so "video/mp4" passes when the app lists
                // it.
                if (!Arrays.asList(mimeTypes).contains(row.getAsString("mime_type"))) continue;
                Object[] values = new Object[names.length];
                // A column the row lacks comes back as null.
                for (int i = 0; i < names.length; i++) values[i] = row.get(names[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> kind = rows.computeIfAbsent(uri.getPathSegments().get(1), k -> new ArrayList<>());
            kind.add(values);
            // The id is the kind's new row count, so the first row of a kind gets id 1.
            return ContentUris.withAppendedId(uri, kind.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File video;
    private File image;

    @Before
    public void placeMedia() throws Exception {
        // The server outlives each test, so records from an earlier test would break the empty and
        // first-record checks.
        server.app.videos.clear();
        // Registered again for each test, so every test starts with only the two rows placed
        // below.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        video = place(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.v1.mp4", "video/mp4", "video bytes");
        image = place(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "sky.v1.png", "image/png", "image bytes");
    }

    /** A file in a dotted folder, and its row in the media store. */
    private static File place(Uri store, String name, String mime, String content) throws Exception {
        File dir = new File(context().getFilesDir(), "DCIM/com.example.camera");
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), content.getBytes());
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        row.put("_display_name", name);
        row.put("title", name);
        row.put("mime_type", mime);
        // The size is the file's real length; duration is fixed at 1000 and date_added is in
        // seconds.
        row.put("_size", file.length());
        row.put("duration", 1000);
        row.put("date_added", System.currentTimeMillis() / 1000);
        context().getContentResolver().insert(store, row);
        return file;
    }

    private static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * Creates the user on the server and stores the same username and userId in MMKV, which the
     * upload screen reads as being logged in.
     */
    private static void logIn() {
        Map<String, String> user = new HashMap<>();
        user.put("username", "alice123");
        user.put("userId", "7");
        server.app.users.put("alice123", user);
        MMKV.defaultMMKV().putString("username", "alice123");
        MMKV.defaultMMKV().putString("userId", "7");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries up to 250 times, 20 ms apart, so about five seconds, idling the main looper each time
     * so results posted back from background threads are handled; the final assertion fails the
     * test on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Intent started(Activity activity) {
        // Idles first, so a start the app posted rather than made at once is queued before it is
        // read.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static UploadEditActivity openUpload(Intent intent) {
        UploadEditActivity activity = Robolectric.buildActivity(UploadEditActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Picks a category on the sheet the category button opens. */
    private static void pickCategory(UploadEditActivity activity, int itemId) {
        activity.findViewById(R.id.mRtvAuCategory).performClick();
        idle();
        BottomSheet sheet = (BottomSheet) ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((MenuItem) grid.getAdapter().getItem(i)).getItemId() == itemId) {
                grid.performItemClick(null, i, i);
            }
        }
        idle();
    }

    private static void submit(UploadEditActivity activity, String title) {
        ((EditText) activity.findViewById(R.id.mEdAuTitle)).setText(title);
        activity.findViewById(R.id.mRtvAuUploadEdit).performClick();
        idle();
    }

    /** LocalActivity asks for storage, lists the placed files on its tabs, and a cell opens its preview. */
    private static Intent previewFromTab(Class<? extends RecyclerView.Adapter> tab) {
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(local).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is delivered with request code 1, so the activity must have asked with that
        // code.
        local.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        ViewPager pager = local.findViewById(R.id.container);
        // The pager's children are scanned for the list whose adapter is of the asked class, since
        // tab order is not assumed.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView list = (RecyclerView) pager.getChildAt(i);
            if (tab.isInstance(list.getAdapter())) {
                // The provider filters by mime type, so each tab holds exactly the one placed file
                // of its kind.
                assertEquals(1, list.getAdapter().getItemCount());
                list.getChildAt(0).performClick();
                return started(local);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The upload screen for the placed file of a kind, as the tabs' upload labels open it. */
    private static Intent uploadIntent(String type) {
        Context context = context();
        WallpaperRepository media = WallpaperRepository.obtain(context);
        // The placed file is read back through WallpaperRepository, so the extra is the same
        // Material the tabs would pass.
        Material material = ("video".equals(type) ? media.getVideos(context) : media.getImages(context)).get(0);
        return new Intent(context, UploadEditActivity.class)
                .putExtra("path", material).putExtra("type", type).putExtra("start_type", "upload");
    }

    /** Uploads the placed picture while logged in; returns the server's record. */
    private static Map<String, String> uploadPicture(String title) throws InterruptedException {
        UploadEditActivity activity = openUpload(uploadIntent("image"));
        pickCategory(activity, R.id.action_tag_nature);
        submit(activity, title);
        // The upload runs in the background; the first record to appear is returned.
        waitFor(() -> !server.app.videos.isEmpty());
        return server.app.videos.get(0);
    }

    @Test
    public void tabsListThePlacedFilesAndPreviewsLeadToTheUploadScreen() {
        Intent picture = previewFromTab(ChooseLocalImageAdapter.class);
        assertEquals(PrePicAciticity.class.getName(), picture.getComponent().getClassName());
        PrePicAciticity prePic = Robolectric.buildActivity(PrePicAciticity.class, picture).setup().get();
        prePic.findViewById(R.id.rtv_apv_uoload).performClick();
        Intent upload = started(prePic);
        assertEquals(UploadEditActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("image", upload.getStringExtra("type"));
        assertEquals(image.getPath(), ((Material) upload.getParcelableExtra("path")).getFilePath());

        Intent movie = previewFromTab(ChooseLocalVideoAdapter.class);
        assertEquals(PreVideoAciticity.class.getName(), movie.getComponent().getClassName());
        PreVideoAciticity preVideo = Robolectric.buildActivity(PreVideoAciticity.class, movie).setup().get();
        preVideo.findViewById(R.id.rtv_apv_uoload).performClick();
        upload = started(preVideo);
        assertEquals("video", upload.getStringExtra("type"));
        assertEquals("upload", upload.getStringExtra("start_type"));
        assertEquals(video.getPath(), ((Material) upload.getParcelableExtra("path")).getFilePath());
    }

    @Test
    public void pictureUploadWhileLoggedInStoresTheFileAndTheRecord() throws Exception {
        logIn();
        // The spaces around the title must be trimmed before it is sent.
        Map<String, String> record = uploadPicture(" Blue sky ");
        assertEquals("Blue sky", record.get("title"));
        // "p" marks a picture record, "v" a video one.
        assertEquals("p", record.get("v_p"));
        assertEquals(context().getString(R.string.item_tag_nature), record.get("category"));
        // The key is "image/", 32 lowercase hex digits and ".png"; the actual value is given as
        // the failure message.
        assertTrue(record.get("hd_p_url"), record.get("hd_p_url").matches("image/[0-9a-f]{32}\\.png"));
        // The stored object must hold exactly the placed file's bytes.
        assertArrayEquals(Files.readAllBytes(image.toPath()), server.oss.object(BUCKET, record.get("hd_p_url")));
    }

    @Test
    public void videoUploadStoresTheVideoAndTheCoverFrame() throws Exception {
        logIn();
        // a video whose frame can't be read still opens the screen
        assertFalse(openUpload(uploadIntent("video")).isFinishing());
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Robolectric's retriever answers the no-argument getFrameAtTime() with the frame at time 1
        ShadowMediaMetadataRetriever.addFrame(context(), Uri.fromFile(video), 1, frame);
        UploadEditActivity activity = openUpload(uploadIntent("video"));
        submit(activity, "Waves");
        waitFor(() -> !server.app.videos.isEmpty());
        Map<String, String> record = server.app.videos.get(0);
        assertEquals("v", record.get("v_p"));
        // Video keys carry "video/" twice before the 32 hex digits.
        assertTrue(record.get("v_url"), record.get("v_url").matches("video/video/[0-9a-f]{32}\\.mp4"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), server.oss.object(BUCKET, record.get("v_url")));
        // The cover frame is stored too, under the record's cover key.
        assertNotNull(server.oss.object(BUCKET, record.get("v_url_cover")));
    }

    @Test
    public void loggedOutTheScreenGoesToLoginAndSendsNothing() {
        UploadEditActivity activity = openUpload(uploadIntent("image"));
        // While logged out, setup alone must start the login screen and finish.
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        submit(activity, "Blue sky");
        // Submitting anyway sends the user to login again, shows no progress and creates no
        // record.
        assertEquals(LoginActivity.class.getName(), started(activity).getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.mProcessBarAu).getVisibility());
        assertTrue(server.app.videos.isEmpty());
    }

    @Test
    public void anEmptyTitleIsRefused() {
        logIn();
        UploadEditActivity activity = openUpload(uploadIntent("image"));
        // A title of only spaces counts as empty: an alert, no progress bar and no record.
        submit(activity, "   ");
        assertEquals(context().getString(R.string.text_title_is_empty), shadowOf(latestAlert()).getMessage().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.mProcessBarAu).getVisibility());
        assertTrue(server.app.videos.isEmpty());
    }

    @Test
    public void editAndDeleteChangeTheUploadedRecord() throws Exception {
        logIn();
        Map<String, String> record = uploadPicture("Blue sky");
        // The server record is turned into the app's bean by a JSON array round trip, as that
        // parser reads arrays.
        VideoWallpaperBean item = VideoWallpaperBean.arrayVideoWallpaperBeanFromData(
                new Gson().toJson(Collections.singletonList(record))).get(0);
        // The same upload intent with start_type switched to "edit" and the record attached.
        Intent edit = new Intent(uploadIntent("image")).putExtra("start_type", "edit").putExtra("item", item);

        UploadEditActivity editor = openUpload(edit);
        submit(editor, "Blue sky");
        // Submitting unchanged title and category is refused with a tip and sends nothing.
        assertEquals(context().getString(R.string.tip_source_and_title_is_same), shadowOf(latestAlert()).getMessage().toString());
        pickCategory(editor, R.id.action_tag_space);
        submit(editor, "Night sky");
        // The wait watches the map object uploadPicture returned, so it ends only if the edit
        // updates that map in place.
        waitFor(() -> "Night sky".equals(record.get("title")));
        assertEquals(context().getString(R.string.item_tag_space), record.get("category"));

        UploadEditActivity deleter = openUpload(edit);
        MenuItem delete = ((Toolbar) deleter.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete);
        // The delete action must be visible in edit mode; it is selected directly and then
        // confirmed in its alert.
        assertTrue(delete.isVisible());
        deleter.onOptionsItemSelected(delete);
        idle();
        confirm();
        // The delete must remove the record from the server's list.
        waitFor(() -> server.app.videos.isEmpty());
    }
}

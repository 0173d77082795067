/*
 * Keeps a list of hex colour strings in MMKV, shows them as a grid and sets wallpapers through
 * WallpaperManager. Every wallpaper is a bitmap the size of the screen, made by newBitmap. Single
 * colours, gradients, stripes and plasma all go through apply, which also records the bitmap for
 * saveLast. colorValues turns the list into at least two ints, which the multi-colour makers need.
 */
package com.zennelor.videowallpaper.activity;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norbelia.total.utils.ToastUtils;
import com.norbelia.total.utils.ToolbarUtils;
import com.tencent.mmkv.MMKV;
import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Solid-colour wallpapers: tap a colour to make it the wallpaper, add colours by their hex code,
 * or make a gradient, plasma or stripes wallpaper of the colours; the last one can be saved.
 */
public class ColorsActivity extends BaseActivity {
    /**
     * Stored as a single comma-joined string of hex codes.
     */
    private static final String KEY_COLORS = "solid_colors";
    private static final String DEFAULT_COLORS = "#000000,#FFFFFF,#F44336,#4CAF50,#2196F3,#FFEB3B,#9C27B0,#FF9800";

    private final List<String> colors = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Bitmap lastWallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colors);
        ToolbarUtils.setupToolbar(R.string.solid_color_wallpaper, (Toolbar) findViewById(R.id.toolbar), this);
        // Splitting on commas restores the order in which the colours were saved; the defaults
        // apply only when nothing is stored.
        colors.addAll(Arrays.asList(MMKV.defaultMMKV().getString(KEY_COLORS, DEFAULT_COLORS).split(",")));
        // Each cell's text is the hex string itself, shown on a background of that colour.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, colors) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                int color = Color.parseColor(getItem(position));
                view.setBackgroundColor(color);
                // The text colour contrasts with the cell. #000000 has luminance 0, so it gets
                // white text.
                view.setTextColor(Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
                return view;
            }
        };
        GridView grid = findViewById(R.id.colors_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> setColor(colors.get(position)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_colors, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add_color) {
            showAddColorDialog();
        } else if (id == R.id.action_blur) {
            apply(gradient(), R.string.toast_wallpaper_set_to_gradient);
        } else if (id == R.id.action_plasma) {
            apply(plasma(), R.string.toast_wallpaper_set_to_plasma);
        } else if (id == R.id.action_stripes) {
            apply(stripes(), R.string.toast_wallpaper_set_to_stripes);
        } else if (id == R.id.action_save_last) {
            saveLast();
        } else {
            // Items not handled here go to the base class, which keeps toolbar and system items
            // working.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showAddColorDialog() {
        EditText input = new EditText(this);
        input.setHint("#RRGGBB");
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_add_color_title)
                .setMessage(R.string.dialog_add_color_msg)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> addColor(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** An entered colour joins the list and becomes the wallpaper; an invalid one is refused. */
    private void addColor(String text) {
        // Normalising means "ff0000" and "#FF0000" both become "#FF0000", so the contains check
        // below treats them as the same colour.
        String hex = (text.startsWith("#") ? text : "#" + text).toUpperCase();
        try {
            Color.parseColor(hex);
        } catch (IllegalArgumentException e) {
            ToastUtils.showRes(R.string.toast_invalid_color);
            return;
        }
        // A colour already in the list is not added or stored again, but it is still set as the
        // wallpaper.
        if (!colors.contains(hex)) {
            colors.add(hex);
            adapter.notifyDataSetChanged();
            MMKV.defaultMMKV().encode(KEY_COLORS, String.join(",", colors));
        }
        setColor(hex);
    }

    private void setColor(String hex) {
        Bitmap bitmap = newBitmap();
        bitmap.eraseColor(Color.parseColor(hex));
        apply(bitmap, R.string.toast_wallpaper_set_to_color);
    }

    private void apply(Bitmap bitmap, int toast) {
        try {
            WallpaperManager.getInstance(this).setBitmap(bitmap);
            // Recorded only after setBitmap succeeds, so saveLast saves the last wallpaper that
            // was actually set.
            lastWallpaper = bitmap;
            ToastUtils.showRes(toast);
        } catch (IOException e) {
            ToastUtils.showText(e.getMessage());
        }
    }

    private Bitmap newBitmap() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // createBitmap rejects zero sizes, so each side is held to at least 1 pixel.
        return Bitmap.createBitmap(Math.max(1, metrics.widthPixels), Math.max(1, metrics.heightPixels), Bitmap.Config.ARGB_8888);
    }

    private int[] colorValues() {
        // At least two entries, because LinearGradient needs two colours and plasma reads index 1.
        // A single-colour list repeats: one black entry gives black, black.
        int[] values = new int[Math.max(2, colors.size())];
        for (int i = 0; i < values.length; i++) {
            values[i] = Color.parseColor(colors.get(i % colors.size()));
        }
        return values;
    }

    private Bitmap gradient() {
        Bitmap bitmap = newBitmap();
        Paint paint = new Paint();
        // A vertical gradient from top to bottom. Null positions spread the colours evenly, and
        // CLAMP repeats the end colours past the edges.
        paint.setShader(new LinearGradient(0, 0, 0, bitmap.getHeight(), colorValues(), null, Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        return bitmap;
    }

    private Bitmap stripes() {
        Bitmap bitmap = newBitmap();
        int[] values = colorValues();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The width is a float so the stripes fill the whole screen. For example, 1080 pixels over
        // 8 colours gives 135 pixels each.
        float width = (float) bitmap.getWidth() / values.length;
        for (int i = 0; i < values.length; i++) {
            paint.setColor(values[i]);
            canvas.drawRect(i * width, 0, (i + 1) * width, bitmap.getHeight(), paint);
        }
        return bitmap;
    }

    /** A plasma: each pixel from a sum of sines, blended between the first two colours. */
    private Bitmap plasma() {
        Bitmap bitmap = newBitmap();
        int[] values = colorValues();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each sine lies in -1 to 1, so v lies in -3 to 3 and (v + 3) / 6 maps it to 0 to
                // 1. At x = 0, y = 0, v = 0 and t = 0.5, the midpoint of the first two colours.
                double v = Math.sin(x / 40.0) + Math.sin(y / 30.0) + Math.sin((x + y) / 50.0);
                pixels[y * width + x] = blend(values[0], values[1], (float) ((v + 3) / 6));
            }
        }
        // Every pixel is written in one call from the row-major array, with a stride equal to the
        // width.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static int blend(int from, int to, float t) {
        // Each channel is interpolated linearly and truncated, and the result is opaque. Blending
        // black to white at t = 0.5 gives 127.5, which becomes 127 per channel.
        return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    private void saveLast() {
        // Nothing has been set yet in this screen's lifetime, so nothing is saved.
        if (lastWallpaper == null) {
            return;
        }
        // The app's own pictures folder on external storage; it can be null when that storage is
        // unavailable.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || !(dir.exists() || dir.mkdirs())) {
            ToastUtils.showRes(R.string.toast_cannot_mkdir);
            return;
        }
        // The millisecond timestamp gives each save its own file name.
        File file = new File(dir, "wallpaper_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            lastWallpaper.compress(Bitmap.CompressFormat.PNG, 100, out);
            ToastUtils.showRes(R.string.toast_saved_to_pics);
        } catch (IOException e) {
            ToastUtils.showRes(R.string.toast_cannot_mkdir);
        }
    }
}

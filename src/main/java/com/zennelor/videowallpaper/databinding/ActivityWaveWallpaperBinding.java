/*
 * Inflates or wraps activity_wave_wallpaper and resolves its toolbar, add control and list once,
 * so the screen reaches them as fields. getRoot hands back the same root view that bind was given.
 */
package com.zennelor.videowallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zennelor.videowallpaper.R;

/** Typed handles onto activity_wave_wallpaper. */
public final class ActivityWaveWallpaperBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final Toolbar toolbar;
  /**
   * Typed as a plain View, so the layout may put any widget under this id, and only View methods
   * such as setOnClickListener are reachable through this field.
   */
  @NonNull public final View addButton;
  @NonNull public final RecyclerView recyclerView;

  private ActivityWaveWallpaperBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // requireViewById throws when an id is missing, so a binding that is returned always holds all
    // three views.
    toolbar = ViewCompat.requireViewById(rootView, R.id.toolbar);
    addButton = ViewCompat.requireViewById(rootView, R.id.addButton);
    recyclerView = ViewCompat.requireViewById(rootView, R.id.recyclerView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaveWallpaperBinding bind(@NonNull View rootView) {
    return new ActivityWaveWallpaperBinding(rootView);
  }

  @NonNull
  public static ActivityWaveWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaveWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wave_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

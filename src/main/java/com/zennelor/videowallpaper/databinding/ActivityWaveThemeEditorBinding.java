/*
 * Inflates or wraps activity_wave_theme_editor and resolves every control of the theme editor
 * once, at construction, so a screen reaches them as final fields. The controls are a toolbar, a
 * live preview, a colour list with its add button, save and reset buttons, seven seek bars with
 * their labels, and three check boxes. Nothing here reads or writes a theme; the class only hands
 * out the views.
 */
package com.zennelor.videowallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zennelor.videowallpaper.R;
import com.zennelor.videowallpaper.widget.WaveThemePreviewView;

/** Typed handles onto activity_wave_theme_editor. */
public final class ActivityWaveThemeEditorBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final Toolbar toolbar;
  /**
   * Typed as the app's own WaveThemePreviewView, so the layout must declare that class under this
   * id, or the assignment in the constructor fails with a ClassCastException.
   */
  @NonNull public final WaveThemePreviewView wavePreview;
  /**
   * Nothing here gives the list an adapter or a layout manager.
   */
  @NonNull public final RecyclerView colorList;
  @NonNull public final Button addColorButton;
  @NonNull public final Button saveButton;
  @NonNull public final Button resetButton;
  /**
   * Each seek bar has a label field of the same stem further down; only the names pair them, and
   * nothing in this class keeps a label's text in step with its bar.
   */
  @NonNull public final SeekBar linesSeekBar;
  @NonNull public final SeekBar wavesSeekBar;
  @NonNull public final SeekBar amplitudeSeekBar;
  @NonNull public final SeekBar oscillationSeekBar;
  @NonNull public final SeekBar speedSeekBar;
  @NonNull public final SeekBar growthSeekBar;
  @NonNull public final SeekBar rotationSeekBar;
  @NonNull public final TextView linesLabel;
  @NonNull public final TextView wavesLabel;
  @NonNull public final TextView amplitudeLabel;
  @NonNull public final TextView oscillationLabel;
  @NonNull public final TextView speedLabel;
  @NonNull public final TextView growthLabel;
  @NonNull public final TextView rotationLabel;
  @NonNull public final CheckBox coupledCheckBox;
  @NonNull public final CheckBox uniformCheckBox;
  @NonNull public final CheckBox shuffleCheckBox;

  /**
   * Looks up all twenty-three views in turn; the first id missing from the layout throws, so a
   * partly resolved binding is never returned.
   */
  private ActivityWaveThemeEditorBinding(@NonNull View rootView) {
    this.rootView = rootView;
    toolbar = ViewCompat.requireViewById(rootView, R.id.toolbar);
    wavePreview = ViewCompat.requireViewById(rootView, R.id.wavePreview);
    colorList = ViewCompat.requireViewById(rootView, R.id.colorList);
    addColorButton = ViewCompat.requireViewById(rootView, R.id.addColorButton);
    saveButton = ViewCompat.requireViewById(rootView, R.id.saveButton);
    resetButton = ViewCompat.requireViewById(rootView, R.id.resetButton);
    linesSeekBar = ViewCompat.requireViewById(rootView, R.id.linesSeekBar);
    wavesSeekBar = ViewCompat.requireViewById(rootView, R.id.wavesSeekBar);
    amplitudeSeekBar = ViewCompat.requireViewById(rootView, R.id.amplitudeSeekBar);
    oscillationSeekBar = ViewCompat.requireViewById(rootView, R.id.oscillationSeekBar);
    speedSeekBar = ViewCompat.requireViewById(rootView, R.id.speedSeekBar);
    growthSeekBar = ViewCompat.requireViewById(rootView, R.id.growthSeekBar);
    rotationSeekBar = ViewCompat.requireViewById(rootView, R.id.rotationSeekBar);
    linesLabel = ViewCompat.requireViewById(rootView, R.id.linesLabel);
    wavesLabel = ViewCompat.requireViewById(rootView, R.id.wavesLabel);
    amplitudeLabel = ViewCompat.requireViewById(rootView, R.id.amplitudeLabel);
    oscillationLabel = ViewCompat.requireViewById(rootView, R.id.oscillationLabel);
    speedLabel = ViewCompat.requireViewById(rootView, R.id.speedLabel);
    growthLabel = ViewCompat.requireViewById(rootView, R.id.growthLabel);
    rotationLabel = ViewCompat.requireViewById(rootView, R.id.rotationLabel);
    coupledCheckBox = ViewCompat.requireViewById(rootView, R.id.coupledCheckBox);
    uniformCheckBox = ViewCompat.requireViewById(rootView, R.id.uniformCheckBox);
    shuffleCheckBox = ViewCompat.requireViewById(rootView, R.id.shuffleCheckBox);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaveThemeEditorBinding bind(@NonNull View rootView) {
    return new ActivityWaveThemeEditorBinding(rootView);
  }

  @NonNull
  public static ActivityWaveThemeEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from the XML are not turned into
    // layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaveThemeEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and then added by hand when attachToParent is true;
    // in that case parent is required, because addView on null throws.
    View root = inflater.inflate(R.layout.activity_wave_theme_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

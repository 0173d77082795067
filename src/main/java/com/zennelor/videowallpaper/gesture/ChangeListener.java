/*
 * Callback for item toggles by slot, state changes with an index, and resets.
 */
package com.zennelor.videowallpaper.gesture;

public interface ChangeListener {
    void onItemToggled(int slot, boolean isChecked);

    void onStateChanged(boolean hasValidItems, int index);

    void onReset();
}

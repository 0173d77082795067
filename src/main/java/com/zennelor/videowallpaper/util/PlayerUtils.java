/*
 * Detaches the one VideoView from the ViewGroup that holds it, because adding a view that still
 * has a parent to the next page would throw.
 */
package com.zennelor.videowallpaper.util;

import android.view.ViewGroup;

import xyz.doikki.videoplayer.player.VideoView;

/** Helpers for the one player the pager screens move from page to page. */
public class PlayerUtils {

    /** Readies the player for another page: out of the page it was in (a view has one parent). */
    public static void configure(VideoView player) {
        // instanceof is false for a null parent, so an already detached player is left as it is.
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
    }
}

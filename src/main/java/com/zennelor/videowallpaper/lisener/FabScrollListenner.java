package com.zennelor.videowallpaper.lisener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FabScrollListenner extends RecyclerView.OnScrollListener {

    /**
     * Starts false, meaning shown.
     */
    private boolean fabHidden;
    private int scrollDistance;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // No view to animate is attached; fails with a NullPointerException
        throw null;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Checked before adding this dy, so the callback that crosses ±20 acts on the next call.
        // For example, while hidden, dy 15 then 10 gives 25, and the third callback switches to
        // shown.
        if (scrollDistance > 20 && fabHidden) {
            fabHidden = false;
            // No view to animate is attached; fails with a NullPointerException
            throw null;
        } else if (scrollDistance < -20 && !fabHidden) {
            fabHidden = true;
            // No view to animate is attached; fails with a NullPointerException
            throw null;
        }
        // Only scrolling against the current state is summed. While hidden only dy>0 counts, and
        // while shown only dy<0 counts.
        if (fabHidden && dy > 0 || !fabHidden && dy < 0) {
            scrollDistance += dy;
        }
    }
}

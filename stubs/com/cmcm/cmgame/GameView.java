// Stand-in for the CmGame mini-game SDK (com.cmcm.cmgame, a vendor AAR not served by any registry):
// its game centre runs the vendor's H5 games from its own host, which is not there, so the stand-in is
// plain: an empty game centre, no entry art, no games to open; callbacks are kept and never fire.
package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The game centre's list view: with no games it stays empty. */
public class GameView extends FrameLayout {
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void inflate(Activity activity) {
        // Clears all children and adds no game list in their place; the activity argument is
        // unused.
        removeAllViews();
    }
}

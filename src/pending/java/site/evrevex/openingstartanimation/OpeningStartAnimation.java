/*
 * A custom View whose drawing pass paints a fully transparent color, then runs the default View
 * drawing.
 */
package site.evrevex.openingstartanimation;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class OpeningStartAnimation extends View {

    /**
     * With only a Context constructor, this view can be created in code but not inflated from an
     * XML layout.
     */
    public OpeningStartAnimation(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0x00000000);
        super.onDraw(canvas);
        int viewH = getHeight();   // 获取画布的高度
    }

}

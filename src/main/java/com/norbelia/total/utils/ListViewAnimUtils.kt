/*
 * Builds layout animation controllers for a list's children. One fades and slides the children in
 * from the right, and the other fades and slides them out to the left in reverse order. Each
 * property getter creates a new AnimationSet and controller every time it is read.
 */
package com.norbelia.total.utils

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LayoutAnimationController
import android.view.animation.TranslateAnimation

object ListViewAnimUtils {
    /**
     * 获取listview从右至左的动画显示
     */
    val listInFromRightAnim: LayoutAnimationController
        get() {
            // 第一个参数代表是否共用一个加速插值器
            val set = AnimationSet(true)
            // 透明度动画
            var animation: Animation = AlphaAnimation(0.0f, 1.0f)
            animation.duration = 300
            set.addAnimation(animation)
            // 平移动画
            animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
            )
            animation.duration = 500
            set.addAnimation(animation)
            // The delay of 0.5 is a fraction of the set's 500 ms duration, so each child starts
            // 250 ms after the one before it, and the fourth child starts at 750 ms.
            return LayoutAnimationController(set, 0.5f)
        }

    /**
     * 获取向左退出的动画
     */
    val listOutToLeftAnim: LayoutAnimationController
        get() {
            // 透明度动画
            val set = AnimationSet(true)
            var animation: Animation = AlphaAnimation(1.0f, 0.0f)
            animation.duration = 700
            set.addAnimation(animation)
            // 平移动画
            animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -7f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
            )
            // The slide lasts 2000 ms but the fade ends at 700 ms, so the items are invisible for
            // most of their travel of seven of their own widths.
            animation.duration = (1000 * 2).toLong()
            set.addAnimation(animation)
            set.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {}
            })
            val controller = LayoutAnimationController(set, 0.17f)
            // A delay of 0.17 of 2000 ms gives about 340 ms between children, and the reverse
            // order starts with the last child.
            controller.order = LayoutAnimationController.ORDER_REVERSE
            return controller
        }
}

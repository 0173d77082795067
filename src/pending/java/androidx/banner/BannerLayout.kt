/*
 * A FrameLayout that hosts a BannerViewPager showing items through BannerAdapter, and advances it
 * automatically on the main looper. setImageLoader has to run before setItems. setItems copies the
 * items, configures the pager, parks it at a huge middle index and re-adds it. It then starts or
 * cancels auto-play and notifies the pending callbacks. AutoScrollHandler moves the pager one page
 * per message and reposts itself with the interval. Page events are passed to listeners after the
 * position is reduced modulo the item count, and while auto-play is on, a drag cancels pending
 * steps and idle reschedules them.
 */
package androidx.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import loader.ImageLoader
import pager.BannerAdapter
import pager.BannerViewPager

class BannerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {
    /**
     * The lambda reads viewPager only when a scroll message runs, so it works even though
     * viewPager is declared below; each run moves forward exactly one page.
     */
    private val handler = AutoScrollHandler {
        viewPager.currentItem = ++viewPager.currentItem
    }

    private val viewPager = BannerViewPager(context)
    private val pageListeners = arrayListOf<OnPageScrollListener>()
    private val itemViews = arrayListOf<View>()
    private val pendingCallbacks = arrayListOf<OnLoadedDataCallback>()
    private val items = arrayListOf<Any?>()

    private var infiniteLoop = false
    private var autoPlay = false

    private var scrollDuration = 0

    private var interval = 0

    private var imageLoader: ImageLoader? = null

    /**
     * Maps the pager's huge adapter index to an index into items, e.g. 1073741821 with four items
     * gives 1.
     */
    private fun toRealPosition(position: Int): Int {
        return position % realCount
    }

    val realCount: Int
        get() = items.size

    fun stopAutoPlay() {
        handler.stop()
    }

    fun setItems(
        items: List<Any?>, autoPlay: Boolean = true
    ) = apply {
        // An empty list leaves the previous items, adapter and pager untouched.
        if (items.isEmpty()) {
            return@apply
        }

        this.items.clear()
        this.items.addAll(items)
        // The pager is detached while it is reconfigured and put back at child index 0.
        removeView(viewPager)

        viewPager.setInfiniteLoop(infiniteLoop)
        viewPager.setScrollDuration(scrollDuration)
        // Inside apply, items here is the caller's list, not this.items; requireNotNull throws
        // IllegalArgumentException if setImageLoader was never called.
        viewPager.adapter = BannerAdapter(items, requireNotNull(imageLoader), itemViews)
        // Start near the middle, aligned to the first item, so paging works in both directions
        viewPager.currentItem = (Int.MAX_VALUE / 2) - ((Int.MAX_VALUE / 2 % this.items.size).toInt())
        // With four items the start index is 1073741823 minus 3 = 1073741820, which toRealPosition
        // maps to item 0.
        addView(viewPager, 0)
        setAutoPlay(autoPlay)
        // pendingCallbacks is not cleared, so every non-empty setItems notifies each callback
        // again.
        pendingCallbacks.forEach { it.onLoaded() }
    }

    fun setImageLoader(imageLoader: ImageLoader) = apply {
        this.imageLoader = imageLoader
    }

    /**
     * When auto-play is on, one delayed scroll step is queued. When it is off, only MSG_START is
     * posted, and handling it just clears scroll messages.
     */
    private fun setAutoPlay(autoPlay: Boolean) = apply {
        this.autoPlay = autoPlay
        stopAutoPlay()
        if (autoPlay) {
            handler.scheduleNext(interval)
        } else if (!autoPlay) {
            handler.start()
        }
    }

    private class AutoScrollHandler(
        private val action: () -> Unit,
    ) :
        Handler(Looper.getMainLooper()) {

        fun stop() {
            removeCallbacksAndMessages(null)
        }

        fun start() {
            sendEmptyMessage(MSG_START)
        }

        // The interval travels in arg1 so the next step can be rescheduled with it
        fun scheduleNext(interval: Int) {
            sendMessageDelayed(Message.obtain(this, MSG_SCROLL, interval, 0), interval.toLong())
        }

        /**
         * Queued scroll messages are dropped first, so at most one step is pending, and MSG_START
         * on its own only cancels scrolling.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (hasMessages(MSG_SCROLL)) removeMessages(MSG_SCROLL)

            if (msg.what == MSG_SCROLL) {
                action()
                scheduleNext(msg.arg1)
            }
        }

        companion object {
            const val MSG_SCROLL = 1
            const val MSG_START = 2
        }
    }

    companion object {}

    /**
     * Defaults are a 2000 ms interval, an 800 ms scroll duration and no infinite loop when
     * attributes are absent.
     */
    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BannerLayout)
        interval = ta.getInteger(R.styleable.BannerLayout_interval, 2000)
        infiniteLoop = ta.getBoolean(R.styleable.BannerLayout_infiniteLoop, false)
        scrollDuration = ta.getInteger(R.styleable.BannerLayout_scrollDuration, 800)
        ta.recycle()
        viewPager.addOnPageChangeListener(this)
    }

    /**
     * Listeners always see state changes, but the handler reacts only when auto-play is on:
     * dragging cancels the next step, and idle restarts the full interval.
     */
    override fun onPageScrollStateChanged(state: Int) {
        pageListeners.forEach { it.onPageScrollStateChanged(state) }
        if (!autoPlay) return
        stopAutoPlay()

        if (state == ViewPager.SCROLL_STATE_IDLE) {
            handler.scheduleNext(interval)
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            handler.start()
        }
    }

    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {
        pageListeners.forEach {
            it.onPageScrolled(
                toRealPosition(position), positionOffset, positionOffsetPixels
            )
        }
    }

    override fun onPageSelected(position: Int) {
        pageListeners.forEach { it.onPageSelected(toRealPosition(position)) }
    }

}

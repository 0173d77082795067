package com.zennelor.videowallpaper.listener;

/** Page events of ViewPagerLayoutManager. */
public interface OnViewPagerListener {
    /** The first page is laid out. */
    void onInitComplete();

    /** A page left the screen. */
    void onPageRelease(boolean isNext, int position);

    /** The list came to rest on a page. */
    void onPageSelected(int position, boolean isBottom);
}

/*
 * Each run moves one page and schedules the next run, so once posted it keeps repeating until it
 * is removed from the adapter's handler.
 */
package com.velvania.shopper.app_modules.common;

import androidx.viewpager.widget.ViewPager;

import com.velvania.shopper.ShopperPreferences;

/**
 * Moves the banner pager to its next page, wrapping from the last page to the first, and posts
 * itself again on the adapter's handler after the slide time (seconds).
 */
final class PagerAutoSlideRunnable implements Runnable {
    private final PagerViewHolder pagerHolder;
    private final BannerViewPagerAdapter adapter;

    PagerAutoSlideRunnable(PagerViewHolder pagerHolder, BannerViewPagerAdapter adapter) {
        this.pagerHolder = pagerHolder;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ViewPager viewPager = pagerHolder.getViewPager();
        int pageCount = adapter.getCount();
        if (pageCount > 0) {
            // With 3 pages, page 2 goes to (2 + 1) % 3 = 0. The check skips the move, and the
            // division by zero, when there are no pages.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageCount);
        }
        // Rescheduled even with no pages. A slide time of 5 gives 5000 ms, computed as a long.
        adapter.getHandler().postDelayed(this, ShopperPreferences.instance.getSlideTime() * 1000L);
    }
}

/*
 * Does nothing until the adapter has a pending runnable. Touch actions other than move and up
 * leave the schedule as it is.
 */
package com.velvania.shopper.app_modules.common;

import android.view.MotionEvent;
import android.view.View;

import com.velvania.shopper.ShopperPreferences;

/**
 * Holds the banner auto slide while the user drags the pager and starts it again one slide time
 * after the finger is lifted. The event is not consumed, so the pager still swipes.
 */
final class PagerTouchListener implements View.OnTouchListener {
    private final BannerViewPagerAdapter adapter;

    PagerTouchListener(BannerViewPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Runnable runnable = adapter.getPendingRunnable();
        if (runnable != null) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Removing on every move event stops a slide from firing mid-drag.
                adapter.getHandler().removeCallbacks(runnable);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Removed first so that posting again leaves one queued copy, not two.
                adapter.getHandler().removeCallbacks(runnable);
                adapter.getHandler().postDelayed(runnable, ShopperPreferences.instance.getSlideTime() * 1000L);
            }
        }
        return false;
    }
}

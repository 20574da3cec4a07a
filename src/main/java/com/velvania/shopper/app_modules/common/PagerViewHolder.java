/*
 * Binds one page item as a titled, swipeable banner pager that can advance by itself. bindPage
 * reads the item at the given position and turns its options into SimpleDynamicItem entries
 * through a Gson round trip. It builds a BannerViewPagerAdapter from them, then applies the title,
 * size, adapter and dot indicator to the holder. The holder keeps the adapter whose auto-slide
 * runnable is live in slidingAdapter, and bindPage cancels that runnable before replacing the
 * adapter. The attach listener set up in the constructor cancels and reposts the same runnable as
 * the pager leaves and rejoins the window.
 */
package com.velvania.shopper.app_modules.common;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.velvania.mado.R;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.SimpleDynamicItem;
import com.velvania.shopper.model.Translation;
import com.velvania.shopper.model.TypeItem;
import com.velvania.shopper.ShopperPreferences;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Tool;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PagerViewHolder extends RecyclerView.ViewHolder {
    private final TextView title;
    private final ViewPager viewPager;
    private final WormDotsIndicator pagerIndicator;
    /**
     * Adapter whose auto-slide runnable belongs to this holder. It is replaced on every bind and
     * read by the attach listener, so cancelling its runnable stops the slide started by the last
     * bind.
     */
    private BannerViewPagerAdapter slidingAdapter;

    public final ViewPager getViewPager() {
        return this.viewPager;
    }

    /**
     * Expects holder to be a PagerViewHolder: it is cast, and its fields, not this one's, receive
     * the views. An out-of-range position throws from the list lookup, and callback is handed to
     * the adapter, which decides when it runs.
     */
    public final void bindPage(ArrayList<CommonPageItem> baseItems, RecyclerView.ViewHolder holder, int position, Function3<? super List<TypeItem>, ? super String, ? super String, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(baseItems, "baseItems");
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // A column value of 0 is treated as 1, so the size below is never computed from a zero
        // column count.
        int col = baseItems.get(position).getColumn() == 0 ? 1 : baseItems.get(position).getColumn();
        double ratio = baseItems.get(position).getRatio();
        Collection options = baseItems.get(position).getOptions();
        // Null or empty options become an empty list, so the JSON tree below is still an array and
        // the pager gets zero pages instead of a failure.
        Collection mOptions = !(options == null || options.isEmpty()) ? baseItems.get(position).getOptions() : new ArrayList();


        // Serialising the options and reading them back with a parameterised ArrayList type
        // converts whatever element type they hold into SimpleDynamicItem objects, matching fields
        // by JSON name.
        JsonElement  optionsJson = (new Gson()).toJsonTree(mOptions);
        Intrinsics.checkExpressionValueIsNotNull(optionsJson, "Gson().toJsonTree(mOptions)");
        JsonArray jsonArray = optionsJson.getAsJsonArray();
        Type type = TypeToken.getParameterized(ArrayList.class, SimpleDynamicItem.class).getType();
        Intrinsics.checkExpressionValueIsNotNull(type, "TypeToken.getParameteriz…lass.java, T::class.java)");
        ArrayList dynamicItems = (ArrayList)(new Gson()).fromJson(jsonArray, type);
        Intrinsics.checkExpressionValueIsNotNull(dynamicItems, "r");
        CommonPageItem commonPageItem = baseItems.get(position);
        Intrinsics.checkExpressionValueIsNotNull(commonPageItem, "baseItems[position]");


        BannerViewPagerAdapter adapter = new BannerViewPagerAdapter(dynamicItems, commonPageItem, callback);

        PagerViewHolder pagerHolder = (PagerViewHolder)holder;
        if( baseItems.get(position).is_header_visible() == true) {
            pagerHolder.title.setVisibility(View.VISIBLE);
            Translation<String> header = baseItems.get(position).getHeader();
            pagerHolder.title.setText(header != null ? (String) ExtensionKt.getLocaleValueWithDefault(header) : null);
        } else {
            pagerHolder.title.setVisibility(View.GONE);
        }

        // Both dimensions come from the same helper call, with the column count scaled by the
        // ratio. For example col 2 and ratio 0.5 pass 1.0, the same value as one column at ratio
        // 1.
        int width = Tool.getWidthHeightWithColumn((double)col * ratio, 1)[0];
        int height = Tool.getWidthHeightWithColumn((double)col * ratio, 1)[1];
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(width, height);
        pagerHolder.viewPager.setLayoutParams(params);
        pagerHolder.viewPager.setAdapter(adapter);
        pagerHolder.pagerIndicator.setViewPager(pagerHolder.viewPager);
        FrameLayout indicatorLayout = pagerHolder.pagerIndicator;
        PagerAdapter pagerAdapter = pagerHolder.viewPager.getAdapter();
        // The dots are hidden when there is at most one page, and also when the pager has no
        // adapter.
        indicatorLayout.setVisibility((pagerAdapter != null ? pagerAdapter.getCount() : 0) <= 1 ? View.GONE : View.VISIBLE);
        Integer slideTime = ShopperPreferences.instance.getSlideTime();
        // the slide of the holder's previous adapter stops, and one starts for this adapter,
        // unless it is switched off
        if (pagerHolder.slidingAdapter != null) {
            pagerHolder.slidingAdapter.getHandler().removeCallbacks(pagerHolder.slidingAdapter.getPendingRunnable());
        }
        pagerHolder.slidingAdapter = adapter;
        // Sliding starts only when the slide time is not 0 and the new adapter has no runnable
        // yet. With a slide time of 0 the touch listener below is never installed either.
        if ((slideTime == null || slideTime.intValue() != 0) && adapter.getPendingRunnable() == null) {
            adapter.setPendingRunnable(new PagerAutoSlideRunnable(pagerHolder, adapter));

            Handler handler = adapter.getHandler();
            if (handler == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                Runnable runnable = adapter.getPendingRunnable();
                if (runnable == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    Integer delaySeconds = ShopperPreferences.instance.getSlideTime();
                    if (delaySeconds == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The preference is in seconds; for example 4 becomes a delay of 4000 ms.
                    long delay = (long)(delaySeconds.intValue() * 1000);


                    handler.postDelayed(runnable, delay);
                    // The touch listener gets the same adapter, so it acts on the runnable that
                    // was just posted.
                    pagerHolder.viewPager.setOnTouchListener(new PagerTouchListener(adapter));
                }
            }
        }

    }

    /**
     * Looks up the title, pager and dot indicator by id; the casts fail if the layout holds views
     * of other types under those ids.
     */
    public PagerViewHolder(View v) {
        super(v);
        Intrinsics.checkParameterIsNotNull(v, "v");
        View child = v.findViewById(R.id.title);
        Intrinsics.checkExpressionValueIsNotNull(child, "v.findViewById(R.id.title)");
        this.title = (TextView)child;
        child = v.findViewById(R.id.view_pager);
        Intrinsics.checkExpressionValueIsNotNull(child, "v.findViewById(R.id.view_pager)");
        this.viewPager = (ViewPager)child;
        child = v.findViewById(R.id.pagerIndicator);
        Intrinsics.checkExpressionValueIsNotNull(child, "v.findViewById(R.id.pagerIndicator)");
        this.pagerIndicator = (WormDotsIndicator)child;
        TextView titleView = this.title;


        titleView.setTypeface(AppFonts.getAppTypeface());
        titleView.setTextColor(Color.BLACK);

        // The title aligns to the start edge and follows right-to-left layouts.
        titleView.setGravity(Gravity.START);
        // The slide stops while the pager is off the window and starts again when it is back.
        this.viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            // Removing before posting leaves at most one copy of the runnable queued when the view
            // is attached again.
            @Override
            public void onViewAttachedToWindow(View view) {
                if (slidingAdapter != null && slidingAdapter.getPendingRunnable() != null) {
                    slidingAdapter.getHandler().removeCallbacks(slidingAdapter.getPendingRunnable());
                    slidingAdapter.getHandler().postDelayed(slidingAdapter.getPendingRunnable(), ShopperPreferences.instance.getSlideTime() * 1000L);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Cancels the pending slide, so the handler does not keep moving a pager that is
                // off the window.
                if (slidingAdapter != null) {
                    slidingAdapter.getHandler().removeCallbacks(slidingAdapter.getPendingRunnable());
                }
            }
        });
    }

}

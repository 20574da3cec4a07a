/*
 * Extends Kotlin's Lambda and implements Function1 so that Kotlin code can take it as a (Context)
 * -> Unit function value.
 */
package com.velvania.shopper.app_modules.common;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Lays the banners of a recycler page out in the page's columns and sets their adapter, on the UI
 * thread.
 */
final class RecyclerLayoutCallback extends Lambda<Unit> implements Function1<Context, Unit> {
    private final int col;
    private final RecyclerPageViewHolder recyclerHolder;
    private final BannerSingleAdapter adapter;

    RecyclerLayoutCallback(int col, RecyclerPageViewHolder recyclerHolder, BannerSingleAdapter adapter) {
        // Arity 1 matches Function1.
        super(1);
        this.col = col;
        this.recyclerHolder = recyclerHolder;
        this.adapter = adapter;
    }

    @Override
    public Unit invoke(Context context) {
        // The grid gets col columns; for example, col 2 puts two banners on each row. The layout
        // manager is set before the adapter.
        recyclerHolder.getRecyclerView().setLayoutManager(new GridLayoutManager(context, col));
        recyclerHolder.getRecyclerView().setAdapter(adapter);
        // Function1<Context, Unit> must return a value, so the Unit singleton is returned.
        return Unit.INSTANCE;
    }
}

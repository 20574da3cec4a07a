/*
 * Binds one page item as a titled vertical list of banners inside a RecyclerView row. bindRecycler
 * reads the item at the given position and converts its options into SimpleDynamicItem entries
 * with a Gson round trip. It wraps them in a vertical BannerSingleAdapter carrying the click
 * callback, and shows or hides the header. Attaching the adapter and applying the column layout is
 * left to RecyclerLayoutCallback, which is posted to the UI thread through the application
 * context.
 */
package com.velvania.shopper.app_modules.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.velvania.mado.R;
import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.SimpleDynamicItem;
import com.velvania.shopper.model.Translation;
import com.velvania.shopper.model.TypeItem;
import com.velvania.shopper.util.ExtensionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.anko.AsyncKt;

public final class RecyclerPageViewHolder extends RecyclerView.ViewHolder {
    private final TextView title;
    private final RecyclerView recyclerView;

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * The holder argument is cast to RecyclerPageViewHolder, and its views are the ones changed.
     * An out-of-range position throws from the list lookup.
     */
    public final void bindRecycler(ArrayList<CommonPageItem> baseItems, RecyclerView.ViewHolder holder, int position, Function3<? super List<TypeItem>, ? super String, ? super String, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(baseItems, "baseItems");
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // A column count of 0 falls back to 1 before it reaches the layout callback.
        int col = baseItems.get(position).getColumn() == 0 ? 1 : baseItems.get(position).getColumn();
        Collection options = baseItems.get(position).getOptions();
        // Missing or empty options are replaced with an empty list, so getAsJsonArray below sees
        // an array and the list shows no banners.
        Object mOptions = !(options == null || options.isEmpty()) ? baseItems.get(position).getOptions() : new ArrayList();
        JsonElement optionsJson = (new Gson()).toJsonTree(mOptions);
        Intrinsics.checkExpressionValueIsNotNull(optionsJson, "Gson().toJsonTree(mOptions)");
        JsonArray jsonArray = optionsJson.getAsJsonArray();
        Type type = TypeToken.getParameterized(ArrayList.class, SimpleDynamicItem.class).getType();
        Intrinsics.checkExpressionValueIsNotNull(type, "TypeToken.getParameteriz…lass.java, T::class.java)");
        // The round trip through JSON re-reads each option as a SimpleDynamicItem, matching fields
        // by name, whatever type the options held before.
        ArrayList dynamicItems = (ArrayList)(new Gson()).fromJson(jsonArray, type);
        Intrinsics.checkExpressionValueIsNotNull(dynamicItems, "r");
        CommonPageItem commonPageItem = baseItems.get(position);
        Intrinsics.checkExpressionValueIsNotNull(commonPageItem, "baseItems[position]");
        BannerSingleAdapter adapter = new BannerSingleAdapter(dynamicItems, commonPageItem, BannerSingleAdapter.Orientation.VERTICAL);
        RecyclerPageViewHolder recyclerHolder = (RecyclerPageViewHolder)holder;
        // The header text comes from the item's localised value, or is cleared when the item has
        // no header; a hidden header takes no space.
        if( baseItems.get(position).is_header_visible() == true) {
            recyclerHolder.title.setVisibility(View.VISIBLE);
            Translation<String> header = baseItems.get(position).getHeader();
            recyclerHolder.title.setText(header != null ? (String) ExtensionKt.getLocaleValueWithDefault(header) : null);
        } else {
            recyclerHolder.title.setVisibility(View.GONE);
        }

        // The callback is set before the layout step is queued, so it is already in place when the
        // adapter is attached.
        adapter.setCallback(callback);
        Context context = VelvaniaApplication.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "VelvaniaApplication.getContext()");
        // The column count, holder and adapter travel together to RecyclerLayoutCallback, which
        // runs on the main thread through the application context.
        AsyncKt.runOnUiThread(context, new RecyclerLayoutCallback(col, recyclerHolder, adapter));


    }

    /**
     * Finds the title and list by id; both casts fail if the layout holds other view types under
     * those ids.
     */
    public RecyclerPageViewHolder(View v) {
        super(v);
        Intrinsics.checkParameterIsNotNull(v, "v");
        View child = v.findViewById(R.id.title);
        Intrinsics.checkExpressionValueIsNotNull(child, "v.findViewById(R.id.title)");
        this.title = (TextView)child;
        child = v.findViewById(R.id.recyclerview);
        Intrinsics.checkExpressionValueIsNotNull(child, "v.findViewById(R.id.recyclerview)");
        this.recyclerView = (RecyclerView)child;
        TextView titleView = this.title;

        titleView.setTypeface(AppFonts.getAppTypeface());
        titleView.setTextColor(Color.BLACK);
        // The title aligns to the start edge and follows right-to-left layouts.
        titleView.setGravity(Gravity.START);
    }
}

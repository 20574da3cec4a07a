/*
 * Shows showcase options as equally sized image banners in a RecyclerView. Each row's size comes
 * from the ratio and column count given at construction and is set once, when the row is created.
 * Binding loads the option's image and sets a click handler. A click resolves the option's link
 * list and records an analytics event with the option's name. It then hands the links, the current
 * ShowcaseLinkSource value and the name to the callback.
 */
package com.velvania.shopper.app_modules.showcase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.mado.R;
import com.velvania.shopper.analytics.Analytics;
import com.velvania.shopper.analytics.ShowcaseLinkSource;
import com.velvania.shopper.model.IndexItem;
import com.velvania.shopper.model.TypeItem;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Tool;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.List;

public final class HorizontalShowcaseAdapter extends RecyclerView.Adapter<HorizontalShowcaseAdapter.BannerViewHolder> {
    /**
     * The empty initial list is replaced by the constructor argument, which must not be null
     * because getItemCount calls size on it.
     */
    private List<IndexItem.OptionsBean> items = new ArrayList<>();
    private final double ratio;
    private final int column;
    /**
     * Invoked on each click without a null check, so it must be supplied.
     */
    private final Function3<List<TypeItem>, String, String, Unit> typeArrCallback;

    public HorizontalShowcaseAdapter(List<IndexItem.OptionsBean> items, double ratio, int column, Function3<? super List<TypeItem>, ? super String, ? super String, Unit> typeArrParser) {
        this.items = items;
        this.ratio = ratio;
        this.column = column;
        // The raw cast drops the parameter's wildcard bounds so it can be stored with exact types;
        // no runtime check happens.
        this.typeArrCallback = (Function3<List<TypeItem>, String, String, Unit>) (Function3) typeArrParser;
    }

    @NonNull
    @Override
    public HorizontalShowcaseAdapter.BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_single_banner, parent, false);
        // The size pair is computed twice with the same arguments; index 0 is width and index 1 is
        // height, applied to the inflated root rather than to the image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Tool.getWidthHeightWithColumn(ratio, column)[0], Tool.getWidthHeightWithColumn(ratio, column)[1]);
        v.setLayoutParams(layoutParams);
        return new HorizontalShowcaseAdapter.BannerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalShowcaseAdapter.BannerViewHolder holder, final int position) {
        // Only the image and click handler change per bind; recycled rows keep the size set when
        // they were created.
        ExtensionKt.loadUrl(holder.getImageView(), items.get(position).getImage());
        holder.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click reads the option at the position captured during bind, so the list
                // must not change without notifying the adapter. A null link list becomes a new
                // empty list, and an empty one gets a TypeItem from the option's type and type_id.
                ArrayList<TypeItem> type_arr = items.get(position).getType_arr();
                if (type_arr == null) {
                    type_arr = new ArrayList<>();
                }

                if (type_arr.isEmpty()) {
                    type_arr.add(new TypeItem(items.get(position).getType(), items.get(position).getType_id()));
                }
                // The tag "yatay_vitrin" separates these events from the "dikey_vitrin" ones
                // recorded by VerticalShowcaseAdapter.
                Analytics.INSTANCE.track(new Analytics.TrackingEvent(items.get(position).getName(), items.get(position).getType_id(), items.get(position).getType(), "yatay_vitrin"));
                typeArrCallback.invoke(type_arr, ShowcaseLinkSource.getValue(), items.get(position).getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its adapter instance.
     */
    public final class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public BannerViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.image);
        }

        public ImageView getImageView() {
            return imageView;
        }
    }

    public Function3<List<TypeItem>, String, String, Unit> getTypeArrCallback() {
        return typeArrCallback;
    }
}

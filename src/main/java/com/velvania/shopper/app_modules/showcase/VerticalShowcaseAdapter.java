/*
 * Shows showcase options as image banners whose width and height come from a pair the caller
 * computes. The size is applied to each row's image once, when its holder is created. Binding
 * loads the option's image and sets a click handler. A click resolves the option's link list and
 * records an analytics event tagged "dikey_vitrin" with the option's name. It then passes the
 * links, the current ShowcaseLinkSource value and the name to the callback.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.List;

public final class VerticalShowcaseAdapter extends RecyclerView.Adapter<VerticalShowcaseAdapter.BannerViewHolder> {
    /**
     * Width at index 0 and height at index 1; it needs at least two values, or creating a holder
     * throws ArrayIndexOutOfBoundsException.
     */
    private final int[] widthHeight;
    /**
     * Replaced by the constructor argument, which must not be null because getItemCount calls size
     * on it.
     */
    private ArrayList<IndexItem.OptionsBean> items = new ArrayList<>();
    private final Function3<List<TypeItem>, String, String, Unit> typeArrCallback;

    public VerticalShowcaseAdapter(ArrayList<IndexItem.OptionsBean> items, int[] width_height, Function3<? super List<TypeItem>, ? super String, ? super String, Unit> typeArrParser) {
        this.widthHeight = width_height;
        // The raw cast drops the wildcard bounds so the callback can be stored with exact types;
        // nothing is checked at runtime.
        this.typeArrCallback = (Function3<List<TypeItem>, String, String, Unit>) (Function3) typeArrParser;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, final int position) {
        // Binding only reloads the image and replaces the click handler; the size was set once in
        // the holder constructor.
        ExtensionKt.loadUrl(holder.getImageView(), items.get(position).getImage());
        holder.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null link list becomes a new empty list, and an empty one gets a TypeItem from
                // the option's type and type_id, so the callback receives at least one link.
                ArrayList<TypeItem> type_arr = items.get(position).getType_arr();
                if (type_arr == null) {
                    type_arr = new ArrayList<>();
                }

                if (type_arr.isEmpty()) {
                    type_arr.add(new TypeItem(items.get(position).getType(), items.get(position).getType_id()));
                }

                // The option's name serves both as the event name and as the callback's third
                // argument.
                Analytics.INSTANCE.track(new Analytics.TrackingEvent(items.get(position).getName(), items.get(position).getType_id(), items.get(position).getType(), "dikey_vitrin"));
                // There is no null check here, so a null callback makes each click throw.
                typeArrCallback.invoke(type_arr, ShowcaseLinkSource.getValue(), items.get(position).getName());
            }
        });
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, leaving attachment to RecyclerView; unlike
        // the horizontal adapter, no size is set on the root view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_showcase_single_banner, parent, false);

        return new BannerViewHolder(v);

    }

    public final class BannerViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public BannerViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.image);
            // As an inner class, the holder reads the adapter's widthHeight directly; these params
            // replace the image's layout params from the XML.
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(widthHeight[0], widthHeight[1]));
        }

        public ImageView getImageView() {
            return imageView;
        }
    }

    public Function3<List<TypeItem>, String, String, Unit> getTypeArrCallback() {
        return typeArrCallback;
    }
}

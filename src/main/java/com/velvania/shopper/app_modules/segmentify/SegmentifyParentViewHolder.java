/*
 * Binds one page section into a row that shows an optional title above a nested RecyclerView of
 * product showcases. The constructor looks up and styles the title once. bind reads the item at
 * the given position and builds a ProductDetailShowcaseParentAdapter from its options and the
 * product-action callback. It then sets the title's visibility and text, and attaches the adapter
 * through a main-thread task.
 */
package com.velvania.shopper.app_modules.segmentify;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvania.mado.R;
import com.velvania.shopper.VelvaniaApplication;
import com.velvania.shopper.app_modules.product_detail.ProductDetailShowcaseParentAdapter;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.CommonPageItem;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.ProductDetailShowcaseModel;
import com.velvania.shopper.model.Translation;
import com.velvania.shopper.util.ExtensionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import org.jetbrains.anko.AsyncKt;

/**
 * ViewHolder that holds a title and a child recyclerview
 */
public final class SegmentifyParentViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final RecyclerView recyclerView;

    /**
     * Looks up both views once per holder and fixes the title's font, black colour and start
     * gravity, so bind only changes the title's visibility and text.
     */
    public SegmentifyParentViewHolder(View v) {
        super(v);
        titleView = (TextView) v.findViewById(R.id.title);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        titleView.setTypeface(AppFonts.getTypeface());
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.START);
    }

    public void bind(final ArrayList<CommonPageItem> baseItems, final RecyclerView.ViewHolder holder, int position, Function1<? super ProductItem, Unit> onProductActionListener) {
        ArrayList<ProductDetailShowcaseModel> items;

        // A null options list becomes an empty one, so the child adapter is still built and the
        // nested list simply shows no rows.
        if (baseItems.get(position).getOptions() == null)
            items = new ArrayList<>();
        else
            items = baseItems.get(position).getOptions();

        // Without a listener, product actions are ignored
        Function1<? super ProductItem, Unit> safe_productAction = onProductActionListener == null ? product -> Unit.INSTANCE : onProductActionListener;
        final ProductDetailShowcaseParentAdapter adapter = new ProductDetailShowcaseParentAdapter(items, safe_productAction);

        // Fields are written on the holder passed in, not necessarily on this instance; a holder
        // of any other type fails this cast with ClassCastException.
        final SegmentifyParentViewHolder segmentifyParentViewHolder = (SegmentifyParentViewHolder) holder;

        // GONE removes the title from layout so it takes no space; a visible header with a null
        // translation gets null text, which a TextView shows as empty.
        if (baseItems.get(position).is_header_visible()) {
            segmentifyParentViewHolder.titleView.setVisibility(View.VISIBLE);
            Translation<String> header = baseItems.get(position).getHeader();
            segmentifyParentViewHolder.titleView.setText(header != null ? ExtensionKt.getLocaleValueWithDefault(header) : null);
        } else segmentifyParentViewHolder.titleView.setVisibility(View.GONE);



        Context context = VelvaniaApplication.getContext();

        // Anko's runOnUiThread runs the block at once when already on the main thread and
        // otherwise posts it, so the adapter may be attached after bind returns.
        AsyncKt.runOnUiThread(context, uiContext -> {
            segmentifyParentViewHolder.recyclerView.setAdapter(adapter);
            return Unit.INSTANCE;
        });
    }

    /**
     * Exposes the nested list; bind sets only its adapter on it.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}

/*
 * Shows the product-detail showcase sections as a vertical list; each row has a title and its own
 * horizontal list of products. convert puts each section into one of three states: a section that
 * is not ready shows a progress bar, a ready one with products gets a new
 * ProductDetailShowcaseProductAdapter, and a ready but empty one is collapsed to zero size. The
 * openProduct callback from the constructor is handed to every inner adapter, so a tap on any
 * product reaches the same handler. onViewRecycled removes the inner adapter and layout manager so
 * each bind starts from empty.
 */
package com.velvania.shopper.app_modules.product_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.model.data.ProductDetailShowcaseModel;
import com.velvania.shopper.util.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class ProductDetailShowcaseParentAdapter extends BaseQuickAdapter<ProductDetailShowcaseModel, BaseViewHolder> {

    private final String className = ProductDetailShowcaseParentAdapter.class.getSimpleName();

    /**
     * The cast in the constructor narrows the wildcard type; Function1 only takes the product as
     * input, so the narrower type is still correct.
     */
    private final Function1<ProductItem, Unit> openProduct;

    public ProductDetailShowcaseParentAdapter(
        final ArrayList<ProductDetailShowcaseModel> items,
        final Function1<? super ProductItem, Unit> openProduct
    ) {
        super(R.layout.item_product_detail_showcase_parent, items);

        this.openProduct = (Function1<ProductItem, Unit>) openProduct;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ProductDetailShowcaseModel item) {
        // With a null holder every view reference is null, and the null checks below then skip
        // each step.
        final LinearLayout container = holder != null ? ((LinearLayout) holder.getView(R.id.container)) : null;
        final TextView titleTextView = holder != null ? ((TextView) holder.getView(R.id.title_text_view)) : null;
        final RecyclerView recyclerView = holder != null ? ((RecyclerView) holder.getView(R.id.recycler_view)) : null;
        final ProgressBar progressBar = holder != null ? ((ProgressBar) holder.getView(R.id.progress_bar)) : null;

        if (titleTextView != null) titleTextView.setTypeface(AppFonts.getHeaderFont());

        if (titleTextView != null) titleTextView.setText(item != null && item.getTitle() != null ? item.getTitle() : "");

        // A null item is handled like one that is not ready yet: the spinner is shown.
        if (item != null && item.getReady()) {
            if (!item.getList().isEmpty()) {
                // Restores full width and wrapped height, because a recycled row may have been
                // shrunk to 0x0 by the empty-list branch.
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (container != null) container.setLayoutParams(params);

                if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
                if (progressBar != null) progressBar.setVisibility(View.GONE);

                // A new inner adapter and layout manager are built on each bind, matching the
                // removal of both in onViewRecycled.
                final ProductDetailShowcaseProductAdapter adapter = new ProductDetailShowcaseProductAdapter(item.getList(), openProduct);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView != null ? recyclerView.getContext() : null, RecyclerView.HORIZONTAL, false);
                if (recyclerView != null) {
                    // Tells the inner list that adapter changes do not change its own size.
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                }

                Logger.INSTANCE.debug(className, "İç recyclervew : " + recyclerView);
            } else {
                if (recyclerView != null) recyclerView.setAdapter(null);

                Logger.INSTANCE.debug(className, "Ürün liste boş olduğu için gizlenecek.");

                // Collapse the section when there are no products
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                if (container != null) container.setLayoutParams(params);
            }
        } else {
            // A section that is not ready has no inner list yet; the spinner stays until the
            // section is bound again with its ready state.
            if (recyclerView != null) recyclerView.setAdapter(null);

            if (recyclerView != null) recyclerView.setVisibility(View.GONE);
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewRecycled(
        final BaseViewHolder holder
    ) {
        super.onViewRecycled(holder);

        final RecyclerView recyclerView = ((RecyclerView) holder.getView(R.id.recycler_view));
        // Dropping the inner adapter and layout manager on recycle releases the inner views.
        // convert must set both again on the next bind, which it does only for ready, non-empty
        // sections.
        if (recyclerView != null && recyclerView.getAdapter() != null) recyclerView.setAdapter(null);
        if (recyclerView != null && recyclerView.getLayoutManager() != null) recyclerView.setLayoutManager(null);
    }
}

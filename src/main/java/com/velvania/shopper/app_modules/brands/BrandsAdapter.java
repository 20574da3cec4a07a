/*
 * Binds CategoryModel items to rows of the brands list layout through BaseQuickAdapter, showing
 * each item's name in the app typeface and loading its image. convert first clears the old text
 * and any Glide request, so a recycled row never keeps the previous brand. The row is filled only
 * when the item has both a name and an image.
 */
package com.velvania.shopper.app_modules.brands;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.data.CategoryModel;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Tool;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BrandsAdapter extends BaseQuickAdapter<CategoryModel, BaseViewHolder> {
    public BrandsAdapter(ArrayList<CategoryModel> items) {
        super(R.layout.item_brands_list, items);
        Intrinsics.checkNotNullParameter(items, "items");
    }


    @Override
    protected void convert(BaseViewHolder holder, CategoryModel item) {
        // A null holder yields null views, and every later step checks for that.
        final ImageView imageView = holder != null ? (ImageView) holder.getView(R.id.image_view) : null;
        final TextView name = holder != null ? (TextView) holder.getView(R.id.name) : null;
        if (name != null) {
            name.setTypeface(AppFonts.getTypeface());
            name.setText("");
        }
        if (imageView != null) {
            // Clearing cancels any pending load for this recycled view before a new one starts.
            Glide.with(imageView.getContext()).clear(imageView);
        }

        // Rows with no name or no image return early and are left with an empty image and text.
        if ((item != null ? item.getName() : null) == null)
            return;

        if (item.getImage() == null)
            return;

        // The image address goes through Tool.encodeTurkishCharactersInUrl before loading.
        String url = Tool.encodeTurkishCharactersInUrl(item.getImage() != null ? item.getImage() : "");
        if (imageView != null) {
            ExtensionKt.loadUrl(imageView, url);
        }

        if (name != null) {
            name.setText(item.getName());
        }
    }
}

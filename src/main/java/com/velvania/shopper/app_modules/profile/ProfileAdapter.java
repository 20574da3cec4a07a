/*
 * Binds profile menu entries to rows of item_profile: an icon, a title in the app font that may
 * carry a bracketed description, and a badge shown only for items that ask for it.
 */
package com.velvania.shopper.app_modules.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvania.mado.R;
import com.velvania.shopper.custom_views.AppFonts;
import com.velvania.shopper.model.ProfileItem;

import java.util.ArrayList;

public final class ProfileAdapter extends BaseQuickAdapter<ProfileItem, BaseViewHolder> {
    public ProfileAdapter(ArrayList<ProfileItem> items) {
        super(R.layout.item_profile, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProfileItem item) {
        ImageView icon = holder != null ? (ImageView)holder.getView(R.id.icon_image) : null;
        TextView title = holder != null ? (TextView)holder.getView(R.id.title) : null;
        ImageView miniOrange = holder != null ? (ImageView)holder.getView(R.id.mini_orange) : null;
        if (title != null) {
            title.setTypeface(AppFonts.getTypeface());
        }

        if (miniOrange != null) {
            // A null item hides the badge.
            miniOrange.setVisibility(item != null && item.getHasMiniOrange() ? View.VISIBLE : View.GONE);
        }

        // The label is the title, a space, then the description in brackets if it is non-empty.
        // For example, title "Orders" with description "3" gives "Orders (3)", while with no
        // description it gives "Orders " and keeps the trailing space. A null item appends the
        // text "null".
        StringBuilder builder = (new StringBuilder()).append(item != null ? item.getTitle() : null).append(' ');
        String descriptionPart;
        CharSequence description = item != null ? item.getDescription() : null;
        if (description != null && description.length() > 0) {
            descriptionPart = "(" + item.getDescription() + ")";
        } else {
            descriptionPart = "";
        }

        String itemTitle = builder.append(descriptionPart).toString();
        if (title != null) {
            title.setText(itemTitle);
        }

        if (icon != null) {
            Integer imageRes;
            if (item != null) {
                imageRes = item.getImage();
            } else {
                imageRes = null;
            }

            // When the row has an icon view, a null item or an item without an image resource
            // throws here, so every ProfileItem bound to this layout needs an image.
            if (imageRes == null) {
                throw new NullPointerException();
            }

            icon.setImageResource(imageRes);
        }

    }
}

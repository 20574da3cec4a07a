/*
 * Extends the filter detail binding without adding any views. It adds only a second field name for
 * the confirm button and passes every constructor argument straight through to the parent.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.velvania.shopper.databinding.FragmentFilterDetailBinding;

/**
 * fragment_filter_detail as the category filter screen sees it: the same views, with the confirm
 * button under the name applyButton.
 */
public abstract class BaseToolbarListBinding extends FragmentFilterDetailBinding {
    public final Button applyButton;

    /**
     * The arguments must stay in the parent's order, since they are forwarded unchanged.
     * applyButton then holds the same Button instance that the parent receives as button.
     */
    protected BaseToolbarListBinding(Object component, View root, int localFieldCount, Button button, ImageView backButton, TextView titleText, TextView subtitleText, RecyclerView recyclerView, CardView toolBarCardView) {
        super(component, root, localFieldCount, button, backButton, titleText, subtitleText, recyclerView, toolBarCardView);
        this.applyButton = button;
    }
}

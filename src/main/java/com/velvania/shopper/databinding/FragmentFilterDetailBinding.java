/*
 * Holds final references to a filter detail screen's views, passed once by a subclass. Three
 * fields are extra names for views already held: headerTextView is subtitleText, clearFilterButton
 * is titleText and confirmButton is button, so each pair refers to the same object.
 */
package com.velvania.shopper.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_filter_detail: the option list with back, clear and confirm buttons.
 */
public abstract class FragmentFilterDetailBinding extends ViewDataBinding {
    public final Button button;
    public final ImageView backButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final RecyclerView recyclerView;
    public final CardView toolBarCardView;
    public final TextView headerTextView;
    public final TextView clearFilterButton;
    public final Button confirmButton;

    /**
     * Only six views are passed; the three alias fields get no argument of their own and follow
     * whatever a subclass passes for button, titleText and subtitleText.
     */
    protected FragmentFilterDetailBinding(Object component, View root, int localFieldCount, Button button, ImageView backButton, TextView titleText, TextView subtitleText, RecyclerView recyclerView, CardView toolBarCardView) {
        super(component, root, localFieldCount);
        this.button = button;
        this.backButton = backButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.toolBarCardView = toolBarCardView;
        this.headerTextView = subtitleText;
        this.clearFilterButton = titleText;
        this.confirmButton = button;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

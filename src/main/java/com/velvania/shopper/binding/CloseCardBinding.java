/*
 * Holds the filter screen's six views, set once by the constructor, plus two extra field names
 * that point at the same objects rather than at separate views. No data variables are declared, so
 * setVariable never binds anything.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_filter: the filter list with close, clear and apply buttons.
 */
public abstract class CloseCardBinding extends ViewDataBinding {
    public final TextView bodyText;
    public final ImageView closeButton;
    public final Button continueButton;
    public final TextView headerText;
    public final RecyclerView recyclerView;
    public final CardView toolBarCardView;
    public final Button filterProductsButton;
    public final TextView clearFilterButton;

    protected CloseCardBinding(Object component, View root, int localFieldCount, TextView bodyText, ImageView closeButton, Button continueButton, TextView headerText, RecyclerView recyclerView, CardView toolBarCardView) {
        super(component, root, localFieldCount);
        this.bodyText = bodyText;
        this.closeButton = closeButton;
        this.continueButton = continueButton;
        this.headerText = headerText;
        this.recyclerView = recyclerView;
        this.toolBarCardView = toolBarCardView;
        // These are aliases: filterProductsButton is the continueButton instance and
        // clearFilterButton is the bodyText TextView, so a click listener set through either name
        // lands on the same view.
        this.filterProductsButton = continueButton;
        this.clearFilterButton = bodyText;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

/*
 * Gives the order-return screen's code direct access to five of its views, which a concrete
 * binding locates and passes in. The class adds no variables or binding logic of its own.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_order_return: the returnable products, the general note, the continue button and the loading layer.
 */
public abstract class ListingBindingBase extends SimpleBinding {
    public final LinearLayout contentLayout;
    public final Button continueButton;
    public final EditText generalNoteEditText;
    public final FrameLayout loadingLayout;
    public final RecyclerView productsRecyclerView;

    /**
     * The views arrive in the alphabetical order of their fields, so a subclass must pass them in
     * exactly this order. Swapping two arguments of the same type would still compile and point
     * the fields at the wrong views.
     */
    protected ListingBindingBase(Object component, View root, int localFieldCount, LinearLayout contentLayout, Button continueButton, EditText generalNoteEditText, FrameLayout loadingLayout, RecyclerView productsRecyclerView) {
        super(component, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.continueButton = continueButton;
        this.generalNoteEditText = generalNoteEditText;
        this.loadingLayout = loadingLayout;
        this.productsRecyclerView = productsRecyclerView;
    }
}

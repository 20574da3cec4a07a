/*
 * Stores the product name text and the cancel, delete and favourite buttons as final fields set
 * once by the constructor. The component, root and field count go unchanged to SimpleBinding, and
 * this class declares no data variable of its own.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

/**
 * Views of fragment_delete_basket_item_suggestion: the product name and its three choices.
 */
public abstract class DeleteBasketItemSuggestionBinding extends SimpleBinding {
    public final Button cancelButton;
    public final Button deleteButton;
    public final MaterialButton favoriteButton;
    public final TextView productNameText;

    protected DeleteBasketItemSuggestionBinding(Object component, View root, int localFieldCount, Button cancelButton, Button deleteButton, MaterialButton favoriteButton, TextView productNameText) {
        super(component, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.favoriteButton = favoriteButton;
        this.productNameText = productNameText;
    }
}

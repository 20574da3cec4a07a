/*
 * Stores eight views of fragment_categories, passed in by a subclass constructor, as public final
 * fields. Callers reach the header, the back and up arrows, the search, barcode and voice buttons
 * and the category list through these fields without looking views up.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_categories: header, search bar and the category list.
 */
public abstract class FragmentCategoriesBinding extends SimpleBinding {
    public final ImageView backArrow;
    public final ImageView barcodeSearchButton;
    public final RelativeLayout headerContainer;
    public final TextView headerTextView;
    public final RecyclerView recyclerView;
    public final LinearLayout searchButton;
    public final ImageView upButton;
    public final ImageView voiceSearchButton;

    /**
     * Arguments arrive in field-declaration order; swapping two of the same type, such as two
     * ImageViews, still compiles but wires the wrong views.
     */
    protected FragmentCategoriesBinding(Object component, View root, int localFieldCount, ImageView backArrow, ImageView barcodeSearchButton, RelativeLayout headerContainer, TextView headerTextView, RecyclerView recyclerView, LinearLayout searchButton, ImageView upButton, ImageView voiceSearchButton) {
        super(component, root, localFieldCount);
        this.backArrow = backArrow;
        this.barcodeSearchButton = barcodeSearchButton;
        this.headerContainer = headerContainer;
        this.headerTextView = headerTextView;
        this.recyclerView = recyclerView;
        this.searchButton = searchButton;
        this.upButton = upButton;
        this.voiceSearchButton = voiceSearchButton;
    }
}

/*
 * Keeps the back button and the sort-option RecyclerView of fragment_sort as public final fields,
 * each assigned once by a subclass constructor.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_sort: the sort options and the back button.
 */
public abstract class FragmentSortBinding extends SimpleBinding {
    public final ImageView backButton;
    public final RecyclerView recyclerView;

    protected FragmentSortBinding(Object component, View root, int localFieldCount, ImageView backButton, RecyclerView recyclerView) {
        super(component, root, localFieldCount);
        this.backButton = backButton;
        this.recyclerView = recyclerView;
    }
}

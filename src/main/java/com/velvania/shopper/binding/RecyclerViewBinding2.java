/*
 * Binds the notification list screen on top of FragmentNotificationListBinding. The two-slot array
 * holds the root FrameLayout and, at slot 1, the view with id recyclerview, which the superclass
 * receives as a RecyclerView. The constructor then clears the root's tag, ties this binding to the
 * root and queues the first pass.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velvania.mado.R;
import com.velvania.shopper.databinding.FragmentNotificationListBinding;

/**
 * Binding of fragment_notification_list.
 */
public class RecyclerViewBinding2 extends FragmentNotificationListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The id here is recyclerview, without an underscore, unlike recycler_view in the coupon
        // and feature lists. If the layout lacks this id, slot 1 stays null and the superclass
        // receives null.
        sViewsWithIds.put(R.id.recyclerview, 1);
    }

    private final FrameLayout rootLayout;

    public RecyclerViewBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RecyclerViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

/*
 * Binds a layout with a LinearLayout root, an action text, a back button, a content container, a
 * toolbar and its title, and forwards a BaseViewModel change as variable 30.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.velvania.mado.R;
import com.velvania.shopper.base.BaseViewModel;

/**
 * Binding of fragment_base.
 */
public class ToolbarLoadingBinding extends AbstractToolbarLoadingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot the view takes in the bindings array; the constructor below casts
        // slots 1 to 5 in this same order, so the two lists must change together.
        sViewsWithIds.put(R.id.action_button, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.content_container, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.toolbar_title, 5);
    }

    private final LinearLayout rootLayout;

    public ToolbarLoadingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ToolbarLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (MaterialButton) bindings[2]
                , (FrameLayout) bindings[3]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(BaseViewModel viewModel) {
        this.viewModel = viewModel;
        // Id 30 matches the id that FragmentHopiSelectCampaignBinding.setVariable routes to its
        // own setViewModel.
        variableChanged(30);
    }
}

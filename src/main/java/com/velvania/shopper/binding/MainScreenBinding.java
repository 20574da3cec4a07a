/*
 * Binds the main activity layout. It locates the bottom navigation, the two FrameLayout containers
 * and the licence layout and hands them to NavigationBindingBase. setViewModel only stores the
 * model and reports variable 30 as changed. The model is not registered for observation and no
 * view here reads from it, so changes to its properties do not update the screen.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvania.mado.R;

/**
 * Binding of activity_main.
 */
public class MainScreenBinding extends NavigationBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_navigation_view, 1);
        sViewsWithIds.put(R.id.fragment, 2);
        sViewsWithIds.put(R.id.fragment_in_main, 3);
        sViewsWithIds.put(R.id.license_layout, 4);
    }

    private final RelativeLayout rootLayout;

    public MainScreenBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the RelativeLayout root plus the four mapped views at indices 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MainScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (BottomNavigationView) bindings[1]
                , (FrameLayout) bindings[2]
                , (FrameLayout) bindings[3]
                , (LinearLayout) bindings[4]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(ViewModel viewModel) {
        this.viewModel = viewModel;
        // 30 is the id that NavigationBindingBase.setVariable routes to this setter.
        variableChanged(30);
    }
}

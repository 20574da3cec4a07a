/*
 * Exposes the tab strip, the pager and a FrameLayout container to the screen code, which has to
 * connect the tabs and the pager itself; no data is bound.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of activity_slidable_features: the tabs and the pager under them.
 */
public abstract class MainTabsBindingBase extends ViewDataBinding {
    public final FrameLayout fragment;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    protected MainTabsBindingBase(Object component, View root, int localFieldCount, FrameLayout fragment, TabLayout tabLayout, ViewPager viewPager) {
        super(component, root, localFieldCount);
        this.fragment = fragment;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Rejects every variable id, so the generic setter never changes anything in this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

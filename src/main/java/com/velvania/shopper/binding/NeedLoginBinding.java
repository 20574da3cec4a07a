/*
 * Binds a login-prompt layout onto the view fields of FragmentFavoritesBinding and has no data
 * variables. Its only bound effect is a semi-bold typeface on the login button and the title text.
 * The public constructor collects the layout's views into an array, and the private one hands them
 * to the superclass and then stores the root. Its closing invalidateAll sets the single dirty bit
 * and schedules executeBindings, which reads and clears that bit.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class NeedLoginBinding extends FragmentFavoritesBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps view IDs to slots in the bindings array. Slot 0 is the root, and slots 1 and 2 are the
     * button and title text, which the constructor reaches without an ID entry.
     */
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.app_bar_layout, 3);
        VIEW_IDS.put(R.id.tool_bar, 4);
        VIEW_IDS.put(R.id.logo, 5);
        VIEW_IDS.put(R.id.recycler_view, 6);
        VIEW_IDS.put(R.id.need_login_container, 7);
    }

    private final CoordinatorLayout rootContainer;
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces it with bit 1, the only
     * bit executeBindings tests.
     */
    private long dirtyFlags = -1L;

    public NeedLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7, the highest index used in VIEW_IDS.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    private NeedLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[3] // app_bar_layout
                , (Button) bindings[2]
                , (ImageView) bindings[5] // logo
                , (NestedScrollView) bindings[7] // need_login_container
                , (TextView) bindings[1]
                , (RecyclerView) bindings[6] // recycler_view
                , (Toolbar) bindings[4] // tool_bar
        );
        // Clears the tag that located this view during mapBindings, now that the view is held in a
        // field.
        this.loginButton.setTag(null);
        this.rootContainer = (CoordinatorLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observed fields, so there is nothing to react to and every
        // change is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so an invalidateAll that arrives during this
        // pass sets a fresh bit for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 1L) != 0) {
            DataBindingAdatpers.setTypeFace(this.loginButton, "semi_bold");
            DataBindingAdatpers.setTypeFace(this.titleText, "semi_bold");
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 1 is the only flag this binding uses.
            dirtyFlags = 1;
        }
        super.requestRebind();
    }

}

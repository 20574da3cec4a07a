/*
 * Starts the "loading" animation on the loading image once per full invalidation, and binds no
 * data. mDirtyFlags uses one bit, 0x1, which invalidateAll sets from the constructor.
 * executeBindings clears the mask under a lock and applies the animation only when that bit was
 * set.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class ToolbarBindingImpl extends ActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar, back button, texts, content and progress layouts and fragment container are
        // located by id only.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.back_button, 3);
        sViewsWithIds.put(R.id.toolbar_text, 4);
        sViewsWithIds.put(R.id.right_text, 5);
        sViewsWithIds.put(R.id.contentLayout, 6);
        sViewsWithIds.put(R.id.progressBarLayout, 7);
        sViewsWithIds.put(R.id.fragment, 8);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // General
    private long mDirtyFlags = -1L;

    public ToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the length of the bindings array, covering slots 0 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (MaterialButton) bindings[3]
                , (FrameLayout) bindings[6]
                , (FrameLayout) bindings[8]
                , (RelativeLayout) bindings[7]
                , (TextView) bindings[5]
                , (ImageView) bindings[1]
                , (Toolbar) bindings[2]
                , (TextView) bindings[4]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root and the loading image are the only tagged views, so only their tags are
        // cleared.
        this.loadingImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs on the first pass and after each later invalidateAll. Other rebinds find the mask
        // at 0 and do nothing.
        if ((dirtyFlags & 0x1L) != 0) {

                // The animation is chosen by the key "loading", which
                // DataBindingAdatpers.setAnimation applies to the loading image.
                DataBindingAdatpers.setAnimation(this.loadingImage, "loading");
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the only bit and schedules the pass that starts the animation again.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}

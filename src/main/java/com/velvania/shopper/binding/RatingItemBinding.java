/*
 * Binds a comment or rating row that has no data variable. The constructor collects a rating bar
 * and four text views into the inherited fields. Each bind sends fixed font names for the four
 * text views to DataBindingAdatpers.setTypeFace. The single dirty bit 0x1 is set by invalidateAll
 * and cleared when executeBindings runs.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class RatingItemBinding extends ItemCommentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The rating bar has no binding expression, so it is found by id into slot 5 rather than
        // by binding tag.
        sViewsWithIds.put(R.id.ratingBar, 5);
    }
    // views
    private final LinearLayout mboundView0;

    public RatingItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root layout in 0, tagged text views in 1 to 4, and the rating bar in 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RatingItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (RatingBar) bindings[5]
            , (TextView) bindings[1]
            );
        // Clears the binding tags on the four text views and the root; the rating bar was never
        // tagged.
        this.dateTextView.setTag(null);
        this.nameTextView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.commentTextView.setTag(null);
        this.titleTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding tests, so the assignment cannot overwrite
                // another pending change.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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

        // The date and name views get "medium", while the comment and title views get "bold"; only
        // invalidateAll leads back here.
        if ((dirtyFlags & 0x1L) != 0) {
            DataBindingAdatpers.setTypeFace(this.dateTextView, "medium");
            DataBindingAdatpers.setTypeFace(this.nameTextView, "medium");
            DataBindingAdatpers.setTypeFace(this.commentTextView, "bold");
            DataBindingAdatpers.setTypeFace(this.titleTextView, "bold");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

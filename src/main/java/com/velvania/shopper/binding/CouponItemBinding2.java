/*
 * Shows one coupon card, filling its code, description and application-area texts from a
 * CouponModel. Fixed typefaces are set for thirteen text views and the coupon button. setModel
 * marks bit 0x1 and invalidateAll marks bit 0x2. executeBindings reads the model on either bit but
 * applies typefaces only on 0x2. The other text views get typefaces only and no text from this
 * binding.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.velvania.mado.R;
import com.velvania.shopper.model.data.CouponModel;
import com.velvania.shopper.util.DataBindingAdatpers;

// A class for accessing the layout configuration and the variables (if any defined) and set them
public class CouponItemBinding2 extends CouponItemBinding {
    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the id-only views, the two line views and the center layout, in slots 14 to 16. Slot 0
     * is the CardView root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_line, 14);
        sViewsWithIds.put(R.id.center_layout, 15);
        sViewsWithIds.put(R.id.bottom_line, 16);
    }
    // Views
    private final CardView cardView;

    /**
     * Bit 0x1 means a new model and 0x2 means a full invalidation. The constructor's invalidateAll
     * turns the initial -1 into 0x2.
     */
    private long mDirtyFlags = -1L;

    public CouponItemBinding2(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private CouponItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[7],
                (TextView) bindings[8], (View) bindings[16], (LinearLayout) bindings[15], (TextView) bindings[1],
                (MaterialButton) bindings[12], (TextView) bindings[13], (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[2], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11],
                (TextView) bindings[3], (TextView) bindings[4], (View) bindings[14]
        );

        applicationAreaLabel.setTag(null);
        applicationAreaText.setTag(null);
        codeText.setTag(null);
        couponButton.setTag(null);
        descriptionText.setTag(null);
        firstInfoLabel.setTag(null);
        firstInfoText.setTag(null);
        titleText.setTag(null);
        cardView = (CardView) bindings[0];
        cardView.setTag(null);
        secondInfoLabel.setTag(null);
        secondInfoText.setTag(null);
        thirdInfoText.setTag(null);
        subtitleText.setTag(null);
        detailText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setModel(CouponModel Model) {
        // The field is assigned outside the lock. Only the dirty bit is written under it, matching
        // executeBindings.
        model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Raises a property change with id 6 so observers of this binding learn the model changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String Model80Text = null;
        String Model50Text = null;
        String Model60Text = null;
        CouponModel Model = model;

        // Either bit triggers a read. With a null model, all three strings stay null and the
        // fields are cleared below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (Model != null) {
                Model80Text = Model.getCode();
                Model50Text = Model.getDescription();
                Model60Text = Model.getApplicationArea();
            }
        }
        // Only after invalidateAll. A plain setModel gives 0x1 and skips this block, so typefaces
        // are set once per invalidation.
        if ((dirtyFlags & 0x2L) != 0) {
            DataBindingAdatpers.setTypeFace(applicationAreaLabel, "medium");
            DataBindingAdatpers.setTypeFace(applicationAreaText, "medium");
            DataBindingAdatpers.setTypeFace(codeText, "semi_bold");
            DataBindingAdatpers.setTypeFace(couponButton, "semi_bold");
            DataBindingAdatpers.setTypeFace(descriptionText, "semi_bold");
            DataBindingAdatpers.setTypeFace(firstInfoLabel, "medium");
            DataBindingAdatpers.setTypeFace(firstInfoText, "medium");
            DataBindingAdatpers.setTypeFace(titleText, "semi_bold");
            DataBindingAdatpers.setTypeFace(secondInfoLabel, "medium");
            DataBindingAdatpers.setTypeFace(secondInfoText, "medium");
            DataBindingAdatpers.setTypeFace(thirdInfoText, "semi_bold");
            DataBindingAdatpers.setTypeFace(subtitleText, "medium");
            DataBindingAdatpers.setTypeFace(detailText, "medium");
        }
        // Example: after construction the flags are 0x2, and setModel makes them 0x3. The first
        // pass then sets typefaces and all three texts, while a later setModel alone only rewrites
        // the texts.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(applicationAreaText, Model60Text);
            TextViewBindingAdapter.setText(codeText, Model80Text);
            TextViewBindingAdapter.setText(descriptionText, Model50Text);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, but 0x2 still passes the 0x3 mask, so a pending model
            // change is still shown.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}

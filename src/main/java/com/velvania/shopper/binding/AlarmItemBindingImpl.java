/*
 * Binds an AlarmItem to an alarm card and watches its nested ProductItem for changes.
 * executeBindings reads alarmItem.productData, registers it as observed slot 0 through
 * updateRegistration, and shows its title in productNameText. In mDirtyFlags, a product
 * notification with field id 0 sets 0x1, a new AlarmItem sets 0x2 and invalidateAll sets 0x4. Any
 * of these bits re-reads the title, but only 0x4 applies the bold typefaces. The day, price and
 * status views get a typeface and no text.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velvania.mado.R;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.util.DataBindingAdatpers;

public class AlarmItemBindingImpl extends AlarmItemBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The photo and delete icons are located by id only and receive no binding.
        sViewsWithIds.put(R.id.photo, 6);
        sViewsWithIds.put(R.id.delete_alarm, 7);
    }

    // General
    private long mDirtyFlags = -1L;

    public AlarmItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AlarmItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed slot, which updateRegistration(0, ...) fills with the
        // product data.
        super(bindingComponent, root, 1
                , (CardView) bindings[0]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (ImageView) bindings[7]
                , (ImageView) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        this.alarmCard.setTag(null);
        this.alarmDayText.setTag(null);
        this.alarmPriceText.setTag(null);
        this.currentPriceText.setTag(null);
        this.productNameText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one in use, so any other slot id returns false and nothing is
        // redrawn.
        switch (localFieldId) {
            case 0 :
                return onProductItemChanged((ProductItem) object, fieldId);
        }
        return false;
    }
    private boolean onProductItemChanged(ProductItem ProductItem, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the id data binding uses for "all properties changed". Notifications
            // about any other single property are ignored here and do not trigger a rebind.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String alarmItemProductDataTitle = null;
        com.velvania.shopper.model.ProductItem alarmItemProductData = null;
        com.velvania.shopper.model.data.AlarmItem alarmItem = mAlarmItem;


        // 0x7 covers all three bits. A product notification gives mask 0x1, and 0x1 & 0x7 is
        // nonzero, so the title is re-read while the 0x4 typeface block is skipped.
        if ((dirtyFlags & 0x7L) != 0) {


            if (alarmItem != null) {
                // read alarmItem.productData
                alarmItemProductData = alarmItem.getProductData();
            }
                // Called even when the product data is null, which drops any earlier registration,
                // so a replaced or removed product stops triggering rebinds.
                updateRegistration(0, alarmItemProductData);


            // With no alarm item or no product, the title stays null and productNameText is set to
            // null.
            if (alarmItemProductData != null) {
                // read alarmItem.productData.title
                alarmItemProductDataTitle = alarmItemProductData.getTitle();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

                DataBindingAdatpers.setTypeFace(this.alarmDayText, "bold");
                DataBindingAdatpers.setTypeFace(this.alarmPriceText, "bold");
                DataBindingAdatpers.setTypeFace(this.currentPriceText, "bold");
                DataBindingAdatpers.setTypeFace(this.productNameText, "bold");
                DataBindingAdatpers.setTypeFace(this.statusText, "bold");
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.productNameText, alarmItemProductDataTitle);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): alarmItem.productData
        flag 1 (0x2L): alarmItem
        flag 2 (0x4L): invalidateAll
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
            // Assignment rather than OR drops pending 0x1 and 0x2 bits. 0x4 still passes the 0x7
            // test, so the title is refreshed anyway.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setAlarmItem(@Nullable com.velvania.shopper.model.data.AlarmItem Item) {
        this.mAlarmItem = Item;
        synchronized(this) {
            // 0x2 passes the 0x7 test but not the 0x4 test, so a new item updates the title
            // without restyling.
            mDirtyFlags |= 0x2L;
        }
        // BR id of the bound variable
        notifyPropertyChanged(6);
        super.requestRebind();
    }

}

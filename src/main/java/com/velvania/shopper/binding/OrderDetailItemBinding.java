/*
 * Binds one order-detail row. The constructor maps 13 views, keeps the root and one text view, and
 * schedules a full rebind. setItem stores an OrderDetailItem and sets bit 0x1, while invalidateAll
 * replaces the mask with 0x2. executeBindings takes and clears the mask, reads the product name
 * when either bit is set, applies typefaces only on a full rebind, and writes the name into
 * productTitle last.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velvania.mado.R;
import com.velvania.shopper.model.OrderDetailItem;
import com.velvania.shopper.util.DataBindingAdatpers;

public class OrderDetailItemBinding extends OrderDetailItemBindingBase {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 7 to 12 are found by resource id; slots 0 to 6 come from binding tags, and the 13
        // passed to mapBindings is one past the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_box, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.quantity_spinner_container, 9);
        sViewsWithIds.put(R.id.spinner, 10);
        sViewsWithIds.put(R.id.reason_spinner, 11);
        sViewsWithIds.put(R.id.note, 12);
    }

    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView productNameView;
    // bit 0x1: item changed, bit 0x2: full rebind
    private long dirtyFlags = -1;

    public OrderDetailItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private OrderDetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.EditText) bindings[12]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.Spinner) bindings[11]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.Spinner) bindings[10]
        );
        // The root and slot 5 are held here because the base constructor does not take them.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productNameView = (android.widget.TextView) bindings[5];
        this.productNameView.setTag(null);
        this.productTitle.setTag(null);
        this.productInfo.setTag(null);
        this.quantityTitle.setTag(null);
        this.reasonTitle.setTag(null);
        this.returnInfoText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void setItem(OrderDetailItem Item) {
        // The field is written before the flag, so the rebind that follows reads the new item.
        this.item = Item;
        synchronized (this) {
            // OR keeps a pending full-rebind bit: invalidateAll followed by setItem gives 0x2 |
            // 0x1 = 0x3, and both parts run in one pass.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding with property id 6, then schedules the rebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the mask; 0x2 still passes the 0x3 test in executeBindings,
            // so the product name is re-read along with the typefaces.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemProductName = null;
        com.velvania.shopper.model.OrderDetailItem Item = this.item;

        // Either bit means the text must be refreshed; a null item leaves itemProductName null,
        // and that null is what productTitle receives.
        if ((dirtyFlags & 0x3L) != 0) {


            if (Item != null) {
                itemProductName = Item.getProductName();
            }
        }
        // For example, setItem alone leaves the mask at 0x1, and 0x1 & 0x2 is 0, so typefaces are
        // skipped and only the text changes.
        if ((dirtyFlags & 0x2L) != 0) {

            DataBindingAdatpers.setTypeFace(this.productNameView, "bold");

            DataBindingAdatpers.setTypeFace(this.productTitle, "bold");

            DataBindingAdatpers.setTypeFace(this.productInfo, "bold");

            DataBindingAdatpers.setTypeFace(this.quantityTitle, "bold");

            DataBindingAdatpers.setTypeFace(this.reasonTitle, "medium");

            DataBindingAdatpers.setTypeFace(this.returnInfoText, "bold");
        }
        // Runs after the typeface pass, so on a full rebind productTitle is styled before its text
        // is written.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.productTitle, itemProductName);
        }
    }
}

/*
 * Fills a price alarm row's product name from an AlarmItem. The constructor maps the row's views
 * by id into an array, hands them to ItemPriceAlarmListBinding, tags the root and requests a full
 * rebind. setItem stores the item and reports the change, and bindVariables writes the title when
 * the relevant dirty bits are set.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.velvania.mado.R;
import com.velvania.shopper.model.data.AlarmItem;

/**
 * Binding of item_price_alarm_list: the product name of the alarm.
 */
public class AlarmItemBinding extends ItemPriceAlarmListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slots 1 to 7 follow this table and
        // slot 0 is the root, which is why mapBindings is asked for 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alarm_price_text, 1);
        sViewsWithIds.put(R.id.current_price_text, 2);
        sViewsWithIds.put(R.id.delete_alarm, 3);
        sViewsWithIds.put(R.id.product_image, 4);
        sViewsWithIds.put(R.id.product_name_text, 5);
        sViewsWithIds.put(R.id.record_date_text, 6);
        sViewsWithIds.put(R.id.remaining_days_text, 7);
    }

    private final CardView rootLayout;

    public AlarmItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AlarmItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]);
        this.rootLayout = (CardView) bindings[0];
        // Clears the tag on the root view; setRootTag then attaches this binding to root, and
        // invalidateAll marks everything dirty for the first bind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setItem(AlarmItem item) {
        // The field is written before variableChanged(6) runs, so anything reacting to the change
        // already sees the new item.
        this.item = item;
        variableChanged(6);
    }

    @Override
    protected void bindVariables(long dirtyFlags) {
        // Runs when either of the two lowest dirty bits is set. Flags 0x2 give 0x2 & 0x3 = 0x2 and
        // rebind the title, while 0x4 gives 0 and skip it.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item or null product data passes null as the text instead of throwing.
            TextViewBindingAdapter.setText(this.productNameText, item == null || item.getProductData() == null ? null : item.getProductData().getTitle());
        }
    }
}

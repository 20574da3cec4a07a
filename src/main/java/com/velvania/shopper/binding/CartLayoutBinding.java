/*
 * Wires the cart screen's inflated view tree to its binding. The constructor collects 56 views
 * into an array, passes most of them to the base class, keeps two text views of its own and
 * schedules a first rebind. The only state is a bit mask of pending work, guarded by the instance
 * lock: invalidateAll sets it, hasPendingBindings reads it, and executeBindings takes and clears
 * it before applying typefaces through DataBindingAdatpers. No data variable or observed field
 * feeds this binding, so after the first pass only another invalidateAll causes more work.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.velvania.mado.R;
import com.velvania.shopper.util.DataBindingAdatpers;

public class CartLayoutBinding extends CartLayoutBindingBase {
    /**
     * No included layouts, so mapBindings is given null and resolves every slot from this view
     * tree alone.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to slots 17 to 55 of the bindings array; slots 0 to 16 are not listed
     * because they are found through binding tags on the views.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Built once per class load and shared by every instance; each slot here must be unique
        // and below the 56 passed to mapBindings, or views would collide or fall out of range.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 17);
        sViewsWithIds.put(R.id.tool_bar, 18);
        sViewsWithIds.put(R.id.logo, 19);
        sViewsWithIds.put(R.id.main, 20);
        sViewsWithIds.put(R.id.empty_cart_linear_layout, 21);
        sViewsWithIds.put(R.id.empty_cart_image_view, 22);
        sViewsWithIds.put(R.id.recycler_view, 23);
        sViewsWithIds.put(R.id.recycler_view_widget, 24);
        sViewsWithIds.put(R.id.need_login_or_empty_container, 25);
        sViewsWithIds.put(R.id.recycler_view_widget2, 26);
        sViewsWithIds.put(R.id.bottom_linear, 27);
        sViewsWithIds.put(R.id.hopi_layout, 28);
        sViewsWithIds.put(R.id.hopi_signin_layout, 29);
        sViewsWithIds.put(R.id.icon_hopi, 30);
        sViewsWithIds.put(R.id.hopi_arrow, 31);
        sViewsWithIds.put(R.id.hopi_change_or_remove_layout, 32);
        sViewsWithIds.put(R.id.hopi_icon, 33);
        sViewsWithIds.put(R.id.prices_container, 34);
        sViewsWithIds.put(R.id.total_price_layout, 35);
        sViewsWithIds.put(R.id.price_cart, 36);
        sViewsWithIds.put(R.id.hopi_coin_amount_layout, 37);
        sViewsWithIds.put(R.id.hopi_coin_amount, 38);
        sViewsWithIds.put(R.id.hopi_coin_benefit_total_layout, 39);
        sViewsWithIds.put(R.id.hopi_coin_benefit_total, 40);
        sViewsWithIds.put(R.id.cargo_layout, 41);
        sViewsWithIds.put(R.id.cargo_price, 42);
        sViewsWithIds.put(R.id.personalization_layout, 43);
        sViewsWithIds.put(R.id.price_personalization, 44);
        sViewsWithIds.put(R.id.gift_price_layout, 45);
        sViewsWithIds.put(R.id.price_gift_package, 46);
        sViewsWithIds.put(R.id.coupon_layout, 47);
        sViewsWithIds.put(R.id.coupon_text, 48);
        sViewsWithIds.put(R.id.campaign_layout, 49);
        sViewsWithIds.put(R.id.campaign_discount, 50);
        sViewsWithIds.put(R.id.buy_button, 51);
        sViewsWithIds.put(R.id.web_view_container, 52);
        sViewsWithIds.put(R.id.frame_layout, 53);
        sViewsWithIds.put(R.id.progress_bar, 54);
        sViewsWithIds.put(R.id.web_view, 55);
    }

    /**
     * Slots 14 and 16 are tagged views that the base constructor does not take, so they are held
     * here for the typeface pass.
     */
    private final TextView itemCountView;
    private final TextView itemTotalView;
    /**
     * All bits set at first; the constructor's invalidateAll replaces this with 0x1, so the
     * initial value only needs to be non-zero.
     */
    private long dirtyFlags = -1;

    public CartLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 56 is one past the highest slot, 55; mapBindings fills each slot with its view and the
        // array goes to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }

    private CartLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has nothing to
        // handle; each argument is cast from a fixed slot, so a view whose type changes in the
        // layout fails here with ClassCastException.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[17]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.RelativeLayout) bindings[51]
                , (android.widget.TextView) bindings[50]
                , (android.widget.RelativeLayout) bindings[49]
                , (android.widget.RelativeLayout) bindings[41]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[12]
                , (android.widget.RelativeLayout) bindings[47]
                , (android.widget.TextView) bindings[48]
                , (android.widget.Button) bindings[7]
                , (android.widget.Button) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.FrameLayout) bindings[53]
                , (android.widget.RelativeLayout) bindings[45]
                , (android.widget.ImageView) bindings[31]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
                , (android.widget.TextView) bindings[38]
                , (android.widget.RelativeLayout) bindings[37]
                , (android.widget.TextView) bindings[40]
                , (android.widget.RelativeLayout) bindings[39]
                , (android.widget.ImageView) bindings[33]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.RelativeLayout) bindings[29]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.Button) bindings[5]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.RelativeLayout) bindings[20]
                , (androidx.core.widget.NestedScrollView) bindings[25]
                , (android.widget.TextView) bindings[6]
                , (android.widget.RelativeLayout) bindings[43]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[46]
                , (android.widget.TextView) bindings[44]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.ProgressBar) bindings[54]
                , (androidx.recyclerview.widget.RecyclerView) bindings[23]
                , (androidx.recyclerview.widget.RecyclerView) bindings[24]
                , (androidx.recyclerview.widget.RecyclerView) bindings[26]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[9]
                , (androidx.appcompat.widget.Toolbar) bindings[18]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[35]
                , (android.webkit.WebView) bindings[55]
                , (android.widget.LinearLayout) bindings[52]
        );
        // Once the views are held in fields their binding tags are no longer needed, so the root
        // and slots 1 to 16 have them cleared.
        this.cartRootLayout.setTag(null);
        this.cargoTitleText.setTag(null);
        this.cartActionButton.setTag(null);
        this.cartSecondaryButton.setTag(null);
        this.emptyCartDescription.setTag(null);
        this.emptyCartMessage.setTag(null);
        this.emptyCartSubtitle.setTag(null);
        this.hopiBalanceText.setTag(null);
        this.hopiCampaignText.setTag(null);
        this.loginButton.setTag(null);
        // Assigned before the constructor ends so the typeface pass never sees these fields null.
        this.itemCountView = (TextView) bindings[14];
        this.itemCountView.setTag(null);
        this.itemTotalView = (TextView) bindings[16];
        this.itemTotalView.setTag(null);
        this.needLoginText.setTag(null);
        this.priceDiscount.setTag(null);
        this.summaryTitleText.setTag(null);
        this.summaryValueText.setTag(null);
        this.toolBarTitle.setTag(null);
        // Links root to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Marks a full rebind and schedules it, so typefaces are applied without any setter being
        // called.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero bit means executeBindings still has work; the read uses the same lock
            // that executeBindings uses to clear the mask.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: 0x1 is the only flag this binding has, so a full invalidation
            // covers anything already pending.
            dirtyFlags = 0x1L;
        }
        // Called after the lock is released, so scheduling does not hold this binding's monitor.
        requestRebind();
    }

    /**
     * Always false because no field is observed, so no observable change can mark this binding
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means an invalidateAll that arrives during the
        // typeface pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // typefaces are applied only on a full rebind
        if ((dirtyFlags & 0x1L) != 0) {

            // For example, after invalidateAll the local mask is 0x1, 0x1 & 0x1 is non-zero, and
            // all 16 views below are styled; a mask of 0 skips the whole block.
            DataBindingAdatpers.setTypeFace(this.cargoTitleText, "semi_bold");

            DataBindingAdatpers.setTypeFace(this.cartActionButton, "semi_bold");

            DataBindingAdatpers.setTypeFace(this.cartSecondaryButton, "semi_bold");

            DataBindingAdatpers.setTypeFace(this.emptyCartDescription, "medium");

            DataBindingAdatpers.setTypeFace(this.emptyCartMessage, "bold");

            DataBindingAdatpers.setTypeFace(this.emptyCartSubtitle, "bold");

            DataBindingAdatpers.setTypeFace(this.hopiBalanceText, "bold");

            DataBindingAdatpers.setTypeFace(this.hopiCampaignText, "bold");

            DataBindingAdatpers.setTypeFace(this.loginButton, "semi_bold");

            DataBindingAdatpers.setTypeFace(this.itemCountView, "bold");

            DataBindingAdatpers.setTypeFace(this.itemTotalView, "bold");

            DataBindingAdatpers.setTypeFace(this.needLoginText, "semi_bold");

            DataBindingAdatpers.setTypeFace(this.priceDiscount, "bold");

            DataBindingAdatpers.setTypeFace(this.summaryTitleText, "semi_bold");

            DataBindingAdatpers.setTypeFace(this.summaryValueText, "bold");

            DataBindingAdatpers.setTypeFace(this.toolBarTitle, "semi_bold");
        }
    }
}

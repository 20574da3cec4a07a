/*
 * Binds a product detail layout of 74 view slots, with four nested layout bindings, to a
 * ProductItem and keeps six of the item's flags reflected in the views. Changes come in through
 * onFieldChange, which routes each of five observed sources to a handler that ORs a bit into
 * dirtyFlags; setItem and invalidateAll also set bits and request a rebind. executeBindings
 * snapshots and clears the flags and calls only the item getters whose bits are set. It then
 * toggles section visibility and the favorite icon, applies fixed fonts and drawables only under
 * the invalidate-all bit 2048, and finally runs each included binding. Bits 1, 4, 8 and 16 track
 * the included bindings, bit 2 the item as a whole, and bits 32 to 1024 single item properties.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.velvania.mado.R;
import com.velvania.shopper.model.ProductItem;
import com.velvania.shopper.util.DataBindingAdatpers;

public class ProductDetailBinding extends ProductDetailBindingBase {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;

    static {
        // Each setIncludes call names the container slot, the included layout names, the slots
        // their bindings occupy and their layout resources. The rich bar goes in slot 32 inside
        // slot 24, the comment view in slot 33 inside slot 25, and the two price bars in slots 34
        // and 35 inside slot 31.
        INCLUDES = new ViewDataBinding.IncludedLayouts(74);
        INCLUDES.setIncludes(24, new String[]{"product_detail_rich_bar"}, new int[]{32}, new int[]{R.layout.product_detail_rich_bar});
        INCLUDES.setIncludes(25, new String[]{"product_detail_comment_view"}, new int[]{33}, new int[]{R.layout.product_detail_comment_view});
        INCLUDES.setIncludes(31, new String[]{"price_bar", "price_bar_with_count"}, new int[]{34, 35}, new int[]{R.layout.price_bar, R.layout.price_bar_with_count});
        // Slots 36 to 73 are found by view ID. Slot 0 is the root, and the remaining low slots are
        // tagged views or include containers.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.product_content_layout, 36);
        VIEW_IDS.put(R.id.all_screen, 37);
        VIEW_IDS.put(R.id.container_linear, 38);
        VIEW_IDS.put(R.id.picture_container, 39);
        VIEW_IDS.put(R.id.view_pager, 40);
        VIEW_IDS.put(R.id.pagerIndicator, 41);
        VIEW_IDS.put(R.id.product_title_bar, 42);
        VIEW_IDS.put(R.id.product_running_out_linear_layout, 43);
        VIEW_IDS.put(R.id.extra_webview_container, 44);
        VIEW_IDS.put(R.id.extra_webview_row, 45);
        VIEW_IDS.put(R.id.hide_price_description_container, 46);
        VIEW_IDS.put(R.id.recycler_view_product_filter, 47);
        VIEW_IDS.put(R.id.opportunity_counter_parent_layout, 48);
        VIEW_IDS.put(R.id.opportunity_counter_layout, 49);
        VIEW_IDS.put(R.id.missed_the_opportunity_layout, 50);
        VIEW_IDS.put(R.id.showcase_variant_container, 51);
        VIEW_IDS.put(R.id.showcase_variant_count, 52);
        VIEW_IDS.put(R.id.showcase_variant_color_line, 53);
        VIEW_IDS.put(R.id.showcase_variant_recyclerview, 54);
        VIEW_IDS.put(R.id.feature1_container, 55);
        VIEW_IDS.put(R.id.feature1_line, 56);
        VIEW_IDS.put(R.id.select_size_layout, 57);
        VIEW_IDS.put(R.id.select_size_arrow, 58);
        VIEW_IDS.put(R.id.feature1_recyclerview, 59);
        VIEW_IDS.put(R.id.feature2_container, 60);
        VIEW_IDS.put(R.id.feature2_line, 61);
        VIEW_IDS.put(R.id.select_size_layout2, 62);
        VIEW_IDS.put(R.id.select_size2_arrow, 63);
        VIEW_IDS.put(R.id.feature2_recyclerview, 64);
        VIEW_IDS.put(R.id.personalization_layout, 65);
        VIEW_IDS.put(R.id.personalization_recyclerview, 66);
        VIEW_IDS.put(R.id.showcase_recycler_view, 67);
        VIEW_IDS.put(R.id.empty_layout, 68);
        VIEW_IDS.put(R.id.sad_icon, 69);
        VIEW_IDS.put(R.id.tool_bar_detail, 70);
        VIEW_IDS.put(R.id.back_button, 71);
        VIEW_IDS.put(R.id.share_button_on_toolbar, 72);
        VIEW_IDS.put(R.id.price_bar_container_line, 73);
    }

    /**
     * These six views are held only here, not in the superclass, because the superclass takes no
     * parameter for them.
     */
    private final LinearLayout rootContainer;
    private final TextView priceValueOne;
    private final TextView priceValueTwo;
    private final TextView priceValueThree;
    private final TextView priceValueFour;
    private final LinearLayout commentContainer;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 2048.
     */
    private long dirtyFlags = -1L;

    public ProductDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 74 must match the IncludedLayouts size, and the highest slot used is
        // 73.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 74, INCLUDES, VIEW_IDS));
    }

    private ProductDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of locally observed fields, which matches the localFieldId cases 0
        // to 4 handled in onFieldChange.
        super(bindingComponent, root, 5
                , (NestedScrollView) bindings[37] // all_screen
                , (ImageView) bindings[71] // back_button
                , (Button) bindings[26]
                , (Button) bindings[27]
                , (TextView) bindings[8]
                , (Button) bindings[28]
                , (AbstractProductReviewsBinding) bindings[33] // product_detail_comment_view
                , (LinearLayout) bindings[38] // container_linear
                , (TextView) bindings[10]
                , (RelativeLayout) bindings[68] // empty_layout
                , (LinearLayout) bindings[44] // extra_webview_container
                , (WebView) bindings[45] // extra_webview_row
                , (ImageView) bindings[30]
                , (RelativeLayout) bindings[55] // feature1_container
                , (View) bindings[56] // feature1_line
                , (RecyclerView) bindings[59] // feature1_recyclerview
                , (TextView) bindings[20]
                , (RelativeLayout) bindings[60] // feature2_container
                , (View) bindings[61] // feature2_line
                , (RecyclerView) bindings[64] // feature2_recyclerview
                , (TextView) bindings[22]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[46] // hide_price_description_container
                , (TextView) bindings[12]
                , (Button) bindings[29]
                , (TextView) bindings[14]
                , (LinearLayout) bindings[50] // missed_the_opportunity_layout
                , (TextView) bindings[18]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[49] // opportunity_counter_layout
                , (LinearLayout) bindings[48] // opportunity_counter_parent_layout
                , (TextView) bindings[9]
                , (WormDotsIndicator) bindings[41] // pagerIndicator
                , (LinearLayout) bindings[65] // personalization_layout
                , (RecyclerView) bindings[66] // personalization_recyclerview
                , (ConstraintLayout) bindings[39] // picture_container
                , (CartActionBindingBase) bindings[34] // price_bar
                , (LinearLayout) bindings[31]
                , (View) bindings[73] // price_bar_container_line
                , (BaseQuantityBinding) bindings[35] // price_bar_with_count
                , (RelativeLayout) bindings[36] // product_content_layout
                , (LinearLayout) bindings[43] // product_running_out_linear_layout
                , (TextView) bindings[5]
                , (LinearLayout) bindings[42] // product_title_bar
                , (RecyclerView) bindings[47] // recycler_view_product_filter
                , (AbstractProductActionsBinding) bindings[32] // product_detail_rich_bar
                , (LinearLayout) bindings[24]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (ImageView) bindings[69] // sad_icon
                , (TextView) bindings[16]
                , (TextView) bindings[21]
                , (TextView) bindings[23]
                , (ImageView) bindings[63] // select_size2_arrow
                , (ImageView) bindings[58] // select_size_arrow
                , (LinearLayout) bindings[57] // select_size_layout
                , (LinearLayout) bindings[62] // select_size_layout2
                , (ImageView) bindings[72] // share_button_on_toolbar
                , (RecyclerView) bindings[67] // showcase_recycler_view
                , (View) bindings[53] // showcase_variant_color_line
                , (LinearLayout) bindings[51] // showcase_variant_container
                , (TextView) bindings[52] // showcase_variant_count
                , (RecyclerView) bindings[54] // showcase_variant_recyclerview
                , (TextView) bindings[19]
                , (TextView) bindings[4]
                , (RelativeLayout) bindings[70] // tool_bar_detail
                , (ViewPager) bindings[40] // view_pager
        );
        // Clears the lookup tags of the tagged views once they are held in fields. The views found
        // by ID in VIEW_IDS are left alone.
        this.openProductDescriptionButton.setTag(null);
        this.openProductDocumentButton.setTag(null);
        this.featuresLabel.setTag(null);
        this.openPaymentMethodsButton.setTag(null);
        this.brandText.setTag(null);
        this.favoriteToolbarIcon.setTag(null);
        this.detailTitleText.setTag(null);
        this.sectionTitleOne.setTag(null);
        this.featuresContainer.setTag(null);
        this.sectionTitleTwo.setTag(null);
        this.sectionTitleThree.setTag(null);
        this.openCommentsButton.setTag(null);
        // The root and the four price values are cast here because this class, not the superclass,
        // owns these fields.
        this.rootContainer = (LinearLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.priceValueOne = (TextView) bindings[11];
        this.priceValueOne.setTag(null);
        this.priceValueTwo = (TextView) bindings[13];
        this.priceValueTwo.setTag(null);
        this.priceValueThree = (TextView) bindings[15];
        this.priceValueThree.setTag(null);
        this.priceValueFour = (TextView) bindings[17];
        this.priceValueFour.setTag(null);
        this.commentContainer = (LinearLayout) bindings[25];
        this.commentContainer.setTag(null);
        this.priceDescriptionText.setTag(null);
        this.stockText.setTag(null);
        this.newTagText.setTag(null);
        this.hidePriceText.setTag(null);
        this.priceBarContainer.setTag(null);
        this.opportunityCounterText.setTag(null);
        this.richBarContainer.setTag(null);
        this.s1LabelText.setTag(null);
        this.s2LabelText.setTag(null);
        this.countdownText.setTag(null);
        this.missedOpportunityText.setTag(null);
        this.showcaseVariantText.setTag(null);
        this.shippingText.setTag(null);
        this.returnText.setTag(null);
        // invalidateAll comes last because it calls into commentBinding and the other included
        // bindings, which are set only once the superclass constructor has run.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Uses bit 1. Only field id 0, the catch-all id for a change to the whole object, marks it;
     * any other property change on the price bar is declined.
     */
    private boolean onChangePriceBar(CartActionBindingBase binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Uses bit 4 and follows the same whole-object-only rule as onChangePriceBar.
     */
    private boolean onChangeCommentBinding(AbstractProductReviewsBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Uses bit 2 for a change to the whole item and one distinct bit for each of six properties. A
     * property bit makes executeBindings call only that property's getter and update only the
     * matching view. For example, a favoriteActive change (field 11) sets 64, which falls inside
     * mask 2114 and refreshes only the favorite icon.
     */
    private boolean onChangeItem(ProductItem Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 13) { // featuresContainerActive
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        } else if (fieldId == 11) { // favoriteActive
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }
            return true;
        } else if (fieldId == 19) { // openProductDescriptionButtonActive
            synchronized (this) {
                this.dirtyFlags |= 128L;
            }
            return true;
        } else if (fieldId == 20) { // openProductDocumentButtonActive
            synchronized (this) {
                this.dirtyFlags |= 256L;
            }
            return true;
        } else if (fieldId == 18) { // openPaymentMethodsButtonActive
            synchronized (this) {
                this.dirtyFlags |= 512L;
            }
            return true;
        } else if (fieldId == 17) { // openCommentsButtonActive
            synchronized (this) {
                this.dirtyFlags |= 1024L;
            }
            return true;
        }
        // Property ids not listed above do not affect any view here, so they are reported as
        // unhandled.
        return false;
    }

    /**
     * Uses bit 8 and follows the same whole-object-only rule as the other included-binding
     * handlers.
     */
    private boolean onChangePriceBarWithCount(BaseQuantityBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Uses bit 16 and follows the same whole-object-only rule as the other included-binding
     * handlers.
     */
    private boolean onChangeRichBar(AbstractProductActionsBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId values follow the order used in registrations: 0 price bar, 1 item, 2
        // comments, 3 price bar with count, 4 rich bar. Each cast relies on that order, so a wrong
        // object in a slot would throw ClassCastException here.
        switch (localFieldId) {
            case 0:
                return onChangePriceBar((CartActionBindingBase) object, fieldId);
            case 1:
                return onChangeItem((ProductItem) object, fieldId);
            case 2:
                return onChangeCommentBinding((AbstractProductReviewsBinding) object, fieldId);
            case 3:
                return onChangePriceBarWithCount((BaseQuantityBinding) object, fieldId);
            case 4:
                return onChangeRichBar((AbstractProductActionsBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on to all four included bindings, so that any lifecycle-aware data
        // inside them follows the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.commentBinding.setLifecycleOwner(lifecycleOwner);
        this.richBarBinding.setLifecycleOwner(lifecycleOwner);
        this.priceBarBinding.setLifecycleOwner(lifecycleOwner);
        this.priceBarWithCountBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setItem(@Nullable ProductItem Item) {
        // Registers the new item as observed field 1, so its property changes reach onChangeItem.
        // A null item still takes this path, and all six flags then read as false.
        updateRegistration(1, Item);
        this.productItem = Item;
        synchronized (this) {
            // Bit 2 lies in every item mask, so a new item re-reads all six getters on the next
            // pass.
            this.dirtyFlags |= 2L;
        }
        // Notifies listeners of this binding with property id 6 before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Works on a local copy of the flags, so bits set by other threads during the pass wait
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The defaults stand for an absent item: false flags and a visibility of 0, which is
        // overwritten in every branch that actually runs.
        boolean itemFavoriteActive = false;
        boolean itemOpenPaymentMethodsButtonActive = false;
        boolean itemFeaturesContainerActive = false;
        boolean itemOpenCommentsButtonActive = false;
        boolean itemOpenProductDescriptionButtonActive = false;
        boolean itemOpenProductDocumentButtonActive = false;
        int featuresContainerVisibility = 0;
        int openCommentsButtonVisibility = 0;
        int openProductDescriptionButtonVisibility = 0;
        int openProductDocumentButtonVisibility = 0;
        int openPaymentMethodsButtonVisibility = 0;
        // Reads the field once, so the whole pass uses one item even if setItem runs at the same
        // time.
        ProductItem Item = this.productItem;

        // 4066 is the union of the invalidate-all bit 2048, the whole-item bit 2 and the six
        // property bits 32 to 1024. If only included-binding bits (1, 4, 8, 16) are set, no getter
        // is called.
        if ((dirtyFlags & 4066L) != 0) {
            if ((dirtyFlags & 2082L) != 0) {
                // With a null item the flag stays false, so the container below becomes GONE.
                if (Item != null) {
                    itemFeaturesContainerActive = Item.getFeaturesContainerActive();
                }
                if ((dirtyFlags & 2082L) != 0) {
                    if (itemFeaturesContainerActive) {
                        // ORs a bit into the local copy of the flags to record which branch was
                        // taken.
                        dirtyFlags |= 8192L;
                    } else {
                        dirtyFlags |= 4096L;
                    }
                }
                if (itemFeaturesContainerActive) {
                    // Uses GONE rather than INVISIBLE for the false case, so the hidden section
                    // takes up no layout space.
                    featuresContainerVisibility = View.VISIBLE;
                } else {
                    featuresContainerVisibility = View.GONE;
                }
            }
            // Mask 3074 covers the comments button. For example, a favoriteActive change sets only
            // 64, and 64 & 3074 is 0, so this getter is skipped.
            if ((dirtyFlags & 3074L) != 0) {
                if (Item != null) {
                    itemOpenCommentsButtonActive = Item.getOpenCommentsButtonActive();
                }
                if ((dirtyFlags & 3074L) != 0) {
                    if (itemOpenCommentsButtonActive) {
                        dirtyFlags |= 2097152L;
                    } else {
                        dirtyFlags |= 1048576L;
                    }
                }
                if (itemOpenCommentsButtonActive) {
                    openCommentsButtonVisibility = View.VISIBLE;
                } else {
                    openCommentsButtonVisibility = View.GONE;
                }
            }
            // Mask 2178 covers the description button and follows the same pattern as the features
            // container.
            if ((dirtyFlags & 2178L) != 0) {
                if (Item != null) {
                    itemOpenProductDescriptionButtonActive = Item.getOpenProductDescriptionButtonActive();
                }
                if ((dirtyFlags & 2178L) != 0) {
                    if (itemOpenProductDescriptionButtonActive) {
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 65536L;
                    }
                }
                if (itemOpenProductDescriptionButtonActive) {
                    openProductDescriptionButtonVisibility = View.VISIBLE;
                } else {
                    openProductDescriptionButtonVisibility = View.GONE;
                }
            }
            // Mask 2306 covers the document button.
            if ((dirtyFlags & 2306L) != 0) {
                if (Item != null) {
                    itemOpenProductDocumentButtonActive = Item.getOpenProductDocumentButtonActive();
                }
                if ((dirtyFlags & 2306L) != 0) {
                    if (itemOpenProductDocumentButtonActive) {
                        dirtyFlags |= 32768L;
                    } else {
                        dirtyFlags |= 16384L;
                    }
                }
                if (itemOpenProductDocumentButtonActive) {
                    openProductDocumentButtonVisibility = View.VISIBLE;
                } else {
                    openProductDocumentButtonVisibility = View.GONE;
                }
            }
            // The favorite flag only feeds the icon and the comment binding, so no visibility
            // value is derived from it.
            if ((dirtyFlags & 2114L) != 0) {
                if (Item != null) {
                    itemFavoriteActive = Item.getFavoriteActive();
                }
            }
            // Mask 2562 covers the payment methods button.
            if ((dirtyFlags & 2562L) != 0) {
                if (Item != null) {
                    itemOpenPaymentMethodsButtonActive = Item.getOpenPaymentMethodsButtonActive();
                }
                if ((dirtyFlags & 2562L) != 0) {
                    if (itemOpenPaymentMethodsButtonActive) {
                        dirtyFlags |= 524288L;
                    } else {
                        dirtyFlags |= 262144L;
                    }
                }
                if (itemOpenPaymentMethodsButtonActive) {
                    openPaymentMethodsButtonVisibility = View.VISIBLE;
                } else {
                    openPaymentMethodsButtonVisibility = View.GONE;
                }
            }
        }
        // Bit 2048 is set only by invalidateAll, so fonts, end drawables and the tag labels are
        // applied on the first bind and after an explicit invalidation, never on an item or
        // property change.
        if ((dirtyFlags & 2048L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.openProductDescriptionButton, AppCompatResources.getDrawable(this.openProductDescriptionButton.getContext(), R.drawable.ic_arrow_right_24));
            DataBindingAdatpers.setTypeFace(this.openProductDescriptionButton, "semi_bold");
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.openProductDocumentButton, AppCompatResources.getDrawable(this.openProductDocumentButton.getContext(), R.drawable.ic_arrow_right_24));
            DataBindingAdatpers.setTypeFace(this.openProductDocumentButton, "semi_bold");
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.featuresLabel, AppCompatResources.getDrawable(this.featuresLabel.getContext(), R.drawable.ic_chevron_right_grey_24));
            DataBindingAdatpers.setTypeFace(this.featuresLabel, "bold");
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.openPaymentMethodsButton, AppCompatResources.getDrawable(this.openPaymentMethodsButton.getContext(), R.drawable.ic_arrow_right_24));
            DataBindingAdatpers.setTypeFace(this.openPaymentMethodsButton, "semi_bold");
            DataBindingAdatpers.setTypeFace(this.brandText, "medium");
            DataBindingAdatpers.setTypeFace(this.detailTitleText, "bold");
            DataBindingAdatpers.setTypeFace(this.sectionTitleOne, "bold");
            DataBindingAdatpers.setTypeFace(this.sectionTitleTwo, "bold");
            DataBindingAdatpers.setTypeFace(this.sectionTitleThree, "medium");
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.openCommentsButton, AppCompatResources.getDrawable(this.openCommentsButton.getContext(), R.drawable.ic_arrow_right_24));
            DataBindingAdatpers.setTypeFace(this.openCommentsButton, "semi_bold");
            DataBindingAdatpers.setTypeFace(this.priceValueOne, "medium");
            DataBindingAdatpers.setTypeFace(this.priceValueTwo, "medium");
            DataBindingAdatpers.setTypeFace(this.priceValueThree, "medium");
            DataBindingAdatpers.setTypeFace(this.priceValueFour, "medium");
            DataBindingAdatpers.setTypeFace(this.priceDescriptionText, "medium");
            DataBindingAdatpers.setTypeFace(this.stockText, "medium");
            // Passes 0 to the tag-label adapters for the new, s1 and s2 labels; the value is fixed
            // and not taken from the item.
            DataBindingAdatpers.setNewTag(this.newTagText, 0);
            DataBindingAdatpers.setTypeFace(this.newTagText, "bold");
            DataBindingAdatpers.setTypeFace(this.hidePriceText, "medium");
            DataBindingAdatpers.setTypeFace(this.opportunityCounterText, "medium");
            DataBindingAdatpers.setS1Tag(this.s1LabelText, 0);
            DataBindingAdatpers.setTypeFace(this.s1LabelText, "bold");
            DataBindingAdatpers.setS2Tag(this.s2LabelText, 0);
            DataBindingAdatpers.setTypeFace(this.s2LabelText, "bold");
            DataBindingAdatpers.setTypeFace(this.countdownText, "medium");
            DataBindingAdatpers.setTypeFace(this.missedOpportunityText, "bold");
            DataBindingAdatpers.setTypeFace(this.showcaseVariantText, "bold");
            DataBindingAdatpers.setTypeFace(this.shippingText, "bold");
            DataBindingAdatpers.setTypeFace(this.returnText, "bold");
        }
        // Each visibility is applied under the same mask that computed it, so a skipped
        // computation never writes its default value to a view.
        if ((dirtyFlags & 2178L) != 0) {
            this.openProductDescriptionButton.setVisibility(openProductDescriptionButtonVisibility);
        }
        if ((dirtyFlags & 2306L) != 0) {
            this.openProductDocumentButton.setVisibility(openProductDocumentButtonVisibility);
        }
        if ((dirtyFlags & 2562L) != 0) {
            this.openPaymentMethodsButton.setVisibility(openPaymentMethodsButtonVisibility);
        }
        if ((dirtyFlags & 2114L) != 0) {
            // Uses the same flag value for the toolbar icon and the comment binding's favorite
            // state, so the two stay in step.
            DataBindingAdatpers.setToolbarFavoriteIcon(this.favoriteToolbarIcon, itemFavoriteActive);
            this.commentBinding.setFavoriteActive(itemFavoriteActive);
        }
        // The features container uses mask 2082, the same mask used to compute its visibility.
        if ((dirtyFlags & 2082L) != 0) {
            this.featuresContainer.setVisibility(featuresContainerVisibility);
        }
        if ((dirtyFlags & 3074L) != 0) {
            this.openCommentsButton.setVisibility(openCommentsButtonVisibility);
        }
        // Runs on every pass whatever the flags hold, so the included bindings apply their own
        // pending changes in step with this one.
        ViewDataBinding.executeBindingsOn(this.commentBinding);
        ViewDataBinding.executeBindingsOn(this.richBarBinding);
        ViewDataBinding.executeBindingsOn(this.priceBarBinding);
        ViewDataBinding.executeBindingsOn(this.priceBarWithCountBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or any of the four included bindings still has
        // dirty flags.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (commentBinding.hasPendingBindings()) {
            return true;
        }
        if (richBarBinding.hasPendingBindings()) {
            return true;
        }
        if (priceBarBinding.hasPendingBindings()) {
            return true;
        }
        if (priceBarWithCountBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2048 rather than ORing it. Every item mask contains 2048, so all six getters
            // and all static styling run on the next pass.
            dirtyFlags = 2048;
        }
        // Invalidates the included bindings too, so the next pass refreshes them fully along with
        // this one.
        commentBinding.invalidateAll();
        richBarBinding.invalidateAll();
        priceBarBinding.invalidateAll();
        priceBarWithCountBinding.invalidateAll();
        // Only schedules the pass; the views change when executeBindings runs, not here.
        super.requestRebind();
    }

}

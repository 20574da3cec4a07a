/*
 * Binds an order detail screen to a single OrderItem that setOrderItem supplies. The constructor
 * maps 40 view slots into inherited fields. executeBindings then works in three stages: it reads
 * every order value into locals, derives visibility from the cargo charge, service charge and
 * discount amounts, and pushes text, prices, addresses and a date into the views. Fixed font and
 * animation settings are under bit 0x2, which invalidateAll sets. Order values are under bit 0x1,
 * which setOrderItem sets. Either bit makes the order values bind again, because that stage tests
 * the mask 0x3.
 */
package com.velvania.shopper.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.velvania.mado.R;
import com.velvania.shopper.model.OrderItem;
import com.velvania.shopper.util.DataBindingAdatpers;

public class OrderItemBinding extends FragmentOrderDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 37 to 39 hold the line, barrier and product list, which have no binding expression and
     * are found by id rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.line, 37);
        sViewsWithIds.put(R.id.barrier, 38);
        sViewsWithIds.put(R.id.recyclerview_products, 39);
    }
    // views
    private final FrameLayout mboundView0;

    public OrderItemBinding(DataBindingComponent bindingComponent, View root) {
        // Forty slots: slot 0 is the root frame, 1 to 36 are tagged views, and 37 to 39 come from
        // the id table above; the super call below casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private OrderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Barrier) bindings[38]
            , (Button) bindings[17]
            , (TextView) bindings[21]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[24]
            , (TextView) bindings[29]
            , (TextView) bindings[26]
            , (TextView) bindings[12]
            , (TextView) bindings[30]
            , (TextView) bindings[10]
            , (TextView) bindings[14]
            , (TextView) bindings[34]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (TextView) bindings[32]
            , (TextView) bindings[6]
            , (TextView) bindings[37]
            , (ImageView) bindings[36]
            , (RecyclerView) bindings[39]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
            , (TextView) bindings[31]
            , (TextView) bindings[11]
            , (TextView) bindings[23]
            , (TextView) bindings[15]
            , (TextView) bindings[22]
            , (TextView) bindings[20]
            , (TextView) bindings[35]
            , (TextView) bindings[28]
            , (TextView) bindings[27]
            , (TextView) bindings[25]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[33]
            , (TextView) bindings[7]
            );
        // Clears the binding tags on every tagged view. The barrier, line and product list are
        // absent from this list because they were found by id.
        this.cancelOrderButton.setTag(null);
        this.deliveryMobileLabel.setTag(null);
        this.deliverySectionTitle.setTag(null);
        this.deliveryNameLabel.setTag(null);
        this.invoiceNameLabel.setTag(null);
        this.priceSectionTitle.setTag(null);
        this.invoiceMobileLabel.setTag(null);
        this.cargoLabel.setTag(null);
        this.cargoChargeLabel.setTag(null);
        this.cargoTrackingCodeLabel.setTag(null);
        this.trackingInfoLabel.setTag(null);
        this.discountTotalLabel.setTag(null);
        this.orderCodeLabel.setTag(null);
        this.orderStatusLabel.setTag(null);
        this.paymentTypeLabel.setTag(null);
        this.serviceChargeLabel.setTag(null);
        this.orderTotalLabel.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.loadingView.setTag(null);
        this.trackOrderButton.setTag(null);
        this.cargoTextView.setTag(null);
        this.cargoChargeTextView.setTag(null);
        this.cargoTrackingCodeTextView.setTag(null);
        this.deliveryAddressTextView.setTag(null);
        this.trackingInfoTextView.setTag(null);
        this.deliveryMobileTextView.setTag(null);
        this.deliveryNameTextView.setTag(null);
        this.discountTotalTextView.setTag(null);
        this.invoiceAddressTextView.setTag(null);
        this.invoiceMobileTextView.setTag(null);
        this.invoiceNameTextView.setTag(null);
        this.orderCodeTextView.setTag(null);
        this.orderDateTextView.setTag(null);
        this.orderStatusTextView.setTag(null);
        this.paymentTypeTextView.setTag(null);
        this.serviceChargeTextView.setTag(null);
        this.orderTotalPriceTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, yet executeBindings reaches the order block too, because
                // that block tests the mask 0x3: 0x2 & 0x3 = 0x2, which is non-zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any leftover bit counts as pending. That includes the all-ones initial value,
            // although the constructor's invalidateAll replaces it before any caller can check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The order item is never registered for change tracking, so edits made inside an
        // OrderItem after it is set reach the views only through another setOrderItem or
        // invalidateAll.
        return false;
    }

    @Override
    public void setOrderItem(OrderItem OrderItem) {
        // Stores the reference and marks bit 0x1, then schedules a bind. The views change only
        // when executeBindings runs, not during this call.
        this.orderItem = OrderItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding of property id 6 before the rebind request.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock keeps a concurrent
            // setOrderItem from being lost: its bit either appears in this copy or stays set for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once into a final local makes every value in this pass come from the
        // same order, even if setOrderItem swaps it mid-bind.
        final OrderItem orderItem = this.orderItem;
        // These defaults stay in place when the order item is null, so the views then receive null
        // text and zero amounts rather than throwing.
        String orderItemDeliveryMobile = null;
        String orderItemPaymentType = null;
        String orderItemOrderCode = null;
        String orderItemCurrency = null;
        Long orderItemOrderDateTimeStamp = null;
        String orderItemInvoiceName = null;
        String orderItemOrderStatusId = null;
        String orderItemDeliveryTown = null;
        String orderItemInvoiceCity = null;
        String orderItemDeliveryCity = null;
        String orderItemCargo = null;
        String orderItemInvoiceMobile = null;
        String orderItemCargoTrackingCode = null;
        String orderItemInvoiceAddress = null;
        Double orderItemOrderTotalPrice = null;
        String orderItemDeliveryAddress = null;
        String orderItemOrderStatus = null;
        Double orderItemCargoChargeWithVat = null;
        Double orderItemServiceChargeWithVat = null;
        Double orderItemDiscountTotal = null;
        String orderItemInvoiceTown = null;
        String orderItemDeliveryName = null;
        long orderItemOrderDateTimeStampLong = 0;
        double orderItemCargoChargeWithVatValue = 0;
        double orderItemServiceChargeWithVatValue = 0;
        double orderItemOrderTotalPriceValue = 0;
        double orderItemDiscountTotalValue = 0;
        boolean cargoChargePositive = false;
        boolean serviceChargePositive = false;
        boolean discountTotalPositive = false;
        int cargoChargeVisibility = 0;
        int serviceChargeVisibility = 0;
        int discountTotalVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter is called only for a non-null order. The code after this null check
                // turns the four amounts and the timestamp into primitives with
                // ViewDataBinding.safeUnbox, which maps null to zero. Each amount is then compared
                // with 0.0.
                if (orderItem != null) {
                    // read orderItem.deliveryMobile
                    orderItemDeliveryMobile = orderItem.getDeliveryMobile();
                    // read orderItem.paymentType
                    orderItemPaymentType = orderItem.getPaymentType();
                    // read orderItem.orderCode
                    orderItemOrderCode = orderItem.getOrderCode();
                    // read orderItem.currency
                    orderItemCurrency = orderItem.getCurrency();
                    // read orderItem.orderDateTimeStamp
                    orderItemOrderDateTimeStamp = orderItem.getOrderDateTimeStamp();
                    // read orderItem.invoiceName
                    orderItemInvoiceName = orderItem.getInvoiceName();
                    // read orderItem.orderStatusId
                    orderItemOrderStatusId = orderItem.getOrderStatusId();
                    // read orderItem.deliveryTown
                    orderItemDeliveryTown = orderItem.getDeliveryTown();
                    // read orderItem.invoiceCity
                    orderItemInvoiceCity = orderItem.getInvoiceCity();
                    // read orderItem.cargoChargeWithVat
                    orderItemCargoChargeWithVat = orderItem.getCargoChargeWithVat();
                    // read orderItem.deliveryCity
                    orderItemDeliveryCity = orderItem.getDeliveryCity();
                    // read orderItem.cargo
                    orderItemCargo = orderItem.getCargo();
                    // read orderItem.serviceChargeWithVat
                    orderItemServiceChargeWithVat = orderItem.getServiceChargeWithVat();
                    // read orderItem.invoiceMobile
                    orderItemInvoiceMobile = orderItem.getInvoiceMobile();
                    // read orderItem.orderTotalPrice
                    orderItemOrderTotalPrice = orderItem.getOrderTotalPrice();
                    // read orderItem.cargoTrackingCode
                    orderItemCargoTrackingCode = orderItem.getCargoTrackingCode();
                    // read orderItem.invoiceAddress
                    orderItemInvoiceAddress = orderItem.getInvoiceAddress();
                    // read orderItem.deliveryAddress
                    orderItemDeliveryAddress = orderItem.getDeliveryAddress();
                    // read orderItem.orderStatus
                    orderItemOrderStatus = orderItem.getOrderStatus();
                    // read orderItem.discountTotal
                    orderItemDiscountTotal = orderItem.getDiscountTotal();
                    // read orderItem.invoiceTown
                    orderItemInvoiceTown = orderItem.getInvoiceTown();
                    // read orderItem.deliveryName
                    orderItemDeliveryName = orderItem.getDeliveryName();
                }


                // read ViewDataBinding.safeUnbox(orderItem.orderDateTimeStamp)
                orderItemOrderDateTimeStampLong = ViewDataBinding.safeUnbox(orderItemOrderDateTimeStamp);
                // read ViewDataBinding.safeUnbox(orderItem.cargoChargeWithVat)
                orderItemCargoChargeWithVatValue = ViewDataBinding.safeUnbox(orderItemCargoChargeWithVat);
                // read ViewDataBinding.safeUnbox(orderItem.serviceChargeWithVat)
                orderItemServiceChargeWithVatValue = ViewDataBinding.safeUnbox(orderItemServiceChargeWithVat);
                // read ViewDataBinding.safeUnbox(orderItem.orderTotalPrice)
                orderItemOrderTotalPriceValue = ViewDataBinding.safeUnbox(orderItemOrderTotalPrice);
                // read ViewDataBinding.safeUnbox(orderItem.discountTotal)
                orderItemDiscountTotalValue = ViewDataBinding.safeUnbox(orderItemDiscountTotal);
                // read (ViewDataBinding.safeUnbox(orderItem.cargoChargeWithVat)) > (0.0)
                cargoChargePositive = ((orderItemCargoChargeWithVatValue) > (0.0));
                // read (ViewDataBinding.safeUnbox(orderItem.serviceChargeWithVat)) > (0.0)
                serviceChargePositive = ((orderItemServiceChargeWithVatValue) > (0.0));
                // read (ViewDataBinding.safeUnbox(orderItem.discountTotal)) > (0.0)
                discountTotalPositive = ((orderItemDiscountTotalValue) > (0.0));

            // Records which side each comparison took as a bit pair in the local flag copy,
            // following the flag mapping. A cargo charge of 4.99 sets 0x8, while 0, a negative
            // value or a null charge sets 0x4.
            if((dirtyFlags & 0x3L) != 0) {
                if(cargoChargePositive) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // The service charge result goes into the pair 0x20 (positive) and 0x10 (zero or
            // below).
            if((dirtyFlags & 0x3L) != 0) {
                if(serviceChargePositive) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // The discount result goes into the pair 0x80 (positive) and 0x40 (zero or below).
            if((dirtyFlags & 0x3L) != 0) {
                if(discountTotalPositive) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read cargoChargePositive ? View.VISIBLE : View.GONE
                cargoChargeVisibility = ((cargoChargePositive) ? (View.VISIBLE) : (View.GONE));
                // read serviceChargePositive ? View.VISIBLE : View.GONE
                serviceChargeVisibility = ((serviceChargePositive) ? (View.VISIBLE) : (View.GONE));
                // read discountTotalPositive ? View.VISIBLE : View.GONE
                discountTotalVisibility = ((discountTotalPositive) ? (View.VISIBLE) : (View.GONE));
        }

        // Bit 0x2 is set only by invalidateAll, so fonts and the loading animation are reapplied
        // on full invalidations and not when only a new order arrives.
        if ((dirtyFlags & 0x2L) != 0) {
            // Labels and section titles mostly get "bold" or "medium", and value views "medium" or
            // "regular"; the discount value is the one value view given "bold".
            DataBindingAdatpers.setTypeFace(this.cancelOrderButton, "bold");
            DataBindingAdatpers.setTypeFace(this.deliveryMobileLabel, "regular");
            DataBindingAdatpers.setTypeFace(this.deliverySectionTitle, "medium");
            DataBindingAdatpers.setTypeFace(this.deliveryNameLabel, "bold");
            DataBindingAdatpers.setTypeFace(this.invoiceNameLabel, "bold");
            DataBindingAdatpers.setTypeFace(this.priceSectionTitle, "medium");
            DataBindingAdatpers.setTypeFace(this.invoiceMobileLabel, "regular");
            DataBindingAdatpers.setTypeFace(this.cargoLabel, "bold");
            DataBindingAdatpers.setTypeFace(this.cargoChargeLabel, "bold");
            DataBindingAdatpers.setTypeFace(this.cargoTrackingCodeLabel, "bold");
            DataBindingAdatpers.setTypeFace(this.trackingInfoLabel, "bold");
            DataBindingAdatpers.setTypeFace(this.discountTotalLabel, "bold");
            DataBindingAdatpers.setTypeFace(this.orderCodeLabel, "bold");
            DataBindingAdatpers.setTypeFace(this.orderStatusLabel, "bold");
            DataBindingAdatpers.setTypeFace(this.paymentTypeLabel, "bold");
            DataBindingAdatpers.setTypeFace(this.serviceChargeLabel, "bold");
            DataBindingAdatpers.setTypeFace(this.orderTotalLabel, "bold");
            // The loading view receives the animation name "loading" through the same adapter
            // class used for the fonts.
            DataBindingAdatpers.setAnimation(this.loadingView, "loading");
            DataBindingAdatpers.setTypeFace(this.trackOrderButton, "bold");
            DataBindingAdatpers.setTypeFace(this.cargoTextView, "medium");
            DataBindingAdatpers.setTypeFace(this.cargoChargeTextView, "medium");
            DataBindingAdatpers.setTypeFace(this.cargoTrackingCodeTextView, "medium");
            DataBindingAdatpers.setTypeFace(this.deliveryAddressTextView, "regular");
            DataBindingAdatpers.setTypeFace(this.trackingInfoTextView, "medium");
            DataBindingAdatpers.setTypeFace(this.deliveryMobileTextView, "regular");
            DataBindingAdatpers.setTypeFace(this.deliveryNameTextView, "regular");
            DataBindingAdatpers.setTypeFace(this.discountTotalTextView, "bold");
            DataBindingAdatpers.setTypeFace(this.invoiceAddressTextView, "regular");
            DataBindingAdatpers.setTypeFace(this.invoiceMobileTextView, "regular");
            DataBindingAdatpers.setTypeFace(this.invoiceNameTextView, "regular");
            DataBindingAdatpers.setTypeFace(this.orderCodeTextView, "medium");
            DataBindingAdatpers.setTypeFace(this.orderDateTextView, "medium");
            DataBindingAdatpers.setTypeFace(this.orderStatusTextView, "medium");
            DataBindingAdatpers.setTypeFace(this.paymentTypeTextView, "medium");
            DataBindingAdatpers.setTypeFace(this.serviceChargeTextView, "medium");
            DataBindingAdatpers.setTypeFace(this.orderTotalPriceTextView, "medium");
        }
        // This block runs on either bit, so a first bind from invalidateAll fills the order fields
        // as well as the styling.
        if ((dirtyFlags & 0x3L) != 0) {
            // Receives the boxed status id and timestamp, so a null order passes nulls here,
            // whereas the date view below receives the unboxed value.
            DataBindingAdatpers.setOrderCancelableButton(this.cancelOrderButton, orderItemOrderStatusId, orderItemOrderDateTimeStamp);
            // Label and value share one visibility value per amount. A discount of 12.5 shows both
            // the discount label and its value; a discount of 0.0 or null hides both as GONE,
            // which frees their layout space.
            this.cargoChargeLabel.setVisibility(cargoChargeVisibility);
            this.discountTotalLabel.setVisibility(discountTotalVisibility);
            this.serviceChargeLabel.setVisibility(serviceChargeVisibility);
            // The tracking code feeds both this button and the tracking code text view just below.
            DataBindingAdatpers.setTrackOrderButton(this.trackOrderButton, orderItemCargoTrackingCode);
            TextViewBindingAdapter.setText(this.cargoTextView, orderItemCargo);
            this.cargoChargeTextView.setVisibility(cargoChargeVisibility);
            // The price is still set when the view is GONE, so the hidden view holds the formatted
            // 0.0 rather than stale text from an earlier order.
            DataBindingAdatpers.setBinaryPrice(this.cargoChargeTextView, orderItemCargoChargeWithVatValue, orderItemCurrency);
            TextViewBindingAdapter.setText(this.cargoTrackingCodeTextView, orderItemCargoTrackingCode);
            // Street, town and city go to the adapter separately, and the invoice address below
            // uses the same call with its own three parts.
            DataBindingAdatpers.setAddress(this.deliveryAddressTextView, orderItemDeliveryAddress, orderItemDeliveryTown, orderItemDeliveryCity);
            TextViewBindingAdapter.setText(this.deliveryMobileTextView, orderItemDeliveryMobile);
            TextViewBindingAdapter.setText(this.deliveryNameTextView, orderItemDeliveryName);
            this.discountTotalTextView.setVisibility(discountTotalVisibility);
            DataBindingAdatpers.setBinaryPrice(this.discountTotalTextView, orderItemDiscountTotalValue, orderItemCurrency);
            DataBindingAdatpers.setAddress(this.invoiceAddressTextView, orderItemInvoiceAddress, orderItemInvoiceTown, orderItemInvoiceCity);
            TextViewBindingAdapter.setText(this.invoiceMobileTextView, orderItemInvoiceMobile);
            TextViewBindingAdapter.setText(this.invoiceNameTextView, orderItemInvoiceName);
            TextViewBindingAdapter.setText(this.orderCodeTextView, orderItemOrderCode);
            // Receives the unboxed timestamp, so an order without one passes 0L here.
            DataBindingAdatpers.setTimeStamp(this.orderDateTextView, orderItemOrderDateTimeStampLong);
            TextViewBindingAdapter.setText(this.orderStatusTextView, orderItemOrderStatus);
            TextViewBindingAdapter.setText(this.paymentTypeTextView, orderItemPaymentType);
            this.serviceChargeTextView.setVisibility(serviceChargeVisibility);
            DataBindingAdatpers.setBinaryPrice(this.serviceChargeTextView, orderItemServiceChargeWithVatValue, orderItemCurrency);
            // The order total gets no visibility toggle, so it stays visible and shows the unboxed
            // total, 0.0 when the order or its total is null.
            DataBindingAdatpers.setBinaryPrice(this.orderTotalPriceTextView, orderItemOrderTotalPriceValue, orderItemCurrency);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderItem
        flag 1 (0x2L): null
        flag 2 (0x4L): cargo charge > 0.0 is false
        flag 3 (0x8L): cargo charge > 0.0 is true
        flag 4 (0x10L): service charge > 0.0 is false
        flag 5 (0x20L): service charge > 0.0 is true
        flag 6 (0x40L): discount total > 0.0 is false
        flag 7 (0x80L): discount total > 0.0 is true
   flag mapping end*/
}

/*
 * Holds the views of the fragment_order_detail screen and the OrderItem they show. A subclass
 * constructor passes forty views in declaration order, and six further fields are not parameters
 * but second names for views already passed in. setOrder and setVariable with id 6 both end in the
 * abstract setOrderItem. getOrder returns the protected orderItem field, so a subclass setter has
 * to store the item there for the getter to see it.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velvania.shopper.model.OrderItem;

/**
 * Views of fragment_order_detail and the order they show.
 */
public abstract class FragmentOrderDetailBinding extends ViewDataBinding {
    /**
     * Barrier is the ConstraintLayout helper that sits at the outermost edge of the views it
     * references; it is kept here like the others so code can reach it.
     */
    public final Barrier barrier;
    public final Button cancelOrderButton;
    public final TextView deliveryMobileLabel;
    public final TextView deliverySectionTitle;
    public final TextView deliveryNameLabel;
    public final TextView invoiceNameLabel;
    public final TextView priceSectionTitle;
    public final TextView invoiceMobileLabel;
    public final TextView cargoLabel;
    public final TextView cargoChargeLabel;
    public final TextView cargoTrackingCodeLabel;
    public final TextView trackingInfoLabel;
    public final TextView discountTotalLabel;
    public final TextView orderCodeLabel;
    public final TextView orderStatusLabel;
    public final TextView paymentTypeLabel;
    public final TextView serviceChargeLabel;
    public final TextView orderTotalLabel;
    public final TextView line;
    /**
     * loadingView is an ImageView, not a ProgressBar, even though the progressBar field below
     * aliases it; code using that alias gets only ImageView methods.
     */
    public final ImageView loadingView;
    public final RecyclerView recyclerviewProducts;
    public final TextView trackOrderButton;
    public final TextView cargoTextView;
    public final TextView cargoChargeTextView;
    public final TextView cargoTrackingCodeTextView;
    public final TextView deliveryAddressTextView;
    public final TextView trackingInfoTextView;
    public final TextView deliveryMobileTextView;
    public final TextView deliveryNameTextView;
    public final TextView discountTotalTextView;
    public final TextView invoiceAddressTextView;
    public final TextView invoiceMobileTextView;
    public final TextView invoiceNameTextView;
    public final TextView orderCodeTextView;
    public final TextView orderDateTextView;
    public final TextView orderStatusTextView;
    public final TextView paymentTypeTextView;
    public final TextView serviceChargeTextView;
    public final TextView orderTotalPriceTextView;
    public final Button cancelOrReturnOrder;
    public final TextView trackCargo;
    public final ImageView progressBar;
    public final TextView lblServicePrice;
    public final TextView lblDeliveryDate;
    public final TextView tvDeliveryDate;
    /**
     * This is null until a subclass setter stores an item; getOrder returns the field as is.
     */
    protected OrderItem orderItem;

    /**
     * Argument order must follow the field order above. Most parameters are TextViews, so a
     * swapped pair compiles but shows data in the wrong view.
     */
    protected FragmentOrderDetailBinding(Object component, View root, int localFieldCount, Barrier barrier, Button cancelOrderButton, TextView deliveryMobileLabel, TextView deliverySectionTitle, TextView deliveryNameLabel, TextView invoiceNameLabel, TextView priceSectionTitle, TextView invoiceMobileLabel, TextView cargoLabel, TextView cargoChargeLabel, TextView cargoTrackingCodeLabel, TextView trackingInfoLabel, TextView discountTotalLabel, TextView orderCodeLabel, TextView orderStatusLabel, TextView paymentTypeLabel, TextView serviceChargeLabel, TextView orderTotalLabel, TextView line, ImageView loadingView, RecyclerView recyclerviewProducts, TextView trackOrderButton, TextView cargoTextView, TextView cargoChargeTextView, TextView cargoTrackingCodeTextView, TextView deliveryAddressTextView, TextView trackingInfoTextView, TextView deliveryMobileTextView, TextView deliveryNameTextView, TextView discountTotalTextView, TextView invoiceAddressTextView, TextView invoiceMobileTextView, TextView invoiceNameTextView, TextView orderCodeTextView, TextView orderDateTextView, TextView orderStatusTextView, TextView paymentTypeTextView, TextView serviceChargeTextView, TextView orderTotalPriceTextView) {
        super(component, root, localFieldCount);
        this.barrier = barrier;
        this.cancelOrderButton = cancelOrderButton;
        this.deliveryMobileLabel = deliveryMobileLabel;
        this.deliverySectionTitle = deliverySectionTitle;
        this.deliveryNameLabel = deliveryNameLabel;
        this.invoiceNameLabel = invoiceNameLabel;
        this.priceSectionTitle = priceSectionTitle;
        this.invoiceMobileLabel = invoiceMobileLabel;
        this.cargoLabel = cargoLabel;
        this.cargoChargeLabel = cargoChargeLabel;
        this.cargoTrackingCodeLabel = cargoTrackingCodeLabel;
        this.trackingInfoLabel = trackingInfoLabel;
        this.discountTotalLabel = discountTotalLabel;
        this.orderCodeLabel = orderCodeLabel;
        this.orderStatusLabel = orderStatusLabel;
        this.paymentTypeLabel = paymentTypeLabel;
        this.serviceChargeLabel = serviceChargeLabel;
        this.orderTotalLabel = orderTotalLabel;
        this.line = line;
        this.loadingView = loadingView;
        this.recyclerviewProducts = recyclerviewProducts;
        this.trackOrderButton = trackOrderButton;
        this.cargoTextView = cargoTextView;
        this.cargoChargeTextView = cargoChargeTextView;
        this.cargoTrackingCodeTextView = cargoTrackingCodeTextView;
        this.deliveryAddressTextView = deliveryAddressTextView;
        this.trackingInfoTextView = trackingInfoTextView;
        this.deliveryMobileTextView = deliveryMobileTextView;
        this.deliveryNameTextView = deliveryNameTextView;
        this.discountTotalTextView = discountTotalTextView;
        this.invoiceAddressTextView = invoiceAddressTextView;
        this.invoiceMobileTextView = invoiceMobileTextView;
        this.invoiceNameTextView = invoiceNameTextView;
        this.orderCodeTextView = orderCodeTextView;
        this.orderDateTextView = orderDateTextView;
        this.orderStatusTextView = orderStatusTextView;
        this.paymentTypeTextView = paymentTypeTextView;
        this.serviceChargeTextView = serviceChargeTextView;
        this.orderTotalPriceTextView = orderTotalPriceTextView;
        // From here on, each field aliases a view already stored above: cancelOrReturnOrder is
        // cancelOrderButton, trackCargo is trackOrderButton and progressBar is loadingView.
        this.cancelOrReturnOrder = cancelOrderButton;
        this.trackCargo = trackOrderButton;
        this.progressBar = loadingView;
        // lblServicePrice aliases serviceChargeLabel, and both delivery-date names alias the
        // trackingInfo label and text, so writing through either name changes the same view.
        this.lblServicePrice = serviceChargeLabel;
        this.lblDeliveryDate = trackingInfoLabel;
        this.tvDeliveryDate = trackingInfoTextView;
    }

    /**
     * The layout's concrete binding implements this method; setOrder, setVariable and any direct
     * caller all reach the item only through it.
     */
    public abstract void setOrderItem(OrderItem orderItem);

    /**
     * This is a second entry point to setOrderItem under another name; it adds no check, so null
     * passes straight to the subclass.
     */
    public void setOrder(OrderItem orderItem) {
        setOrderItem(orderItem);
    }

    /**
     * Reads the protected field directly, so it reflects setOrder or setOrderItem only if the
     * subclass implementation assigns orderItem.
     */
    public OrderItem getOrder() {
        return orderItem;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 6 is the one variable this layout accepts. The cast throws ClassCastException if the
        // value is not an OrderItem, and every other id returns false.
        if (6 == variableId) {
            setOrderItem((OrderItem) variable);
            return true;
        }
        return false;
    }
}

/*
 * Gives a product card's thirteen views two sets of public names, so code written against either
 * naming reaches the same widgets, and feeds the card's product through an abstract setter. The
 * constructor takes each view once and also copies it into its second name. setProduct and
 * setVariable both end in setItem, which a concrete subclass implements, while getItem reads the
 * stored product back.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.velvania.shopper.model.ProductItem;

/**
 * Views of item_favorite and the product they show.
 */
public abstract class BaseProductItemBinding extends ViewDataBinding {
    public final ImageView addToCartButton;
    public final CardView cardview;
    public final ImageView deleteFavorite;
    public final TextView nameText;
    public final ConstraintLayout extraArea;
    public final TextView line;
    public final ImageView photo;
    public final ConstraintLayout priceContainer;
    public final TextView brandText;
    public final TextView priceText;
    public final ImageView showExtraArea;
    public final TextView oldPriceText;
    public final TextView discountText;
    /**
     * From here on each field is a second name for a view already stored above, not a separate
     * view: for example, price and priceText hold the same TextView, so text set through one is
     * seen through the other.
     */
    public final TextView discountPercent;
    public final TextView price;
    public final TextView priceNotDiscounted;
    public final TextView title;
    public final TextView stockTag;
    public final ImageView actionIcon;
    public final ImageView cartIcon;
    public final ConstraintLayout priceLayout;
    public final ImageView productImage;
    /**
     * Nothing in this class writes this field, so getItem returns null until a subclass sets it.
     */
    protected ProductItem productItem;

    protected BaseProductItemBinding(Object component, View root, int localFieldCount, ImageView addToCartButton, CardView cardview, ImageView deleteFavorite, TextView nameText, ConstraintLayout extraArea, TextView line, ImageView photo, ConstraintLayout priceContainer, TextView brandText, TextView priceText, ImageView showExtraArea, TextView oldPriceText, TextView discountText) {
        super(component, root, localFieldCount);
        this.addToCartButton = addToCartButton;
        this.cardview = cardview;
        this.deleteFavorite = deleteFavorite;
        this.nameText = nameText;
        this.extraArea = extraArea;
        this.line = line;
        this.photo = photo;
        this.priceContainer = priceContainer;
        this.brandText = brandText;
        this.priceText = priceText;
        this.showExtraArea = showExtraArea;
        this.oldPriceText = oldPriceText;
        this.discountText = discountText;
        this.discountPercent = discountText;
        this.price = priceText;
        this.priceNotDiscounted = oldPriceText;
        this.title = nameText;
        this.stockTag = brandText;
        this.actionIcon = showExtraArea;
        this.cartIcon = addToCartButton;
        this.priceLayout = priceContainer;
        this.productImage = photo;
    }

    public abstract void setItem(ProductItem productItem);

    /**
     * Has the same effect as setItem; it only forwards the call.
     */
    public void setProduct(ProductItem productItem) {
        setItem(productItem);
    }

    public ProductItem getItem() {
        return productItem;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This is the one id this binding accepts; other ids return false, and a value of another
        // type under this id fails the cast.
        if (6 == variableId) {
            setItem((ProductItem) variable);
            return true;
        }
        return false;
    }
}

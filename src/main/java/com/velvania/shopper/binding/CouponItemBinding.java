/*
 * Binds a coupon row: sixteen views come in through the constructor, six of them also get a second
 * field name, and the coupon model reaches the row through an abstract setModel that a subclass
 * implements. setCoupon and setVariable both end in setModel, and getModel reads the protected
 * model field back.
 */
package com.velvania.shopper.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.velvania.shopper.model.data.CouponModel;

/**
 * Views of item_coupon_list and the coupon they show.
 */
public abstract class CouponItemBinding extends ViewDataBinding {
    public final TextView applicationAreaLabel;
    public final TextView applicationAreaText;
    public final View bottomLine;
    public final LinearLayout centerLayout;
    public final TextView codeText;
    public final MaterialButton couponButton;
    public final TextView descriptionText;
    public final TextView firstInfoLabel;
    public final TextView firstInfoText;
    public final TextView titleText;
    public final TextView secondInfoLabel;
    public final TextView secondInfoText;
    public final TextView thirdInfoText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final View topLine;
    public final TextView discountValue;
    public final TextView usedStatus;
    public final TextView minLimit;
    public final TextView startDate;
    public final TextView finishDate;
    public final MaterialButton copyButton;
    /**
     * Nothing in this class assigns it, so getModel gives null until a subclass does.
     */
    protected CouponModel model;

    /**
     * Many of these parameters share the TextView type, so a caller that passes views in the wrong
     * order still compiles and fills the wrong fields.
     */
    protected CouponItemBinding(Object component, View root, int localFieldCount, TextView applicationAreaLabel, TextView applicationAreaText, View bottomLine, LinearLayout centerLayout, TextView codeText, MaterialButton couponButton, TextView descriptionText, TextView firstInfoLabel, TextView firstInfoText, TextView titleText, TextView secondInfoLabel, TextView secondInfoText, TextView thirdInfoText, TextView subtitleText, TextView detailText, View topLine) {
        super(component, root, localFieldCount);
        this.applicationAreaLabel = applicationAreaLabel;
        this.applicationAreaText = applicationAreaText;
        this.bottomLine = bottomLine;
        this.centerLayout = centerLayout;
        this.codeText = codeText;
        this.couponButton = couponButton;
        this.descriptionText = descriptionText;
        this.firstInfoLabel = firstInfoLabel;
        this.firstInfoText = firstInfoText;
        this.titleText = titleText;
        this.secondInfoLabel = secondInfoLabel;
        this.secondInfoText = secondInfoText;
        this.thirdInfoText = thirdInfoText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.topLine = topLine;
        // The six fields from here are aliases of views above: discountValue is titleText,
        // usedStatus is subtitleText, minLimit is firstInfoText, startDate is secondInfoText,
        // finishDate is thirdInfoText and copyButton is couponButton. Writing a discount into
        // discountValue therefore replaces the title text, since both names hold one TextView.
        this.discountValue = titleText;
        this.usedStatus = subtitleText;
        this.minLimit = firstInfoText;
        this.startDate = secondInfoText;
        this.finishDate = thirdInfoText;
        this.copyButton = couponButton;
    }

    public abstract void setModel(CouponModel model);

    /**
     * Forwards to setModel unchanged.
     */
    public void setCoupon(CouponModel model) {
        setModel(model);
    }

    public CouponModel getModel() {
        return model;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only this id is used; other ids return false, and a value that is not a CouponModel
        // fails the cast under it.
        if (6 == variableId) {
            setModel((CouponModel) variable);
            return true;
        }
        return false;
    }
}

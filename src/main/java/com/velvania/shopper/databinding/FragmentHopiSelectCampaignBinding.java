/*
 * Holds final references to the campaign selection screen's views and the CheckoutViewModel they
 * are bound to. A subclass passes eighteen views to the protected constructor; eight further
 * fields are second names for some of them, so each such pair is one object. The model is set
 * through setVariable or the abstract setViewModel and read back with getViewModel.
 */
package com.velvania.shopper.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.velvania.shopper.app_modules.hopi.CheckoutViewModel;
import com.velvania.shopper.custom_views.CurrencyEdittext;

/**
 * Views of fragment_hopi_select_campaign: the campaign lists, the Paracik amount field and the totals, and the
 * checkout model they follow.
 */
public abstract class FragmentHopiSelectCampaignBinding extends ViewDataBinding {
    public final MaterialButton backButton;
    public final RecyclerView campaignForMyCartRecyclerView;
    public final RecyclerView campaignOtherRecyclerView;
    public final LinearLayout cartCampaignContainer;
    public final TextView cartTitle;
    public final RelativeLayout confirmButton;
    public final TextView subtitleText;
    public final TextView campaignTitle;
    public final LinearLayout otherCampaignContainer;
    public final TextView summaryTitle;
    public final CurrencyEdittext priceInput;
    public final TextView labelText;
    public final ScrollView scrollView;
    public final ImageView loadingView;
    public final RelativeLayout toolbar;
    public final TextView optionText;
    public final TextView detailText;
    public final TextView noteText;
    public final RelativeLayout continueButton;
    public final CurrencyEdittext paracikEditText;
    public final TextView remainingParacik;
    public final ScrollView rootScrollView;
    public final RelativeLayout actionBar;
    public final TextView titleText;
    public final TextView welcomeTextCartPrice;
    public final TextView welcomeTextName;
    /**
     * It starts null, so getViewModel returns null until something assigns it.
     */
    protected CheckoutViewModel viewModel;

    /**
     * The eighteen arguments are positional and eight of them are TextViews, so a subclass that
     * swaps two of them compiles yet binds the wrong views, and the aliases then follow the wrong
     * views too.
     */
    protected FragmentHopiSelectCampaignBinding(Object component, View root, int localFieldCount, MaterialButton backButton, RecyclerView campaignForMyCartRecyclerView, RecyclerView campaignOtherRecyclerView, LinearLayout cartCampaignContainer, TextView cartTitle, RelativeLayout confirmButton, TextView subtitleText, TextView campaignTitle, LinearLayout otherCampaignContainer, TextView summaryTitle, CurrencyEdittext priceInput, TextView labelText, ScrollView scrollView, ImageView loadingView, RelativeLayout toolbar, TextView optionText, TextView detailText, TextView noteText) {
        super(component, root, localFieldCount);
        this.backButton = backButton;
        this.campaignForMyCartRecyclerView = campaignForMyCartRecyclerView;
        this.campaignOtherRecyclerView = campaignOtherRecyclerView;
        this.cartCampaignContainer = cartCampaignContainer;
        this.cartTitle = cartTitle;
        this.confirmButton = confirmButton;
        this.subtitleText = subtitleText;
        this.campaignTitle = campaignTitle;
        this.otherCampaignContainer = otherCampaignContainer;
        this.summaryTitle = summaryTitle;
        this.priceInput = priceInput;
        this.labelText = labelText;
        this.scrollView = scrollView;
        this.loadingView = loadingView;
        this.toolbar = toolbar;
        this.optionText = optionText;
        this.detailText = detailText;
        this.noteText = noteText;
        // Being the same objects, text or visibility set through either name of a pair changes the
        // one view; for example a change made through paracikEditText shows in priceInput.
        this.continueButton = confirmButton;
        this.paracikEditText = priceInput;
        this.remainingParacik = labelText;
        this.rootScrollView = scrollView;
        this.actionBar = toolbar;
        this.titleText = optionText;
        this.welcomeTextCartPrice = detailText;
        this.welcomeTextName = noteText;
    }

    public abstract void setViewModel(CheckoutViewModel viewModel);

    public CheckoutViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 30 is routed to setViewModel; a value that is not a CheckoutViewModel makes the cast
        // throw ClassCastException, and other ids return false so the caller knows the value was
        // not taken.
        if (30 == variableId) {
            setViewModel((CheckoutViewModel) variable);
            return true;
        }
        return false;
    }
}

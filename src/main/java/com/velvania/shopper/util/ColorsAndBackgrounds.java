/*
 * Holds the app's theme as hex color strings and alpha floats in static fields. Some fields start
 * from fixed strings and others from color resources resolved through the application context when
 * the class loads. Setters overwrite a field only when the input passes their checks. Getters run
 * Color.parseColor on every call, and the background methods build a fresh GradientDrawable,
 * StateListDrawable or ColorStateList from those parsed colors each time. All state is static and
 * shared through INSTANCE, so a setter's change reaches every later call in the process, but
 * drawables already handed out keep the colors they were built with.
 */
package com.velvania.shopper.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import com.velvania.mado.R;
import com.velvania.shopper.VelvaniaApplication;

import kotlin.text.StringsKt;

/**
 * Every member reads or writes the static fields, so the whole process shares one theme. The
 * private constructor keeps INSTANCE the only object of this class.
 */
public final class ColorsAndBackgrounds {

    /**
     * Created first during static initialization. The empty constructor reads no fields, so it
     * does not matter that the color fields below are still unset at that moment.
     */
    public static final ColorsAndBackgrounds INSTANCE = new ColorsAndBackgrounds();

    /**
     * Resolved once, when the class is first loaded. ContextCompat.getColor yields an ARGB int and
     * Integer.toHexString writes it in hex: an opaque red, 0xFFFF0000, becomes "ffff0000" and the
     * field becomes "#ffff0000", which Color.parseColor reads as #AARRGGBB. Loading therefore
     * needs VelvaniaApplication.getAppContext() to already return a context that can resolve
     * R.color.app_main_color.
     */
    private static String appMainColor = "#" + Integer.toHexString(
            ContextCompat.getColor(VelvaniaApplication.getAppContext(), R.color.app_main_color
            ));
    private static float leftMenuAccordionAlpha = 0.7f;
    /**
     * getFilterAlpha returns this as a plain float. setFilterAlpha stores only values that pass
     * its lower bound, so the field never drops below 0.7.
     */
    private static float filterAlpha = 0.9f;
    private static String leftMenuAccordionBackgroundColor = "#000000";
    private static String leftMenuAccardionTextColor = "#ffffff";
    /**
     * This field and the others initialized from appMainColor copy its string once, at load. A
     * later setAppMainColor call replaces only appMainColor, so these keep the resource color
     * until their own setters run.
     */
    private static String goToCartTextColor = appMainColor;
    private static String cartCampaignColor = appMainColor;
    private static String cartUseCouponColor = appMainColor;
    private static String cartBuyButtonColor = appMainColor;
    private static String detailVariantSelectColor = appMainColor;
    private static String detailAddtoCartColor = appMainColor;
    private static String detailDiscountRateColor = appMainColor;
    private static String listChangeDisplayColor = appMainColor;
    private static String listFilterColor = appMainColor;
    private static String listAddToCartColor = appMainColor;
    private static String commonSoldOutColor = "#757575";
    private static String commonStockTagColor = "#43A047";
    /**
     * The two tag colors and the stock tag color start from the same string but are separate
     * fields, so their setters can give them different colors.
     */
    private static String commonS1Color = "#43A047";
    private static String commonS2Color = "#43A047";
    private static String commonDiscountRateColor = appMainColor;
    private static String socialMediaBackgroundColor = "#ffffff";
    private static String commonNewTagAndBackgroundColor = "#E96F3C";
    private static String indexBannerMarginColor = "#EEEEEE";

    /**
     * Uses the same hex conversion as appMainColor, from md_white_1000. bottomBarBackgroundColor
     * starts from the same resource but is a separate field.
     */
    private static String actionBarColor
            = "#" + Integer.toHexString(ContextCompat.getColor(VelvaniaApplication.getAppContext(), R.color.md_white_1000));

    private static String accountMenuBackgroundColor = "#000000";
    private static String accountMenuTextColor = "#FFFFFF";
    private static String accountMenuBackColor = "#F39B16";
    private static float accountMenuAlpha = 0.9f;

    private static String indexTitleColor = "#757575";
    private static String indexListTextColor = "#000000";
    private static String indexListBackgroundColor = "#FFFFFF";
    private static String indexBalloonTextColor = appMainColor;
    private static String actionBarButtonColor = appMainColor;

    private static String bottomBarButtonSelectedColor = appMainColor;
    /**
     * From md_grey_600. It supplies the unchecked entry of getBottomBarItemIconTintList.
     */
    private static String bottomBarButtonUnselectedColor =
            "#" + Integer.toHexString(ContextCompat.getColor(VelvaniaApplication.getAppContext(), R.color.md_grey_600));

    private static String bottomBarBackgroundColor
            = "#" + Integer.toHexString(ContextCompat.getColor(VelvaniaApplication.getAppContext(), R.color.md_white_1000));

    /**
     * Built by passing the hex digits to ExtensionKt.addSharp rather than by prefixing "#" inline
     * as the fields above do. getDetailVariantBackgroundColorDrawable parses the result.
     */
    private static String detailVariantBackgroundColor
            = ExtensionKt.addSharp(Integer.toHexString(ContextCompat.getColor(VelvaniaApplication.getAppContext(), R.color.select_variant_background_color)));

    private static String detailVariantTextColor
            = ExtensionKt.addSharp(Integer.toHexString(ContextCompat.getColor(VelvaniaApplication.getAppContext(), R.color.variant_select_size_color)));

    /**
     * These two border colors are final and have no setters. The active and passive border methods
     * parse them on each call.
     */
    private static final String activeVariantImageBorderColor = "#646464";
    private static final String passiveVariantImageBorderColor = "#CDCDCD";
    /**
     * Stays 0 until setIndexBannerMargin runs. getIndexItemDecoration uses it as both the width
     * and the height, so 0 gives a spacer with zero intrinsic size.
     */
    private static int indexBannerMargin;

    private ColorsAndBackgrounds() {
    }

    /**
     * Returns the stored float without parsing. Both the starting 0.9 and anything
     * setAccountMenuAlpha stores are at least 0.5.
     */
    public final float getAccountMenuAlpha() {
        return accountMenuAlpha;
    }

    public final int getAccountMenuBackColor() {
        // Like every color getter here, this parses the stored string on each call instead of
        // caching an int, so the next call sees a setter's change. Color.parseColor throws
        // IllegalArgumentException for a string it cannot read.
        return Color.parseColor(accountMenuBackColor);
    }

    public final int getAccountMenuBackgroundColor() {
        return Color.parseColor(accountMenuBackgroundColor);
    }

    public final int getAccountMenuTextColor() {
        return Color.parseColor(accountMenuTextColor);
    }

    public final int getActionBarButtonColor() {
        return Color.parseColor(actionBarButtonColor);
    }

    public final int getActionBarColor() {
        return Color.parseColor(actionBarColor);
    }

    public final int getAppMainColor() {
        return Color.parseColor(appMainColor);
    }

    public final int getBottomBarBackgroundColor() {
        return Color.parseColor(bottomBarBackgroundColor);
    }

    public final int getBottomBarButtonSelectedColor() {
        return Color.parseColor(bottomBarButtonSelectedColor);
    }

    public final int getBottomBarButtonUnselectedColor() {
        return Color.parseColor(bottomBarButtonUnselectedColor);
    }

    /**
     * States are matched in array order. A checked item gets the selected color; any other item
     * matches the negated state_checked entry and gets the unselected color. A new list is built
     * on each call.
     */
    public final ColorStateList getBottomBarItemIconTintList() {
        int[][] states = new int[][]{
                {android.R.attr.state_checked},
                {-android.R.attr.state_checked}
        };

        int[] colors = new int[]{
                getBottomBarButtonSelectedColor(),
                getBottomBarButtonUnselectedColor()
        };

        return new ColorStateList(states, colors);
    }

    public final GradientDrawable getCartBuyButtonBackground() {
        // Each background method builds a new GradientDrawable on every call, so one caller can
        // change the result without affecting drawables given to other views.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getCartBuyButtonColor());
        // The radius is in pixels, not dp, so the rounding looks smaller on denser screens. The
        // same 8-pixel rectangle recurs in many backgrounds below.
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final int getCartBuyButtonColor() {
        return Color.parseColor(cartBuyButtonColor);
    }

    public final GradientDrawable getCartCampaignButtonBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getCartCampaignColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    /**
     * A checked box takes the cart campaign color. An unchecked box uses the platform constant
     * Color.GRAY, which no setter here changes.
     */
    public final ColorStateList getCartCampaignCheckboxBackground() {
        int[][] states = new int[][]{
                {android.R.attr.state_checked},
                {-android.R.attr.state_checked}
        };

        int[] colors = new int[]{
                getCartCampaignColor(),
                Color.GRAY
        };

        return new ColorStateList(states, colors);
    }

    public final int getCartCampaignColor() {
        return Color.parseColor(cartCampaignColor);
    }

    public final int getCartUseCouponColor() {
        return Color.parseColor(cartUseCouponColor);
    }

    /**
     * The fill comes from listChangeDisplayColor, so setListChangeDisplayColor recolors this
     * background the next time it is built.
     */
    public final GradientDrawable getChangeDisplayBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getListChangeDisplayColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final GradientDrawable getCommonDiscountBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getCommonDiscountRateColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final int getCommonDiscountRateColor() {
        return Color.parseColor(commonDiscountRateColor);
    }

    /**
     * Filled with commonStockTagColor, the same field getCommonStockTagColor parses.
     */
    public final GradientDrawable getCommonInStockBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getCommonStockTagColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final int getCommonNewTagAndBackgroundColor() {
        return Color.parseColor(commonNewTagAndBackgroundColor);
    }

    /**
     * White fill with a 4-pixel stroke in the new-tag color. INSTANCE is the only instance, so
     * reading the color through it is the same as calling the getter on this object.
     */
    public final GradientDrawable getCommonNewTagBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(4, ColorsAndBackgrounds.INSTANCE.getCommonNewTagAndBackgroundColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final GradientDrawable getCommonS1TagBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getCommonS1TagColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final int getCommonS1TagColor() {
        return Color.parseColor(commonS1Color);
    }

    public final GradientDrawable getCommonS2TagBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getCommonS2TagColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final int getCommonS2TagColor() {
        return Color.parseColor(commonS2Color);
    }

    public final int getCommonSoldOutColor() {
        return Color.parseColor(commonSoldOutColor);
    }

    /**
     * Filled with commonSoldOutColor, so setCommonSoldOutColor also changes this background the
     * next time it is built.
     */
    public final GradientDrawable getCommonStockOutBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getCommonSoldOutColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final int getCommonStockTagColor() {
        return Color.parseColor(commonStockTagColor);
    }

    /**
     * Sets no fill or stroke. The radii array holds x and y pairs for the top-left, top-right,
     * bottom-right and bottom-left corners, so only the top-left corner is rounded, by 6 pixels.
     */
    public final GradientDrawable getCornerRadiusToLayout() {
        GradientDrawable cornerRadiusDrawable = new GradientDrawable();
        cornerRadiusDrawable.setShape(GradientDrawable.RECTANGLE);
        cornerRadiusDrawable.setCornerRadii(new float[]{6f, 6f, 0f, 0f, 0f, 0f, 0f, 0f});
        return cornerRadiusDrawable;
    }

    public final GradientDrawable getDetailAddToCartBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getDetailAddtoCartColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final int getDetailAddtoCartColor() {
        return Color.parseColor(detailAddtoCartColor);
    }

    public final GradientDrawable getDetailDiscountActiveBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getDetailDiscountRateColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    /**
     * Same color and radius as getDetailDiscountActiveBackground, but drawn as a 4-pixel outline
     * on white instead of a solid fill.
     */
    public final GradientDrawable getDetailDiscountPassiveBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(4, getDetailDiscountRateColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final int getDetailDiscountRateColor() {
        return Color.parseColor(detailDiscountRateColor);
    }

    /**
     * An oval filled with detailVariantSelectColor, so setDetailVariantSelectColor recolors it
     * too.
     */
    public final GradientDrawable getDetailFeatureArrowBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getDetailVariantSelectColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        return gradientDrawable;
    }

    /**
     * While the view is selected, it shows a 2-pixel outline in the variant select color; in every
     * other state it shows a transparent ColorDrawable.
     */
    public final StateListDrawable getDetailImageVariantSelectedBackground() {
        GradientDrawable on = new GradientDrawable();
        on.setCornerRadius(8f);
        on.setShape(GradientDrawable.RECTANGLE);
        on.setStroke(2, ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor());

        StateListDrawable stateListDrawable = new StateListDrawable();
        // When the view leaves the selected state, the outline fades out over 400 milliseconds
        // instead of disappearing at once.
        stateListDrawable.setExitFadeDuration(400);
        // States are matched in the order they are added. The selected entry must come before the
        // empty-set entry below, because the empty array matches every state and would otherwise
        // always win.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, on);
        stateListDrawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return stateListDrawable;
    }

    /**
     * The color string is parsed here because no getter returns this field as an int. The 20-pixel
     * radius is larger than the 8 pixels used by most rectangles in this class.
     */
    public final GradientDrawable getDetailVariantBackgroundColorDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(detailVariantBackgroundColor));
        gradientDrawable.setCornerRadius(20f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final int getDetailVariantSelectColor() {
        return Color.parseColor(detailVariantSelectColor);
    }

    /**
     * Built like getDetailImageVariantSelectedBackground, except the selected state is a filled
     * rectangle in the variant select color rather than an outline.
     */
    public final StateListDrawable getDetailVariantSelectedBackground() {
        GradientDrawable on = new GradientDrawable();
        on.setCornerRadius(8f);
        on.setShape(GradientDrawable.RECTANGLE);
        on.setColor(ColorsAndBackgrounds.INSTANCE.getDetailVariantSelectColor());

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.setExitFadeDuration(400);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, on);
        stateListDrawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return stateListDrawable;
    }

    public final int getDetailVariantTextColor() {
        return Color.parseColor(detailVariantTextColor);
    }

    /**
     * Border only, 3 pixels wide, with no fill. getDrawBorderForPassiveVariant differs only in
     * which fixed border color it parses.
     */
    public final GradientDrawable getDrawBorderForActiveVariant() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(8f);
        gradientDrawable.setStroke(3, Color.parseColor(activeVariantImageBorderColor));
        return gradientDrawable;
    }

    public final GradientDrawable getDrawBorderForPassiveVariant() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(8f);
        gradientDrawable.setStroke(3, Color.parseColor(passiveVariantImageBorderColor));
        return gradientDrawable;
    }

    /**
     * Uses detailVariantSelectColor, not appMainColor, so setAppMainColor alone does not change
     * this border. Its radius is 4 pixels.
     */
    public final GradientDrawable getDrawBorderForVariantWithAppMainColor() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(4f);
        gradientDrawable.setStroke(3, getDetailVariantSelectColor());
        return gradientDrawable;
    }

    public final float getFilterAlpha() {
        return filterAlpha;
    }

    public final GradientDrawable getFilterBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getListFilterColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    /**
     * Outline counterpart of getFilterBackground: white fill with a 4-pixel stroke in
     * listFilterColor.
     */
    public final GradientDrawable getFilterOutlineBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(4, getListFilterColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final int getGoToCartTextColor() {
        return Color.parseColor(goToCartTextColor);
    }

    /**
     * Reads indexBannerMarginColor, the same field that fills getIndexItemDecoration, so
     * setIndexBackgroundColor changes both.
     */
    public final int getIndexBackgroundColor() {
        return Color.parseColor(indexBannerMarginColor);
    }

    public final int getIndexBalloonTextColor() {
        return Color.parseColor(indexBalloonTextColor);
    }

    /**
     * A colored spacer indexBannerMargin pixels on each side. The size is fixed when the drawable
     * is created, so setIndexBannerMargin must run before this is built.
     */
    public final GradientDrawable getIndexItemDecoration() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(indexBannerMarginColor));
        gradientDrawable.setSize(indexBannerMargin, indexBannerMargin);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final int getIndexListBackgroundColor() {
        return Color.parseColor(indexListBackgroundColor);
    }

    public final int getIndexListTextColor() {
        return Color.parseColor(indexListTextColor);
    }

    public final int getIndexTitleColor() {
        return Color.parseColor(indexTitleColor);
    }

    public final int getLeftMenuAccardionTextColor() {
        return Color.parseColor(leftMenuAccardionTextColor);
    }

    public final float getLeftMenuAccordionAlpha() {
        return leftMenuAccordionAlpha;
    }

    public final int getLeftMenuAccordionBackgroundColor() {
        return Color.parseColor(leftMenuAccordionBackgroundColor);
    }

    public final int getListAddToCartColor() {
        return Color.parseColor(listAddToCartColor);
    }

    public final int getListChangeDisplayColor() {
        return Color.parseColor(listChangeDisplayColor);
    }

    public final int getListFilterColor() {
        return Color.parseColor(listFilterColor);
    }

    /**
     * This and getMainColorOutlineBackground are the only drawables built from appMainColor, so
     * they are the ones setAppMainColor recolors.
     */
    public final GradientDrawable getMainColorButtonBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getAppMainColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final GradientDrawable getMainColorOutlineBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(4, getAppMainColor());
        gradientDrawable.setCornerRadius(8.0f);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }

    public final int getSocialMediaBackgroundColor() {
        return Color.parseColor(socialMediaBackgroundColor);
    }


    // Empty or unparsable input falls back to the default; values below the minimum are ignored.
    public final void setAccountMenuAlpha(String accountMenuAlpha) {
        // Starts from 0.9, so an empty string, or a string that makes Float.parseFloat throw
        // NumberFormatException, stores 0.9 and replaces any earlier value. The argument must not
        // be null, because length() is called on it first.
        float alpha = 0.9f;
        if (accountMenuAlpha.length() != 0) {
            try {
                alpha = Float.parseFloat(accountMenuAlpha);
            } catch (Exception ignored) {
            }
        }

        // 0.5 is exact as a float, so "0.5" passes and is stored, while "0.49" leaves the field
        // unchanged. A parsed NaN fails this comparison too.
        if (alpha >= 0.5) ColorsAndBackgrounds.accountMenuAlpha = alpha;
    }

    public final void setAccountMenuBackColor(String accountMenuBackColor) {
        // The color is stored only when StringsKt.isBlank returns false and ExtensionKt.isColor returns true.
        // Otherwise the current value stays as it was. Every color setter in this class follows
        // this same rule.
        if (!StringsKt.isBlank(accountMenuBackColor) && ExtensionKt.isColor(accountMenuBackColor)) {
            ColorsAndBackgrounds.accountMenuBackColor = accountMenuBackColor;
        }
    }

    public final void setAccountMenuBackgroundColor(String accountMenuBackgroundColor) {
        if (!StringsKt.isBlank(accountMenuBackgroundColor) && ExtensionKt.isColor(accountMenuBackgroundColor)) {
            ColorsAndBackgrounds.accountMenuBackgroundColor = accountMenuBackgroundColor;
        }
    }

    public final void setAccountMenuTextColor(String accountMenuTextColor) {
        if (!StringsKt.isBlank(accountMenuTextColor) && ExtensionKt.isColor(accountMenuTextColor)) {
            ColorsAndBackgrounds.accountMenuTextColor = accountMenuTextColor;
        }
    }

    public final void setActionBarButtonColor(String actionBarButtonColor) {
        if (!StringsKt.isBlank(actionBarButtonColor) && ExtensionKt.isColor(actionBarButtonColor)) {
            ColorsAndBackgrounds.actionBarButtonColor = actionBarButtonColor;
        }
    }

    public final void setActionBarColor(String actionBarColor) {
        if (!StringsKt.isBlank(actionBarColor) && ExtensionKt.isColor(actionBarColor)) {
            ColorsAndBackgrounds.actionBarColor = actionBarColor;
        }
    }

    /**
     * Only appMainColor changes here. Fields copied from it at load, such as cartBuyButtonColor,
     * keep their values; only getAppMainColor and the two main-color backgrounds see the new
     * color.
     */
    public final void setAppMainColor(String appMainColor) {
        if (!StringsKt.isBlank(appMainColor) && ExtensionKt.isColor(appMainColor)) {
            ColorsAndBackgrounds.appMainColor = appMainColor;
        }
    }

    public final void setBottomBarBackgroundColor(String color) {
        if (!StringsKt.isBlank(color) && ExtensionKt.isColor(color)) {
            ColorsAndBackgrounds.bottomBarBackgroundColor = color;
        }
    }

    public final void setBottomBarButtonSelectedColor(String color) {
        if (!StringsKt.isBlank(color) && ExtensionKt.isColor(color)) {
            ColorsAndBackgrounds.bottomBarButtonSelectedColor = color;
        }
    }

    public final void setBottomBarButtonUnselectedColor(String color) {
        if (!StringsKt.isBlank(color) && ExtensionKt.isColor(color)) {
            ColorsAndBackgrounds.bottomBarButtonUnselectedColor = color;
        }
    }

    /**
     * getCartBuyButtonColor and getCartBuyButtonBackground both read this field.
     */
    public final void setCartBuyButtonColor(String cartBuyButtonColor) {
        if (!StringsKt.isBlank(cartBuyButtonColor) && ExtensionKt.isColor(cartBuyButtonColor)) {
            ColorsAndBackgrounds.cartBuyButtonColor = cartBuyButtonColor;
        }
    }

    /**
     * The campaign color feeds both getCartCampaignButtonBackground and the checked state of
     * getCartCampaignCheckboxBackground.
     */
    public final void setCartCampaignColor(String cartCampaignColor) {
        if (!StringsKt.isBlank(cartCampaignColor) && ExtensionKt.isColor(cartCampaignColor)) {
            ColorsAndBackgrounds.cartCampaignColor = cartCampaignColor;
        }
    }

    public final void setCartUseCouponColor(String cartUseCouponColor) {
        if (!StringsKt.isBlank(cartUseCouponColor) && ExtensionKt.isColor(cartUseCouponColor)) {
            ColorsAndBackgrounds.cartUseCouponColor = cartUseCouponColor;
        }
    }

    /**
     * Affects only the common discount background. The detail screen's discount drawables read
     * detailDiscountRateColor, which is set separately.
     */
    public final void setCommonDiscountRateColor(String commonDiscountRateColor) {
        if (!StringsKt.isBlank(commonDiscountRateColor) && ExtensionKt.isColor(commonDiscountRateColor)) {
            ColorsAndBackgrounds.commonDiscountRateColor = commonDiscountRateColor;
        }
    }

    /**
     * One color serves as both the text color and the stroke of getCommonNewTagBackground.
     */
    public final void setCommonNewTagAndBackgroundColor(String commonNewTagAndBackgroundColor) {
        if (!StringsKt.isBlank(commonNewTagAndBackgroundColor) && ExtensionKt.isColor(commonNewTagAndBackgroundColor)) {
            ColorsAndBackgrounds.commonNewTagAndBackgroundColor = commonNewTagAndBackgroundColor;
        }
    }

    public final void setCommonS1TagColor(String commonS1Color) {
        if (!StringsKt.isBlank(commonS1Color) && ExtensionKt.isColor(commonS1Color)) {
            ColorsAndBackgrounds.commonS1Color = commonS1Color;
        }
    }

    public final void setCommonS2TagColor(String commonS2Color) {
        if (!StringsKt.isBlank(commonS2Color) && ExtensionKt.isColor(commonS2Color)) {
            ColorsAndBackgrounds.commonS2Color = commonS2Color;
        }
    }

    public final void setCommonSoldOutColor(String commonSoldOutColor) {
        if (!StringsKt.isBlank(commonSoldOutColor) && ExtensionKt.isColor(commonSoldOutColor)) {
            ColorsAndBackgrounds.commonSoldOutColor = commonSoldOutColor;
        }
    }

    public final void setCommonStockTagColor(String commonStockTagColor) {
        if (!StringsKt.isBlank(commonStockTagColor) && ExtensionKt.isColor(commonStockTagColor)) {
            ColorsAndBackgrounds.commonStockTagColor = commonStockTagColor;
        }
    }

    public final void setDetailAddtoCartColor(String detailAddtoCartColor) {
        if (!StringsKt.isBlank(detailAddtoCartColor) && ExtensionKt.isColor(detailAddtoCartColor)) {
            ColorsAndBackgrounds.detailAddtoCartColor = detailAddtoCartColor;
        }
    }

    public final void setDetailDiscountRateColor(String detailDiscountRateColor) {
        if (!StringsKt.isBlank(detailDiscountRateColor) && ExtensionKt.isColor(detailDiscountRateColor)) {
            ColorsAndBackgrounds.detailDiscountRateColor = detailDiscountRateColor;
        }
    }

    public final void setDetailVariantBackgroundColor(String color) {
        if (!StringsKt.isBlank(color) && ExtensionKt.isColor(color)) {
            ColorsAndBackgrounds.detailVariantBackgroundColor = color;
        }
    }

    /**
     * This single field drives both variant selection drawables, the feature arrow oval and the
     * main-color variant border, so one call recolors all of them the next time they are built.
     */
    public final void setDetailVariantSelectColor(String detailVariantSelectColor) {
        if (!StringsKt.isBlank(detailVariantSelectColor) && ExtensionKt.isColor(detailVariantSelectColor)) {
            ColorsAndBackgrounds.detailVariantSelectColor = detailVariantSelectColor;
        }
    }

    public final void setDetailVariantTextColor(String color) {
        if (!StringsKt.isBlank(color) && ExtensionKt.isColor(color)) {
            ColorsAndBackgrounds.detailVariantTextColor = color;
        }
    }

    public final void setFilterAlpha(String filterAlpha) {
        // The fallback here is 0.7, not the field's starting 0.9.
        float alpha = 0.7f;
        if (filterAlpha.length() != 0) {
            try {
                alpha = Float.parseFloat(filterAlpha);
            } catch (Exception ignored) {
            }
        }

        // The parsed float is widened to double for this test. "0.8" gives 0.8f, which widens to
        // about 0.80000001 and is stored; "0.5" fails and the previous value stays.
        if (alpha >= 0.7) ColorsAndBackgrounds.filterAlpha = alpha;
    }

    public final void setGoToCartTextColor(String cartTextColor) {
        if (!StringsKt.isBlank(cartTextColor) && ExtensionKt.isColor(cartTextColor)) {
            ColorsAndBackgrounds.goToCartTextColor = cartTextColor;
        }
    }

    /**
     * Despite the parameter name, this sets the color read by both getIndexBackgroundColor and
     * getIndexItemDecoration.
     */
    public final void setIndexBackgroundColor(String indexBannerMarginColor) {
        if (!StringsKt.isBlank(indexBannerMarginColor) && ExtensionKt.isColor(indexBannerMarginColor)) {
            ColorsAndBackgrounds.indexBannerMarginColor = indexBannerMarginColor;
        }
    }

    public final void setIndexBalloonTextColor(String indexBalloonTextColor) {
        if (!StringsKt.isBlank(indexBalloonTextColor) && ExtensionKt.isColor(indexBalloonTextColor)) {
            ColorsAndBackgrounds.indexBalloonTextColor = indexBalloonTextColor;
        }
    }

    /**
     * Stored as given. getIndexItemDecoration reads it in pixels for both sides, so 12 gives a 12
     * by 12 spacer.
     */
    public final void setIndexBannerMargin(int margin) {
        ColorsAndBackgrounds.indexBannerMargin = margin;
    }

    public final void setIndexListBackgroundColor(String indexListBackgroundColor) {
        if (!StringsKt.isBlank(indexListBackgroundColor) && ExtensionKt.isColor(indexListBackgroundColor)) {
            ColorsAndBackgrounds.indexListBackgroundColor = indexListBackgroundColor;
        }
    }

    public final void setIndexListTextColor(String indexListTextColor) {
        if (!StringsKt.isBlank(indexListTextColor) && ExtensionKt.isColor(indexListTextColor)) {
            ColorsAndBackgrounds.indexListTextColor = indexListTextColor;
        }
    }

    public final void setIndexTitleColor(String indexTitleColor) {
        if (!StringsKt.isBlank(indexTitleColor) && ExtensionKt.isColor(indexTitleColor)) {
            ColorsAndBackgrounds.indexTitleColor = indexTitleColor;
        }
    }

    public final void setLeftMenuAccardionTextColor(String leftMenuAccardionTextColor) {
        if (!StringsKt.isBlank(leftMenuAccardionTextColor) && ExtensionKt.isColor(leftMenuAccardionTextColor)) {
            ColorsAndBackgrounds.leftMenuAccardionTextColor = leftMenuAccardionTextColor;
        }
    }

    public final void setLeftMenuAccordionAlpha(String leftMenuAccordionAlpha) {
        float alpha = 0.7f;
        if (leftMenuAccordionAlpha.length() != 0) {
            try {
                alpha = Float.parseFloat(leftMenuAccordionAlpha);
            } catch (Exception ignored) {
            }
        }

        // Same widening rule as setFilterAlpha: "0.9" is stored and "0.6" leaves the field as it
        // was, so the field stays at or above its starting 0.7f.
        if (alpha >= 0.7) ColorsAndBackgrounds.leftMenuAccordionAlpha = alpha;
    }

    public final void setLeftMenuAccordionBackgroundColor(String leftMenuAccordionBackgroundColor) {
        if (!StringsKt.isBlank(leftMenuAccordionBackgroundColor) && ExtensionKt.isColor(leftMenuAccordionBackgroundColor)) {
            ColorsAndBackgrounds.leftMenuAccordionBackgroundColor = leftMenuAccordionBackgroundColor;
        }
    }

    /**
     * Only getListAddToCartColor reads this field; no drawable in this class uses it.
     */
    public final void setListAddToCartColor(String listAddToCartColor) {
        if (!StringsKt.isBlank(listAddToCartColor) && ExtensionKt.isColor(listAddToCartColor)) {
            ColorsAndBackgrounds.listAddToCartColor = listAddToCartColor;
        }
    }

    public final void setListChangeDisplayColor(String listChangeDisplayColor) {
        if (!StringsKt.isBlank(listChangeDisplayColor) && ExtensionKt.isColor(listChangeDisplayColor)) {
            ColorsAndBackgrounds.listChangeDisplayColor = listChangeDisplayColor;
        }
    }

    /**
     * Recolors both getFilterBackground and getFilterOutlineBackground on their next build.
     */
    public final void setListFilterColor(String listFilterColor) {
        if (!StringsKt.isBlank(listFilterColor) && ExtensionKt.isColor(listFilterColor)) {
            ColorsAndBackgrounds.listFilterColor = listFilterColor;
        }
    }

    /**
     * Only getSocialMediaBackgroundColor reads this field, so a change shows on its next call.
     */
    public final void setSocialMediaBackgroundColor(String socialMediaBackgroundColor) {
        if (!StringsKt.isBlank(socialMediaBackgroundColor) && ExtensionKt.isColor(socialMediaBackgroundColor)) {
            ColorsAndBackgrounds.socialMediaBackgroundColor = socialMediaBackgroundColor;
        }
    }
}

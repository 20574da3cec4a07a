/*
 * Holds process-wide app state in static fields behind the single AppConfig.instance and derives
 * display settings from the loaded AppSettings. Plain setters and getters carry values such as
 * location, guest mode, price visibility and the selected bottom tab; FragmentNavigator reads the
 * selected tab id to decide which tab stack a new fragment joins. Each tag-position method reads
 * one tag block from AppSettings.INSTANCE and turns its detail or list position string into a
 * TagPosition, substituting a fallback string when the block or the field is null.
 * getDefaultParams assembles the common request fields from ShopperPreferences on each call.
 */
package com.velvania.shopper;

import com.velvania.mado.R;
import com.velvania.shopper.model.InitModel;
import com.velvania.shopper.model.LanguageItem;
import com.velvania.shopper.model.Translation;
import com.velvania.shopper.model.enum_.TagPosition;
import com.velvania.shopper.util.ExtensionKt;
import com.velvania.shopper.util.Logger;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class AppConfig {
    private final static String TAG = "Config";

    /**
     * Every field is static, so the instance methods below read and write state shared by the
     * whole process; there is no per-object state even though callers go through
     * AppConfig.instance.
     */
    private static double latitude;
    private static double longitude;
    private static String currentLanguage;
    private static boolean tablet;
    private static boolean firstLaunch;
    private static int countryCode;
    private static boolean priceVisible;
    private static boolean guest;
    private static int selectedTabId;
    private static int unreadNotificationCount;
    // The account menu lists the address book.
    private static boolean addressListActive = true;

    /**
     * Stays false until setLoaded(true) is called; nothing in this class sets it on its own.
     */
    private static boolean loaded;
    /**
     * Created once in the static initializer, after the default values there are assigned.
     */
    public static final AppConfig instance;

    public final void setLoaded(boolean loaded) {
        AppConfig.loaded = loaded;
    }

    public final int getUnreadNotificationCount() {
        return unreadNotificationCount;
    }

    public final void setUnreadNotificationCount(int count) {
        unreadNotificationCount = count;
    }

    public final boolean isAddressListActive() {
        return addressListActive;
    }

    public final void setSelectedTabId(int tabId) {
        selectedTabId = tabId;
    }

    public final void setLatitude(double value) {
        latitude = value;
    }

    public final void setLongitude(double value) {
        longitude = value;
    }

    public final void setTablet(boolean _tablet) {
        tablet = _tablet;
    }

    public final void setFirstLaunch(boolean _firstLaunch) {
        firstLaunch = _firstLaunch;
    }

    public final void setCountryCode(int _countryCode) {
        countryCode = _countryCode;
    }

    public final void setPriceVisible(boolean _priceVisible) {
        priceVisible = _priceVisible;
    }

    public final void setGuest(boolean _guest) {
        guest = _guest;
    }

    /**
     * Looks up the share tag's position on the detail screen; a missing tag block and a null
     * detail position both pass the empty string to getTypeByValue.
     */
    public final TagPosition getShareTagPosition(){
        InitModel.Settings.Tags.Share shareTagData = AppSettings.INSTANCE.getShareTagData();

        TagPosition type =  TagPosition.Companion.getTypeByValue(shareTagData != null && shareTagData.getPositionDetail() != null ? shareTagData.getPositionDetail() : "");
        return type;
    }

    /**
     * Unlike the share, stock and favorite lookups, a missing stock alarm block or detail position
     * falls back to the string "hide", not the empty string.
     */
    public final TagPosition getStockAlarmTagPosition(){
        InitModel.Settings.Tags.StockAlarm stockAlarmTagData = AppSettings.INSTANCE.getStockAlarmTagData();

        TagPosition type =  TagPosition.Companion.getTypeByValue(stockAlarmTagData != null && stockAlarmTagData.getPositionDetail() != null ?  stockAlarmTagData.getPositionDetail() : "hide");
        return type;
    }

    /**
     * Detail and list positions of the same stock-out tag come from separate fields,
     * getPositionDetail here and getPositionList in getStockOutListPosition, so the two can
     * differ.
     */
    public final TagPosition getStockOutDetailPosition(){
        InitModel.Settings.Tags.StockOut stockOutData = AppSettings.INSTANCE.getStockOutTagData();

        TagPosition type =  TagPosition.Companion.getTypeByValue(stockOutData != null && stockOutData.getPositionDetail() != null ? stockOutData.getPositionDetail() : "");
        return type;
    }

    public final TagPosition getStockOutListPosition(){
        InitModel.Settings.Tags.StockOut stockOutTagData = AppSettings.INSTANCE.getStockOutTagData();

        TagPosition type = TagPosition.Companion.getTypeByValue(stockOutTagData != null && stockOutTagData.getPositionList() != null ? stockOutTagData.getPositionList() : "");
        return type;
    }

    /**
     * Returns the text of the translation entry chosen by ExtensionKt.getLocaleValue, or the empty
     * string when the tag block, its translation, the chosen entry or that entry's text is null.
     */
    public final String getStockOutText(){
        InitModel.Settings.Tags.StockOut stockOutData = AppSettings.INSTANCE.getStockOutTagData();
        if(stockOutData == null)
            return "";
        else{
            Translation<InitModel.Settings.Tags.StockOut.TranslationData> translation = stockOutData.getTranslation();
            if (translation == null)
                return "";
            // The result of getLocaleValue is treated as nullable and is checked together with its
            // text before use.
            InitModel.Settings.Tags.StockOut.TranslationData translationData = ExtensionKt.getLocaleValue(translation);

            return translationData != null && translationData.getText() != null ? translationData.getText() : "";
        }

    }

    public final TagPosition getStockDetailPosition(){
        InitModel.Settings.Tags.Stock stockTagData = AppSettings.INSTANCE.getStockTagData();

        TagPosition type =  TagPosition.Companion.getTypeByValue(stockTagData != null && stockTagData.getPositionDetail() != null ? stockTagData.getPositionDetail() : "");
        return type;
    }

    public final TagPosition getStockListPosition(){
        InitModel.Settings.Tags.Stock stockTagData = AppSettings.INSTANCE.getStockTagData();

        TagPosition type = TagPosition.Companion.getTypeByValue(stockTagData != null && stockTagData.getPositionList() != null ? stockTagData.getPositionList() : "");
        return type;
    }

    public final TagPosition getFavoriteDetailPosition(){

        InitModel.Settings.Tags.Favorite favoriteTagData = AppSettings.INSTANCE.getFavoriteTagData();

        TagPosition type =  TagPosition.Companion.getTypeByValue(favoriteTagData != null && favoriteTagData.getPositionDetail() != null ? favoriteTagData.getPositionDetail() : "");
        return type;
    }

    public final TagPosition getFavoriteListPosition(){
        InitModel.Settings.Tags.Favorite favoriteTagData = AppSettings.INSTANCE.getFavoriteTagData();

        TagPosition type = TagPosition.Companion.getTypeByValue(favoriteTagData != null && favoriteTagData.getPositionList() != null ? favoriteTagData.getPositionList() : "");
        return type;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    /**
     * Builds a new HashMap on every call, so callers can add request-specific keys without
     * affecting other requests. Values are stored exactly as ShopperPreferences returns them;
     * HashMap accepts null values, so each of the five keys is present even when its value is
     * null.
     */
    @NotNull
    public final HashMap<String, Object> getDefaultParams() {
        Logger.INSTANCE.d("CountryCode", "countryGeoCode : " + ShopperPreferences.instance.getCountryGeoCode());
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShopperPreferences.instance.getToken());
        params.put("language", ShopperPreferences.instance.getLanguage() );
        params.put("currency", ShopperPreferences.instance.getCurrency());
        params.put("country_code", ShopperPreferences.instance.getCountryGeoCode());
        params.put("MobileToken", ShopperPreferences.instance.getMobileToken());

        Logger.INSTANCE.d(TAG,"default params : " + params.keySet() + "Local : " + ShopperPreferences.instance.getLanguage());
        Logger.INSTANCE.d(TAG,"Customer_id : " + (ShopperPreferences.instance.getCustomerId()));
        return params;
    }

    /**
     * Scans the AppSettings language list in order and returns the name of the first item whose id
     * equals key; Objects.equals tolerates a null id. If no id matches, or the match has a null
     * name, the result is the empty string.
     */
    @NotNull
    public final String getLanguageName(@NotNull String key) {
        LanguageItem item = null;

        for (LanguageItem languageItem : AppSettings.INSTANCE.getLanguageList()) {
            if (Objects.equals(languageItem.getId(), key)) {
                item = languageItem;
                // Stopping at the first hit means a duplicate id later in the list is never used.
                break;
            }
        }

        return item != null && item.getName() != null ? item.getName() : "";
    }

    public final int getSelectedTabId() {
        return selectedTabId;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    @NotNull
    public final String getCurrentLanguage() {
        return currentLanguage;
    }

    public final boolean isTablet() {
        return tablet;
    }

    public final boolean isFirstLaunch() {
        return firstLaunch;
    }

    public final int getCountryCode() {
        return countryCode;
    }

    public final boolean isPriceVisible() {
        return priceVisible;
    }

    public final boolean isGuest() {
        return guest;
    }

    /**
     * Compares the site version from AppSettings with a fixed minimum: a version exactly equal to
     * 22658 counts as supported, 22657 does not. The Integer is unboxed for the comparison.
     */
    public final boolean isSupportedVersion() {
        Integer siteVersion = AppSettings.INSTANCE.getSiteVersion();

        return siteVersion >= 22658;
    }

    public final TagPosition getNewDetailPosition(){

        InitModel.Settings.Tags.New newData = AppSettings.INSTANCE.getNewTagData();

        TagPosition type =  TagPosition.Companion.getTypeByValue(newData != null && newData.getPositionDetail() != null ? newData.getPositionDetail() : "");
        return type;
    }

    public final TagPosition getNewListPosition(){
        InitModel.Settings.Tags.New newData = AppSettings.INSTANCE.getNewTagData();

        TagPosition type = TagPosition.Companion.getTypeByValue(newData != null && newData.getPositionList() != null ? newData.getPositionList() : "");
        return type;
    }

    /**
     * Like the stock alarm lookup, a missing price alarm block or detail position falls back to
     * "hide".
     */
    public final TagPosition getPriceAlarmDetailPosition(){
        InitModel.Settings.Tags.PriceAlarm priceAlarmData = AppSettings.INSTANCE.getPriceAlarmTagData();

        TagPosition type =  TagPosition.Companion.getTypeByValue(priceAlarmData != null && priceAlarmData.getPositionDetail() != null ? priceAlarmData.getPositionDetail() : "hide");
        return type;
    }

    /**
     * The S1 and S2 tags follow the same pattern as the others: detail and list positions each
     * come from their own field and fall back to the empty string.
     */
    public final TagPosition getS1DetailPosition(){

        InitModel.Settings.Tags.S1 s1Data = AppSettings.INSTANCE.getS1TagData();

        TagPosition type =  TagPosition.Companion.getTypeByValue(s1Data != null && s1Data.getPositionDetail() != null ? s1Data.getPositionDetail() : "");
        return type;
    }

    public final TagPosition getS1ListPosition(){

        InitModel.Settings.Tags.S1 s1Data = AppSettings.INSTANCE.getS1TagData();

        TagPosition type = TagPosition.Companion.getTypeByValue(s1Data != null && s1Data.getPositionList() != null ? s1Data.getPositionList() : "");
        return type;
    }

    public final TagPosition getS2DetailPosition(){

        InitModel.Settings.Tags.S2 s2Data = AppSettings.INSTANCE.getS2TagData();

        TagPosition type =  TagPosition.Companion.getTypeByValue(s2Data != null && s2Data.getPositionDetail() != null ? s2Data.getPositionDetail() : "");
        return type;
    }

    public final TagPosition getS2ListPosition(){
        InitModel.Settings.Tags.S2 s2Data = AppSettings.INSTANCE.getS2TagData();

        TagPosition type = TagPosition.Companion.getTypeByValue(s2Data != null && s2Data.getPositionList() != null ? s2Data.getPositionList() : "");
        return type;
    }


    /**
     * Private so that AppConfig.instance, made in the static block, is the only instance.
     */
    private AppConfig() {
    }

    static {
        // Sets defaults before instance is published: a first launch is assumed until
        // setFirstLaunch(false), the language starts empty, and the home tab is selected, which
        // also decides which TabStackManager stack navigate pushes to before any tab change.
        firstLaunch = true;
        currentLanguage = "";
        selectedTabId = R.id.home;
        instance = new AppConfig();
        new ArrayList<>();
    }
}

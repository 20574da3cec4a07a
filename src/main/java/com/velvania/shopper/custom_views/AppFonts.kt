/*
 * Loads four typefaces once from the app's assets and hands them out under many names. init reads
 * the file names of the configured font family and must run before any getter, since each getter
 * reads a lateinit field; the rest of the object only maps a role name onto one of the four faces.
 */
package com.velvania.shopper.custom_views

import android.graphics.Typeface
import com.velvania.shopper.ApplicationsManager
import com.velvania.shopper.VelvaniaApplication

/**
 * The app's fonts: the four weights of the shop's font family (ApplicationsManager), loaded from
 * assets/fonts by init(). The other names are the roles the screens give them.
 */
object AppFonts {
    /**
     * Reading any of these before init throws UninitializedPropertyAccessException.
     */
    private lateinit var regular: Typeface
    private lateinit var medium: Typeface
    private lateinit var semiBold: Typeface
    private lateinit var bold: Typeface

    @JvmStatic
    fun init() {
        val family = ApplicationsManager.getInstance().fontFamily
        val assets = VelvaniaApplication.getAppContext().assets
        // The path is fonts/ plus the family's file name; createFromAsset throws if that asset
        // does not exist, leaving the later fields unset.
        regular = Typeface.createFromAsset(assets, "fonts/" + family.regular)
        medium = Typeface.createFromAsset(assets, "fonts/" + family.medium)
        semiBold = Typeface.createFromAsset(assets, "fonts/" + family.semiBold)
        bold = Typeface.createFromAsset(assets, "fonts/" + family.bold)
    }

    @JvmStatic fun getRegular() = regular
    @JvmStatic fun getMedium() = medium
    @JvmStatic fun getSemiBold() = semiBold
    @JvmStatic fun getBold() = bold

    @JvmStatic fun regular() = regular
    @JvmStatic fun regularFont() = regular
    @JvmStatic fun regularTypeface() = regular
    @JvmStatic fun getRegularTypeface() = regular
    /**
     * lightTypeface has no weight of its own and returns the regular face.
     */
    @JvmStatic fun lightTypeface() = regular
    @JvmStatic fun medium() = medium
    @JvmStatic fun semiBold() = semiBold
    @JvmStatic fun bold() = bold
    @JvmStatic fun boldFont() = bold
    @JvmStatic fun boldTypeface() = bold

    @JvmStatic fun getTypeface() = regular
    @JvmStatic fun getTypeFace() = regular
    @JvmStatic fun getAppTypeface() = regular
    @JvmStatic fun getDefaultTypeface() = regular
    @JvmStatic fun getFont() = regular

    @JvmStatic val primaryFont get() = medium
    @JvmStatic fun getPrimaryTypeface() = medium
    @JvmStatic val secondaryFont get() = regular
    @JvmStatic fun getSecondaryTypeface() = regular
    @JvmStatic fun getTitleFont() = semiBold
    @JvmStatic fun getTitleTypeface() = semiBold
    @JvmStatic fun titleFont() = semiBold
    @JvmStatic fun getHeaderFont() = semiBold
    @JvmStatic fun getContentFont() = regular
    @JvmStatic fun textFont() = regular
    @JvmStatic fun getPriceTypeface() = semiBold
    @JvmStatic fun balloonTypeface() = medium
    @JvmStatic fun listTypeface() = medium
    @JvmStatic fun labelTypeface() = regular
    @JvmStatic fun valueTypeface() = medium
    @JvmStatic fun buttonFont() = semiBold
    @JvmStatic fun inputFont() = regular
}

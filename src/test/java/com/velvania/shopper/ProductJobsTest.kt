/*
 * Robolectric tests open products through the home search on a fixed 360x640 dp xhdpi screen, so
 * on-screen and height checks see one layout. openProduct types the query, taps the suggestion,
 * builds ProductDetailActivity from the intent that tap started and waits until its title and
 * add-to-cart button show. Tests then act on that page and check the result in the server's cart
 * lines, the last-viewed table, toasts or the intents it starts. next takes each started intent in
 * turn and builds its activity after checking its class. addToCart also fills the delivery-area
 * form that the first add shows.
 */
package com.velvania.shopper

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velvania.mado.R
import com.velvania.shopper.app_modules.alarm.AddPriceAlarmFragment
import com.velvania.shopper.app_modules.login_logout.LoginActivity
import com.velvania.shopper.app_modules.product_comment.ProductSendCommentActivity
import com.velvania.shopper.app_modules.product_detail.ProductDetailActivity
import com.velvania.shopper.app_modules.product_detail.slidable.SlidableFeaturesActivity
import com.velvania.shopper.db.AppDataBase
import com.velvania.shopper.server.ShopServer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A product's page reached through the home's search, its photos, features, comments, alarms and share. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProductJobsTest : JobTest() {

    /**
     * Climbs from [v] to the first ancestor with a click listener, or stops at the root, so
     * tapping a label reaches its row or button.
     */
    private fun clickable(v: View): View = if (v.hasOnClickListeners() || v.parent !is View) v else clickable(v.parent as View)

    /**
     * On a miss the failure message lists the texts on screen.
     */
    private fun tap(text: String) = clickable(checkNotNull(viewWithText(text)) { "No \"$text\" on ${texts()}" }).performClick()

    /** Taps the button of [activity] that shows [text]. */
    private fun tapIn(activity: AppCompatActivity, text: String) =
        clickable(views(activity.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == text }).performClick()

    /**
     * Lists [v] and then all its descendants, depth-first in child order.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf()

    /** The tags that [detail] shows on screen under the product's photos. */
    private fun tags(detail: ProductDetailActivity) = views(detail.findViewById(R.id.picture_container)).filter(::onScreen).filterIsInstance<TextView>().map { it.text.toString() }

    /** Types [query] in the home's search and opens the suggested product [title]. */
    private fun openProduct(main: MainActivity, query: String, title: String): ProductDetailActivity {
        main.findViewById<View>(R.id.search_bar).performClick()
        // The search field only appears after the bar is tapped.
        waitFor { main.findViewById<EditText>(R.id.search_edit_text) != null }
        main.findViewById<EditText>(R.id.search_edit_text).setText(query)
        waitFor { viewWithText(title) != null }
        tap(title)
        val detail = Robolectric.buildActivity(ProductDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The page is ready once the add-to-cart text shows and the toolbar title equals [title].
        waitFor { viewWithText(detail.getString(R.string.add_to_cart)) != null && detail.findViewById<TextView>(R.id.toolbar_text).text == title }
        return detail
    }

    /** The activity that [from] started last, built and shown. */
    private fun <T : AppCompatActivity> next(from: AppCompatActivity, cls: Class<T>): T {
        // Taking the intent consumes it, and the class check fails before any wrong activity is
        // built.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Adds to the cart; the first time the shop asks for the delivery area, which is chosen (the first of each list). */
    private fun addToCart(detail: ProductDetailActivity) {
        tap(detail.getString(R.string.add_to_cart))
        // The city spinner showing is the sign that the delivery-area form opened.
        waitFor { detail.findViewById<Spinner>(R.id.select_city_spinner)?.isShown == true }
        for (id in listOf(R.id.select_city_spinner, R.id.select_town_spinner, R.id.select_district_spinner)) {
            // A count above 1 means at least one entry after index 0, and index 1 is picked in
            // each of the three lists.
            waitFor { detail.findViewById<Spinner>(id).count > 1 }
            detail.findViewById<Spinner>(id).setSelection(1)
            waitFor { true } // the spinner tells its listener after it has laid out
        }
        tap(detail.getString(R.string.delivery_area_save))
        toast("Your delivery area has been saved.")
        // Pops every back stack entry so the second add-to-cart tap runs on the product page, now
        // with an area set.
        while (detail.supportFragmentManager.backStackEntryCount > 0) detail.supportFragmentManager.popBackStackImmediate()
        tap(detail.getString(R.string.add_to_cart))
        waitFor { viewWithText(detail.getString(R.string.product_added_cart)) != null }
    }

    /**
     * Compares only the latest toast, so an earlier toast with the same text would also satisfy
     * it.
     */
    private fun toast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun aProductShowsItsPriceVariantsAmountAndShowcaseAndIsKeptInLastViewed() {
        val detail = openProduct(startApp(), "Basic", "Basic T-shirt")
        val title = detail.findViewById<TextView>(R.id.toolbar_text)
        assertTrue(onScreen(title) && title.height >= title.lineHeight) // the toolbar's title, not cut
        assertEquals(listOf("Yeni"), tags(detail)) // new; free shipping's detail position is hide
        assertNotNull(viewWithText("120,00 TL"))
        // Variant M is picked, and plus raises the amount from 1 to 2, so the price shown doubles
        // from 120,00 to 240,00 TL.
        tap("M")
        detail.findViewById<View>(R.id.plus_button).performClick()
        assertNotNull(viewWithText("240,00 TL"))
        waitFor { viewWithText("Striped T-shirt") != null }
        assertNotNull(viewWithText("Benzer ürünler"))
        val dao = AppDataBase.getInstance(detail).lastViewedProductDao()
        // The DAO is queried on the io scheduler and blocked on, because Room refuses queries on
        // the main thread by default; a non-zero pid means product "1" was stored.
        assertTrue(Single.fromCallable { dao.getPidByProductId("1") }.subscribeOn(Schedulers.io()).blockingGet() != 0)
    }

    @Test
    fun theChosenVariantAmountAndPersonalizationGoToTheCartARequiredFieldFirstFilled() {
        val main = startApp()
        val shirt = openProduct(main, "Basic", "Basic T-shirt")
        tap("M")
        shirt.findViewById<View>(R.id.plus_button).performClick()
        addToCart(shirt)
        val line = ShopServer.cartLines().single()
        assertEquals("1", line["product_id"].asString)
        // Variant 12 is the M size chosen above, with a count of 2.
        assertEquals("12", line["variant_id"].asString)
        assertEquals(2.0, line["count"].asDouble, 0.0)
        val mug = openProduct(main, "Coffee", "Coffee Mug")
        // The mug has a required personalization field, so the first tap only shows the error.
        tapIn(mug, mug.getString(R.string.add_to_cart))
        waitFor { viewWithText(mug.getString(R.string.required_field_cannot_be_empty)) != null }
        views(mug.findViewById(R.id.personalization_recyclerview)).filterIsInstance<EditText>().single().setText("Ada")
        assertNotNull(viewWithText("81,00 TL"))
        mug.findViewById<RecyclerView>(R.id.personalization_recyclerview).adapter!!.notifyItemChanged(0) // scrolled away and back
        // The rebound row has to keep the typed "Ada".
        waitFor { views(mug.findViewById(R.id.personalization_recyclerview)).filterIsInstance<EditText>().single().text.toString() == "Ada" }
        tapIn(mug, mug.getString(R.string.add_to_cart))
        waitFor { ShopServer.cartLines().size == 2 }
        // The second cart line carries the personalization text.
        assertTrue(ShopServer.cartLines()[1]["personalization"].asString.contains("Ada"))
    }

    @Test
    fun theGalleryOpensOnTheTappedPhoto() {
        val detail = openProduct(startApp(), "Striped", "Striped T-shirt")
        val pager = detail.findViewById<ViewPager>(R.id.view_pager)
        // Moving to photo 1 first lets the pager hold two children, and the second one is clicked.
        pager.currentItem = 1
        waitFor { pager.childCount == 2 }
        pager.getChildAt(1).performClick()
        waitFor { detail.supportFragmentManager.findFragmentByTag("PhotoGalleryFragment")?.view != null }
        val gallery = detail.supportFragmentManager.findFragmentByTag("PhotoGalleryFragment")!!.requireView()
        // The gallery opens on the tapped photo, index 1.
        assertEquals(1, gallery.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        val strip = gallery.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { onScreen(strip.getChildAt(0)) }
        // Touching the first thumbnail in the strip moves the gallery's pager back to 0.
        touch(strip.getChildAt(0))
        assertEquals(0, gallery.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        assertEquals(listOf<String>(), tags(detail)) // neither new nor free shipping
    }

    @Test
    fun theDescriptionPaymentOptionsAndFeaturesShowInTabsAndADescriptionLinkResolvesThroughGetMobileLink() {
        val detail = openProduct(startApp(), "Basic", "Basic T-shirt")
        tapIn(detail, detail.getString(R.string.product_description))
        val tabs = next(detail, SlidableFeaturesActivity::class.java)
        waitFor { tabs.findViewById<WebView>(R.id.web_view) != null }
        val web = tabs.findViewById<WebView>(R.id.web_view)
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("A plain cotton t-shirt."))
        // A description link to another product's path has to start its page; the striped shirt is
        // product 2.
        web.webViewClient.shouldOverrideUrlLoading(web, "http://localhost/striped-t-shirt")
        var intent: Intent? = null
        // The started intent is taken inside the waited condition, so it is consumed once it
        // appears.
        waitFor { intent = shadowOf(tabs).nextStartedActivity; intent != null }
        assertEquals("2", intent!!.getStringExtra("product_id"))
        // Page 1 of the pager holds the payment options.
        views(tabs.window.decorView).filterIsInstance<ViewPager>().single().currentItem = 1
        waitFor { texts().any { it.contains("Credit card") } }
        assertEquals(listOf("120,00 TL", "116,40 TL", "120,00 TL", "116,40 TL"), texts().filter { it.endsWith(" TL") }.take(4)) // all with VAT
        tapIn(detail, detail.getString(R.string.product_features))
        next(detail, SlidableFeaturesActivity::class.java)
        waitFor { viewWithText("Cotton") != null && viewWithText("Fit") != null }
    }

    @Test
    fun theCommentsOfAProductAreListed() {
        val detail = openProduct(startApp(), "Striped", "Striped T-shirt")
        tapIn(detail, detail.getString(R.string.product_comments))
        next(detail, SlidableFeaturesActivity::class.java)
        waitFor { viewWithText("Good fit") != null }
        assertNotNull(viewWithText("Fits well and washes well."))
        assertNotNull(viewWithText("Ayşe K."))
    }

    @Test
    fun aWrittenCommentIsKeptAndListedAnEmptyOneIsRefusedAndAGuestIsSentToLogin() {
        val main = startApp()
        val detail = openProduct(main, "Basic", "Basic T-shirt")
        tapIn(detail, detail.getString(R.string.product_comments))
        val tabs = next(detail, SlidableFeaturesActivity::class.java)
        waitFor { viewWithText(detail.getString(R.string.no_comment)) != null }
        // takeIf yields null when the button is off screen, so the icon must be both shown and
        // set.
        assertNotNull(tabs.findViewById<ImageView>(R.id.send_comment_button).takeIf(::onScreen)?.drawable) // the send button's icon
        tabs.findViewById<View>(R.id.send_comment_button).performClick()
        val send = next(tabs, ProductSendCommentActivity::class.java)
        listOf(R.string.comment_title_label, R.string.comment_text_label, R.string.comment_display_name).forEach { assertNotNull(viewWithText(send.getString(it))) }
        send.findViewById<View>(R.id.send).performClick()
        // A guest's send starts the login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(send).nextStartedActivity.component?.className)
        logIn()
        send.findViewById<View>(R.id.send).performClick()
        // Logged in, sending with empty fields gives the fill-all-fields toast.
        assertEquals(send.getString(R.string.fill_all_fields), ShadowToast.getTextOfLatestToast())
        send.findViewById<EditText>(R.id.edt_title).setText("Soft")
        send.findViewById<EditText>(R.id.edt_comment).setText("Nice and soft.")
        send.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        // Clicking the display-name label checks its box, so the customer's name is shown on the
        // comment.
        viewWithText(send.getString(R.string.comment_display_name))!!.performClick()
        send.findViewById<View>(R.id.send).performClick()
        // A successful send finishes the activity.
        waitFor { send.isFinishing }
        tapIn(detail, detail.getString(R.string.product_comments))
        next(detail, SlidableFeaturesActivity::class.java)
        waitFor { viewWithText("Nice and soft.") != null }
        assertNotNull(viewWithText("Demo Customer")) // the name shown, as the checked box asked
    }

    @Test
    fun aPriceAlarmTakesAPriceUnderTheCurrentOneAndAtLeastTwoDays() {
        val main = startApp()
        logIn()
        val detail = openProduct(main, "Striped", "Striped T-shirt")
        detail.findViewById<View>(R.id.rich_bar_price_alarm).performClick()
        waitFor { detail.supportFragmentManager.findFragmentByTag("AddPriceAlarmFragment")?.view != null }
        val form = detail.supportFragmentManager.findFragmentByTag("AddPriceAlarmFragment")!!.requireView()
        // The second tap lands on the form, so only one AddPriceAlarmFragment may exist.
        touch(detail.findViewById(R.id.rich_bar_price_alarm)) // under the form, which takes the tap
        assertEquals(1, detail.supportFragmentManager.fragments.count { it is AddPriceAlarmFragment })
        // Child 1 of each container is its EditText.
        val price = form.findViewById<ViewGroup>(R.id.alarm_price_container).getChildAt(1) as EditText
        val days = form.findViewById<ViewGroup>(R.id.alarm_day_container).getChildAt(1) as EditText
        price.setText("200") // 200 TL, over the current price
        days.setText("1")
        tap(detail.getString(R.string.add_price_alarm_submit))
        // Both errors show at once: the price is over the current one and 1 day is under the
        // minimum.
        assertEquals(detail.getString(R.string.add_price_alarm_price_error_message), price.error)
        assertEquals(detail.getString(R.string.add_price_alarm_day_error_message), days.error)
        // A comma decimal price under the current one and 7 days are accepted.
        price.setText("150,00")
        days.setText("7")
        tap(detail.getString(R.string.add_price_alarm_submit))
        toast("Your alarm has been saved.")
    }

    @Test
    fun theRichBarAddsTheFavoriteSetsAStockAlarmAndSharesTheProduct() {
        val main = startApp()
        logIn()
        val detail = openProduct(main, "Basic", "Basic T-shirt")
        detail.findViewById<View>(R.id.rich_bar_favorite).performClick()
        toast("The product has been added to your favorites.")
        // A size is picked before the stock alarm is set.
        tap("L")
        detail.findViewById<View>(R.id.rich_bar_stock_alarm).performClick()
        toast("Your alarm has been saved.")
        detail.findViewById<View>(R.id.rich_bar_share).performClick()
        val chooser = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share opens a chooser wrapping an intent whose text ends with the product's path.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/basic-t-shirt"))
    }
}

/*
 * Maps Android layout resource ids and root-view tags to data binding objects for 79 layouts. A
 * resource id is first turned into a dense local id from 1 to 79 through layoutIds. getDataBinder
 * uses that local id to pick one of two switch methods, which check the root view's tag string and
 * construct the matching binding. getLayoutId works the other way, turning a tag string into a
 * resource id through a map that is built on first use. The constants, the layoutIds entries, the
 * LayoutTags entries and the switch cases must stay in step: a layout missing from a lookup table
 * yields null or 0, and a tag that doesn't match its case throws.
 */
package com.velvania.shopper;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velvania.mado.R;
import com.velvania.shopper.binding.AboutAppBinding;
import com.velvania.shopper.binding.DrawerScreenBinding;
import com.velvania.shopper.binding.ProgressBarBinding;
import com.velvania.shopper.binding.EmptyOrdersBinding2;
import com.velvania.shopper.binding.EmptyFavoriteListBinding2;
import com.velvania.shopper.binding.CartLayoutBinding;
import com.velvania.shopper.binding.RecyclerViewBinding;
import com.velvania.shopper.binding.SearchResultsBinding;
import com.velvania.shopper.binding.OrderDetailItemBinding;
import com.velvania.shopper.binding.SmsVerificationBinding;
import com.velvania.shopper.binding.EmptyFilterListBinding;
import com.velvania.shopper.binding.SlowRecyclerBinding;
import com.velvania.shopper.binding.RecyclerViewBinding2;
import com.velvania.shopper.binding.PopupCardBinding;
import com.velvania.shopper.binding.AlarmItemBinding;
import com.velvania.shopper.binding.EmptyLastViewedProductsBinding;
import com.velvania.shopper.binding.SearchBarBinding;
import com.velvania.shopper.binding.OrderItemBinding;
import com.velvania.shopper.binding.ApprovalItemBinding;
import com.velvania.shopper.binding.RatingItemBinding;
import com.velvania.shopper.binding.EmptyNotificationListBinding;
import com.velvania.shopper.binding.PasswordChangeBinding;
import com.velvania.shopper.binding.NotesScreenBinding;
import com.velvania.shopper.binding.WebViewScreenBinding;
import com.velvania.shopper.binding.ItemProductDetailFilterBinding;
import com.velvania.shopper.binding.LoginScreenBinding;
import com.velvania.shopper.binding.FabRecyclerBinding;
import com.velvania.shopper.binding.RecyclerScreenBinding;
import com.velvania.shopper.binding.CheckBoxItemBinding;
import com.velvania.shopper.binding.PriceItemBinding;
import com.velvania.shopper.binding.MainScreenBinding;
import com.velvania.shopper.binding.EmptyPriceAlarmListBinding;
import com.velvania.shopper.binding.RecyclerBinding;
import com.velvania.shopper.binding.WebViewBinding2;
import com.velvania.shopper.binding.ItemAddressFieldFlatTextInputBinding;
import com.velvania.shopper.binding.ItemProductDetailTitleBarBinding;
import com.velvania.shopper.binding.ListBinding;
import com.velvania.shopper.binding.EmptyProductGalleryBinding2;
import com.velvania.shopper.binding.ShimmerScrollBinding;
import com.velvania.shopper.binding.ProductGalleryBinding;
import com.velvania.shopper.binding.PhoneInputBinding;
import com.velvania.shopper.binding.PriceItemBinding2;
import com.velvania.shopper.binding.OrdersBinding;
import com.velvania.shopper.binding.PlainRecyclerBinding;
import com.velvania.shopper.binding.EmptyStockAlarmListBinding;
import com.velvania.shopper.binding.FragmentDeleteBasketItemSuggestionBinding;
import com.velvania.shopper.binding.ListViewBinding;
import com.velvania.shopper.binding.ItemAddressFieldSelectOptionBinding;
import com.velvania.shopper.binding.RadioItemBinding;
import com.velvania.shopper.binding.ProductDetailBinding;
import com.velvania.shopper.binding.RecyclerToolbarBinding;
import com.velvania.shopper.binding.NeedLoginBinding;
import com.velvania.shopper.binding.ProfileBindingImpl;
import com.velvania.shopper.binding.AddressItemBindingImpl;
import com.velvania.shopper.binding.AlarmItemBindingImpl;
import com.velvania.shopper.binding.ToolbarBindingImpl;
import com.velvania.shopper.binding.AddAlarmBindingImpl;
import com.velvania.shopper.binding.CloseCardBindingImpl;
import com.velvania.shopper.binding.ColorPickerDialogBindingImpl;
import com.velvania.shopper.binding.CouponItemBinding2;
import com.velvania.shopper.binding.CartActionBinding;
import com.velvania.shopper.binding.MainTabsBinding;
import com.velvania.shopper.binding.AddressFormBinding;
import com.velvania.shopper.binding.ToolbarListBinding;
import com.velvania.shopper.binding.CitySelectBinding;
import com.velvania.shopper.binding.ProductItemBinding;
import com.velvania.shopper.binding.QuantityBinding;
import com.velvania.shopper.binding.RecyclerBinding2;
import com.velvania.shopper.binding.RecyclerListBinding;
import com.velvania.shopper.binding.CartCheckoutBinding;
import com.velvania.shopper.binding.TabPagerBinding;
import com.velvania.shopper.binding.OrderItemBinding2;
import com.velvania.shopper.binding.ProductReviewsBinding;
import com.velvania.shopper.binding.EmptyCouponListBinding;
import com.velvania.shopper.binding.ToolbarLoadingBinding;
import com.velvania.shopper.binding.CardButtonBinding;
import com.velvania.shopper.binding.SizeSelectDialogBinding;
import com.velvania.shopper.binding.OrderDetailItemBinding2;
import com.velvania.shopper.binding.ProductActionsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper handed to the androidx data binding runtime, which calls its overrides to bind inflated
 * layouts. It holds no instance state; the two lookup tables are static and are filled once, when
 * their classes initialize, so instances share them.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Local ids run densely from 1 to 79 with no gaps. They start at 1 because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder reads 0 as "not one of ours". The numeric order
   * also decides which switch method handles a layout, so inserting a constant in the middle
   * shifts every later id across the split at 50.
   */
  private static final int LAYOUT_ACTIVITYABOUTTHEAPP = 1;
  private static final int LAYOUT_ACTIVITYBASELAYOUT = 2;
  private static final int LAYOUT_ACTIVITYDEEPLINKLAYOUT = 3;
  private static final int LAYOUT_ACTIVITYLOGIN = 4;
  private static final int LAYOUT_ACTIVITYMAIN = 5;
  private static final int LAYOUT_ACTIVITYMULTISPLASH = 6;
  private static final int LAYOUT_ACTIVITYNEWGETORDERS = 7;
  private static final int LAYOUT_ACTIVITYPRICEALARMLIST = 8;
  private static final int LAYOUT_ACTIVITYPRODUCTDETAIL = 9;
  private static final int LAYOUT_ACTIVITYSIMPLEACTIONBARLAYOUT = 10;
  private static final int LAYOUT_ACTIVITYSLIDABLEFEATURES = 11;
  private static final int LAYOUT_ACTIVITYSTOCKALARMLIST = 12;
  /**
   * Ids 13 to 21 are the nine empty-list layouts, all of which fall in the first switch group.
   */
  private static final int LAYOUT_EMPTYCOUPONLIST = 13;
  private static final int LAYOUT_EMPTYFAVORITELIST = 14;
  private static final int LAYOUT_EMPTYFILTERLIST = 15;
  private static final int LAYOUT_EMPTYLASTVIEWEDPRODUCTS = 16;
  private static final int LAYOUT_EMPTYNOTIFICATIONLIST = 17;
  private static final int LAYOUT_EMPTYORDERS = 18;
  private static final int LAYOUT_EMPTYPRICEALARMLIST = 19;
  private static final int LAYOUT_EMPTYPRODUCTGALLERY = 20;
  private static final int LAYOUT_EMPTYSTOCKALARMLIST = 21;
  /**
   * Ids 22 to 56 are the fragment layouts. They straddle the boundary between groups: 22 to 50 go
   * to bindLayoutGroupOne and 51 to 56 go to bindLayoutGroupTwo.
   */
  private static final int LAYOUT_FRAGMENTACCOUNTSETTINGS = 22;
  private static final int LAYOUT_FRAGMENTADDPRICEALARM = 23;
  private static final int LAYOUT_FRAGMENTADDRESSDETAIL = 24;
  private static final int LAYOUT_FRAGMENTADDRESSLIST = 25;
  private static final int LAYOUT_FRAGMENTBASE = 26;
  private static final int LAYOUT_FRAGMENTBASKET = 27;
  private static final int LAYOUT_FRAGMENTBRANDSLAYOUT = 28;
  private static final int LAYOUT_FRAGMENTCATEGORIES = 29;
  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 30;
  private static final int LAYOUT_FRAGMENTCOMMENTLIST = 31;
  private static final int LAYOUT_FRAGMENTCOUPONLIST = 32;
  private static final int LAYOUT_FRAGMENTCUSTOMERINFORMATIONMANAGEMENT = 33;
  private static final int LAYOUT_FRAGMENTDELETEBASKETITEMSUGGESTION = 34;
  private static final int LAYOUT_FRAGMENTFAVORITES = 35;
  private static final int LAYOUT_FRAGMENTFILTER = 36;
  private static final int LAYOUT_FRAGMENTFILTERDETAIL = 37;
  private static final int LAYOUT_FRAGMENTHOPISELECTCAMPAIGN = 38;
  private static final int LAYOUT_FRAGMENTKVKKAPPROVEWINDOW = 39;
  private static final int LAYOUT_FRAGMENTLASTVIEWEDPRODUCTS = 40;
  private static final int LAYOUT_FRAGMENTNOTIFICATIONLIST = 41;
  private static final int LAYOUT_FRAGMENTORDERDETAIL = 42;
  private static final int LAYOUT_FRAGMENTORDERRETURN = 43;
  private static final int LAYOUT_FRAGMENTPRODUCTALLFEATURES = 44;
  private static final int LAYOUT_FRAGMENTPRODUCTDESCRIPTION = 45;
  private static final int LAYOUT_FRAGMENTPRODUCTGALLERY = 46;
  private static final int LAYOUT_FRAGMENTPRODUCTINSTALLMENTLIST = 47;
  private static final int LAYOUT_FRAGMENTPROFILE = 48;
  private static final int LAYOUT_FRAGMENTSELECTCOLORDIALOG = 49;
  /**
   * This is the last id in the first group. (50 - 1) / 50 = 0, so getDataBinder sends it to
   * bindLayoutGroupOne, where it is the final case.
   */
  private static final int LAYOUT_FRAGMENTSELECTDELIVERYADDRESSAREA = 50;
  /**
   * This is the first id in the second group. (51 - 1) / 50 = 1, so getDataBinder sends it to
   * bindLayoutGroupTwo, where it is the first case.
   */
  private static final int LAYOUT_FRAGMENTSELECTDELIVERYTIME = 51;
  private static final int LAYOUT_FRAGMENTSELECTSIZEDIALOG = 52;
  private static final int LAYOUT_FRAGMENTSHOWCASE = 53;
  private static final int LAYOUT_FRAGMENTSORT = 54;
  /**
   * The spelling of this constant's name does not follow the resource it is paired with. Only the
   * put in the static block and the case in bindLayoutGroupTwo tie it to that layout, so a rename
   * must keep both of those sites in step.
   */
  private static final int LAYOUT_FRAGMENTTSOFTSETTINGVIEWER = 55;
  private static final int LAYOUT_FRAGMENTWEBVIEW = 56;
  /**
   * Ids 57 to 74 are the item layouts used for list rows and form fields. All of them fall in the
   * second group.
   */
  private static final int LAYOUT_ITEMADDRESSFIELDCHECKBOX = 57;
  private static final int LAYOUT_ITEMADDRESSFIELDFLATTEXTINPUT = 58;
  private static final int LAYOUT_ITEMADDRESSFIELDPHONENUMBER = 59;
  private static final int LAYOUT_ITEMADDRESSFIELDSELECTOPTION = 60;
  private static final int LAYOUT_ITEMADDRESSLIST = 61;
  private static final int LAYOUT_ITEMCOUPONLIST = 62;
  private static final int LAYOUT_ITEMFAVORITE = 63;
  private static final int LAYOUT_ITEMNEWGETORDER = 64;
  private static final int LAYOUT_ITEMORDERPRODUCT = 65;
  private static final int LAYOUT_ITEMORDERRETURNPRODUCT = 66;
  private static final int LAYOUT_ITEMPRICEALARMLIST = 67;
  private static final int LAYOUT_ITEMPRODUCTDETAILCOMMENT = 68;
  private static final int LAYOUT_ITEMPRODUCTDETAILFILTER = 69;
  private static final int LAYOUT_ITEMPRODUCTDETAILSHOWCASEPRODUCT = 70;
  private static final int LAYOUT_ITEMPRODUCTDETAILTITLEBAR = 71;
  private static final int LAYOUT_ITEMSIMPLEPRODUCTLIST = 72;
  private static final int LAYOUT_ITEMSORTFRAGMENT = 73;
  private static final int LAYOUT_ITEMSTOCKALARMLIST = 74;
  /**
   * Ids 75 to 78 are the bar and comment-view layouts, which are named without the activity,
   * fragment or item prefix.
   */
  private static final int LAYOUT_PRICEBAR = 75;
  private static final int LAYOUT_PRICEBARWITHCOUNT = 76;
  private static final int LAYOUT_PRODUCTDETAILCOMMENTVIEW = 77;
  private static final int LAYOUT_PRODUCTDETAILRICHBAR = 78;
  /**
   * The highest local id, 79, equals the number of layouts. That count is the capacity passed to
   * both lookup tables. With 79 as the maximum, the group index can be at most (79 - 1) / 50 = 1.
   */
  private static final int LAYOUT_SMSVERIFICATIONDIALOG = 79;

  /**
   * Translates R.layout resource ids, which are large and scattered ints, into the dense local ids
   * above. SparseIntArray avoids boxing the keys. A lookup for an unregistered resource returns 0,
   * and getDataBinder relies on that 0 to reject the id.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(79);

  static {
    // The static block runs once, when the class is initialized. Any layout that has a constant
    // and a switch case but no put here can never be reached: getDataBinder gets 0 for its
    // resource id and returns null.
    layoutIds.put(R.layout.activity_about_the_app, LAYOUT_ACTIVITYABOUTTHEAPP);
    layoutIds.put(R.layout.activity_base_layout, LAYOUT_ACTIVITYBASELAYOUT);
    // Worked trace: R.layout.activity_deep_link_layout maps to 3. Then (3 - 1) / 50 = 0 selects
    // group one, and case 3 returns a ProgressBarBinding if the root tag is
    // "layout/activity_deep_link_layout_0".
    layoutIds.put(R.layout.activity_deep_link_layout, LAYOUT_ACTIVITYDEEPLINKLAYOUT);
    layoutIds.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_multi_splash, LAYOUT_ACTIVITYMULTISPLASH);
    layoutIds.put(R.layout.activity_new_get_orders, LAYOUT_ACTIVITYNEWGETORDERS);
    layoutIds.put(R.layout.activity_price_alarm_list, LAYOUT_ACTIVITYPRICEALARMLIST);
    layoutIds.put(R.layout.activity_product_detail, LAYOUT_ACTIVITYPRODUCTDETAIL);
    layoutIds.put(R.layout.activity_simple_action_bar_layout, LAYOUT_ACTIVITYSIMPLEACTIONBARLAYOUT);
    layoutIds.put(R.layout.activity_slidable_features, LAYOUT_ACTIVITYSLIDABLEFEATURES);
    layoutIds.put(R.layout.activity_stock_alarm_list, LAYOUT_ACTIVITYSTOCKALARMLIST);
    layoutIds.put(R.layout.empty_coupon_list, LAYOUT_EMPTYCOUPONLIST);
    layoutIds.put(R.layout.empty_favorite_list, LAYOUT_EMPTYFAVORITELIST);
    layoutIds.put(R.layout.empty_filter_list, LAYOUT_EMPTYFILTERLIST);
    layoutIds.put(R.layout.empty_last_viewed_products, LAYOUT_EMPTYLASTVIEWEDPRODUCTS);
    layoutIds.put(R.layout.empty_notification_list, LAYOUT_EMPTYNOTIFICATIONLIST);
    layoutIds.put(R.layout.empty_orders, LAYOUT_EMPTYORDERS);
    layoutIds.put(R.layout.empty_price_alarm_list, LAYOUT_EMPTYPRICEALARMLIST);
    layoutIds.put(R.layout.empty_product_gallery, LAYOUT_EMPTYPRODUCTGALLERY);
    layoutIds.put(R.layout.empty_stock_alarm_list, LAYOUT_EMPTYSTOCKALARMLIST);
    layoutIds.put(R.layout.fragment_account_settings, LAYOUT_FRAGMENTACCOUNTSETTINGS);
    layoutIds.put(R.layout.fragment_add_price_alarm, LAYOUT_FRAGMENTADDPRICEALARM);
    layoutIds.put(R.layout.fragment_address_detail, LAYOUT_FRAGMENTADDRESSDETAIL);
    layoutIds.put(R.layout.fragment_address_list, LAYOUT_FRAGMENTADDRESSLIST);
    layoutIds.put(R.layout.fragment_base, LAYOUT_FRAGMENTBASE);
    // The basket layout maps to 27, which selects group one, where case 27 builds a
    // CartLayoutBinding.
    layoutIds.put(R.layout.fragment_basket, LAYOUT_FRAGMENTBASKET);
    layoutIds.put(R.layout.fragment_brands_layout, LAYOUT_FRAGMENTBRANDSLAYOUT);
    layoutIds.put(R.layout.fragment_categories, LAYOUT_FRAGMENTCATEGORIES);
    layoutIds.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    layoutIds.put(R.layout.fragment_comment_list, LAYOUT_FRAGMENTCOMMENTLIST);
    layoutIds.put(R.layout.fragment_coupon_list, LAYOUT_FRAGMENTCOUPONLIST);
    layoutIds.put(R.layout.fragment_customer_information_management, LAYOUT_FRAGMENTCUSTOMERINFORMATIONMANAGEMENT);
    layoutIds.put(R.layout.fragment_delete_basket_item_suggestion, LAYOUT_FRAGMENTDELETEBASKETITEMSUGGESTION);
    layoutIds.put(R.layout.fragment_favorites, LAYOUT_FRAGMENTFAVORITES);
    layoutIds.put(R.layout.fragment_filter, LAYOUT_FRAGMENTFILTER);
    layoutIds.put(R.layout.fragment_filter_detail, LAYOUT_FRAGMENTFILTERDETAIL);
    layoutIds.put(R.layout.fragment_hopi_select_campaign, LAYOUT_FRAGMENTHOPISELECTCAMPAIGN);
    layoutIds.put(R.layout.fragment_kvkk_approve_window, LAYOUT_FRAGMENTKVKKAPPROVEWINDOW);
    layoutIds.put(R.layout.fragment_last_viewed_products, LAYOUT_FRAGMENTLASTVIEWEDPRODUCTS);
    layoutIds.put(R.layout.fragment_notification_list, LAYOUT_FRAGMENTNOTIFICATIONLIST);
    layoutIds.put(R.layout.fragment_order_detail, LAYOUT_FRAGMENTORDERDETAIL);
    layoutIds.put(R.layout.fragment_order_return, LAYOUT_FRAGMENTORDERRETURN);
    layoutIds.put(R.layout.fragment_product_all_features, LAYOUT_FRAGMENTPRODUCTALLFEATURES);
    layoutIds.put(R.layout.fragment_product_description, LAYOUT_FRAGMENTPRODUCTDESCRIPTION);
    layoutIds.put(R.layout.fragment_product_gallery, LAYOUT_FRAGMENTPRODUCTGALLERY);
    layoutIds.put(R.layout.fragment_product_installment_list, LAYOUT_FRAGMENTPRODUCTINSTALLMENTLIST);
    layoutIds.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    layoutIds.put(R.layout.fragment_select_color_dialog, LAYOUT_FRAGMENTSELECTCOLORDIALOG);
    layoutIds.put(R.layout.fragment_select_delivery_address_area, LAYOUT_FRAGMENTSELECTDELIVERYADDRESSAREA);
    layoutIds.put(R.layout.fragment_select_delivery_time, LAYOUT_FRAGMENTSELECTDELIVERYTIME);
    layoutIds.put(R.layout.fragment_select_size_dialog, LAYOUT_FRAGMENTSELECTSIZEDIALOG);
    layoutIds.put(R.layout.fragment_showcase, LAYOUT_FRAGMENTSHOWCASE);
    layoutIds.put(R.layout.fragment_sort, LAYOUT_FRAGMENTSORT);
    // This put is the only link between that resource id and local id 55. Without it, the settings
    // viewer case in bindLayoutGroupTwo is unreachable.
    layoutIds.put(R.layout.fragment_velvania_setting_viewer, LAYOUT_FRAGMENTTSOFTSETTINGVIEWER);
    layoutIds.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    // The four address-field layouts, 57 to 60, are registered next to each other. Each one
    // resolves to its own binding class in bindLayoutGroupTwo.
    layoutIds.put(R.layout.item_address_field_checkbox, LAYOUT_ITEMADDRESSFIELDCHECKBOX);
    layoutIds.put(R.layout.item_address_field_flat_text_input, LAYOUT_ITEMADDRESSFIELDFLATTEXTINPUT);
    layoutIds.put(R.layout.item_address_field_phone_number, LAYOUT_ITEMADDRESSFIELDPHONENUMBER);
    layoutIds.put(R.layout.item_address_field_select_option, LAYOUT_ITEMADDRESSFIELDSELECTOPTION);
    layoutIds.put(R.layout.item_address_list, LAYOUT_ITEMADDRESSLIST);
    layoutIds.put(R.layout.item_coupon_list, LAYOUT_ITEMCOUPONLIST);
    layoutIds.put(R.layout.item_favorite, LAYOUT_ITEMFAVORITE);
    layoutIds.put(R.layout.item_new_get_order, LAYOUT_ITEMNEWGETORDER);
    layoutIds.put(R.layout.item_order_product, LAYOUT_ITEMORDERPRODUCT);
    layoutIds.put(R.layout.item_order_return_product, LAYOUT_ITEMORDERRETURNPRODUCT);
    layoutIds.put(R.layout.item_price_alarm_list, LAYOUT_ITEMPRICEALARMLIST);
    layoutIds.put(R.layout.item_product_detail_comment, LAYOUT_ITEMPRODUCTDETAILCOMMENT);
    layoutIds.put(R.layout.item_product_detail_filter, LAYOUT_ITEMPRODUCTDETAILFILTER);
    layoutIds.put(R.layout.item_product_detail_showcase_product, LAYOUT_ITEMPRODUCTDETAILSHOWCASEPRODUCT);
    layoutIds.put(R.layout.item_product_detail_title_bar, LAYOUT_ITEMPRODUCTDETAILTITLEBAR);
    layoutIds.put(R.layout.item_simple_product_list, LAYOUT_ITEMSIMPLEPRODUCTLIST);
    layoutIds.put(R.layout.item_sort_fragment, LAYOUT_ITEMSORTFRAGMENT);
    layoutIds.put(R.layout.item_stock_alarm_list, LAYOUT_ITEMSTOCKALARMLIST);
    layoutIds.put(R.layout.price_bar, LAYOUT_PRICEBAR);
    layoutIds.put(R.layout.price_bar_with_count, LAYOUT_PRICEBARWITHCOUNT);
    layoutIds.put(R.layout.product_detail_comment_view, LAYOUT_PRODUCTDETAILCOMMENTVIEW);
    layoutIds.put(R.layout.product_detail_rich_bar, LAYOUT_PRODUCTDETAILRICHBAR);
    // The last put registers the 79th layout. Its local id is 79, which lands in group two,
    // because (79 - 1) / 50 = 1.
    layoutIds.put(R.layout.sms_verification_dialog, LAYOUT_SMSVERIFICATIONDIALOG);
  }

  /**
   * Lists other mappers that the data binding runtime should also register alongside this one.
   * Here that is just the library's base-adapters mapper.
   */
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the single mapper that is added.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    // A new mapper instance is created on each call, and the list itself is a fresh ArrayList that
    // the caller may keep.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binds a single inflated root view. Unknown layout ids return null without reading the tag. A
   * known id with an untagged view throws a RuntimeException. A known id whose tag is the wrong
   * string throws an IllegalArgumentException from the group method.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view,
      int layoutId) {
    // The lookup is by resource id. It returns 0 for any layout not registered in the static
    // block, including layouts from other modules.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Guards on the 0 from a missed lookup, because no local id is 0.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these 79. Foreign layouts
      // passed to this mapper therefore don't need a tag.
      final Object tag = view.getTag();
      // A null tag is rejected here with a plain RuntimeException. The group methods handle
      // non-null tags that are the wrong string or not a String at all.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per binder method
      int index = (localizedLayoutId - 1) / 50;
      // Worked numbers: local id 1 gives 0 / 50 = 0 and local id 50 gives 49 / 50 = 0, both group
      // one. Local id 51 gives 50 / 50 = 1 and local id 79 gives 78 / 50 = 1, both group two. No
      // registered id produces an index above 1.
      switch(index) {
        case 0: {
          // The local id is passed on, not the resource id, because the group switches are keyed
          // on the LAYOUT_ constants.
          return bindLayoutGroupOne(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Ids 51 to 79 reach this branch. Adding layouts past 100 would produce index 2, which
          // has no case and would fall through to null.
          return bindLayoutGroupTwo(component, view, localizedLayoutId, tag);
        }
      }
    }
    // This is reached for unregistered resource ids. It would also be reached for an index with no
    // case, which the current 79 ids cannot produce.
    return null;
  }

  /**
   * Overload for layouts whose inflation yields several root views. It checks only the first
   * view's tag and ends with null on every path that doesn't throw.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if (views == null || views.length == 0) {
      return null;
    }
    // This is the same resource-to-local lookup as the single-view overload, and 0 again means not
    // registered.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root is inspected. Tags on the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first root lacks a tag throws, matching the single-view overload.
        throw new RuntimeException("view must have a tag");
      }
    }
    // After the tag check passes, or when the layout is unknown, the caller gets null rather than
    // a binding.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR class is generated; the bindings use the numeric ids directly, so there are no names.
    return null;
  }

  /**
   * Turns a tag string read from a view into its R.layout resource id. The result is the kind of
   * key that layoutIds is indexed by, so it can be handed to getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same answer as an unknown tag. This also avoids touching
    // LayoutTags, and so building its map, for untagged views.
    if (tag == null) {
      return 0;
    }
    // The match is exact and case-sensitive on the whole string, including the "layout/" prefix
    // and the "_0" suffix. A tag with any other suffix gets 0.
    Integer tmpVal = LayoutTags.layoutTags.get(tag);
    // The null check comes before unboxing, so an unknown tag yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * This is a holder class. Java initializes it only when its field is first read, so the 79-entry
   * map is built on the first getLayoutId call with a non-null tag, not when the mapper class
   * loads.
   */
  private static class LayoutTags {
    /**
     * With a requested capacity of 79, HashMap allocates 128 buckets and resizes only above 96
     * entries, so filling all 79 causes no rehash.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(79);
    static {
      // Each key is the literal tag string the matching switch case compares against. A tag
      // changed here must also be changed in that case, or getLayoutId and getDataBinder will
      // disagree.
      layoutTags.put("layout/activity_about_the_app_0", R.layout.activity_about_the_app);
      layoutTags.put("layout/activity_base_layout_0", R.layout.activity_base_layout);
      layoutTags.put("layout/activity_deep_link_layout_0", R.layout.activity_deep_link_layout);
      layoutTags.put("layout/activity_login_0", R.layout.activity_login);
      layoutTags.put("layout/activity_main_0", R.layout.activity_main);
      layoutTags.put("layout/activity_multi_splash_0", R.layout.activity_multi_splash);
      layoutTags.put("layout/activity_new_get_orders_0", R.layout.activity_new_get_orders);
      layoutTags.put("layout/activity_price_alarm_list_0", R.layout.activity_price_alarm_list);
      layoutTags.put("layout/activity_product_detail_0", R.layout.activity_product_detail);
      layoutTags.put("layout/activity_simple_action_bar_layout_0", R.layout.activity_simple_action_bar_layout);
      layoutTags.put("layout/activity_slidable_features_0", R.layout.activity_slidable_features);
      layoutTags.put("layout/activity_stock_alarm_list_0", R.layout.activity_stock_alarm_list);
      layoutTags.put("layout/empty_coupon_list_0", R.layout.empty_coupon_list);
      layoutTags.put("layout/empty_favorite_list_0", R.layout.empty_favorite_list);
      layoutTags.put("layout/empty_filter_list_0", R.layout.empty_filter_list);
      layoutTags.put("layout/empty_last_viewed_products_0", R.layout.empty_last_viewed_products);
      layoutTags.put("layout/empty_notification_list_0", R.layout.empty_notification_list);
      layoutTags.put("layout/empty_orders_0", R.layout.empty_orders);
      layoutTags.put("layout/empty_price_alarm_list_0", R.layout.empty_price_alarm_list);
      layoutTags.put("layout/empty_product_gallery_0", R.layout.empty_product_gallery);
      layoutTags.put("layout/empty_stock_alarm_list_0", R.layout.empty_stock_alarm_list);
      layoutTags.put("layout/fragment_account_settings_0", R.layout.fragment_account_settings);
      layoutTags.put("layout/fragment_add_price_alarm_0", R.layout.fragment_add_price_alarm);
      layoutTags.put("layout/fragment_address_detail_0", R.layout.fragment_address_detail);
      layoutTags.put("layout/fragment_address_list_0", R.layout.fragment_address_list);
      layoutTags.put("layout/fragment_base_0", R.layout.fragment_base);
      layoutTags.put("layout/fragment_basket_0", R.layout.fragment_basket);
      // This key resolves back to the brands layout resource id. getDataBinder then maps that id
      // to local id 28 and builds a SlowRecyclerBinding.
      layoutTags.put("layout/fragment_brands_layout_0", R.layout.fragment_brands_layout);
      layoutTags.put("layout/fragment_categories_0", R.layout.fragment_categories);
      layoutTags.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
      layoutTags.put("layout/fragment_comment_list_0", R.layout.fragment_comment_list);
      layoutTags.put("layout/fragment_coupon_list_0", R.layout.fragment_coupon_list);
      layoutTags.put("layout/fragment_customer_information_management_0", R.layout.fragment_customer_information_management);
      layoutTags.put("layout/fragment_delete_basket_item_suggestion_0", R.layout.fragment_delete_basket_item_suggestion);
      layoutTags.put("layout/fragment_favorites_0", R.layout.fragment_favorites);
      layoutTags.put("layout/fragment_filter_0", R.layout.fragment_filter);
      layoutTags.put("layout/fragment_filter_detail_0", R.layout.fragment_filter_detail);
      layoutTags.put("layout/fragment_hopi_select_campaign_0", R.layout.fragment_hopi_select_campaign);
      layoutTags.put("layout/fragment_kvkk_approve_window_0", R.layout.fragment_kvkk_approve_window);
      layoutTags.put("layout/fragment_last_viewed_products_0", R.layout.fragment_last_viewed_products);
      layoutTags.put("layout/fragment_notification_list_0", R.layout.fragment_notification_list);
      layoutTags.put("layout/fragment_order_detail_0", R.layout.fragment_order_detail);
      layoutTags.put("layout/fragment_order_return_0", R.layout.fragment_order_return);
      layoutTags.put("layout/fragment_product_all_features_0", R.layout.fragment_product_all_features);
      layoutTags.put("layout/fragment_product_description_0", R.layout.fragment_product_description);
      layoutTags.put("layout/fragment_product_gallery_0", R.layout.fragment_product_gallery);
      layoutTags.put("layout/fragment_product_installment_list_0", R.layout.fragment_product_installment_list);
      layoutTags.put("layout/fragment_profile_0", R.layout.fragment_profile);
      layoutTags.put("layout/fragment_select_color_dialog_0", R.layout.fragment_select_color_dialog);
      layoutTags.put("layout/fragment_select_delivery_address_area_0", R.layout.fragment_select_delivery_address_area);
      layoutTags.put("layout/fragment_select_delivery_time_0", R.layout.fragment_select_delivery_time);
      layoutTags.put("layout/fragment_select_size_dialog_0", R.layout.fragment_select_size_dialog);
      layoutTags.put("layout/fragment_showcase_0", R.layout.fragment_showcase);
      layoutTags.put("layout/fragment_sort_0", R.layout.fragment_sort);
      // This key uses the layout's real file name, not the spelling of the LAYOUT_ constant,
      // because it must equal the tag on the inflated view.
      layoutTags.put("layout/fragment_velvania_setting_viewer_0", R.layout.fragment_velvania_setting_viewer);
      layoutTags.put("layout/fragment_webview_0", R.layout.fragment_webview);
      layoutTags.put("layout/item_address_field_checkbox_0", R.layout.item_address_field_checkbox);
      layoutTags.put("layout/item_address_field_flat_text_input_0", R.layout.item_address_field_flat_text_input);
      layoutTags.put("layout/item_address_field_phone_number_0", R.layout.item_address_field_phone_number);
      layoutTags.put("layout/item_address_field_select_option_0", R.layout.item_address_field_select_option);
      layoutTags.put("layout/item_address_list_0", R.layout.item_address_list);
      layoutTags.put("layout/item_coupon_list_0", R.layout.item_coupon_list);
      layoutTags.put("layout/item_favorite_0", R.layout.item_favorite);
      layoutTags.put("layout/item_new_get_order_0", R.layout.item_new_get_order);
      layoutTags.put("layout/item_order_product_0", R.layout.item_order_product);
      layoutTags.put("layout/item_order_return_product_0", R.layout.item_order_return_product);
      layoutTags.put("layout/item_price_alarm_list_0", R.layout.item_price_alarm_list);
      layoutTags.put("layout/item_product_detail_comment_0", R.layout.item_product_detail_comment);
      layoutTags.put("layout/item_product_detail_filter_0", R.layout.item_product_detail_filter);
      layoutTags.put("layout/item_product_detail_showcase_product_0", R.layout.item_product_detail_showcase_product);
      layoutTags.put("layout/item_product_detail_title_bar_0", R.layout.item_product_detail_title_bar);
      layoutTags.put("layout/item_simple_product_list_0", R.layout.item_simple_product_list);
      layoutTags.put("layout/item_sort_fragment_0", R.layout.item_sort_fragment);
      layoutTags.put("layout/item_stock_alarm_list_0", R.layout.item_stock_alarm_list);
      layoutTags.put("layout/price_bar_0", R.layout.price_bar);
      layoutTags.put("layout/price_bar_with_count_0", R.layout.price_bar_with_count);
      layoutTags.put("layout/product_detail_comment_view_0", R.layout.product_detail_comment_view);
      layoutTags.put("layout/product_detail_rich_bar_0", R.layout.product_detail_rich_bar);
      // The last entry makes 79 keys, one for each resource registered in layoutIds. So every tag
      // here resolves to an id that getDataBinder recognizes.
      layoutTags.put("layout/sms_verification_dialog_0", R.layout.sms_verification_dialog);
    }
  }

  /**
   * Handles local ids 1 through 50, with one case for each. Every case either returns a new
   * binding built from the component and view, or throws if the tag is not the expected string.
   * The caller has already rejected a null tag.
   */
  private final ViewDataBinding bindLayoutGroupOne(androidx.databinding.DataBindingComponent component, View view, int layoutId, Object tag) {
      // The switch is on the local id, not the resource id. Case labels must be the compile-time
      // constants above.
      switch (layoutId) {
        // Worked trace: R.layout.activity_about_the_app maps to 1, and (1 - 1) / 50 = 0 selects
        // this method. If the tag equals "layout/activity_about_the_app_0", the result is an
        // AboutAppBinding; any other tag throws.
        case LAYOUT_ACTIVITYABOUTTHEAPP: {
          // The equals call is made on the string literal, so a non-String tag object is compared
          // without a cast and simply fails the match.
          if ("layout/activity_about_the_app_0".equals(tag)) {
            return new AboutAppBinding(component, view);
          }
          // The message appends the received tag's toString, which makes a mismatched or stale tag
          // visible in the stack trace.
          throw new IllegalArgumentException("The tag for activity_about_the_app is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYBASELAYOUT: {
          if ("layout/activity_base_layout_0".equals(tag)) {
            return new DrawerScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_base_layout is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYDEEPLINKLAYOUT: {
          if ("layout/activity_deep_link_layout_0".equals(tag)) {
            return new ProgressBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_deep_link_layout is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // The binding class for each layout is chosen only by its case. Here the multi-splash
        // layout yields a ListBinding, so swapping the class means editing this line alone.
        case LAYOUT_ACTIVITYMULTISPLASH: {
          if ("layout/activity_multi_splash_0".equals(tag)) {
            return new ListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_multi_splash is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYNEWGETORDERS: {
          if ("layout/activity_new_get_orders_0".equals(tag)) {
            return new OrdersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_get_orders is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPRICEALARMLIST: {
          if ("layout/activity_price_alarm_list_0".equals(tag)) {
            return new PlainRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_price_alarm_list is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYPRODUCTDETAIL: {
          if ("layout/activity_product_detail_0".equals(tag)) {
            return new ProductDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_product_detail is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSIMPLEACTIONBARLAYOUT: {
          if ("layout/activity_simple_action_bar_layout_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_simple_action_bar_layout is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYSLIDABLEFEATURES: {
          if ("layout/activity_slidable_features_0".equals(tag)) {
            return new MainTabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_slidable_features is invalid. Received: " + tag);
        }
        // Local id 12 yields a RecyclerBinding2, while the coupon list at 32 yields a
        // RecyclerBinding. These are separate classes, and each case decides which one is used.
        case LAYOUT_ACTIVITYSTOCKALARMLIST: {
          if ("layout/activity_stock_alarm_list_0".equals(tag)) {
            return new RecyclerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stock_alarm_list is invalid. Received: " + tag);
        }
        // This is the first of the nine empty-state cases, 13 to 21. Each one pairs its tag with
        // its own binding type.
        case LAYOUT_EMPTYCOUPONLIST: {
          if ("layout/empty_coupon_list_0".equals(tag)) {
            return new EmptyCouponListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_coupon_list is invalid. Received: " + tag);
        }
        case LAYOUT_EMPTYFAVORITELIST: {
          if ("layout/empty_favorite_list_0".equals(tag)) {
            return new EmptyFavoriteListBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_favorite_list is invalid. Received: " + tag);
        }
        case LAYOUT_EMPTYFILTERLIST: {
          if ("layout/empty_filter_list_0".equals(tag)) {
            return new EmptyFilterListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_filter_list is invalid. Received: " + tag);
        }
        case LAYOUT_EMPTYLASTVIEWEDPRODUCTS: {
          if ("layout/empty_last_viewed_products_0".equals(tag)) {
            return new EmptyLastViewedProductsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_last_viewed_products is invalid. Received: " + tag);
        }
        case LAYOUT_EMPTYNOTIFICATIONLIST: {
          if ("layout/empty_notification_list_0".equals(tag)) {
            return new EmptyNotificationListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_notification_list is invalid. Received: " + tag);
        }
        case LAYOUT_EMPTYORDERS: {
          if ("layout/empty_orders_0".equals(tag)) {
            return new EmptyOrdersBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_orders is invalid. Received: " + tag);
        }
        case LAYOUT_EMPTYPRICEALARMLIST: {
          if ("layout/empty_price_alarm_list_0".equals(tag)) {
            return new EmptyPriceAlarmListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_price_alarm_list is invalid. Received: " + tag);
        }
        case LAYOUT_EMPTYPRODUCTGALLERY: {
          if ("layout/empty_product_gallery_0".equals(tag)) {
            return new EmptyProductGalleryBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_product_gallery is invalid. Received: " + tag);
        }
        case LAYOUT_EMPTYSTOCKALARMLIST: {
          if ("layout/empty_stock_alarm_list_0".equals(tag)) {
            return new EmptyStockAlarmListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_stock_alarm_list is invalid. Received: " + tag);
        }
        // Local id 22 is the first fragment case. It binds the account settings layout to
        // RecyclerToolbarBinding.
        case LAYOUT_FRAGMENTACCOUNTSETTINGS: {
          if ("layout/fragment_account_settings_0".equals(tag)) {
            return new RecyclerToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_settings is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTADDPRICEALARM: {
          if ("layout/fragment_add_price_alarm_0".equals(tag)) {
            return new AddAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_price_alarm is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTADDRESSDETAIL: {
          if ("layout/fragment_address_detail_0".equals(tag)) {
            return new AddressFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_address_detail is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTADDRESSLIST: {
          if ("layout/fragment_address_list_0".equals(tag)) {
            return new RecyclerListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_address_list is invalid. Received: " + tag);
        }
        // The base fragment layout, local id 26, yields a ToolbarLoadingBinding when its tag
        // matches.
        case LAYOUT_FRAGMENTBASE: {
          if ("layout/fragment_base_0".equals(tag)) {
            return new ToolbarLoadingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTBASKET: {
          if ("layout/fragment_basket_0".equals(tag)) {
            return new CartLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_basket is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTBRANDSLAYOUT: {
          if ("layout/fragment_brands_layout_0".equals(tag)) {
            return new SlowRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_brands_layout is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTCATEGORIES: {
          if ("layout/fragment_categories_0".equals(tag)) {
            return new SearchBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTCHANGEPASSWORD: {
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new PasswordChangeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTCOMMENTLIST: {
          if ("layout/fragment_comment_list_0".equals(tag)) {
            return new FabRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment_list is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTCOUPONLIST: {
          if ("layout/fragment_coupon_list_0".equals(tag)) {
            return new RecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_coupon_list is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTCUSTOMERINFORMATIONMANAGEMENT: {
          if ("layout/fragment_customer_information_management_0".equals(tag)) {
            return new ShimmerScrollBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_information_management is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTDELETEBASKETITEMSUGGESTION: {
          if ("layout/fragment_delete_basket_item_suggestion_0".equals(tag)) {
            return new FragmentDeleteBasketItemSuggestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delete_basket_item_suggestion is invalid. Received: " + tag);
        }
        // The favorites fragment, local id 35, yields a NeedLoginBinding. The binding type is set
        // here, independently of the layout's name.
        case LAYOUT_FRAGMENTFAVORITES: {
          if ("layout/fragment_favorites_0".equals(tag)) {
            return new NeedLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTFILTER: {
          if ("layout/fragment_filter_0".equals(tag)) {
            return new CloseCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTFILTERDETAIL: {
          if ("layout/fragment_filter_detail_0".equals(tag)) {
            return new ToolbarListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_detail is invalid. Received: " + tag);
        }
        // Local id 38 builds a CartCheckoutBinding for the campaign selection layout, provided its
        // tag matches exactly.
        case LAYOUT_FRAGMENTHOPISELECTCAMPAIGN: {
          if ("layout/fragment_hopi_select_campaign_0".equals(tag)) {
            return new CartCheckoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hopi_select_campaign is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTKVKKAPPROVEWINDOW: {
          if ("layout/fragment_kvkk_approve_window_0".equals(tag)) {
            return new CardButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_kvkk_approve_window is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTLASTVIEWEDPRODUCTS: {
          if ("layout/fragment_last_viewed_products_0".equals(tag)) {
            return new RecyclerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_last_viewed_products is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTNOTIFICATIONLIST: {
          if ("layout/fragment_notification_list_0".equals(tag)) {
            return new RecyclerViewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification_list is invalid. Received: " + tag);
        }
        // The order detail fragment, local id 42, yields an OrderItemBinding, which is a different
        // class from the OrderItemBinding2 used for local id 64 in group two.
        case LAYOUT_FRAGMENTORDERDETAIL: {
          if ("layout/fragment_order_detail_0".equals(tag)) {
            return new OrderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_detail is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTORDERRETURN: {
          if ("layout/fragment_order_return_0".equals(tag)) {
            return new NotesScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_return is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTPRODUCTALLFEATURES: {
          if ("layout/fragment_product_all_features_0".equals(tag)) {
            return new RecyclerScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_all_features is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTPRODUCTDESCRIPTION: {
          if ("layout/fragment_product_description_0".equals(tag)) {
            return new WebViewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_description is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTPRODUCTGALLERY: {
          if ("layout/fragment_product_gallery_0".equals(tag)) {
            return new ProductGalleryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_gallery is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTPRODUCTINSTALLMENTLIST: {
          if ("layout/fragment_product_installment_list_0".equals(tag)) {
            return new ListViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_installment_list is invalid. Received: " + tag);
        }
        // Local id 48 constructs a ProfileBindingImpl directly, unlike most cases, which construct
        // a class without the Impl suffix.
        case LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new ProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSELECTCOLORDIALOG: {
          if ("layout/fragment_select_color_dialog_0".equals(tag)) {
            return new ColorPickerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_color_dialog is invalid. Received: " + tag);
        }
        // This is the final case of group one, local id 50. Any new layout placed after it in the
        // constant order belongs in bindLayoutGroupTwo.
        case LAYOUT_FRAGMENTSELECTDELIVERYADDRESSAREA: {
          if ("layout/fragment_select_delivery_address_area_0".equals(tag)) {
            return new CitySelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_delivery_address_area is invalid. Received: " + tag);
        }
      }
    // This line is reached only if a local id outside 1 to 50 is passed in, which getDataBinder's
    // index arithmetic does not do.
    return null;
  }

  /**
   * Handles local ids 51 through 79, with one case for each. It follows the same rule as group
   * one: return a new binding on an exact tag match, or throw IllegalArgumentException otherwise.
   */
  private final ViewDataBinding bindLayoutGroupTwo(androidx.databinding.DataBindingComponent component, View view, int layoutId, Object tag) {
      switch (layoutId) {
        // Local id 51 is the first id whose index, (51 - 1) / 50, comes out as 1. It binds the
        // delivery time layout to TabPagerBinding.
        case LAYOUT_FRAGMENTSELECTDELIVERYTIME: {
          if ("layout/fragment_select_delivery_time_0".equals(tag)) {
            return new TabPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_delivery_time is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSELECTSIZEDIALOG: {
          if ("layout/fragment_select_size_dialog_0".equals(tag)) {
            return new SizeSelectDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_size_dialog is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSHOWCASE: {
          if ("layout/fragment_showcase_0".equals(tag)) {
            return new SearchResultsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_showcase is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTSORT: {
          if ("layout/fragment_sort_0".equals(tag)) {
            return new PopupCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sort is invalid. Received: " + tag);
        }
        // This case is the counterpart of the put for local id 55. It compares against the
        // layout's real tag and yields an ApprovalItemBinding.
        case LAYOUT_FRAGMENTTSOFTSETTINGVIEWER: {
          if ("layout/fragment_velvania_setting_viewer_0".equals(tag)) {
            return new ApprovalItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_velvania_setting_viewer is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new WebViewScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        // Cases 57 to 60 bind the four address-field row layouts. Each row type gets its own
        // binding class, so each expects a different tag.
        case LAYOUT_ITEMADDRESSFIELDCHECKBOX: {
          if ("layout/item_address_field_checkbox_0".equals(tag)) {
            return new CheckBoxItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_address_field_checkbox is invalid. Received: " + tag);
        }
        // Local id 58 is one of the few layouts whose binding class name mirrors the layout name.
        case LAYOUT_ITEMADDRESSFIELDFLATTEXTINPUT: {
          if ("layout/item_address_field_flat_text_input_0".equals(tag)) {
            return new ItemAddressFieldFlatTextInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_address_field_flat_text_input is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMADDRESSFIELDPHONENUMBER: {
          if ("layout/item_address_field_phone_number_0".equals(tag)) {
            return new PhoneInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_address_field_phone_number is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMADDRESSFIELDSELECTOPTION: {
          if ("layout/item_address_field_select_option_0".equals(tag)) {
            return new ItemAddressFieldSelectOptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_address_field_select_option is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMADDRESSLIST: {
          if ("layout/item_address_list_0".equals(tag)) {
            return new AddressItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_address_list is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMCOUPONLIST: {
          if ("layout/item_coupon_list_0".equals(tag)) {
            return new CouponItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon_list is invalid. Received: " + tag);
        }
        // The favorite row, local id 63, yields a ProductItemBinding. A tag from any other row
        // layout here throws instead of binding.
        case LAYOUT_ITEMFAVORITE: {
          if ("layout/item_favorite_0".equals(tag)) {
            return new ProductItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_favorite is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMNEWGETORDER: {
          if ("layout/item_new_get_order_0".equals(tag)) {
            return new OrderItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_get_order is invalid. Received: " + tag);
        }
        // Local ids 65 and 66 yield OrderDetailItemBinding2 and OrderDetailItemBinding
        // respectively. The suffix alone separates the two classes, so a swap would go unnoticed
        // until a view is bound.
        case LAYOUT_ITEMORDERPRODUCT: {
          if ("layout/item_order_product_0".equals(tag)) {
            return new OrderDetailItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_product is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMORDERRETURNPRODUCT: {
          if ("layout/item_order_return_product_0".equals(tag)) {
            return new OrderDetailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_return_product is invalid. Received: " + tag);
        }
        // The price alarm row, 67, yields AlarmItemBinding, while the stock alarm row, 74, yields
        // AlarmItemBindingImpl. They are distinct classes chosen by these two cases.
        case LAYOUT_ITEMPRICEALARMLIST: {
          if ("layout/item_price_alarm_list_0".equals(tag)) {
            return new AlarmItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_price_alarm_list is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPRODUCTDETAILCOMMENT: {
          if ("layout/item_product_detail_comment_0".equals(tag)) {
            return new RatingItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_detail_comment is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPRODUCTDETAILFILTER: {
          if ("layout/item_product_detail_filter_0".equals(tag)) {
            return new ItemProductDetailFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_detail_filter is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPRODUCTDETAILSHOWCASEPRODUCT: {
          if ("layout/item_product_detail_showcase_product_0".equals(tag)) {
            return new PriceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_detail_showcase_product is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMPRODUCTDETAILTITLEBAR: {
          if ("layout/item_product_detail_title_bar_0".equals(tag)) {
            return new ItemProductDetailTitleBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_detail_title_bar is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMSIMPLEPRODUCTLIST: {
          if ("layout/item_simple_product_list_0".equals(tag)) {
            return new PriceItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_simple_product_list is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMSORTFRAGMENT: {
          if ("layout/item_sort_fragment_0".equals(tag)) {
            return new RadioItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sort_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMSTOCKALARMLIST: {
          if ("layout/item_stock_alarm_list_0".equals(tag)) {
            return new AlarmItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stock_alarm_list is invalid. Received: " + tag);
        }
        // Local ids 75 and 76 are the two bar layouts. They yield CartActionBinding and
        // QuantityBinding respectively.
        case LAYOUT_PRICEBAR: {
          if ("layout/price_bar_0".equals(tag)) {
            return new CartActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for price_bar is invalid. Received: " + tag);
        }
        case LAYOUT_PRICEBARWITHCOUNT: {
          if ("layout/price_bar_with_count_0".equals(tag)) {
            return new QuantityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for price_bar_with_count is invalid. Received: " + tag);
        }
        case LAYOUT_PRODUCTDETAILCOMMENTVIEW: {
          if ("layout/product_detail_comment_view_0".equals(tag)) {
            return new ProductReviewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for product_detail_comment_view is invalid. Received: " + tag);
        }
        case LAYOUT_PRODUCTDETAILRICHBAR: {
          if ("layout/product_detail_rich_bar_0".equals(tag)) {
            return new ProductActionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for product_detail_rich_bar is invalid. Received: " + tag);
        }
        // Local id 79 is the last case. It is the highest id that layoutIds can return, so there
        // is no case beyond it.
        case LAYOUT_SMSVERIFICATIONDIALOG: {
          if ("layout/sms_verification_dialog_0".equals(tag)) {
            return new SmsVerificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sms_verification_dialog is invalid. Received: " + tag);
        }
      }
    // This line is reached only for a local id outside 51 to 79. The ids registered in layoutIds
    // do not lead here.
    return null;
  }
}

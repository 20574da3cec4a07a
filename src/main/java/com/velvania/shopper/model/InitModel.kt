/*
 * Describes a startup payload as a tree of nested Kotlin classes: a success flag, a Data block,
 * and an optional list of message items. Data holds the Settings group, and Settings holds colour,
 * tag, login, general and widget groups. Every nested type is declared inner, so building one
 * through its constructor needs an instance of the class around it, for example
 * initModel.Settings(...). Apart from plain properties, the only behaviour is a set of toString
 * overrides that build multi-line text by appending to a local String. A parent's string templates
 * call its children's toString, so printing the root descends through every part that each
 * override includes. Many flags are Strings with "0"/"1" defaults rather than Booleans, and those
 * defaults take effect only when the constructor runs with the argument left out.
 */
package com.velvania.shopper.model

import com.velvania.shopper.model.response.BasketPageItemResponse

/**
 * As a data class, this gets equals, hashCode, copy and componentN from its three constructor
 * properties. None of the nested classes is a data class or overrides equals, so two InitModel
 * values are equal only when they hold the very same Data instance. copy() reuses the existing
 * Data object rather than a fresh one. The data property is non-null, and message is a nullable
 * list whose elements may also be null.
 */
data class InitModel(
    val success: Boolean,
    val data: Data,
    val message: List<MessageItem?>?
) {

    /**
     * Replaces the generated data-class text with three labelled lines. For success = true, a Data
     * whose text is D, and a null message, the result is "success -> true \n, data -> D \n message
     * -> null \n". A null list prints as the word null, and a non-null list prints through
     * List.toString, which calls each element's own toString.
     */
    override fun toString(): String {
        // Each += creates a new String from the old one plus the appended piece, so the final
        // value is the pieces joined in the order they are appended.
        var logItem: String = ""
        logItem += "success -> $success \n"
        logItem += ", data -> $data \n"
        logItem += " message -> $message \n"
        return logItem
    }


    /**
     * All three values default to null, and the two hide entries are Strings, not Booleans.
     * Because this class is inner to InitModel, an InitModel receiver is needed to construct it,
     * and homeExtraAction likewise needs a SearchBar receiver.
     */
    inner class SearchBar(
        val hideMicrophoneIcon: String? = null,
        val hideBarcodeIcon: String? = null,
        val homeExtraAction: HomeExtraAction? = null
    ) {
        /**
         * Gives three lines with no trailing newline. If every field is null, the result is
         * "hideMicrophoneIcon : null \n hideBarcodeIcon : null \n homeExtraAction: null ". A
         * non-null homeExtraAction is expanded through its own single-line toString.
         */
        override fun toString(): String {
            var logItem: String = ""
            logItem += "hideMicrophoneIcon : $hideMicrophoneIcon \n"
            logItem += " hideBarcodeIcon : $hideBarcodeIcon \n"
            logItem += " homeExtraAction: $homeExtraAction "
            return logItem
        }

        /**
         * Four optional Strings, all defaulting to null; needLogin is kept as text, not a Boolean.
         * This class is inner to SearchBar, so each instance is bound to the SearchBar that
         * created it.
         */
        inner class HomeExtraAction(
            val type: String? = null,
            val url: String? = null,
            val needLogin: String? = null,
            val icon: String? = null
        ) {

            /**
             * Puts all four fields on one comma-separated line. For type "a" and everything else
             * null, it gives "type: a , url: null, needLogin: null, icon: null", with no newline
             * at the end.
             */
            override fun toString(): String {
                var logItem: String = ""
                logItem += "type: $type , "
                logItem += "url: $url, "
                logItem += "needLogin: $needLogin, "
                logItem += "icon: $icon"
                return logItem
            }

        }
    }

    /**
     * Six optional String flags, each defaulting to null. Any Boolean meaning has to be derived by
     * whoever reads these values, because the type carries only text.
     */
    inner class Segmentify(
        val enabled: String? = null,
        val productDetailWidgetEnabled: String? = null,
        val basketWidgetEnabled: String? = null,
        val notFoundWidgetEnabled: String? = null,
        val showcaseWidgetEnabled: String? = null,
        val productGalleryWidgetEnabled: String? = null
    ) {
        /**
         * Starts with the first flag and puts each later flag on a new line by prefixing "\n". The
         * text therefore neither begins nor ends with a line break.
         */
        override fun toString(): String {
            var logItem: String = ""
            logItem += "enabled: $enabled"
            logItem += "\nproductDetailWidgetEnabled: $productDetailWidgetEnabled"
            logItem += "\nbasketWidgetEnabled: $basketWidgetEnabled"
            logItem += "\nnotFoundWidgetEnabled: $notFoundWidgetEnabled"
            logItem += "\nshowcaseWidgetEnabled: $showcaseWidgetEnabled"
            logItem += "\nproductGalleryWidgetEnabled: $productGalleryWidgetEnabled"
            return logItem
        }
    }

    /**
     * Holds a single optional String flag that defaults to null.
     */
    inner class Visilabs(
            val enabled: String? = null
    ) {
        /**
         * Returns just "enabled: " followed by the value, or "enabled: null" when the value is
         * absent.
         */
        override fun toString(): String {
            var logItem: String = ""
            logItem += "enabled: $enabled"
            return logItem
        }
    }

    /**
     * Both flags default to "0" when omitted. The type is String?, so an explicit null passed to
     * the constructor replaces that default instead of falling back to it.
     */
    inner class FirebaseInitModel(
        val cihazKaydetAktif: String? = "0",
        val sonGoruntulenenUrunlerAktif: String? = "0"
    ) {
        /**
         * Produces one line. With both defaults it reads "cihazKaydetAktif: 0,
         * sonGoruntulenenUrunlerAktif: 0".
         */
        override fun toString(): String {
            var logItem: String = ""
            logItem += "cihazKaydetAktif: $cihazKaydetAktif"
            logItem += ", sonGoruntulenenUrunlerAktif: $sonGoruntulenenUrunlerAktif"
            return logItem
        }
    }

    /**
     * Only settings, the two lists and show_count_on_filters must be supplied; every other
     * parameter defaults to null. language_list and currency_list are never null themselves, but
     * their elements may be. country_defaults may be null as a whole. basket_page here is a
     * String?, while Settings has a basket_page of type BasketPageItemResponse?, so the two
     * same-named values differ in type. kvkk_last_change is a Long, and returnable_time and
     * revision are Ints.
     */
    inner class Data(
        val settings: Settings,
        val ip_location: IpLocation? = null,
        val language_list: List<LanguageItem?>,
        val currency_list: List<CurrencyItem?>,
        val country_defaults: List<CountryDefault?>?,
        val basket_page: String? = null,
        val show_count_on_filters: Boolean,
        val member_order_cancellation: Boolean? = null,
        val member_order_return: Boolean? = null,
        val login_by_phone: Boolean? = null,
        val store_cargo_service: Boolean? = null,
        val kvkk_last_change: Long? = null,
        val returnable_time: Int? = null,
        val revision: Int? = null,
    ) {

        /**
         * Prints every property except ip_location. The basket_page line has no trailing break, so
         * the next label begins with "\n". The two lists print through List.toString, so a list
         * holding one null element appears as "[null]".
         */
        override fun toString(): String {
            var logItem: String = ""
            logItem += "settings : $settings \n"
            logItem += " language_list : $language_list \n"
            logItem += "currency_list : $currency_list \n"
            logItem += "country_defaults : $country_defaults \n"
            logItem += "basket_page : $basket_page"
            logItem += "\nshow_count_on_filters: $show_count_on_filters"
            logItem += "\nmember_order_cancellation : $member_order_cancellation \n"
            logItem += " member_order_return: $member_order_return \n"
            logItem += "login_by_phone: $login_by_phone"
            logItem += "\nstore_cargo_service: $store_cargo_service"
            logItem += "\nkvkk_last_change: $kvkk_last_change"
            logItem += "\nreturnable_time: $returnable_time"
            logItem += "\nrevision: $revision"
            return logItem
        }
    }

    /**
     * Has a single optional value and no toString override, so printing an instance yields the
     * default class-name-and-hash form rather than the service value.
     */
    inner class IpLocation(
        val service: String? = null,
    )

    /**
     * All four values are nullable with no defaults, so the constructor needs every argument, even
     * when it is null. is_active is a String, not a Boolean.
     */
    inner class CountryDefault(
        val code: String?,
        val is_active: String?,
        val lang: String?,
        val currency: String?
    ) {
        /**
         * With code "DE", is_active "1", lang "de" and currency "EUR", the result is "code : DE
         * is_active: 1\n lang : de\n currency : EUR\n". Inside country_defaults, each element's
         * text is separated by List.toString's ", ".
         */
        override fun toString(): String {
            var logItem: String = ""
            logItem += "code : $code is_active: $is_active\n"
            logItem += " lang : $lang\n"
            logItem += " currency : $currency\n"
            return logItem
        }
    }


    /**
     * android, color, contact, general and tags are required and non-null. The other thirteen
     * groups are nullable but have no defaults, so every argument must still be passed. Every
     * nested group class is inner to Settings, so it can only be created from a Settings instance.
     */
    inner class Settings(
        val android: Android,
        val color: Color,
        val contact: List<Contact?>,
        val general: General,
        val tags: Tags,
        val bottomActionButton: BottomActionButton?,
        val variables: VariablesModel?,
        val messages: List<MessageModel?>?,
        val typeface: TypeFaceModel?,
        val login: LoginCustomizeModel?,
        val detailHtmlArea: DetailHtmlArea?,
        val detailShowcase: DetailShowcase?,
        val product: Product?,
        val firebase: FirebaseInitModel?,
        val searchBar: SearchBar?,
        val segmentify: Segmentify?,
        val visilabs: Visilabs?,
        val basket_page: BasketPageItemResponse?
    ) {
        /**
         * Prints only the first ten groups, in declaration order. The login group appears under
         * the label "loginCustomize". bottomActionButton has no toString override, so its line
         * shows the default class-name-and-hash text rather than its fields.
         */
        override fun toString(): String {
            var logItem: String = ""
            logItem += "android : $android\n"
            logItem += " color : $color\n"
            logItem += " contact : $contact\n"
            logItem += " general : $general\n"
            logItem += " tags $tags\n"
            logItem += " bottomActionButton $bottomActionButton\n"
            logItem += " variables $variables\n"
            logItem += " messages  $messages\n"
            logItem += " typeface $typeface\n"
            logItem += " loginCustomize : $login"
            return logItem
        }

        /**
         * Only titleBar has a default (null); the other three values must be passed. minOrderCount
         * holds a list of per-stock-unit minimum counts, described by the inner class below.
         */
        inner class Product(
            val descriptionHtmlHeader: String?,
            val minOrderCount: List<MinOrderCount>?,
            val variantColumnSize: Int?,
            val titleBar: List<ProductDetailTitleBarModel>? = null
        ) {
            /**
             * Pairs a stock unit id with a Double count, and both may be null. Creating one needs
             * a Product receiver, which in turn needs a Settings instance.
             */
            inner class MinOrderCount(
                val stock_unit_id: String?,
                val min_order_count: Double?
            )
        }

        /**
         * Two nullable Strings with no defaults and no toString override.
         */
        inner class DetailHtmlArea(
            val url: String?,
            val html: String?
        )

        /**
         * Holds one nullable value; printing gives "category_tree : " followed by the value or
         * null.
         */
        inner class TypeFaceModel(
            val category_tree: String?
        ) {
            override fun toString(): String {
                var logItem: String = ""
                logItem += "category_tree : $category_tree"
                return logItem
            }
        }

        /**
         * The first four flags default to "1", "1", "1" and "0". The seven parameters after them
         * have no defaults, so a positional call must also spell out the four defaulted flags to
         * reach them. Named arguments let those defaults apply. bayiKayitValue is the only
         * non-null parameter here.
         */
        inner class LoginCustomizeModel(
            val googleLoginActive: String? = "1",
            val facebookLoginActive: String? = "1",
            val uyeKayitAktif: String? = "1",
            val bayiKayitAktif: String? = "0",
            val uyeKayitKey: String?,
            val uyeKayitValue: String?,
            val bayiKayitKey: String?,
            val bayiKayitValue: String,
            val emailProposal: String?,
            val smsProposal: String?,
            val customize: List<Customize?>?
        ) {
            /**
             * Prints emailProposal, smsProposal and customize first, then the remaining fields in
             * declaration order. With emailProposal "1", smsProposal "0" and customize null, the
             * text opens "emailProposal : 1 smsProposal: 0 customize : null \n".
             */
            override fun toString(): String {
                var logItem: String = ""
                logItem += "emailProposal : $emailProposal smsProposal: $smsProposal"
                logItem += " customize : $customize \n"
                logItem += "googleLoginActive : $googleLoginActive \n"
                logItem += "facebookLoginActive : $facebookLoginActive \n"
                logItem += "uyeKayitAktif :  $uyeKayitAktif \n"
                logItem += "bayiKayitAktif : $bayiKayitAktif \n"
                logItem += "uyeKayitKey : $uyeKayitKey \n"
                logItem += "uyeKayitValue : $uyeKayitValue \n"
                logItem += "bayiKayitKey : $bayiKayitKey \n"
                logItem += "bayiKayitValue : $bayiKayitValue"
                return logItem
            }

            /**
             * Every value defaults to null, so Customize() is valid with no arguments. The type
             * argument in translation resolves to the TranslationData declared inside this class,
             * which has a single text field, not to the same-named classes elsewhere.
             */
            inner class Customize(
                val isRequired: String? = null,
                val key: String? = null,
                val contentId: String? = null,
                val settingKey: String? = null,
                val forceRead: String? = null,
                val translation: Translation<TranslationData>? = null,
            ) {
                /**
                 * Builds a single line with no newline. With key "k" and everything else null, the
                 * result is "isRequired : null key : k contentId: null,settingKey: null,
                 * forceRead: null, translation: null".
                 */
                override fun toString(): String {
                    var logItem: String = ""
                    logItem += "isRequired : $isRequired "
                    logItem += "key : $key "
                    logItem += "contentId: $contentId,"
                    logItem += "settingKey: $settingKey, "
                    logItem += "forceRead: $forceRead, "
                    logItem += "translation: $translation"
                    return logItem
                }

                /**
                 * Carries one non-null text value. Although several classes share this name, each
                 * is a separate type scoped to its own enclosing class, and they are not
                 * interchangeable.
                 */
                inner class TranslationData(
                    val text: String
                ) {
                    override fun toString(): String {
                        var logItem: String = ""
                        logItem += "text : $text"
                        return logItem
                    }
                }
            }

        }

        /**
         * Both values are required and non-null. Unlike most groups, message uses String directly
         * as the Translation type argument rather than a nested TranslationData class.
         */
        inner class MessageModel(
            val name: String, val message: Translation<String>
        ) {
            /**
             * Gives "name : " plus the name, a space, then "message  : " plus the Translation's
             * own text, all on one line.
             */
            override fun toString(): String {
                var logItem: String = ""
                logItem += "name : $name "
                logItem += "message  : $message"
                return logItem
            }
        }

        /**
         * Seven nullable Translation<String> values with no defaults, so every one must be passed,
         * possibly as null.
         */
        inner class VariablesModel(
            val document_info: Translation<String>?,
            val contact_us: Translation<String>?,
            val payment_methods: Translation<String>?,
            val product_redirected_title: Translation<String>?,
            val product_redirected_message: Translation<String>?,
            val cart_item_description: Translation<String>?,
            val cargo_tracking: Translation<String>?
        ) {
            /**
             * The document_info value appears under the label "variables". The last two entries
             * are appended without separating line breaks.
             */
            override fun toString(): String {
                var logItem: String = ""
                logItem += "variables :  $document_info\n"
                logItem += "contact_us : $contact_us\n"
                logItem += "payment_methods :$payment_methods\n"
                logItem += "product_redirected_title : $product_redirected_title\n"
                logItem += "product_redirected_message : $product_redirected_message\n"
                logItem += "cart_item_description: $cart_item_description"
                logItem += "cargo_tracking: $cargo_tracking"
                return logItem
            }
        }

        /**
         * Five required, non-null Strings with no defaults, so all of them must be present to
         * build an instance.
         */
        inner class Android(
            val uygulamayiGuncellemeyeZorla: String,
            val uygulamayiGuncellemeMesajiGizle: String,
            val mobilUygulamadaWebGorunumuneZorla: String,
            val urunDetayResimBoyutu: String,
            val urunListeResimBoyutu: String
        ) {
            /**
             * Prints the web-view flag before the update-message flag, which is the reverse of
             * their declaration order. The text ends with a newline.
             */
            override fun toString(): String {
                var logItem: String = ""
                logItem += "uygulamayiGuncellemeyeZorla : $uygulamayiGuncellemeyeZorla"
                logItem += "\n mobilUygulamadaWebGorunumuneZorla: $mobilUygulamadaWebGorunumuneZorla"
                logItem += " \n uygulamayiGuncellemeMesajiGizle: $uygulamayiGuncellemeMesajiGizle "
                logItem += "\nurunDetayResimBoyutu :$urunDetayResimBoyutu "
                logItem += "\nurunListeResimBoyutu $urunListeResimBoyutu \n"

                return logItem
            }
        }

        /**
         * All thirty-three values are required, non-null Strings with no defaults. That includes
         * md_filter_opacity and md_homepage_separator_thickness, so any numeric use of these two
         * needs parsing by the caller.
         */
        inner class Color(
            val md_filter_opacity: String,
            val md_cart_campaign_color: String,
            val md_cart_use_coupon_color: String,
            val md_cart_buy_button_color: String,
            val md_detail_variant_select_color: String,
            val md_detail_add_to_cart_color: String,
            val md_list_add_to_cart_color: String,
            val md_detail_discount_rate_color: String,
            val md_list_change_display_color: String,
            val md_list_filter_color: String,
            val md_common_stock_tag_color: String,
            val md_common_sold_out_color: String,
            val md_common_new_tag_color: String,
            val md_home_social_background_color: String,
            val md_app_main_color: String,
            val md_common_discount_rate_color: String,
            val md_homepage_separator_color: String,
            val md_homepage_separator_thickness: String,
            val md_action_bar_color: String,
            val md_android_account_menu_background_color: String,
            val md_android_account_menu_text_color: String,
            val md_android_account_menu_back_color: String,
            val md_index_title_color: String,
            val md_index_list_text_color: String,
            val md_index_list_background_color: String,
            val md_index_balloon_text_color: String,
            val md_action_bar_button_color: String,
            val md_bottom_bar_background_color: String,
            val md_bottom_bar_button_selected_color: String,
            val md_bottom_bar_button_unselected_color: String,
            val md_go_to_cart_text_color: String,
            val md_detail_variant_background_color: String,
            val md_detail_variant_text_color: String,
        ) {
            // Emits the thirty-three values in declaration order, most of them starting on a new
            // line.
            override fun toString(): String {
                var logItem: String = ""
                logItem += "md_filter_opacity: $md_filter_opacity "
                logItem += "\nmd_cart_campaign_color: $md_cart_campaign_color "
                logItem += "\nmd_cart_use_coupon_color: $md_cart_use_coupon_color "
                logItem += "\nmd_cart_buy_button_color: $md_cart_buy_button_color "
                logItem += "\nmd_detail_variant_select_color: $md_detail_variant_select_color "
                logItem += "\nmd_detail_add_to_cart_color: $md_detail_add_to_cart_color "
                logItem += "\nmd_list_add_to_cart_color: $md_list_add_to_cart_color "
                logItem += "\nmd_detail_discount_rate_color: $md_detail_discount_rate_color "
                logItem += "\nmd_list_change_display_color :$md_list_change_display_color "
                logItem += "\nmd_list_filter_color : $md_list_filter_color "
                logItem += "\nmd_common_stock_tag_color : $md_common_stock_tag_color "
                logItem += "\nmd_common_sold_out_color : $md_common_sold_out_color "
                logItem += "\nmd_common_new_tag_color :$md_common_new_tag_color "
                logItem += "\nmd_home_social_background_color: $md_home_social_background_color "
                logItem += "\nmd_app_main_color: $md_app_main_color "
                logItem += "\nmd_common_discount_rate_color : $md_common_discount_rate_color "
                logItem += "\nmd_homepage_separator_color :$md_homepage_separator_color "
                logItem += "\nmd_homepage_separator_thickness: $md_homepage_separator_thickness"
                logItem += "\n md_action_bar_color: $md_action_bar_color"
                logItem += " \n md_android_account_menu_background_color: $md_android_account_menu_background_color"
                logItem += " \n md_android_account_menu_text_color: $md_android_account_menu_text_color"
                logItem += " \n md_android_account_menu_back_color: $md_android_account_menu_back_color "
                logItem += "\nmd_index_title_color : $md_index_title_color"
                logItem += " \n md_index_list_text_color: $md_index_list_text_color"
                logItem += " \n md_index_list_background_color: $md_index_list_background_color"
                logItem += " \n md_index_balloon_text_color: $md_index_balloon_text_color "
                logItem += "\nmd_action_bar_button_color: $md_action_bar_button_color "
                logItem += "\nmd_bottom_bar_background_color: $md_bottom_bar_background_color "
                logItem += "\nmd_bottom_bar_button_selected_color: $md_bottom_bar_button_selected_color "
                logItem += "\nmd_bottom_bar_button_unselected_color: $md_bottom_bar_button_unselected_color"
                logItem += "md_go_to_cart_text_color: $md_go_to_cart_text_color"
                logItem += "md_detail_variant_background_color: $md_detail_variant_background_color"
                logItem += "md_detail_variant_text_color: $md_detail_variant_text_color"
                return logItem
            }
        }

        /**
         * key, value and type are required and non-null. translation is nullable, and its type
         * argument resolves to this class's own TranslationData, which holds one text field.
         */
        inner class Contact(
            val key: String,
            val value: String,
            val type: String,
            val translation: Translation<TranslationData>?
        ) {
            /**
             * With key "k", value "v", type "t" and translation null, the result is "key : k\n
             * value : v\n type :t\n translation : null\n".
             */
            override fun toString(): String {
                var logItem: String = ""
                logItem += "key : $key\n"
                logItem += " value : $value\n"
                logItem += " type :$type\n"
                logItem += " translation : $translation\n"
                return logItem
            }

            /**
             * Holds one non-null text value. It is scoped to Contact and is separate from the
             * other TranslationData classes.
             */
            inner class TranslationData(
                val text: String
            ) {

                /**
                 * Returns "text : " plus the value, followed by a newline.
                 */
                override fun toString(): String {
                    var logItem: String = ""
                    logItem += "text : $text\n"
                    return logItem
                }
            }
        }

        /**
         * Every parameter is nullable and has a default, so General() with no arguments gives a
         * complete instance. Most defaults are "0" or "1" strings; a few are words ("clickable",
         * "hide", "heart") or numbers (2, 6, 0.0). siparisDetayUrl, minimumResimOrani and
         * hediyeCekiAktif default to null. Passing an explicit null replaces the default rather
         * than restoring it.
         */
        inner class General(
            val yeniSiparisSayfasiniAktiflestir: String? = "1",
            val fiyatVirguldenSonra: Int? = 2,
            val fiyatVirguldenSonraSiparis: Int? = 2,
            val onTanimliAltUrunTur1Secili: String? = "1",
            val mobilUygulamayaYonlendir: String? = "1",
            val mobileAccess: String? = "0",
            val mobileShowTablet: String? = "0",
            val mobileBranchOffices: String? = "1",
            val altKategoriSayilariGorunsun: String? = "0",
            val tumKatagoriUrunleriSecilebilsin: String? = "1",
            val mobilSepetBirimiGoster: String? = "1",
            val yeniAnlikBildirimYapisi: String? = "1",
            val ikameUruneYonlendir: String? = "0",
            val mobilKullaniciGirisiZorla: String? = "0",
            val urunListedeSepeteEkle: String? = "0",
            val urunDetaydaUrunKodunuGoster: String? = "1",
            val urunAciklamaGoruntulemeTipi: String? = "clickable",
            val odemeSecenekleriGoruntulemeTipi: String? = "clickable",
            val urunYorumlariGoruntulemeTipi: String? = "clickable",
            val urunTeknikOzellikleriGoruntelemeTipi: String? = "hide",
            val anaSayfadaKatalogOkGosterimi: String? = "1",
            val mobilAnasayfaBannerOtomatikGecisSuresi: String? = "10",
            val bayiGirisiZorla: String? = "0",
            val urunDetayMarkaGosterimi: String? = "1",
            val urunDetayAdetDegistirme: String? = "0",
            val stoktaOlmayanUrunuGizle: String? = "1",
            val ipBazliDilOtomatikSec: String? = "0",
            val ipBazliParaBirimiOtomatikSec: String? = "0",
            val ipBazliUlkeOtomatikSec: String? = "1",
            val creditCardSpecialDiscount: Double? = 0.0,
            val fiyatBilgisiLoginGerektirsin: String? = "0",
            val stokYoksaFiyatGizle: String? = "1",
            val sepetteTekrarEdenUrunUyar: String? = "0",
            val loginMinimumKarakter: Int? = 6,
            val varyantiFotografOlarakGoster: String? = "0",
            val sepetiWebviewGoster: String? = "0",
            val hesabimMenusuFavoriIkonSekli: String? = "heart",
            val urunDetayFiltreGizle: String? = "0",
            val indirimOraniGizle: String? = "0",
            val kvkkOnaylamayaZorla: String? = "0",
            val hesapSilmeAktif: String? = "0",
            val sepetMinimumFiyat: Double? = 0.0,
            val siparisDetayUrl: String? = null,
            val minimumResimOrani: Float? = null,
            val hediyeCekiAktif: String? = null,
            val stokUyariSayisi: Double? = 0.0
        ) {
            // Prints most settings, but bayiGirisiZorla appears earlier than it is declared, and
            // ipBazliUlkeOtomatikSec comes before ipBazliParaBirimiOtomatikSec.
            // urunDetayAdetDegistirme, hesapSilmeAktif and siparisDetayUrl are not printed. Labels
            // switch from ":" to "=" from creditCardSpecialDiscount onward.
            override fun toString(): String {
                var logItem: String = ""
                logItem += "yeniSiparisSayfasiniAktiflestir : $yeniSiparisSayfasiniAktiflestir"
                logItem += "\n fiyatVirguldenSonra : $fiyatVirguldenSonra "
                logItem += "\n fiyatVirguldenSonraSiparis : $fiyatVirguldenSonraSiparis "
                logItem += "\nonTanimliAltUrunTur1Secili : $onTanimliAltUrunTur1Secili"
                logItem += "\n mobilUygulamayaYonlendir :$mobilUygulamayaYonlendir "
                logItem += "\nmobileAccess :$mobileAccess"
                logItem += "\n bayiGirisiZorla : $bayiGirisiZorla "
                logItem += "\nmobileShowTablet :$mobileShowTablet "
                logItem += "\nmobileBranchOffices : $mobileBranchOffices"
                logItem += " \naltKategoriSayilariGorunsun : $altKategoriSayilariGorunsun"
                logItem += " \ntumKatagoriUrunleriSecilebilsin : $tumKatagoriUrunleriSecilebilsin"
                logItem += " \nmobilSepetBirimiGoster :$mobilSepetBirimiGoster"
                logItem += " \nyeniAnlikBildirimYapisi : $yeniAnlikBildirimYapisi"
                logItem += " \nikameUruneYonlendir :$ikameUruneYonlendir"
                logItem += " \nmobilKullaniciGirisiZorla :$mobilKullaniciGirisiZorla"
                logItem += " \nurunListedeSepeteEkle :$urunListedeSepeteEkle"
                logItem += " \nurunDetaydaUrunKodunuGoster :$urunDetaydaUrunKodunuGoster"
                logItem += " \nurunAciklamaGoruntulemeTipi :$urunAciklamaGoruntulemeTipi"
                logItem += " \nodemeSecenekleriGoruntulemeTipi :$odemeSecenekleriGoruntulemeTipi"
                logItem += " \nurunYorumlariGoruntulemeTipi :$urunYorumlariGoruntulemeTipi"
                logItem += " \nurunTeknikOzellikleriGoruntelemeTipi :$urunTeknikOzellikleriGoruntelemeTipi"
                logItem += " \nanaSayfadaKatalogOkGosterimi :$anaSayfadaKatalogOkGosterimi"
                logItem += " \nmobilAnasayfaBannerOtomatikGecisSuresi :$mobilAnasayfaBannerOtomatikGecisSuresi"
                logItem += "\nurunDetayMarkaGosterimi :$urunDetayMarkaGosterimi"
                logItem += "\nstoktaOlmayanUrunuGizle : $stoktaOlmayanUrunuGizle"
                logItem += " \nipBazliDilOtomatikSec : $ipBazliDilOtomatikSec"
                logItem += " \nipBazliUlkeOtomatikSec : $ipBazliUlkeOtomatikSec"
                logItem += " \nipBazliParaBirimiOtomatikSec : $ipBazliParaBirimiOtomatikSec"
                logItem += "\n creditCardSpecialDiscount = $creditCardSpecialDiscount"
                logItem += "\n fiyatBilgisiLoginGerektirsin  = $fiyatBilgisiLoginGerektirsin"
                logItem += " \n stokYoksaFiyatGizle = $stokYoksaFiyatGizle"
                logItem += " \n sepetteTekrarEdenUrunUyar = $sepetteTekrarEdenUrunUyar"
                logItem += " \n loginMinimumKarakter = $loginMinimumKarakter"
                logItem += " \nvaryantiFotografOlarakGoster = $varyantiFotografOlarakGoster"
                logItem += " \nsepetiWebviewGoster = $sepetiWebviewGoster"
                logItem += " \nhesabimMenusuFavoriIkonSekli = $hesabimMenusuFavoriIkonSekli"
                logItem += " \nurunDetayFiltreGizle = $urunDetayFiltreGizle"
                logItem += " \nindirimOraniGizle = $indirimOraniGizle"
                logItem += " \nkvkkOnaylamayaZorla = $kvkkOnaylamayaZorla"
                logItem += "\n sepetMinimumFiyat = $sepetMinimumFiyat"
                logItem += "\nminimumResimOrani = $minimumResimOrani"
                logItem += "\n hediyeCekiAktif = $hediyeCekiAktif"
                logItem += "\n stokUyariSayisi = $stokUyariSayisi"
                return logItem
            }
        }

        /**
         * favorite is the only nullable tag; the other eight are required. None of them has a
         * default, so every argument must be passed.
         */
        inner class Tags(
            val favorite: Favorite?,
            val new: New,
            val stock: Stock,
            val stockOut: StockOut,
            val share: Share,
            val priceAlarm: PriceAlarm,
            val stockAlarm: StockAlarm,
            val s1: S1,
            val s2: S2
        ) {
            /**
             * Prints only favorite, new, stock, share, s1 and s2, each followed by a newline.
             * stockOut, priceAlarm and stockAlarm are not included.
             */
            override fun toString(): String {
                var logItem: String = ""
                logItem += "favorite : $favorite\n"
                logItem += " new :$new\n"
                logItem += " stock :$stock\n"
                logItem += " share : $share\n"
                logItem += " s1: $s1\n"
                logItem += " s2: $s2\n"
                return logItem

            }

            /**
             * The two positions default to "hide" and relationTag to an empty string. The four Int
             * sizes and color come after those defaults and are required, so a positional call
             * must also supply the defaulted values. translation uses S1's own TranslationData,
             * which has icon and text.
             */
            inner class S1(
                val positionList: String = "hide",
                val positionDetail: String = "hide",
                val relationTag: String = "",
                val sizeDetailDisplay: Int,
                val sizeSingleDisplay: Int,
                val sizeBinaryDisplay: Int,
                val sizeTripleDisplay: Int,
                val color: String,
                val translation: Translation<TranslationData>?,
            ) {
                /**
                 * Prints the positions, the four sizes, color and translation, each on its own
                 * line, and ends with a newline. relationTag is not included.
                 */
                override fun toString(): String {
                    var logItem: String = ""
                    logItem += "positionList :$positionList \n"
                    logItem += " positionDetail : $positionDetail"
                    logItem += "\n sizeDetailDisplay: $sizeDetailDisplay"
                    logItem += "\n sizeSingleDisplay: $sizeSingleDisplay "
                    logItem += "\nsizeBinaryDisplay : $sizeBinaryDisplay "
                    logItem += "\nsizeTripleDisplay: $sizeTripleDisplay"
                    logItem += "\n color: $color "
                    logItem += "\ntranslation :$translation"
                    logItem += "\n"

                    return logItem
                }

                /**
                 * Both icon and text are required and non-null.
                 */
                inner class TranslationData(
                    val icon: String, val text: String
                ) {
                    /**
                     * With icon "i" and text "t", the result is "icon : i\n text: t\n".
                     */
                    override fun toString(): String {
                        var logItem: String = ""
                        logItem += "icon : $icon"
                        logItem += "\n text: $text"
                        logItem += "\n"
                        return logItem
                    }
                }
            }

            /**
             * Has the same fields and defaults as S1 but is a distinct class, so an S1 value
             * cannot stand where an S2 is expected. Its TranslationData is also a separate type.
             */
            inner class S2(
                val positionList: String = "hide",
                val positionDetail: String = "hide",
                val relationTag: String = "",
                val sizeDetailDisplay: Int,
                val sizeSingleDisplay: Int,
                val sizeBinaryDisplay: Int,
                val sizeTripleDisplay: Int,
                val color: String,
                val translation: Translation<TranslationData>?
            ) {
                /**
                 * Matches S1's layout line for line, except that no space follows the positionList
                 * value.
                 */
                override fun toString(): String {
                    var logItem: String = ""
                    logItem += "positionList :$positionList"
                    logItem += "\n positionDetail : $positionDetail"
                    logItem += "\n sizeDetailDisplay: $sizeDetailDisplay"
                    logItem += "\n sizeSingleDisplay: $sizeSingleDisplay"
                    logItem += "\n sizeBinaryDisplay : $sizeBinaryDisplay"
                    logItem += "\n sizeTripleDisplay: $sizeTripleDisplay"
                    logItem += "\n color: $color"
                    logItem += "\n translation :$translation"
                    logItem += "\n"
                    return logItem
                }

                /**
                 * Holds a required icon and text, mirroring S1's translation item.
                 */
                inner class TranslationData(
                    val icon: String, val text: String
                ) {

                    /**
                     * With icon "i" and text "t", the result is "icon : i\n text: t\n".
                     */
                    override fun toString(): String {
                        var logItem: String = ""
                        logItem += "icon : $icon"
                        logItem += "\n text: $text"
                        logItem += "\n"
                        return logItem

                    }
                }
            }

            /**
             * Both positions default to "left_top". Unlike S1 and S2, there is no relationTag. The
             * sizes and color are required.
             */
            inner class New(
                val positionList: String = "left_top",
                val positionDetail: String = "left_top",
                val sizeDetailDisplay: Int,
                val sizeSingleDisplay: Int,
                val sizeBinaryDisplay: Int,
                val sizeTripleDisplay: Int,
                val color: String,
                val translation: Translation<TranslationData>?
            ) {
                /**
                 * Ends with " \n", so the text after a New in the parent's output starts on a new
                 * line, preceded by a space.
                 */
                override fun toString(): String {
                    var logItem: String = ""
                    logItem += "positionList :$positionList "
                    logItem += "\n positionDetail : $positionDetail "
                    logItem += "\n sizeDetailDisplay: $sizeDetailDisplay "
                    logItem += "\n sizeSingleDisplay: $sizeSingleDisplay"
                    logItem += "\n sizeBinaryDisplay : $sizeBinaryDisplay "
                    logItem += "\n sizeTripleDisplay: $sizeTripleDisplay "
                    logItem += "\n color: $color"
                    logItem += " \ntranslation :$translation"
                    logItem += " \n"
                    return logItem
                }

                /**
                 * Holds a required icon and text for the New tag.
                 */
                inner class TranslationData(
                    val icon: String, val text: String
                ) {
                    /**
                     * Each value ends in its own newline. For icon "i" and text "t", it gives
                     * "icon : i\n text: t\n".
                     */
                    override fun toString(): String {
                        var logItem: String = ""
                        logItem += "icon : $icon\n"
                        logItem += " text: $text\n"
                        return logItem
                    }
                }
            }

            /**
             * Both positions default to "left_bottom", and color is required. There are no sizes
             * and no translation.
             */
            inner class Stock(
                val positionList: String = "left_bottom",
                val positionDetail: String = "left_bottom",
                val color: String
            ) {
                /**
                 * The text ends with "\n " (a newline followed by a space), so the parent's next
                 * entry is indented by one extra space.
                 */
                override fun toString(): String {
                    var logItem: String = ""
                    logItem += "positionList : $positionList\n"
                    logItem += " positionDetail :$positionDetail\n"
                    logItem += " color :$color\n "
                    return logItem
                }
            }

            /**
             * Positions default to "left_bottom" and color is required. translation resolves to
             * StockOut's own TranslationData, which holds text only.
             */
            inner class StockOut(
                val positionList: String = "left_bottom",
                val positionDetail: String = "left_bottom",
                val color: String,
                val translation: Translation<TranslationData>?
            ) {
                /**
                 * Prints only the two positions and color; the translation is not included.
                 */
                override fun toString(): String {
                    var logItem: String = ""
                    logItem += "positionList : $positionList\n"
                    logItem += " positionDetail :$positionDetail \n"
                    logItem += "color :$color\n "
                    return logItem
                }

                /**
                 * Holds one required text value.
                 */
                inner class TranslationData(
                    val text: String
                ) {

                    override fun toString(): String {
                        var logItem: String = ""
                        logItem += "text : $text\n"
                        return logItem
                    }
                }
            }

            /**
             * positionList defaults to "right_bottom" and positionDetail to "rich_bar". icon and
             * the four Int sizes are required.
             */
            inner class Share(
                val positionList: String = "right_bottom",
                val positionDetail: String = "rich_bar",
                val icon: String,
                val sizeDetailDisplay: Int,
                val sizeSingleDisplay: Int,
                val sizeBinaryDisplay: Int,
                val sizeTripleDisplay: Int
            ) {
                /**
                 * Prints both positions, the icon and the four sizes, each on its own line, ending
                 * with a newline.
                 */
                override fun toString(): String {
                    var logItem: String = ""
                    logItem += "positionList : $positionList"
                    logItem += "\npositionDetail :$positionDetail"
                    logItem += "\n icon : $icon"
                    logItem += " \nsizeDetailDisplay :$sizeDetailDisplay"
                    logItem += " \nsizeSingleDisplay :$sizeSingleDisplay"
                    logItem += " \nsizeBinaryDisplay :$sizeBinaryDisplay"
                    logItem += " \nsizeTripleDisplay :$sizeTripleDisplay"
                    logItem += "\n"
                    return logItem
                }
            }

            /**
             * Has only a detail position, defaulting to "hide", and a required icon. There is no
             * list position.
             */
            inner class PriceAlarm(
                val positionDetail: String = "hide",
                val icon: String
            ) {
                /**
                 * With the default position and icon "a", the result is "positionDetail : hide \n
                 * icon : a \n".
                 */
                override fun toString(): String {
                    var logItem: String = ""
                    logItem += "positionDetail : $positionDetail \n"
                    logItem += " icon : $icon \n"
                    return logItem
                }
            }

            /**
             * Has the same shape as PriceAlarm but is a separate type.
             */
            inner class StockAlarm(
                val positionDetail: String = "hide", val icon: String
            ) {
                /**
                 * With the default position and icon "a", the result is "positionDetail : hide\n
                 * icon : a \n".
                 */
                override fun toString(): String {
                    var logItem: String = ""
                    logItem += "positionDetail : $positionDetail\n"
                    logItem += " icon : $icon \n"
                    return logItem

                }
            }

            /**
             * Positions default to "right_top" and "rich_bar". Two icons, for the active and
             * passive states, and the four sizes are required.
             */
            inner class Favorite(
                val positionList: String = "right_top",
                val positionDetail: String = "rich_bar",
                val iconActive: String,
                val iconPassive: String,
                val sizeDetailDisplay: Int,
                val sizeSingleDisplay: Int,
                val sizeBinaryDisplay: Int,
                val sizeTripleDisplay: Int
            ) {
                /**
                 * Uses + instead of templates, so each Int is converted through String.plus. For
                 * example, a sizeDetailDisplay of 24 contributes "\n sizeDetailDisplay:24".
                 */
                override fun toString(): String {
                    var logItem: String = ""
                    logItem += "positionList :" + positionList
                    logItem += "\n positionDetail:" + positionDetail
                    logItem += "\n iconActive:" + iconActive
                    logItem += " \n iconPassive: " + iconPassive
                    logItem += "\n sizeDetailDisplay:" + sizeDetailDisplay
                    logItem += " \nsizeSingleDisplay : " + sizeSingleDisplay
                    logItem += " \n sizeBinaryDisplay: " + sizeBinaryDisplay
                    logItem += "\n sizeTripleDisplay: " + sizeTripleDisplay
                    logItem += "\n"
                    return logItem
                }
            }
        }

        /**
         * goPageUpButton defaults to "0", and actionButton has no default, so it must be passed,
         * possibly as null. There is no toString override, so Settings prints this group as the
         * default object text.
         */
        inner class BottomActionButton(
            val goPageUpButton: String? = "0",
            val actionButton: ActionButton?
        ) {

            /**
             * Every value is optional. active defaults to "0", and url and icon default to empty
             * strings.
             */
            inner class ActionButton(
                val active: String? = "0",
                val url: String? = "",
                val icon: String? = ""
            )
        }

        /**
         * Its properties are var, so both can be reassigned after construction, unlike the
         * read-only groups elsewhere. variant holds a single model, and list holds several.
         */
        inner class DetailShowcase(
            var variant: DetailShowcaseModel?,
            var list: List<DetailShowcaseModel>?
        ) {

            /**
             * addProductId defaults to false and viewType to an empty string. parameters and
             * translation have no defaults. All four are var and nullable.
             */
            inner class DetailShowcaseModel(
                var addProductId: Boolean? = false,
                var viewType: String? = "",
                var parameters: List<ParameterModel>?,
                var translation: Translation<TranslationModel>?
            ) {

                /**
                 * value is typed Any?, so it can hold any type, and callers must test or cast it
                 * before use. key is a nullable String.
                 */
                inner class ParameterModel(
                    var key: String?,
                    var value: Any?
                )

                /**
                 * Holds one nullable, reassignable title.
                 */
                inner class TranslationModel(
                    var title: String?
                )
            }
        }
    }

}

/*
 * Shows a category tree as a list, going one level deeper per tap and back up through the up
 * button or system back. The active node id lives in model.activeCategoryId, and its observer
 * either renders children the view model already holds or asks for them. A successful response is
 * filed under requestedCategoryId through putCategories, and the categoryTree observer then draws
 * the list. Markers map each visited id to its title and parent id, and both up/back navigation
 * and the breadcrumb string walk them. Typed entries leave the tree for web pages, brand lists,
 * HTML content or product galleries, mostly by publishing navigation events on RxBus.
 */
package com.velvania.shopper.app_modules.categories

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.browser.customtabs.CustomTabsIntent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.velvania.mado.R
import com.velvania.shopper.AppSettings
import com.velvania.shopper.app_modules.brands.BrandsFragment
import com.velvania.shopper.app_modules.content.ContentHtmlWebActivity
import com.velvania.shopper.app_modules.product_gallery.BarcodeScannerActivity
import com.velvania.shopper.app_modules.product_gallery.ProductGalleryFragment
import com.velvania.shopper.app_modules.product_search.SearchProductFragment
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.binding.FragmentCategoriesBinding
import com.velvania.shopper.events.NavigateToDestination
import com.velvania.shopper.events.NavigationEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.model.ResponseStates
import com.velvania.shopper.model.data.CategoryMarkerModel
import com.velvania.shopper.model.data.CategoryModel
import com.velvania.shopper.ShopperPreferences
import com.velvania.shopper.analytics.ShowcaseLinkSource
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.webview.WebViewFragment
import com.velvania.shopper.util.ColorsAndBackgrounds.INSTANCE as ColorsAndBackgrounds
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.Toolkt
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.isPdf
import com.velvania.shopper.util.urlWithUserLoginSafety

class CategoriesFragment:BaseFragment() {
    private val tag = javaClass.simpleName
    /**
     * Created once per fragment and empty at first; renderCategories swaps its data on every level
     * change.
     */
    private val adapter = CategoriesAdapter(arrayListOf())

    lateinit var binding:FragmentCategoriesBinding
    lateinit var model:CategoriesViewModel
    /**
     * Enabled by the activeCategoryId observer only while the active id is not the root "0"; only
     * this class can replace it.
     */
    var backCallback:OnBackPressedCallback?=null
        private set
    /**
     * Id of the most recent load request, so the answer is filed under the node that asked for it
     * rather than whatever is active when it arrives.
     */
    private var requestedCategoryId: String? = null


    /**
     * currentCategoryId is static, so its value is shared by every instance of this fragment.
     * Content, brands and HTML taps reset it to "", and other typed taps set it to the tapped
     * type. Untyped leaf taps pass whatever value is left in it.
     */
    companion object CategoriesCompanion {
        private var currentCategoryId = ""
        fun getCurrentCategoryId(): String {
            return currentCategoryId
        }
        fun setCurrentCategoryId(value:String) {
            currentCategoryId = value
        }
        fun newInstance() = CategoriesFragment()
    }

    /**
     * Besides the header colour, this attaches the layout manager and the shared adapter to the
     * list, and hides the barcode and voice buttons when AppSettings asks for it.
     */
    private fun applyActionBarColors(){
        // Header
        binding.headerContainer.setBackgroundColor(ColorsAndBackgrounds.getActionBarColor())

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CategoriesFragment.context)
            adapter = this@CategoriesFragment.adapter
        }
        binding.recyclerView.setHasFixedSize(true)

        if (AppSettings.isHideBarcodeIconFromSearchbar) {
            binding.barcodeSearchButton.visibility = View.GONE
        }
        if (AppSettings.isHideMicrophoneIconFromSearchbar) {
            binding.voiceSearchButton.visibility = View.GONE
        }
    }



    private fun setupClickListeners() {
        binding.barcodeSearchButton.setOnClickListener {
            startActivity(Intent(context, BarcodeScannerActivity::class.java))
        }
        // Taps are routed in this order. An entry whose type is set and whose type_arr is empty is
        // handled by its type. An entry whose type is set and whose type_arr is non-empty or null
        // opens a gallery filtered by type_arr. An entry with no type either opens a gallery if it
        // is a leaf or drills down.
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as CategoryModel
            // eğer type null dışında bir değere sahipse, onun içeriği doluysa onu götürüyoruz.
            // mesela eğer 'brands' geldiyse marka listesini getiriyoruz.

            if (data.type != null) {
                if (data.type_arr?.isEmpty() == true) {
                    if (data.type == "content") {
                        try {
                            CategoriesFragment.setCurrentCategoryId("")
                            var url = data.url ?: ""
                            if (url.startsWith("http") || url.contains("www.")) {
                                if (url.contains("?")) {
                                    url = url + "&MobileNotifyClose"
                                } else {
                                    url = url + "?MobileNotifyClose"
                                }
                                if (url.contains("?")) {
                                    url =
                                        url + "&language=" + ShopperPreferences.language
                                } else {
                                    url =
                                        url + "?language=" + ShopperPreferences.language
                                }
                            }
                            url.apply {
                                if (this.contains(getString(R.string.app_host).replace("www.", ""))) {
                                    if (this.isPdf()) {
                                        context?.let {
                                            Toolkt.openPdf(this, it)
                                        }
                                    } else {
                                        val f = WebViewFragment.newInstance(this)
                                        RxBus.publish(NavigationEvent(f))
                                    }
                                } else {
                                    val customTabsIntent = CustomTabsIntent.Builder().apply {
                                        setToolbarColor(ColorsAndBackgrounds.getAppMainColor())
                                        setShowTitle(true)
                                    }.build()
                                    customTabsIntent.launchUrl(
                                        requireContext(),
                                        Uri.parse(this.urlWithUserLoginSafety())
                                    )
                                }
                            }

                        } catch (e: Exception) {
                            // Any exception while building or opening the URL is only logged, so
                            // the tap then does nothing.
                            Logger.d(tag, e.message)
                        }
                    } else if (data.type == "brands") {
                        CategoriesFragment.setCurrentCategoryId("")
                        // The model's brand list is replaced by this entry's children and stored
                        // in ShopperPreferences before BrandsFragment opens, titled with the entry
                        // name.
                        model.brandList.clear()
                        model.brandList.addAll(data.children ?: arrayListOf())
                        ShopperPreferences.brandList = model.brandList
                        val f = BrandsFragment.newInstance(data.name ?: "")
                        RxBus.publish(NavigationEvent(f))
                    } else if (data.type == "content_html") {
                        CategoriesFragment.setCurrentCategoryId("")
                        Logger.d(tag, "içerik açılıyor")
                        val intent = Intent(activity, ContentHtmlWebActivity::class.java)
                        // The content id travels as the "content_id" extra, and
                        // ContentHtmlWebActivity is started directly instead of going through
                        // RxBus.
                        intent.putExtra("content_id", data.id)
                        startActivity(intent)
                    } else {
                        // Any other type string becomes the current category id, and the entry
                        // then follows the same leaf-or-drill logic as untyped entries.
                        CategoriesFragment.setCurrentCategoryId(data.type ?: "")
                        if (data.is_leaf) {
                            val f = ProductGalleryFragment.newInstance(
                                CategoriesFragment.getCurrentCategoryId(),
                                data.id,
                                data.name,
                                buildCategoryHierarchy(),
                                ShowcaseLinkSource.current(),
                                null
                            )
                            RxBus.publish(NavigationEvent(f))
                        } else {
                            // Setting the active id fires the observer, which either renders
                            // cached children or starts a load.
                            model.activeCategoryId.value = data.id
                            // This marker lets the header title, up/back and the breadcrumb find
                            // this node later. A missing parent_id is stored as the root "0".
                            storeCategoryMarker(data.id ?: "", CategoryMarkerModel(data.name ?: "", data.parent_id ?: "0"))
                        }
                    }
                } else {
                    // Each type_arr entry whose type and type_id are both non-null becomes an
                    // argument keyed by its type. If two entries share a type, the later type_id
                    // wins. The gallery gets null category ids and relies on these arguments.
                    val arguments = HashMap<String, Any>()
                    data.type_arr?.forEach {
                        it.type?.let { _ ->
                            it.type_id?.let { _ ->
                                arguments[it.type!!] = it.type_id!!
                            }
                        }
                    }
                    val f = ProductGalleryFragment.newInstance(
                        null, null, data.name,
                        buildCategoryHierarchy(), ShowcaseLinkSource.current(),
                        arguments
                    )
                    RxBus.publish(NavigationEvent(f))
                }
            } else if (data.is_leaf) {
                val f = ProductGalleryFragment.newInstance(
                    CategoriesFragment.getCurrentCategoryId(),
                    data.id,
                    data.name,
                    buildCategoryHierarchy(),
                    ShowcaseLinkSource.current(),
                    null
                )
                RxBus.publish(NavigationEvent(f))
            } else {
                model.activeCategoryId.value = data.id
                storeCategoryMarker(data.id ?: "", CategoryMarkerModel(data.name ?: "", data.parent_id ?: "0"))
            }
        }

        // At the root this does nothing. Elsewhere it moves to the stored parent, or to the root
        // if no marker exists.
        binding.upButton.setOnClickListener {
            model.activeCategoryId.apply {
                if (value!="0") {
                    value = model.categoryMarkers[value ?: "0"]?.parentID ?: "0"
                }
            }
        }

        binding.searchButton.setOnClickListener {
            // The search screen is added on the activity's fragment manager with a fixed tag, not
            // sent through RxBus.
            activity?.supportFragmentManager?.apply {
                addFragment(
                    SearchProductFragment.newInstance(),
                    "SearchProductFragment"
                )
            }
        }

    }

    /**
     * An id with no stored children shows an empty list, and an id with no marker gets an empty
     * title. The back arrow is hidden only at the root.
     */
    private fun renderCategories(categoryID:String) {
        val categories = model.categoryTreeMap[categoryID] ?: arrayListOf()
        val title = model.categoryMarkers[categoryID]?.title ?: ""

        binding.backArrow.visibility = if (categoryID == "0") View.GONE else View.VISIBLE
        binding.headerTextView.text = title
        adapter.replaceData(categories)

        // ready is cleared before logging, so the analytics event is sent once per true setting of
        // the flag.
        if (ready) {
            ready = false
            context?.let {activity->
                FirebaseAnalytics.getInstance(activity).logEvent("kategoriler_hazir", null)
            }
        }
    }

    /**
     * Builds a breadcrumb by walking markers from the active id up to the root, which is itself
     * left out. With markers 12→(Shoes,5) and 5→(Women,0), active 12 collects [Shoes, Women],
     * reverses it and returns "Women/Shoes". A missing marker adds an empty title and ends the
     * walk at "0".
     */
    private fun buildCategoryHierarchy() : String {
        var key = model.activeCategoryId.value ?: "0"
        val hierarchyListesi = arrayListOf<String>()

        while (key!="0") {
            val title = model.categoryMarkers[key]?.title ?: ""
            hierarchyListesi.add(title)
            key = model.categoryMarkers[key]?.parentID ?: "0"
        }

        hierarchyListesi.reverse()
        val categoryHierarchy = hierarchyListesi.joinToString(separator = "/") {
            it
        }
        Logger.d(tag, "Categori Hiyerarşisi = $categoryHierarchy")
        return categoryHierarchy
    }

    private fun storeCategoryMarker(key:String, data: CategoryMarkerModel) {
        model.categoryMarkers[key] = data
    }

    private fun observeViewModel() {
        // Runs each time the active id changes. It keeps system back captured only off the root
        // and then renders or loads that node.
        model.activeCategoryId.observe(viewLifecycleOwner) {
            backCallback?.isEnabled = it != "0"

            // Default ayarla
            if (it == "0") {
                // The root marker is written with the localized "categories" title each time the
                // root becomes active, so the header and parent lookups always find it.
                storeCategoryMarker(
                    "0",
                    CategoryMarkerModel(getString(R.string.categories), "0")
                )
            }
            if (model.categoryTree.value?.containsKey(it) == true) {
                renderCategories(it ?: "0")
            } else {
                enableAllLoginFlags()
                // Recorded before the load starts so the response observer knows which node the
                // data belongs to.
                requestedCategoryId = it ?: "0"
                model.loadCategories(it ?: "0")
            }
        }

        model.categoriesResponse.observe(viewLifecycleOwner) { response ->
            clearPendingStatus()
            // A null response or any state other than success shows the retry dialog.
            if (response?.responseState == ResponseStates.success) {
                // The response is filed under the category that was requested.
                val parentID = requestedCategoryId ?: model.activeCategoryId.value ?: ""
                // Filing the data updates the tree, and the categoryTree observer below then
                // renders it if this node is still active.
                model.putCategories(parentID, response.data ?: arrayListOf())
            } else {
                showRetryDialog()
            }
        }

        model.categoryTree.observe(viewLifecycleOwner) {
            if (it != null) {
                val nodestate = model.activeCategoryId.value
                // Only redraws when the tree holds children for the node currently active, so data
                // arriving for another node leaves the list alone.
                if (it.containsKey(nodestate)) {
                    renderCategories(nodestate ?: "")
                }
            }
        }
    }

    private fun showRetryDialog() {
        // The dialog is shown only while the fragment is started. A failure while stopped just
        // shows nothing.
        if (isStarted) {
            val retryDialog = ConfirmDialog(context)
            retryDialog.setPositiveButtonText(getString(R.string.try_again))
            retryDialog.setNegativeButtonText(getString(R.string.cancel))
            // Retry records the active id as the requested one and loads it again.
            retryDialog.setOnPositiveClickListener(object : ConfirmDialog.OnButtonClickListener {
                override fun onButtonClick() {
                    retryDialog.dismiss()
                    val value = model.activeCategoryId.value ?: ""
                    requestedCategoryId = value
                    model.loadCategories(value)
                    enableAllLoginFlags()
                }
            })
            // Cancel moves the active id one level up before dismissing and sending a navigation
            // event to home.
            retryDialog.setOnNegativeClickListener(object : ConfirmDialog.OnButtonClickListener {
                override fun onButtonClick() {
                    model.activeCategoryId.apply {
                        value = model.categoryMarkers[value ?: "0"]?.parentID ?: "0"
                    }
                    retryDialog.dismiss()
                    RxBus.publish(NavigateToDestination(R.id.home))
                }
            })
            retryDialog.setTitleText(getString(R.string.unsuccessful))
            retryDialog.setMessageText(getString(R.string.categories_load_failed_try_again))
            // Not cancelable, so the user must pick one of the two buttons.
            retryDialog.setCancelable(false)
            retryDialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Off the root, back moves one level up. At the root the callback disables itself and
        // re-sends back so the next handler runs. The observer turns it on again once the active
        // id leaves "0".
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (model.activeCategoryId.value != "0") {
                    model.activeCategoryId.apply {
                        value = model.categoryMarkers[value ?: "0"]?.parentID ?: "0"
                    }
                } else {
                    // Bu şekilde çalışmasını sağlıyoruz (Üst seviyedeyken)
                    isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        }
        // Registered with the fragment as lifecycle owner, so it only receives back presses while
        // the fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_categories, container, false
        )

        // Scoped to this fragment, so the tree, markers and active id survive configuration
        // changes of this fragment.
        model = ViewModelProviders.of(this).get(CategoriesViewModel::class.java)

        applyActionBarColors()
        // Observers are attached after binding and model exist. A stored active id is delivered
        // once the view lifecycle starts.
        observeViewModel()
        setupClickListeners()

        return addContentView(binding.root)
    }

}

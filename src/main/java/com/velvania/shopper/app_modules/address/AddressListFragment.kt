/*
 * Shows the user's saved addresses in a list and opens a detail screen to add or edit one. On view
 * creation it sets up the toolbar, adapter and RecyclerView, then attaches the click listener,
 * LiveData observers and bus subscriptions, and finally asks the view model to load addresses. The
 * adapter is built from the view model's address list, and the bus handlers edit the list that
 * `getAddresses()` returns before notifying the adapter. A successful load response only triggers
 * a refresh, while a failed one opens a retry dialog.
 */
package com.velvania.shopper.app_modules.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velvania.mado.R
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.binding.AddressListBinding
import com.velvania.shopper.custom_views.ConfirmDialog
import com.velvania.shopper.events.AddressAddedEvent
import com.velvania.shopper.events.AddressDeletedEvent
import com.velvania.shopper.events.AddressUpdatedEvent
import com.velvania.shopper.events.RxBus
import com.velvania.shopper.model.data.AddressModel
import com.velvania.shopper.model.response.GetAddressesResponse
import com.velvania.shopper.util.Logger
import com.velvania.shopper.util.addFragment
import com.velvania.shopper.util.getApiMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AddressListFragment : BaseFragment() {
    private var binding3: AddressListBinding? = null
    private var viewModel: AddressViewModel2? = null
    private var adapter: AddressListAdapter? = null
    private val tag3 = AddressListFragment::class.java.simpleName


    companion object Factory {
        fun create() = AddressListFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its loaded list outlive view re-creation
        // while the fragment stays alive.
        viewModel = ViewModelProviders.of(this).get(AddressViewModel2::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        Analytics.tracker.trackScreen("adreslerim")


        binding3 = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_address_list, container, false)
        applyActionBarColors()
        // Must run after applyActionBarColors, because that is where the adapter is created; if
        // the order is swapped, `adapter` is still null and no item click listener is set.
        setupClickListeners()
        observeData()
        subscribeRxEvents()
        // Loading starts only after the observers are attached, so the resulting response reaches
        // AddressesObserver.
        viewModel?.loadAddresses()
        return addContentView(binding3?.root!!)
    }

    /**
     * After this, every `viewModel?.` call in a still-pending callback does nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel = null
        binding3 = null
    }


    private fun setupClickListeners() {
        adapter?.setOnItemClickListener { adapter, _, position ->
            val addressModel = adapter.getItem(position) as AddressModel
            Logger.d(tag3, addressModel.title + " tıklandı")
            showAddressDetail(addressModel)
        }
    }

    private fun applyActionBarColors() {
        val title = getString(R.string.my_addresses)
        setToolbarTitle(title)

        val actionText = getString(R.string.add_address)
        showActionButton(actionText) {
            //Add New Address
            showAddressDetail(null)
        }

        // The adapter is handed the list from `getAddresses()`, which the event handlers below
        // edit before calling notify.
        adapter = AddressListAdapter(viewModel?.getAddresses())
        adapter?.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM)
        val rLayoutManager = LinearLayoutManager(context)
        binding3?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = rLayoutManager
            adapter = this@AddressListFragment.adapter
        }
    }


    private fun showAddressDetail(address: AddressModel?) {

        activity?.let { activity ->
            val frManager = activity.supportFragmentManager
            // A null address opens the detail screen in add mode; both add and edit use the same
            // fragment tag.
            frManager?.addFragment(
                    AddressFragment.newInstance(address),
                    "NewAddressDetailFragment", enterAnimation = R.anim.slide_in_right_medium, exitAnimation = R.anim.slide_out_right_medium)


        }
    }

    private fun observeData() {
        // Observers are tied to the view's lifecycle, so they stop receiving updates once it is
        // destroyed.
        viewModel?.addressesResponse?.observe(viewLifecycleOwner, AddressesObserver())
        // Maps the login flag to base-class state: true enables all login flags, and false clears
        // the pending status.
        viewModel?.loginState?.observe(viewLifecycleOwner, Observer { loginState ->
            if (loginState) {
                enableAllLoginFlags()
            } else {
                clearPendingStatus()
            }

        })
    }


    /**
     * Adres ekleme, silme ve güncelleme olaylarını dinler
     */
    private fun subscribeRxEvents() {
        // Work is subscribed on the io scheduler, but results are observed on the main thread, so
        // the list edits and adapter notifications happen on the UI thread.
        addDisposable(RxBus.listen(AddressDeletedEvent::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ event ->
                    Logger.d(tag3, "rxAddressDeleted")
                    //Listeden Adresi Cikar
                    val indexToDelete = viewModel?.getAddresses()?.indexOfFirst { it?.id == event.id } ?: 0
                    if (indexToDelete >= 0) viewModel?.getAddresses()?.removeAt(indexToDelete)
                    // A full refresh follows because row positions after the removed item shift.
                    adapter?.notifyDataSetChanged()


                }, { error ->
                    Logger.d(tag3, "rxAddressDeleted error")
                }))


        // New addresses are not inserted locally; the whole list is reloaded, and the response
        // arrives through AddressesObserver.
        addDisposable(RxBus.listen(AddressAddedEvent::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ event ->
                    Logger.d(tag3, "RxAddressAdded tetiklendi Adresler çekilecek.")
                    //Adresleri Çek
                    viewModel?.loadAddresses()
                }, { error ->
                    Logger.d(tag3, "rxAddressDeleted error")
                }))


        addDisposable(RxBus.listen(AddressUpdatedEvent::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({ event ->
                    Logger.d(tag3, "AddressUpdated tetiklendi Adres güncellenecek.")
                    val indexToUpdate = viewModel?.getAddresses()?.indexOfFirst { it?.id == event?.address?.id } ?: 0
                    // Only a matching id replaces a row. Because the size stays the same,
                    // notifying that single position is enough.
                    if (indexToUpdate >= 0) {
                        viewModel?.getAddresses()?.set(indexToUpdate, event.address)
                        adapter?.notifyItemChanged(indexToUpdate)
                    }
                }, { error ->
                    Logger.d(tag3, "rxAddressDeleted error")
                }))
    }


    /** -------------- OBSERVERS --------------- */
    inner class AddressesObserver : Observer<GetAddressesResponse> {
        override fun onChanged(response: GetAddressesResponse?) {
            // On success the list is assumed to be filled already, so only a redraw is requested.
            if (response?.success == true) {
                adapter?.notifyDataSetChanged()
            } else {
                context?.let {
                    val dialog = ConfirmDialog(it).apply {
                        setPositiveText(it.getString(R.string.try_again))
                        setNegativeText(it.getString(R.string.cancel))
                        // Retrying calls loadAddresses again, which sends a new response back to
                        // this same observer.
                        setPositiveListener {
                            viewModel?.loadAddresses()
                            this@apply.dismiss()
                        }
                        setNegativeListener {
                            viewModel?.apply {
                                // This `this@apply` resolves to the innermost apply, the view
                                // model, so the error is sent through it. In the line below it,
                                // the label refers to the dialog again.
                                this@apply.sendErrorMessage(getApiMessage(response?.message))
                            }
                            this@apply.dismiss()
                        }
                        setTitle(it.getString(R.string.warning))
                        setMessage(getApiMessage(response?.message))
                        // The dialog cannot be dismissed by tapping outside it, so the user must
                        // choose between retry and cancel.
                        setCancelable(false)
                    }
                    dialog.show()
                }
            }
            // Logs "null" when the response or its data is null.
            Logger.d(tag3, "adres sayısı: ${response?.data?.size}")


        }
    }
}

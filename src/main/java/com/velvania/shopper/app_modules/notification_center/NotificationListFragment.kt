/*
 * Shows the user's notifications in a list and lets them delete an item or mark it as read. The
 * fragment takes a list from NotificationListViewModel, observes it, and refills the adapter
 * whenever it changes. A long press opens a two-option selector that calls the view model. A tap
 * marks the item read, saves it and passes its link to linkManager.
 */
package com.velvania.shopper.app_modules.notification_center

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.velvania.mado.R
import com.velvania.shopper.base.BaseFragment
import com.velvania.shopper.databinding.EmptyNotificationListBinding
import com.velvania.shopper.databinding.FragmentNotificationListBinding
import com.velvania.shopper.db.entity.NotificationEntity as NotificationModel
import com.velvania.shopper.analytics.Analytics
import com.velvania.shopper.analytics.ShowcaseLinkSource
import org.jetbrains.anko.selector

class NotificationListFragment : BaseFragment() {

    companion object {
        fun newInstance(): NotificationListFragment {
            return NotificationListFragment()
        }
    }

    private lateinit var binding: FragmentNotificationListBinding
    private lateinit var viewModel: NotificationListViewModel

    /**
     * The adapter starts with an empty list and only gets rows from the observer below, so it can
     * be built before the view exists.
     */
    private val adapter: NotificationListAdapter = NotificationListAdapter(ArrayList<NotificationModel>())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(NotificationListViewModel::class.java)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_notification_list,
                container, false)

        Analytics.instance.trackScreen("bildirimler")

        val size = getString(R.string.notifications)
        setToolbarTitle(size)

        binding.recyclerview.setHasFixedSize(true)
        binding.recyclerview.setLayoutManager(LinearLayoutManager(context))
        binding.recyclerview.adapter = adapter

        // Observing with viewLifecycleOwner ties the subscription to this view's lifetime. If
        // getNotifications() returns null, no observer is attached and the list stays empty.
        viewModel.getNotifications()?.observe(viewLifecycleOwner, Observer { notifications ->
            // The empty-state view is inflated anew on every update
            val emptyView = DataBindingUtil.inflate<EmptyNotificationListBinding>(layoutInflater,
                    R.layout.empty_notification_list, binding.recyclerview.parent as ViewGroup, false)
            adapter.setEmptyView(emptyView.root)
            // A null list becomes an empty one, so the adapter shows the empty view instead of
            // stale rows.
            adapter.replaceData(notifications ?: ArrayList())
            adapter.notifyDataSetChanged()
        })

        adapter.setOnItemLongClickListener { adapter, view, position ->
            val notification: NotificationModel = adapter.getItem(position) as NotificationModel
            val items = listOf(this@NotificationListFragment.getString(R.string.delete_notification),
                    this@NotificationListFragment.getString(R.string.mark_as_read))

            activity?.let { activity ->
                activity.selector("", items) { _, which ->
                    // 0: delete, 1: mark as read
                    when (which) {
                        // The index in which follows the order of items, so reordering that list
                        // changes which action runs.
                        0 -> viewModel.deleteNotification(notification)
                        1 -> {
                            // The entity is changed in place before it is passed on, so the
                            // adapter's row object also holds isRead = true.
                            notification.isRead = true
                            viewModel.updateNotification(notification)
                        }
                    }
                }
            }

            // Returning true reports the long press as handled.
            return@setOnItemLongClickListener true
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val notification: NotificationModel = adapter.getItem(position) as NotificationModel
            notification.isRead = true
            viewModel.updateNotification(notification)

            // A null link is sent as an empty string. When linkManager is null, navigation is
            // skipped, but the read flag has already been saved.
            linkManager?.parseLink(notification.link ?: "", ShowcaseLinkSource.source(), false)
        }

        return addContentView(binding.root)
    }

}

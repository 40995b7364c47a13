/*
 * Shows the inbox as a vertical RecyclerView filled through an InboxAdapter, with the fragment
 * itself passed in as the adapter's item-click listener. The list is built and attached once in
 * onFirstStart, while onStart sets up the status bar, the content placement and a titled toolbar.
 * Back navigation goes through exitOnDoubleBack rather than a normal pop.
 */
package com.valdevel.feature_user.ui.inbox

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutResources
import app.resources.StringResources
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.feature_user.databinding.FragmentInboxBinding
import ui.adapter.InboxAdapter

class InboxFragment : BaseAppFragment(), InboxAdapter.OnInboxItemClickListener {

    private val binding by FragmentAutoClearedValueBinding(FragmentInboxBinding::bind)

    /**
     * Null until onFirstStart builds it.
     */
    private var adapter: InboxAdapter? = null


    /**
     * Back is routed to exitOnDoubleBack instead of the default up navigation.
     */
    override fun navigateUp() {
        exitOnDoubleBack()
    }

    override fun loadData() {

    }

    override fun onInit() {

    }

    override fun onFirstStart() {
        val notification = ArrayList<String>()
        notification.add("")
        notification.add("")
        notification.add("")
        notification.add("")
        notification.add("")
        notification.add("")
        binding.rvListInbox.visibility = View.VISIBLE
        // The adapter and a vertical, non-reversed LinearLayoutManager are attached only when the
        // list has entries; with an empty list the RecyclerView would be visible but have no
        // adapter.
        if (notification.size > 0) {
            adapter = InboxAdapter(this, notification)
            val mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.rvListInbox.layoutManager = mLayoutManager
            binding.rvListInbox.adapter = adapter
        }
    }

    override fun onStart() {
        super.onStart()
        setContentBelowToolbar()
        setTitleRes(BaseActivity.LIGHT_STATUS_BAR)
        // The toolbar uses the inbox string as its title, the primary mode and an elevation of 4f.
        showToolbarWithDefaults(
            getString(StringResources.inbox),
            null,
            mode = BaseActivity.MODE_PRIMARY,
            elevation = 4f
        )
    }


    override fun onItemClick() {

    }

    override fun getLayoutId(): Int {
        return LayoutResources.fragment_inbox
    }


}

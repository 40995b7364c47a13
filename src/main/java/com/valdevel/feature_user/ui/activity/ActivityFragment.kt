/*
 * Shows the activity list screen. On first start it fills a vertical RecyclerView with six empty
 * string rows through ActivityAdapter and registers this fragment as the adapter's click listener.
 * Item clicks currently do nothing. On every start it sets up the toolbar and status bar, and back
 * presses go to exitOnDoubleBack.
 */
package com.valdevel.feature_user.ui.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ui.adapter.ActivityAdapter
import com.valdevel.component_base_feature.BaseActivity
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.component_base_feature.FragmentAutoClearedValueBinding
import com.valdevel.feature_user.databinding.FragmentActivityBinding
import app.resources.LayoutResources
import app.resources.StringResources

class ActivityFragment : BaseAppFragment(), ActivityAdapter.OnActivityItemClickListener {

    var adapter: ActivityAdapter? = null

    private val binding by FragmentAutoClearedValueBinding(FragmentActivityBinding::bind)

    /**
     * Back navigation from this screen is sent to exitOnDoubleBack in place of the base
     * navigateUp.
     */
    override fun navigateUp() {
        this.exitOnDoubleBack()
    }

    override fun getLayoutId(): Int = LayoutResources.fragment_activity

    override fun onInit() {
    }

    override fun onFirstStart() {

        val item: ArrayList<String> = ArrayList()

        item.add("")
        item.add("")
        item.add("")
        item.add("")
        item.add("")
        item.add("")
        binding.rvListKartuData.visibility = View.VISIBLE
        // The list always holds six entries here, so the adapter and layout manager are always
        // attached.
        if (item.size > 0) {
            adapter = ActivityAdapter(this, item)
            val llManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.rvListKartuData.layoutManager = llManager
            binding.rvListKartuData.adapter = adapter
        }


    }

    override fun loadData() {
    }

    override fun onItemClick() {
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so coming back to this screen applies the toolbar layout,
        // status-bar mode and title again.
        this.setContentBelowToolbar()
        this.setTitleRes(BaseActivity.LIGHT_STATUS_BAR)

        val title = this.getString(StringResources.activity)
        this.showToolbarWithDefaults(title, null, BaseActivity.MODE_PRIMARY, 4.0F)
    }
}

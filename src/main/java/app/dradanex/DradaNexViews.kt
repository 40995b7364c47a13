/*
 * Builds the operating-hours panel and hands it to the fragment with showInActivity. It inflates
 * the layout, sets the service title and then picks one of three displays: the list of hours in a
 * RecyclerView, an "open all week" message, or a red "closed for the week" message. The choice
 * depends only on whether the list is empty, whether any entry has the default status, and how
 * many entries say the service is open all day.
 */
package app.dradanex

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.OperationHourAdapter
import app.config.ServiceConfig as AppConstants
import app.fragment.callbacks.ColorRes
import com.valdevel.component_base_feature.BaseAppFragment
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_utils.data.OperationHourDomainDao
import com.valdevel.feature_common.R

class DradaNexViews {
    companion object {
        fun showOperationalHours(fragment: BaseAppFragment, title: String, hours: List<OperationHourDomainDao>) {
            val context = fragment.requireContext()
            // The root is null, so attachToRoot has no effect and the inflated root view is
            // returned. Each call inflates a new layout, so no visibility or colour carries over
            // from an earlier call.
            val layout = LayoutInflater.from(context).inflate(R.layout.layout_operational_hour, null, true)
            val tvService = layout.findViewById<TextView>(R.id.tv_service)
            val rvDradaNex = layout.findViewById<RecyclerView>(R.id.rv_operational_hour)
            val tvInfo = layout.findViewById<TextView>(R.id.tv_info)
            tvService.text = title
            if (hours.isNotEmpty()) {
                // Only whether such an entry exists matters here. If no entry has the KIND_DEFAULT
                // status, the week is shown as closed.
                val defaultHour = hours.findLast { item -> item.status == AppConstants.KIND_DEFAULT }
                if (defaultHour != null) {

                    val hourAllDay =
                        hours.filter { item -> ("" + item.description).contains(ValdevelApp.Companion.appContext().getString(R.string.operational_hour_open_all_day)) }

                    // The count must be exactly seven. For example, six all-day entries plus one
                    // shorter day show the full list.
                    if (hourAllDay.size == 7) {
                        rvDradaNex.visibility = View.GONE
                        tvInfo.visibility = View.VISIBLE
                        tvInfo.text = context.getString(R.string.operational_hour_open_all_week)
                    } else {
                        rvDradaNex.visibility = View.VISIBLE
                        tvInfo.visibility = View.GONE
                        val adapter = OperationHourAdapter(hours)
                        rvDradaNex.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        rvDradaNex.adapter = adapter
                    }
                } else {
                    rvDradaNex.visibility = View.GONE
                    tvInfo.visibility = View.VISIBLE
                    tvInfo.text = context.getString(R.string.operational_hour_closed_one_week)
                    tvInfo.setTextColor(ContextCompat.getColor(context, ColorRes.red_2))
                }
            } else {
                // An empty list shows the same "open all week" text as the seven all-day case.
                rvDradaNex.visibility = View.GONE
                tvInfo.visibility = View.VISIBLE
                tvInfo.text = context.getString(R.string.operational_hour_open_all_week)
            }
            fragment.showInActivity(layout)
        }
    }
}

/*
 * RecyclerView adapter that draws a list of service categories. Each row shows an icon or an
 * initial, a title, a description, operating hours and an estimation, plus a group header whenever
 * opdName changes from the row above. onCreateViewHolder inflates the row and builds its binding,
 * and the holder keeps the child views. onBindViewHolder resets and fills those views for each
 * position. Row taps and info-icon taps go to the two click listener classes, which pass the bound
 * category to the adapter's listener.
 */
package app.ui.garrodor

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import co.id.valdevel.domain_garrodor.data.CategoryDomainDao
import com.valdevel.core.ValdevelApp
import app.ticket.network.TicketEndpoints
import app.formbuilder.AppColorRes
import i7.DrawableResources
import i7.IdRes
import i7.LayoutResources
import i7.StringResources
import app.binding.ItemServicesBinding
import p4.ImageLoadCallback
import image.ImageLoader

class ServiceCategoryAdapter(
    val listener: CategoryActionListener,
    val categories: List<CategoryDomainDao>,
) : RecyclerView.Adapter<ServiceCategoryAdapter.CategoryViewHolder>() {

    /**
     * Keeps the row's child views so each bind does not look them up again.
     */
    class CategoryViewHolder(binding: ItemServicesBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val opdText = binding.tvOpd
        val parentLayout = binding.llParent
        val titleText = binding.tvTitle
        val descriptionText = binding.tvDescription
        val iconImage = binding.ivService
        val initialText = binding.tvInitial
        val infoLayout = binding.llInfo
        val hourText = binding.tvOperationalHour
        val infoIcon = binding.ivInfo
        val estimationText = binding.tvEstimation
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category : CategoryDomainDao = categories[position]

        holder.opdText.visibility = View.GONE

        // Both are reset because a recycled row keeps the last item's visibility; if ikon is empty
        // and initial is null, neither view shows.
        holder.iconImage.visibility = View.GONE
        holder.initialText.visibility = View.GONE
        if (TextUtils.isEmpty(category.ikon)){
            category.initial?.let {
                holder.initialText.visibility = View.VISIBLE
                holder.initialText.text = it
            }
        }else{
            holder.iconImage.visibility = View.VISIBLE
            ImageLoader.load(
                ValdevelApp.application(),
                category.ikon,
                true,
                holder.iconImage,
                DrawableResources.ic_app,
                DrawableResources.ic_app,
                object : ImageLoadCallback {
                    override fun onSuccess() {

                    }

                    // A failed load falls back to showing the initial, while the image view itself
                    // stays visible.
                    override fun onError() {
                        category.initial?.let {
                            holder.initialText.visibility = View.VISIBLE
                            holder.initialText.text = it
                        }
                    }

                }
            )
        }
        holder.opdText.text = category.opdName
        // The header shows on the first row and on any row whose opdName differs from the row
        // before. For names A, A, B, headers show at positions 0 and 2, so only neighbouring equal
        // names form a group.
        if(position != 0){
            var previousOpd = categories[position - 1]
            var currentOpd = category.opdName
            // String templates turn null into "null", so two null names count as equal here.
            var diff = "$currentOpd" != "${previousOpd.opdName}"
            if(diff){
                holder.opdText.visibility = View.VISIBLE
            }else{
                holder.opdText.visibility = View.GONE
            }
        }else{
            holder.opdText.visibility = View.VISIBLE
        }

        holder.titleText.text = category.name
        holder.descriptionText.text = category.description

        holder.hourText.text = category.jamOperasional
        // Null hours become the text "null" here. A case-insensitive match of emptyServiceMessage
        // makes the text red_1, and anything else makes it primary_1.
        var jamOperasional = "${category.jamOperasional}"
        holder.hourText.setTextColor(
            if(jamOperasional.contains(TicketEndpoints.emptyServiceMessage, true)){
                ContextCompat.getColor(ValdevelApp.application(), AppColorRes.red_1)
            }else{
                ContextCompat.getColor(ValdevelApp.application(), AppColorRes.primary_1)
            }
        )

        var estimation = ValdevelApp.application()
            .getString(StringResources.complete_estimation, category.estimation)
        holder.estimationText.text = estimation
        // The info block hides only when estimation is 0 and the hours are null or empty. For
        // example, estimation 0 with hours set keeps it visible.
        if (category.estimation == 0 && TextUtils.isEmpty(category.jamOperasional)) {
            holder.infoLayout.visibility = View.GONE
        } else {
            holder.infoLayout.visibility = View.VISIBLE
        }
        // INVISIBLE keeps the estimation's space in the layout, so a zero or negative estimation
        // hides only the text.
        holder.estimationText.visibility = if (category.estimation<=0) View.INVISIBLE else View.VISIBLE

        // New listeners are set on each bind, so a recycled row reports the category now at its
        // position.
        holder.parentLayout.setOnClickListener(ItemClickListener(holder.parentLayout, this, category))
        holder.infoIcon.setOnClickListener(InfoClickListener(holder.infoIcon, this, category))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CategoryViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(LayoutResources.item_services, parent, false)

        // every child view of the item layout is required
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(itemView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(itemView.resources.getResourceName(id))
                )

        // The root must be a LinearLayout or the cast throws. The views are passed by position, so
        // their order must match the binding's constructor.
        val itemBinding : ItemServicesBinding = ItemServicesBinding(
            itemView as LinearLayout, // rootView
            requireView(IdRes.iv_info),
            requireView(IdRes.iv_service),
            requireView(IdRes.ll_info),
            requireView(IdRes.ll_parent),
            requireView(IdRes.tv_description),
            requireView(IdRes.tv_estimation),
            requireView(IdRes.tv_initial),
            requireView(IdRes.tv_opd),
            requireView(IdRes.tv_operational_hour),
            requireView(IdRes.tv_title)
        )

        return CategoryViewHolder(itemBinding)
    }

    /**
     * Receives row taps and info-icon taps for whoever hosts the adapter.
     */
    interface CategoryActionListener {
        fun onItemClick(category: CategoryDomainDao)
        fun onInfoClick(category: CategoryDomainDao)
    }
}

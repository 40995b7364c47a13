/*
 * Lays out a grid of menu tiles, each with an icon and a label, and passes a tapped tile to the
 * onItemClick lambda through MenuClickListener. Each tile's margins are set from its position and
 * spanCount, so the tiles in the outer columns line up with the grid edges. View holders come from
 * item_home: its icon and label are looked up and wrapped in an ItemRowBinding. If either view is
 * missing, a NullPointerException is thrown that names the missing resource.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.valdevel.domain_common.data.MenuDomainDao
import androidx.viewbinding.ViewBindings
import util.DimensUtil
import p6.R
import app.ui.layouts.ItemRowBinding

class MenuAdapter(val menus: MutableList<MenuDomainDao>, val spanCount: Int, val onItemClick: (MenuDomainDao)-> Unit): RecyclerView.Adapter<MenuAdapter.MenuViewHolder>() {
    override fun getItemCount(): Int {
        return menus.size
    }
    
    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val mn = menus[position]
        // Fresh params on each bind, so margins left from an earlier position of a recycled view
        // never carry over.
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        holder.labelView.text = mn.name
        holder.iconView.setImageResource(mn.src)
        // dpToPx turns dp into pixels: 4 dp is the side gap and 36 dp the space above every tile.
        val start = DimensUtil.dpToPx(4)
        val top = DimensUtil.dpToPx(36)
        // first column has no start margin, last column no end margin
        if (position != 0 && position % spanCount != 0) {
            if ((position + 1) % spanCount == 0)
                lp.setMargins(start, top, 0, 0)
            else
                lp.setMargins(start, top, start, 0)
        } else lp.setMargins(0, top, start, 0)
        holder.root.layoutParams = lp
        // A new listener on each bind ties the tap to the menu now at this position.
        holder.root.setOnClickListener(MenuClickListener(holder.root, mn, this))
    }
   
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home, parent, false)
        // holds the id looked up last, which names the missing view on failure
        var missingId = R.id.iv_home
        val icon = ViewBindings.findChildViewById(view, missingId) as AppCompatImageView?
        if (icon != null) {
            // The root is cast only after the icon is found, and it must be a RelativeLayout or
            // the cast throws ClassCastException.
            val layout = view as RelativeLayout
            missingId = R.id.tv_home
            val label = ViewBindings.findChildViewById(view, missingId) as TextView?
            if (label != null) {
                val binding = ItemRowBinding(layout, icon, layout, label)
                parent.context
                return MenuViewHolder(binding)
            }
        }
        // Reached only when a lookup returned null; missingId names whichever view failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    
    class MenuViewHolder(binding: ItemRowBinding): RecyclerView.ViewHolder(binding.leftPanel) {
        val iconView: AppCompatImageView = binding.icon
        val labelView: TextView = binding.label
        val root: RelativeLayout = binding.contentPanel
    }
    
}

/*
 * Shows a list of attachment strings in a RecyclerView. An empty string at position 0 acts as an
 * add slot, and every other entry shows a thumbnail with a remove button. onCreateViewHolder
 * inflates and checks the row layout and stores the parent context. onBindViewHolder later reads
 * that context, so binding depends on a holder having been created first. Row clicks and remove
 * clicks go through separate listener objects to the AttachmentListener supplied by the owner.
 */
package app.ui.garrodor

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.R
import app.binding.ItemAttachEditableBinding
import app.helper.isRemote
import app.image.ImageLoader
import com.valdevel.core.ValdevelApp

class AttachmentAdapter2(
    val listener: AttachmentListener
) : ListAdapter<String, AttachmentAdapter2.AttachmentViewHolder>(AttachmentDiffCallback()) {

    /**
     * Set on every onCreateViewHolder call; reading it before any holder has been created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    class AttachmentViewHolder(binding: ItemAttachEditableBinding) : RecyclerView.ViewHolder(binding.root) {
        val rlFoto = binding.rlFoto
        val ivFoto = binding.ivFoto
        val tvType = binding.tvType
        val ivAdd = binding.ivAdd
        val ivClose = binding.ivClose
    }

    /**
     * Items are identified by their whole string. Two equal strings therefore count as the same
     * item, and a changed string is treated as a removal plus an insertion.
     */
    class AttachmentDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_attach_editable, parent, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var id = R.id.iv_add
        val ivAdd = ViewBindings.findChildViewById<ImageView>(view, id)
        if (ivAdd != null) {
            id = R.id.iv_close
            val ivClose = ViewBindings.findChildViewById<ImageView>(view, id)
            if (ivClose != null) {
                id = R.id.iv_foto
                val ivFoto = ViewBindings.findChildViewById<ImageView>(view, id)
                if (ivFoto != null) {
                    val layout = view as RelativeLayout
                    id = R.id.rl_foto
                    if (ViewBindings.findChildViewById<RelativeLayout>(view, id) != null) {
                        id = R.id.tv_type
                        val tvType = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvType != null) {
                            val binding = ItemAttachEditableBinding(layout, ivAdd, ivClose, ivFoto, layout, tvType)
                            context = parent.context
                            return AttachmentViewHolder(binding)
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds the resource id of that failed
        // lookup.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        val item = getItem(position)
        // Cleared first because holders are reused, and only local entries containing a dot set a
        // new type label.
        holder.tvType.text = null

        // The add slot hides the remove button and loads no URL, so only the dashed placeholder
        // shape is shown.
        if (position == 0 && item == "") {
            holder.ivClose.visibility = View.INVISIBLE
            holder.ivAdd.visibility = View.VISIBLE

            ImageLoader.load(
                ValdevelApp.getApplication(),
                null,
                isCircular = true,
                imageView = holder.ivFoto,
                placeholderDrawable = R.drawable.shape_rounded_8_transparent_dash_primary_3,
                errorDrawable = R.drawable.shape_rounded_8_transparent_dash_primary_3
            )
        } else {
            // The label is the second dot-separated segment: "scan.pdf" shows "pdf", but "a.b.jpg"
            // shows "b". Remote items get no label.
            if (!TextUtils.isEmpty(item) && item.contains(".")) {
                val parts = item.split(".")
                if (!item.isRemote()) {
                    holder.tvType.text = parts[1]
                }
            }

            holder.ivClose.visibility = View.VISIBLE
            holder.ivAdd.visibility = View.GONE

            if (item.isRemote()) {
                ImageLoader.load(
                    context,
                    item,
                    isCircular = true,
                    imageView = holder.ivFoto,
                    placeholderDrawable = R.drawable.ic_app,
                    errorDrawable = R.drawable.ic_app
                )
            } else {
                // Non-remote items are not loaded as images; the view is cleared and filled with
                // grey instead.
                holder.ivFoto.apply {
                    setImageResource(0)
                    setBackgroundColor(this@AttachmentAdapter2.context.getColor(R.color.grey_3))
                }
            }
        }

        // The item is captured at bind time; the position is read when the row is clicked.
        holder.rlFoto.setOnClickListener { v ->
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                AttachmentClickListener(holder.rlFoto, currentPosition, item, this@AttachmentAdapter2).onClick(v)
            }
        }
        // onRemoveClick is called with no arguments, so this item does not reach
        // AttachmentListener.
        holder.ivClose.setOnClickListener(AttachmentRemoveListener(holder.ivClose, this, item))
    }

    interface AttachmentListener {
        fun onAddClick()
        fun onRemoveClick()
        fun onPreviewClick(position: Int, item: String)
    }
}

/*
 * Displays attachment records in a RecyclerView and lets submitted lists be diffed by attachmentId
 * and by equals. onCreateViewHolder inflates the row, checks each required child view in a fixed
 * order, builds the binding and stores the parent's context. onBindViewHolder later uses that
 * context for the asterisk drawable and the hint colour. Binding styles each row from status,
 * filePath, sendStatus and templateFilePath. It then wires click handlers that forward to the
 * AttachmentListener given at construction.
 */
package app.ui.garrodor

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.AttachmentItemBinding
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import com.valdevel.core.ValdevelApp
import garrodor.ColorRes
import garrodor.DrawableResources
import garrodor.IdRes
import garrodor.LayoutResources
import garrodor.StringResources

class AttachmentAdapter(val listener: AttachmentListener)
    : ListAdapter<AttachmentDomainDao, RecyclerView.ViewHolder>(AttachmentDiffCallback()) {

    /**
     * Set only in onCreateViewHolder, so it is null until the first holder has been created;
     * binding reads it with !! for the hint colour.
     */
    var context: Context? = null

    /**
     * Callbacks that the row click handlers invoke; onOpenFile and onDelete receive the holder's
     * adapter position as read at click time.
     */
    interface AttachmentListener {
        fun onOpenFile(index: Int, path: String?)
        fun onDownloadTemplate(path: String?, fileName: String?)
        fun onDelete(index: Int)
    }

    /**
     * Every visibility touched here is reset before it is set conditionally, because recycled
     * holders would otherwise keep the previous row's state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as AttachmentViewHolder
        val d = getItem(position)
        val name = d.name
        vh.fileNameView.text = name
        val ctx = context
        // Only a status of 1, with a context available, puts the asterisk drawable at the end of
        // the file name; otherwise all four compound drawables are cleared.
        vh.fileNameView.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (d.status == 1 && ctx != null)
                ContextCompat.getDrawable(ctx, DrawableResources.ic_asterisk_symbol)
            else null,
            null
        )
        // The hint is the localized attach string, a space and the attachment name.
        val msg = ValdevelApp.application.getString(StringResources.attach) + " " + d.name
        vh.hintView.text = msg
        // The template link is hidden by default; TextUtils.isEmpty treats null and "" alike, so
        // either keeps it hidden.
        vh.templateLayout.visibility = View.GONE
        if (!TextUtils.isEmpty(d.templateFilePath)) {
            vh.templateLayout.visibility = View.VISIBLE
            vh.templateLayout.setOnClickListener(AttachmentTemplateClickListener(vh.templateLayout, this, d))
        }
        // With no file the hint is grey, the upload icon shows and cancel is hidden. With a file
        // the upload icon hides and the hint is green, or red with cancel shown when sendStatus is
        // 0. For example, a set filePath with sendStatus 2 gives green and no cancel.
        var colorId: Int
        if (TextUtils.isEmpty(d.filePath)) {
            colorId = ColorRes.grey_2
            vh.cancelView.visibility = View.GONE
            vh.uploadImage.visibility = View.VISIBLE
        } else {
            colorId = ColorRes.green_1
            vh.cancelView.visibility = View.GONE
            if (d.sendStatus == 0) {
                colorId = ColorRes.red_1
                vh.cancelView.visibility = View.VISIBLE
            }
            vh.uploadImage.visibility = View.GONE
        }
        vh.hintView.setTextColor(ContextCompat.getColor(context!!, colorId))
        // The holder's current adapter position is read at click time and reported to the listener.
        vh.cardView.setOnClickListener { v ->
            val p = vh.adapterPosition
            if (p != RecyclerView.NO_POSITION) AttachmentFileClickListener(vh.cardView, this@AttachmentAdapter, p, d).onClick(v)
        }
        // Cancel is visible only for a present file with sendStatus 0, and
        // AttachmentDeleteClickListener checks filePath again before calling onDelete.
        vh.cancelView.setOnClickListener { v ->
            val p = vh.adapterPosition
            if (p != RecyclerView.NO_POSITION) AttachmentDeleteClickListener(vh.cancelView, d, this@AttachmentAdapter, p).onClick(v)
        }
    }

    /**
     * Each lookup first reassigns id, so when a lookup fails the exception below can name the
     * child view that was missing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                LayoutResources.item_attach,
                parent, false
            )
        var id = IdRes.iv_upload
        val uploadImage = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (uploadImage != null) {
            id = IdRes.ll_attach_file
            val cardView = ViewBindings.findChildViewById<CardView>(view, id)
            if (cardView != null) {
                id = IdRes.ll_download_template
                val templateLayout = ViewBindings.findChildViewById<LinearLayout>(view, id)
                if (templateLayout != null) {
                    id = IdRes.tv_cancel
                    val cancelView = ViewBindings.findChildViewById<TextView>(view, id)
                    if (cancelView != null) {
                        id = IdRes.tv_file_hint
                        val hintView = ViewBindings.findChildViewById<TextView>(view, id)
                        if (hintView != null) {
                            id = IdRes.tv_file_name
                            val fileNameView = ViewBindings.findChildViewById<TextView>(view, id)
                            if (fileNameView != null) {
                                val binding = AttachmentItemBinding(view as LinearLayout, uploadImage, cardView,
                                    templateLayout, cancelView, hintView, fileNameView)
                                context = parent.context
                                return AttachmentViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // id now names the first required child view that was not found
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Holds the binding's views so each bind reuses them without new lookups.
     */
    class AttachmentViewHolder(binding: AttachmentItemBinding)
        : RecyclerView.ViewHolder(binding.root) {
        val cardView = binding.cardView
        val fileNameView = binding.fileNameView
        val templateLayout = binding.templateLayout
        val hintView = binding.hintView
        val cancelView = binding.cancelView
        val uploadImage = binding.uploadImage
    }

    /**
     * areItemsTheSame matches rows by attachmentId, and areContentsTheSame uses equals; a row with
     * the same id is rebound only when equals reports a difference.
     */
    class AttachmentDiffCallback : DiffUtil.ItemCallback<AttachmentDomainDao>() {

        override fun areContentsTheSame(oldItem: AttachmentDomainDao, newItem: AttachmentDomainDao): Boolean
                = oldItem == newItem

        override fun areItemsTheSame(oldItem: AttachmentDomainDao, newItem: AttachmentDomainDao): Boolean
                = oldItem.attachmentId == newItem.attachmentId

    }

}

/*
 * Lists comments, each with author details, a formatted date, the comment text and a nested
 * horizontal list of its files. Binding styles each row by status and creates a fresh
 * AttachmentImageAdapter for the comment's files. The image listener given here is passed on, so
 * file taps reach the same handler. Delete taps go through CommentDeleteClickListener to the
 * CommentActionListener. onCreateViewHolder checks seven child views and records the parent
 * context that the nested layout manager uses.
 */
package app.ui.garrodor

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.CommentItemBinding
import app.helper.DateFormatter
import app.ui.garrodor.AttachmentImageAdapter.AttachmentImageListener
import co.id.valdevel.domain_garrodor.data.CommentDomainDao
import com.valdevel.core.ValdevelApp
import core.ColorRes
import garrodor.IdRes
import garrodor.LayoutResources

class CommentAdapter(val listener: AttachmentImageListener,
                     val items: List<CommentDomainDao>,
                     val actionListener: CommentActionListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Captured in onCreateViewHolder and passed to the nested LinearLayoutManager on each bind.
     */
    var context: Context? = null

    /**
     * Receives the position that was bound for the row, together with the comment itself.
     */
    interface CommentActionListener {

        fun onDeleteComment(index: Int, comment: CommentDomainDao)

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CommentViewHolder
        val d = items[position]
        vh.opdView.text = d.dinas
        vh.jobView.text = d.jabatan
        vh.nameView.text = d.name
        // Pattern: two-digit day, abbreviated month, four-digit year, then 24-hour hours and
        // minutes.
        vh.dateView.text = DateFormatter.format(d.createdAt, "dd MMM yyyy HH:mm")
        vh.descriptionView.text = d.comment
        // Delete starts hidden and attachments start visible, so a recycled row does not keep
        // another comment's state.
        vh.deleteView.visibility = View.GONE
        vh.attachmentsView.visibility = View.VISIBLE
        // Status 1 shows normal black text and shows delete only when showDeleteAction is set. Any
        // other status shows grey italic text, hides the attachments, and leaves delete hidden.
        if (d.status == 1) {
            vh.descriptionView.setTextColor(ContextCompat.getColor(ValdevelApp.application, ColorRes.black_2))
            vh.descriptionView.setTypeface(null, Typeface.NORMAL)
            if (d.showDeleteAction)
                vh.deleteView.visibility = View.VISIBLE
        } else {
            vh.descriptionView.setTextColor(ContextCompat.getColor(ValdevelApp.application, ColorRes.grey_2))
            vh.descriptionView.setTypeface(null, Typeface.ITALIC)
            vh.attachmentsView.visibility = View.GONE
        }
        // A new adapter and horizontal layout manager are created on every bind, even when the
        // nested list is hidden.
        val adp = AttachmentImageAdapter(listener, d.files)
        vh.attachmentsView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        vh.attachmentsView.adapter = adp
        // The position captured here is the bind-time position, not one read at click time.
        vh.deleteView.setOnClickListener(CommentDeleteClickListener(vh.deleteView, d, this, position))
    }

    /**
     * Each lookup first reassigns id so the exception below can name the missing child view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                LayoutResources.item_comment,
                parent, false
            )
        val layout = view as LinearLayout
        var id = IdRes.tv_attach
        val attachmentsView = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (attachmentsView != null) {
            id = IdRes.tv_date
            val dateView = ViewBindings.findChildViewById<TextView>(view, id)
            if (dateView != null) {
                id = IdRes.tv_delete
                val deleteView = ViewBindings.findChildViewById<TextView>(view, id)
                if (deleteView != null) {
                    id = IdRes.tv_description
                    val descriptionView = ViewBindings.findChildViewById<TextView>(view, id)
                    if (descriptionView != null) {
                        id = IdRes.tv_job
                        val jobView = ViewBindings.findChildViewById<TextView>(view, id)
                        if (jobView != null) {
                            id = IdRes.tv_name
                            val nameView = ViewBindings.findChildViewById<TextView>(view, id)
                            if (nameView != null) {
                                id = IdRes.tv_opd
                                val opdView = ViewBindings.findChildViewById<TextView>(view, id)
                                if (opdView != null) {
                                    // The root LinearLayout is passed for two binding slots.
                                    val binding = CommentItemBinding(layout, layout, attachmentsView, dateView,
                                        deleteView, descriptionView, jobView, nameView, opdView)
                                    context = parent.context
                                    return CommentViewHolder(binding)
                                }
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
     * Keeps the binding's views for reuse across binds.
     */
    class CommentViewHolder(binding: CommentItemBinding)
        : RecyclerView.ViewHolder(binding.root) {
        val opdView = binding.opdView
        val jobView = binding.jobView
        val nameView = binding.nameView
        val dateView = binding.dateView
        val deleteView = binding.deleteView
        val descriptionView = binding.descriptionView
        val attachmentsView = binding.attachmentsView
    }

}

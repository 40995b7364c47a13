/*
 * Shows a list of blog posts in a RecyclerView where every row inflates one layout holding both a
 * large header card and a compact row, and each bind makes exactly one of them visible.
 * BlogViewHolder looks up the child views once. onBindViewHolder fills the visible set, styles the
 * status label through bindStatus, sends taps through BlogClickListener and sends long presses
 * straight to the listener.
 */
package blog.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import blogresources.R
import com.valdevel.component_design.RasioImageView
import com.valdevel.component_design.image.ImageViewRounded
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_utils.data.BlogDomainDao
import androidx.core.content.ContextCompat
import app.config.ServiceConfig as SystemConfig
import app.helper.DateFormatter
import image.ImageLoader

/**
 * withHeader enables header cards at positions 0, 10, 20 and so on. showStatus only hides or shows
 * the status label, which bindStatus styles either way.
 */
class BlogAdapter(
        val listener: OnBlogClickListener,
        private val blogs: List<BlogDomainDao>,
        private val withHeader: Boolean,
        private val showStatus: Boolean
) : RecyclerView.Adapter<BlogAdapter.BlogViewHolder>() {

    override fun getItemCount(): Int = blogs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogViewHolder {
        // BlogViewHolder casts the inflated root to RelativeLayout, so item_blog must keep that
        // root type.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_blog, parent, false)
        return BlogViewHolder(view)
    }

    override fun onBindViewHolder(holder: BlogViewHolder, position: Int) {
        val dao = blogs[position]
        val common = holder.commonLayout
        val header = holder.headerLayout
        // The first item and every tenth one are shown as a large header card.
        if (withHeader && (position == 0 || position % 10 == 0)) {
            // Both visibilities are reset on every bind because holders are recycled: a holder
            // last used as a header must get its compact layout back. With withHeader true,
            // position 10 lands here because 10 % 10 == 0, while positions 9 and 11 go to the
            // compact branch.
            header.visibility = View.VISIBLE
            common.visibility = View.GONE
            ImageLoader.load(ValdevelApp.getApplication(), dao.thumbnailPath, false, holder.headerImage,  R.drawable.ic_app, R.drawable.ic_app)
            holder.headerTitle.text = dao.title
            holder.headerDate.text = DateFormatter.format(dao.createdAt, "dd MMMM yyyy HH:mm")
            holder.headerStatus.visibility = if (showStatus) View.VISIBLE else View.GONE
            bindStatus(holder.headerStatus, dao.status)
        } else {
            header.visibility = View.GONE
            common.visibility = View.VISIBLE
            ImageLoader.load(ValdevelApp.getApplication(), dao.thumbnailPath, false, holder.image,  R.drawable.ic_app, R.drawable.ic_app)
            holder.title.text = dao.title
            holder.date.text = DateFormatter.format(dao.createdAt, "dd MMMM yyyy HH:mm")
            holder.status.visibility = if (showStatus) View.VISIBLE else View.GONE
            bindStatus(holder.status, dao.status)
        }

        holder.root.tag = "adapter blog ${dao.id}"
        // A new listener is created on each bind so it captures the current dao, and a recycled
        // row never opens the post it showed before.
        holder.root.setOnClickListener(BlogClickListener(holder.root, this, dao))
        // A long press opens the post for editing (UpdateBlog).
        holder.root.setOnLongClickListener {
            listener.onBlogLongClick(dao)
            // Returning true consumes the long press, so the click listener does not also fire.
            true
        }
    }

    class BlogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root = itemView as RelativeLayout
        val headerLayout: RelativeLayout = itemView.findViewById(R.id.rl_header)
        val headerImage: RasioImageView = itemView.findViewById(R.id.iv_header)
        val headerDate: TextView = itemView.findViewById(R.id.tv_header_date)
        val headerTitle: TextView = itemView.findViewById(R.id.tv_header_title)
        val headerStatus: TextView = itemView.findViewById(R.id.tv_header_status)
        val commonLayout: LinearLayout = itemView.findViewById(R.id.ll_common)
        val image: ImageViewRounded = itemView.findViewById(R.id.iv_blog)
        val title: TextView = itemView.findViewById(R.id.tv_blog_title)
        val date: TextView = itemView.findViewById(R.id.tv_blog_date)
        val status: TextView = itemView.findViewById(R.id.tv_status)
    }

    companion object {
        /**
         * Any status other than SystemConfig.KIND_PRIMARY, including unknown values, keeps the
         * unpublished text and grey colours. The background colour is applied as a tint, so the
         * label's background drawable keeps its shape.
         */
        fun bindStatus(view: TextView, status: Int) {
            var text = ValdevelApp.getApplication().getString(R.string.unpublish)
            var textColor = R.color.black_2
            var bgColor = R.color.grey_3
            if (status == SystemConfig.KIND_PRIMARY) {
                text = ValdevelApp.getApplication().getString(R.string.publish)
                textColor = R.color.green_2
                bgColor = R.color.green_5
            }

            view.text = text
            view.setTextColor(ContextCompat.getColor(ValdevelApp.getApplication(), textColor))
            view.backgroundTintList = ContextCompat.getColorStateList(ValdevelApp.getApplication(), bgColor)
        }
    }

    /**
     * onBlogLongClick has an empty default, so long presses are consumed but do nothing unless an
     * implementer overrides it.
     */
    interface OnBlogClickListener {
        fun onBlogClick(dao: BlogDomainDao)

        fun onBlogLongClick(dao: BlogDomainDao) {}
    }

}

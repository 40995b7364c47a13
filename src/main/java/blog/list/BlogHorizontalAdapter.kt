/*
 * Binds blog posts into a horizontally scrolling RecyclerView of cards, forcing every card to
 * itemWidth and giving the outer cards wider edge margins. Taps go through
 * HorizontalBlogClickListener, which calls back into this adapter's listener.
 */
package blog.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import blogresources.R
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_utils.data.BlogDomainDao
import app.helper.DateFormatter
import image.ImageLoader
import util.DimensUtil

class BlogHorizontalAdapter(
        val listener: OnHorizontalBlogClickListener,
        private val blogs: List<BlogDomainDao>,
        private val itemWidth: Int
) : RecyclerView.Adapter<BlogHorizontalAdapter.HorizontalBlogViewHolder>() {

    override fun getItemCount(): Int = blogs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalBlogViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_blog_horizontal, parent, false)
        return HorizontalBlogViewHolder(view)
    }

    override fun onBindViewHolder(holder: HorizontalBlogViewHolder, position: Int) {
        val data = blogs[position]
        // The width is overwritten on each bind, so every card gets the same itemWidth whatever
        // the layout XML says.
        val layoutParams = holder.card.layoutParams
        layoutParams.width = itemWidth
        holder.card.layoutParams = layoutParams
        // RecyclerView.LayoutParams extends MarginLayoutParams, so this cast holds for cards
        // placed inside a RecyclerView.
        val params = holder.card.layoutParams as ViewGroup.MarginLayoutParams
        val first = DimensUtil.dpToPx(16)
        val last = DimensUtil.dpToPx(4)
        // Outer edges get 16dp and inner sides 4dp, so adjacent cards sit 8dp apart (4 + 4) while
        // the list starts and ends 16dp from the edge. With a single item, position 0 is also the
        // last, and this first branch wins: 16dp left, 4dp right.
        if (position == 0) {
            params.leftMargin = first
            params.rightMargin = last
        } else if (position == blogs.size - 1) {
            params.leftMargin = last
            params.rightMargin = first
        } else {
            params.leftMargin = last
            params.rightMargin = last
        }
        holder.card.layoutParams = params

        ImageLoader.load(ValdevelApp.getApplication(), data.thumbnailPath, false, holder.image, R.drawable.ic_app, R.drawable.ic_app)
        holder.title.text = data.title
        holder.date.text = DateFormatter.format(data.createdAt, "dd MMMM yyyy HH:mm")

        holder.card.tag = "adapter blog ${data.id}"
        // A new listener per bind captures the current post for this recycled card.
        holder.card.setOnClickListener(HorizontalBlogClickListener(holder.card, this, data))
    }

    class HorizontalBlogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val card = itemView as CardView
        val image: ImageView = itemView.findViewById(R.id.iv_blog)
        val title: TextView = itemView.findViewById(R.id.tv_blog_title)
        val date: TextView = itemView.findViewById(R.id.tv_blog_date)
    }

    interface OnHorizontalBlogClickListener {
        fun onBlogClick(dao: BlogDomainDao)
    }

}

/*
 * Shows a RecyclerView of activity rows, one per string in items, and routes row clicks to the
 * supplied listener through ActivityItemClickListener. onCreateViewHolder inflates
 * ItemActivityBinding into an ActivityViewHolder that caches its views, and onBindViewHolder fills
 * them with fixed text, varying only the status by position. The item string is not displayed; it
 * is only passed to the click listener's constructor.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemActivityBinding
import app.resources.R
import com.valdevel.core.ValdevelApp

class ActivityAdapter(val listener: OnActivityItemClickListener,
                      val items: List<String>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnActivityItemClickListener {
        fun onItemClick()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws ClassCastException for any holder not made by onCreateViewHolder.
        holder as ActivityViewHolder
        val item = items[position]

        val context = ValdevelApp.appContext()
        val statusText = holder.statusText

        statusText.text = context.getString(R.string.transaction_success)
        statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.green_6))
        holder.numberText.text = "INV-123456-Hotel-789"
        holder.dateText.text = "23 Jan 2020"
        holder.actionText.text = context.getString(R.string.tax_object_payment)
        holder.objectText.text = "Sunset Bay Resort"
        holder.billText.text = "Rp 500.000.000.000"

        // Status is set to success on every bind before this override, so recycled views never
        // keep a stale failed status; position 0 shows failed in red, position 1 success in green.
        if (position % 2 == 0) {
            statusText.text = context.getString(R.string.transaction_failed)
            statusText.setBackgroundColor(ContextCompat.getColor(context, R.color.red_5))
        }

        val root = holder.root
        root.setOnClickListener(ActivityItemClickListener(root, this, item))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ItemActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ActivityViewHolder(binding)
    }

    class ActivityViewHolder(binding: ItemActivityBinding): RecyclerView.ViewHolder(binding.root) {
        val root = binding.cvActivity
        val statusText = binding.tvActivityStatus
        val numberText = binding.tvTransactionNumber
        val dateText = binding.tvTransactionDate
        val actionText = binding.tvActivityAction
        val objectText = binding.tvActivityObject
        val billText = binding.tvActivityBill
    }

}

/*
 * Lists payment method options; each row shows a name, a description and an icon taken from the
 * option's icon resource id, with a divider between rows. Tapping a row sends that option to the
 * PaymentMethodListener through a PaymentMethodClickListener built on each bind.
 */
package app.tax.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PaymentMethodItemBinding
import app.tax.R
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.PaymentMethodOptionDomainDao

class PaymentMethodAdapter(
    val listener: PaymentMethodListener,
    val methods: List<PaymentMethodOptionDomainDao>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return methods.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentMethod = methods[position]

        val paymentMethodViewHolder = holder as PaymentMethodViewHolder

        paymentMethodViewHolder.methodText.text = currentMethod.method
        paymentMethodViewHolder.descText.text = currentMethod.desc
        // The icon field is used as a drawable resource id and resolved against the application
        // context.
        paymentMethodViewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(ValdevelApp.appContext(), currentMethod.icon))

        // The divider is hidden only on the last row. With three methods, position 2 equals size -
        // 1 and gets GONE, while positions 0 and 1 keep the divider.
        val dividerVisibility =
            if(position == methods.size - 1) {
                View.GONE
            } else {
                View.VISIBLE
            }

        paymentMethodViewHolder.dividerView.visibility = dividerVisibility

        // A new click listener on each bind keeps a recycled row tied to the option it currently
        // shows.
        paymentMethodViewHolder.containerLayout.setOnClickListener(
            PaymentMethodClickListener(
                view = paymentMethodViewHolder.containerLayout,
                adapter = this,
                dao = currentMethod
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_method, parent, false)

        val binding = PaymentMethodItemBinding.bind(view)
        return PaymentMethodViewHolder(binding)
    }

    class PaymentMethodViewHolder(binding: PaymentMethodItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val containerLayout : LinearLayout = binding.containerLayout
        val methodText : TextView = binding.methodText
        val descText : TextView = binding.descText
        val iconView : ImageView = binding.iconView
        val dividerView : View = binding.dividerView
    }

    /**
     * Receives the option whose row was tapped.
     */
    interface PaymentMethodListener {
        fun onMethodSelected(option: PaymentMethodOptionDomainDao)
    }
}

/*
 * Shows a fixed list of admins, one row each with name and email. A click on the row's first text
 * view goes through AdminDeleteClickListener to AdminActionListener.onDeleteRequested.
 */
package app.tax.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ThreeTextBinding
import com.valdevel.domain_tax_quatatec.data.PengelolaUserPelaporanSolmeDorDomainDao

class AdminListAdapter(val listener: AdminActionListener, val admins: List<PengelolaUserPelaporanSolmeDorDomainDao>) : RecyclerView.Adapter<AdminListAdapter.AdminViewHolder>() {

    override fun getItemCount(): Int {

        return admins.size
    }

    override fun onBindViewHolder(holder: AdminViewHolder, position: Int) {

        val admin = admins[position]

        val name = admin.nama

        holder.nameText.text = name

        val email = admin.userEmail

        holder.emailText.text = email

        val root = holder.rootView

        // A new listener is attached on every bind, so a recycled holder requests deletion of the
        // admin it shows now, not the one bound before.
        root.setOnClickListener(AdminDeleteClickListener(root, this, admin))
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): AdminViewHolder {

        val binding = ThreeTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return AdminViewHolder(binding)
    }

    interface AdminActionListener {

        fun onDeleteRequested(pengelolaUserPelaporanSolmeDorDomainDao: PengelolaUserPelaporanSolmeDorDomainDao)
    }

    class AdminViewHolder(v: ThreeTextBinding) : RecyclerView.ViewHolder(v.root) {

        /**
         * Clicks are caught only on textOne, not on the whole item view.
         */
        val rootView = v.textOne

        val nameText = v.textThree

        val emailText = v.textTwo
    }
}

/*
 * Renders attachments in a diffed list. Each row shows the file name, a mandatory marker, an
 * optional note, a status line coloured by upload state, a template row and an upload row. Clicks
 * become AttachmentActionListener calls through the three click listener classes. The context
 * field must be set in onCreateViewHolder before any bind.
 */
package app.tax.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AttachmentBinding
import com.valdevel.core.ValdevelApp
import com.valdevel.domain_tax_quatatec.data.TaxAttachmentDomainDao

class AttachmentAdapter(val listener: AttachmentActionListener) : ListAdapter<TaxAttachmentDomainDao, AttachmentAdapter.AttachmentViewHolder>(AttachmentAdapter.AttachmentDiffCallback()) {

    /**
     * Set from the parent in onCreateViewHolder; it stays null until the first holder is created.
     */
    var context: Context? = null

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {

        val attachment = getItem(position)

        val fileName = attachment.nama

        holder.nameText.text = fileName

        // The note is reset on every bind because holders are reused and only power of attorney
        // rows set it again.
        holder.noteText.visibility = View.GONE

        holder.noteText.text = null

        val localContext = context

        var mandatoryIcon: Drawable? = null

        // Status 1 marks a mandatory attachment with an asterisk at the end of the name; without a
        // context no icon is shown.
        if (attachment.status == 1) {

            if (localContext != null) {

                mandatoryIcon = ContextCompat.getDrawable(localContext, app.R.drawable.ic_asterisk_symbol)
            }
        }

        // A power of attorney attachment gets an explanatory note
        if (attachment.status == 2) {

            val kode = attachment.kodeJenisLampiran

            // The string template turns a null code into "null", so a missing code never matches.
            if ("$kode" == "02") {

                val kuasaString = "surat kuasa"

                // The match ignores case, so a name like SURAT KUASA.pdf qualifies; a null name
                // becomes "null" and fails.
                if ("$fileName".contains(kuasaString, true)) {

                    holder.noteText.visibility = View.VISIBLE

                    val noteString = ValdevelApp.appContext.getString(app.R.string.procuration_attachment)

                    holder.noteText.text = noteString
                }
            }
        }

        // A null end drawable clears an asterisk left over from an earlier bind.
        holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, mandatoryIcon, null)

        val statusStringPrefix = ValdevelApp.appContext.getString(app.R.string.attach)

        val status = "$statusStringPrefix $fileName"

        holder.statusText.text = status

        holder.templateRow.visibility = View.GONE

        // TextUtils.isEmpty is true for both null and "", so the template row shows only when a
        // template file name exists.
        if (!TextUtils.isEmpty(attachment.templateFileName)) {

            holder.templateRow.visibility = View.VISIBLE

            holder.templateRow.setOnClickListener(TemplateClickListener(holder.templateRow, this, attachment))
        }

        // Status colour: grey when there is no path, green when a path exists, red when a path
        // exists but sendStatus is 0. For example, a set path with sendStatus 0 gives red text, a
        // visible upload row and a hidden upload icon.
        var statusColorId = app.R.color.grey_2

        val path = attachment.filePath

        var visibility = View.GONE

        if (TextUtils.isEmpty(path)) {

            holder.uploadRow.visibility = visibility

            holder.uploadIcon.visibility = View.VISIBLE
        }

        else {

            statusColorId = app.R.color.green_1

            holder.uploadRow.visibility = visibility

            val status = attachment.sendStatus

            if (status == 0) {

                statusColorId = app.R.color.red_1

                visibility = View.VISIBLE

                holder.uploadRow.visibility = visibility
            }

            holder.uploadIcon.visibility = View.GONE
        }

        // This relies on context from onCreateViewHolder; the !! throws if a bind ever runs first.
        holder.statusText.setTextColor(ContextCompat.getColor(context!!, statusColorId))

        val cardView = holder.attachCard

        // Listeners look up the holder's current position and item when clicked.
        cardView.setOnClickListener { view ->
            val current = holder.adapterPosition
            // A holder whose item was removed or has a pending update reports NO_POSITION, and the
            // click is then ignored.
            if (current != RecyclerView.NO_POSITION) {
                FilePathClickListener(cardView, this, current, getItem(current)).onClick(view)
            }
        }

        holder.uploadRow.setOnClickListener { view ->
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) {
                UploadClickListener(holder.uploadRow, getItem(current), this, current).onClick(view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): AttachmentViewHolder {

        val binding = AttachmentBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        context = parent.context

        return AttachmentViewHolder(binding)
    }

    interface AttachmentActionListener {

        fun onUploadRequested(position: Int)

        fun onViewFile(position: Int, path: String?)

        fun onDownloadTemplate(attachment: TaxAttachmentDomainDao)
    }

    class AttachmentDiffCallback : DiffUtil.ItemCallback<TaxAttachmentDomainDao>() {

        override fun areItemsTheSame(old: TaxAttachmentDomainDao, new: TaxAttachmentDomainDao): Boolean {

            // Rows are matched by attachment kind code, so two attachments that share a code count
            // as the same item.
            return old.kodeJenisLampiran == new.kodeJenisLampiran
        }

        override fun areContentsTheSame(old: TaxAttachmentDomainDao, new: TaxAttachmentDomainDao): Boolean {

            return old == new
        }
    }

    class AttachmentViewHolder(binding: AttachmentBinding) : RecyclerView.ViewHolder(binding.rootLayout) {

        val attachCard = binding.attachCard

        val nameText = binding.nameText

        val templateRow = binding.templateRow

        val statusText = binding.fileHintText

        val uploadRow = binding.cancelText

        val uploadIcon = binding.uploadIcon

        val noteText = binding.noteText
    }
}

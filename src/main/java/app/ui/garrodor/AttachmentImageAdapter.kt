/*
 * Shows a list of attachments as thumbnails, each with a label and a file-type tag. Binding picks
 * the label from typeName or fileName. For image paths it loads the picture through ImageLoader,
 * with an authorization string built from the stored user token. For other paths it shows a grey
 * placeholder with an extension tag. Taps go through AttachmentImageClickListener to the
 * AttachmentImageListener, and the context used while binding is captured in onCreateViewHolder.
 */
package app.ui.garrodor

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.AttachmentImageItemBinding
import app.helper.FileList
import co.id.valdevel.domain_garrodor.data.AttachmentDomainDao
import image.ImageLoader
import garrodor.ColorRes
import garrodor.DrawableResources
import garrodor.IdRes
import garrodor.LayoutResources
import garrodor.StringResources
import prefs.PrefsStore
import java.util.Locale

class AttachmentImageAdapter(val listener: AttachmentImageListener,
                             val attachments: List<AttachmentDomainDao>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var context: Context? = null

    interface AttachmentImageListener {

        fun onAttachmentClick(attachment: AttachmentDomainDao)

    }

    override fun getItemCount(): Int {
        return attachments.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ImageViewHolder
        val d = attachments[position]
        val type = d.typeName
        val url = "" + d.filePath
        var fileName = ""
        // Both texts are cleared first because recycled holders keep the previous item's label and
        // type.
        vh.fileNameView.text = null
        vh.typeView.text = null
        // typeName takes precedence and is shown lowercased. Otherwise fileName is split on dots:
        // "report.final.pdf" gives the label "report" and the type "pdf", while an image name such
        // as "photo.jpg" gives "photo" with no type.
        if (!TextUtils.isEmpty(type)) {
            vh.fileNameView.text = type!!.lowercase(Locale.getDefault());

        } else if (!TextUtils.isEmpty(d.fileName)) {
            fileName = "" + d.fileName
            if (fileName.contains(".")) {
                val str = fileName.split(".")
                vh.fileNameView.text = str[0]
                if (!FileList.isImage(fileName)) {
                    vh.typeView.text = str.last()
                }
            } else {
                vh.fileNameView.text = fileName
            }
        }
        // The image check is made on filePath, not on the fileName used for the label.
        if (FileList.isImage(d.filePath)) {
            // The token is read under the USER_TOKEN key; an empty token leaves auth empty,
            // otherwise auth is "CTL-BEARER " followed by the token.
            val token = PrefsStore.getString("USER_TOKEN")
            var auth = ""
            if (!TextUtils.isEmpty(token)) {
                auth = "CTL-BEARER $token"
            }
            ImageLoader.loadImage(context!!,
                d.filePath,
                auth,
                true,
                vh.imageView,
                DrawableResources.ic_app,
                DrawableResources.ic_app
            )
        } else {
            // Non-image items get no image resource and a grey background instead.
            vh.imageView.setImageResource(0);
            vh.imageView.setBackgroundColor(ContextCompat.getColor(context!!, ColorRes.grey_3))
            // The type is filled from the path only when fileName gave none. The text after the
            // last dot is used when it has fewer than 5 characters, otherwise the localized file
            // string. For example, "doc.docx" gives "docx", while "data.backup" gives the file
            // string because "backup" has 6 characters.
            if (TextUtils.isEmpty(vh.typeView.text)) {
                var ext = context!!.getString(StringResources.file)
                if (url != null && url.contains(".")) {
                    val parts = url.split(".")
                    if (parts.last().length < 5)
                        ext = parts.last()
                }
                vh.typeView.text = ext
            }
        }
        vh.layout.setOnClickListener(AttachmentImageClickListener(vh.layout, this, d))
    }

    /**
     * Each lookup first reassigns id so the failure path can name the missing child view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                LayoutResources.item_attach_image,
                parent, false
            )
        var id = IdRes.iv_image
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (imageView != null) {
            val layout = view as LinearLayout
            id = IdRes.tv_file_name
            val fileNameView = ViewBindings.findChildViewById<TextView>(view, id)
            if (fileNameView != null) {
                id = IdRes.tv_type
                val typeView = ViewBindings.findChildViewById<TextView>(view, id)
                if (typeView != null) {
                    // The root LinearLayout serves both as the binding root and as the layout that
                    // receives clicks.
                    val binding = AttachmentImageItemBinding(layout, imageView, layout, fileNameView, typeView)
                    context = parent.context
                    return ImageViewHolder(binding)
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
    class ImageViewHolder(binding: AttachmentImageItemBinding)
        : RecyclerView.ViewHolder(binding.root) {
        val layout = binding.layout
        val typeView = binding.typeView
        val fileNameView = binding.fileNameView
        val imageView = binding.imageView
    }

}

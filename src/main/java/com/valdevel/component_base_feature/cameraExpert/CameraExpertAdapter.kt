/*
 * Shows file paths as square tiles in a RecyclerView. An empty string at position 0 becomes a
 * dashed "add" tile. Every other entry shows its image or, for a file that is not an image, a grey
 * tile labelled with its extension. ListAdapter diffs each submitted list with
 * CameraExpertDiffCallback. onCreateViewHolder inflates the item layout and stores the parent
 * context, which onBindViewHolder then uses to load images before attaching click handlers built
 * from the bound position and path.
 */
package com.valdevel.component_base_feature.cameraExpert

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import basefeature.R
import binding.ItemCameraExpertBinding
import com.valdevel.core.ValdevelApp
import androidx.core.content.ContextCompat
import app.helper.FileList
import imaging.ImageUtils
import gartara.ActionClickListener
import gartara.ItemClickListener

/**
 * imageSize is the width and height applied to every tile's container.
 */
class CameraExpertAdapter(
    val listener: PhotoActionListener,
    val imageSize: Int
) : ListAdapter<String, CameraExpertAdapter.CameraExpertViewHolder>(CameraExpertDiffCallback()) {
    /**
     * Set in onCreateViewHolder, and RecyclerView creates a holder before binding it, so it is set
     * by the time onBindViewHolder reads it.
     */
    lateinit var context: Context

    /**
     * Caches the tile's views from the binding so each bind reuses them instead of looking them up
     * again.
     */
    class CameraExpertViewHolder(binding: ItemCameraExpertBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val container = binding.rlFoto
        val photoView = binding.ivFoto
        val typeLabel = binding.tvType
        val addIcon = binding.ivAdd
        val closeIcon = binding.ivClose
    }

    /**
     * Callbacks for selecting a tile's path, removing the tile at a position, and tapping the add
     * tile.
     */
    interface PhotoActionListener {
        fun onItemSelected(position: Int, item: String)
        fun onItemRemoved(position: Int)
        fun onAddClicked()
    }

    override fun onBindViewHolder(holder: CameraExpertViewHolder, position: Int) {
        val item = getItem(position)
        with(holder) {
            // Makes every tile square, with imageSize on both sides.
            container.layoutParams = container.layoutParams.apply {
                this.height = imageSize
                this.width = imageSize
            }

            // Cleared on each bind because a recycled holder may still show the extension of an
            // earlier item.
            typeLabel.text = null

            // An empty item at the first position is shown as the "add" tile
            if (position == 0 && item == "") {
                closeIcon.visibility = View.INVISIBLE
                addIcon.visibility = View.VISIBLE

                // Passes no source, so the dashed rounded shape serves as both placeholder and
                // fallback.
                ImageUtils.loadImage(
                    ValdevelApp.getInstance(),
                    null,
                    true,
                    photoView,
                    R.drawable.shape_rounded_8_transparent_dash_primary_3,
                    R.drawable.shape_rounded_8_transparent_dash_primary_3
                )
            } else {
                if (!item.isNullOrEmpty()) {
                    // Only a path that is not an image gets a label, taken from the text after the
                    // first dot, e.g. "notes.pdf" gives "pdf".
                    if (item.contains(".")) {
                        val splitResult = item.split(".")
                        val isImage = FileList.isImage(item)
                        if (!isImage) {
                            typeLabel.text = splitResult[1]
                        }
                    }
                }

                closeIcon.visibility = View.VISIBLE
                addIcon.visibility = View.GONE

                val isImage = FileList.isImage(item)
                if (isImage) {
                    ImageUtils.loadImage(
                        context,
                        item,
                        true,
                        photoView,
                        R.drawable.ic_app,
                        R.drawable.ic_app
                    )
                } else {
                    // Clears any image left from a recycled tile before painting the grey
                    // background.
                    photoView.setImageResource(0)
                    photoView.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.grey_3
                        )
                    )
                }
            }

            // Both listeners capture position and item as they stand at bind time.
            container.setOnClickListener(
                ActionClickListener(
                    container,
                    position,
                    item,
                    this@CameraExpertAdapter
                )
            )
            closeIcon.setOnClickListener(ItemClickListener(closeIcon, this@CameraExpertAdapter, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraExpertViewHolder {
        val binding = ItemCameraExpertBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_camera_expert, parent, false)
        )
        context = parent.context
        return CameraExpertViewHolder(binding)
    }

    class CameraExpertDiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * The path is both identity and content, so two equal strings count as the same, unchanged
         * item.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem
    }
}

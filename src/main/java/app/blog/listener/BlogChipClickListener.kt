/*
 * Handles one of three taps, chosen by kind: removing an attachment chip from the create-blog or
 * update-blog form, or opening a map at a stored point; the clicked view itself is unused.
 */
package app.blog.listener

import android.view.View
import com.valdevel.feature_utils.ui.blog.create.CreateBlogFragment
import com.valdevel.feature_utils.ui.blog.create.UpdateBlogFragment
import com.google.android.material.chip.Chip
import app.maps.MapsNavigator
import kotlin.jvm.internal.Ref

class BlogChipClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        // If first or second has the wrong type for the kind, the cast throws ClassCastException.
        when (kind) {
            0 -> {
                val fragment = first as CreateBlogFragment
                val chip = second as Chip
                fragment.binding.cgAttachments.removeView(chip)
            }
            1 -> {
                val fragment = first as UpdateBlogFragment
                val chip = second as Chip
                fragment.binding.cgAttachments.removeView(chip)
            }
            else -> {
                // Any kind other than 0 or 1 needs two DoubleRefs, read at click time.
                val lat = (first as Ref.DoubleRef).element
                val lng = (second as Ref.DoubleRef).element
                MapsNavigator.navigateTo(lat, lng)
            }
        }
    }
}

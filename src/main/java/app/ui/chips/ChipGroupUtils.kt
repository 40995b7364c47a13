/*
 * Adds a bounds-checked child lookup for Material ChipGroup views.
 */
package app.ui.chips

import android.view.View
import com.google.android.material.chip.ChipGroup

/**
 * Utility function for access to [ChipGroup] content.
 */
object ChipGroupUtils {
    /**
     * Get the child view at the specified index, throwing an [IndexOutOfBoundsException] if not found.
     */
    @JvmStatic
    fun ChipGroup.getChildAtOrThrow(index: Int): View {
        // getChildAt yields null outside the children. For example, index 5 with 3 chips throws
        // with "Index: 5, Size: 3".
        return getChildAt(index)
            ?: throw IndexOutOfBoundsException("Index: $index, Size: $childCount")
    }
}

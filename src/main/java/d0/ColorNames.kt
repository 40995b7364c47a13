/*
 * Forwards colour lookups to ContextCompat with no logic of their own, so each method returns
 * exactly what ContextCompat returns, including a null ColorStateList.
 */
package d0

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat

/** ContextCompat's colour calls under the names the shrinker gave them. */
object a_2 {
    /** `ContextCompat.getColorStateList`. */
    @JvmStatic
    fun b(context: Context, id: Int): ColorStateList? = ContextCompat.getColorStateList(context, id)

    object d_2 {
        /** `ContextCompat.getColor`. */
        @JvmStatic
        fun a(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
    }
}

/**
 * ColorResolver.getColor and a_2.d_2.a make the same ContextCompat call, so either can be used.
 */
object ColorCompat {
    object ColorResolver {
        /** `ContextCompat.getColor`. */
        @JvmStatic
        fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
    }
}

/*
 * Builds a Bundle from key-value pairs by testing each value's runtime type in a fixed order and
 * calling the matching typed put method. Object arrays are routed by their declared element class
 * through reflection, IBinder and Size values go through helper objects, and any other type throws
 * IllegalArgumentException naming the type and key.
 */
package bundle.util

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import java.io.Serializable

/**
 * Creates a new [Bundle] from the given [pairs].
 *
 * The returned bundle has enough capacity to hold all of the provided [pairs].
 */
public inline fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    val size = pairs.size
    // The size only sets the initial capacity, so passing no pairs still yields an empty, usable
    // bundle.
    val bundle = Bundle(size)
    // Each put replaces an earlier entry for the same key, so with duplicate keys the last pair
    // wins.
    for ((key, value) in pairs) {
        when (value) {
            null -> bundle.putString(key, null) // Any nullable type will suffice.
            // Scalars
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Short -> bundle.putShort(key, value)
            // References
            is Bundle -> bundle.putBundle(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            // Scalar arrays
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            // Reference arrays
            is Array<*> -> {
                // An array class always has a component type, and it is the declared element type,
                // not the runtime type of the elements: an Array<Any> holding only Parcelables has
                // component Object, fails every check below and throws.
                val componentType = value::class.java.componentType!!
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    // Order matters: String is both a CharSequence and Serializable, and
                    // CharSequence is tested before Serializable, so each array lands in its most
                    // specific put.
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    }
                    String::class.java.isAssignableFrom(componentType) -> {
                        bundle.putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        // Here the whole array is stored as one Serializable value rather than as
                        // a typed array.
                        bundle.putSerializable(key, value)
                    }
                    else -> {
                        // canonicalName is null for local or anonymous classes, which then appears
                        // as null in the message.
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$key\"",
                        )
                    }
                }
            }
            // Last resort. Also we must check this after Array<*> as all arrays are serializable.
            is Serializable -> bundle.putSerializable(key, value)

            is IBinder -> BinderBundleSupport.putBinder(bundle, key, value)

            is android.util.Size -> SizeBundleSupport.putSize(bundle, key, value)

            is android.util.SizeF -> SizeBundleSupport.putSizeF(bundle, key, value)

            else -> {
                val valueType = value::class.java.canonicalName
                throw IllegalArgumentException(
                    "Illegal value type $valueType for key \"$key\"",
                )
            }
        }
    }
    return bundle
}

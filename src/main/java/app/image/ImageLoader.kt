/*
 * Gives this package the ImageLoader name and declares a load callback with two outcomes.
 */
package app.image

/** The image loader under this package's name. */
typealias ImageLoader = image.ImageLoader

/** Told whether a picture loaded. */
interface ImageLoadCallback {
    fun onSuccess()
    fun onError()
}

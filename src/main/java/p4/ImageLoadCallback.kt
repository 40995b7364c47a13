package p4

/** The image-load callback under the name the shrinker gave its package. */
typealias ImageLoadCallback = app.image.ImageLoadCallback

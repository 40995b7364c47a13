package ie.y_2

/** OkHttp's MultipartBody.Part under the name the shrinker gave it. */
typealias c_2 = okhttp3.MultipartBody.Part

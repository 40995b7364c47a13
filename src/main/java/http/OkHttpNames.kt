package http

/** OkHttp's types under the names the shrinker gave them. */
typealias MultipartForm = okhttp3.MultipartBody
typealias RequestContent = okhttp3.RequestBody

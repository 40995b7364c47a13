package ie

/** OkHttp's types under the names the shrinker gave them. */
typealias RequestBody = okhttp3.RequestBody
typealias f0_2 = okhttp3.RequestBody

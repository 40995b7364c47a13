package reflect

/** Gson's TypeToken under the names the shrinker gave it. */
typealias TypeCapture<T> = com.google.gson.reflect.TypeToken<T>
typealias TypeHolder<T> = com.google.gson.reflect.TypeToken<T>
typealias TypeToken<T> = com.google.gson.reflect.TypeToken<T>

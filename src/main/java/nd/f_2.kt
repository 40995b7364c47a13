package nd

/** The library types under the names the shrinker gave them. */
typealias f_2 = kotlin.coroutines.CoroutineContext

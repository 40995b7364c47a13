package dispatchers

/** The library types under the names the shrinker gave them. */
typealias AppDispatcher = kotlin.coroutines.CoroutineContext

package coroutines

/** The library types under the names the shrinker gave them. */
typealias DispatcherContext = kotlin.coroutines.CoroutineContext
typealias ViewModelDispatcher = kotlin.coroutines.CoroutineContext

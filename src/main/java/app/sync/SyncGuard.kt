package app.sync

/** A guarded section: a block run under the store's lock. */
object SyncGuard {
    /**
     * run returns Any?, so one interface fits every block result, null included.
     */
    interface Block {
        fun run(): Any?
    }
}

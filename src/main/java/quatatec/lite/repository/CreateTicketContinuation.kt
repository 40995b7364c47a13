package quatatec.lite.repository

class CreateTicketContinuation(
    private val repository: QuatatecLiteRepositoryImpl,
) {
    var ticketData: Any? = null
    var resultData: Any? = null
    var queueId: Long = 0L
    var resumeFlags: Int = 0

    // Stores the result, marks the continuation as resumed and re-enters callCreateTicket
    suspend fun invokeSuspend(result: Any?): Any? {
        this.resultData = result
        // Integer.MIN_VALUE sets only the top bit, so marking a resume leaves the lower bits of
        // resumeFlags unchanged.
        this.resumeFlags = this.resumeFlags or Integer.MIN_VALUE
        return repository.callCreateTicket(0L, 0, 0, null, null, null, null, null, null)
    }
}

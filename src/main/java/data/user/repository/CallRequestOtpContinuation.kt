/*
 * Resumes a suspended callRequestOtp call: invokeSuspend saves the delivered result, sets the sign
 * bit of label, and re-enters callRequestOtp with zero, a null string and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package data.user.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CallRequestOtpContinuation(
    val repository: MembershipRepositoryImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return repository.callRequestOtp(0, null as String?, this as Continuation<Any?>)
    }

}

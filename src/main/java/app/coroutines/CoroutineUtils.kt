/*
 * Runs a suspending block with a receiver at once on the calling thread, with no dispatch, by
 * invoking its compiled form as a function of receiver and continuation.
 * startCoroutineUndispatched hands the outcome to a completion continuation, while invokeInScope
 * completes a ScopeCoroutine and returns its value, or COROUTINE_SUSPENDED when the result must
 * wait.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN

fun <R, T> startCoroutineUndispatched(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)

    val result = try {
        val context = completion.context
        // The context's thread-local elements are installed for the call and restored in finally,
        // even when the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (exception: Throwable) {
        // An exception thrown before the first suspension becomes a failed result, and return
        // skips the success path.
        actualCompletion.resumeWith(Result.failure(exception))
        return
    }

    // A suspended block resumes the completion itself later.
    if (result !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(result as T))
    }
}

internal fun <T, R> ScopeCoroutine<T>.invokeInScope(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (exception: Throwable) {
        CompletedExceptionally(exception)
    }

    return if (result === COROUTINE_SUSPENDED) {
        COROUTINE_SUSPENDED
    } else {
        val state = makeCompletingOnce(result)
        when {
            // Completion must wait for child coroutines here, so the caller suspends until they
            // finish.
            state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            // A failure of the block or of a child is rethrown to the caller.
            state is CompletedExceptionally -> throw state.cause
            else -> state.unboxState()
        }
    }
}

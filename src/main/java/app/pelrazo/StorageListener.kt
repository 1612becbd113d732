package app.pelrazo

/**
 * Receives the result of a PelraZo read: onSuccess with what was found, or onError with a message
 * when there is nothing to give.
 */
interface StorageListener<T> {

    fun onSuccess(response: T)

    fun onError(errorMessage: String)
}

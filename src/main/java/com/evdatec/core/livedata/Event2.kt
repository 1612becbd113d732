package com.evdatec.core.livedata

/**
 * A value sent once through LiveData (a navigation, a state change): the first reader takes it,
 * later readers see that it was handled.
 */
open class Event2<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /**
     * The content the first time, null after that.
     */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    /**
     * The content, whether handled or not.
     */
    fun peekContent(): T = content
}

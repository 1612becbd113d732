/*
 * Observes Event2 LiveData through an EventObserver, so block receives only content that
 * getContentIfNotHandled returns.
 */
package com.evdatec.core.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

fun <T> LiveData<Event2<T>>.observeEvent(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(
        owner,
        EventObserver(block)
    )
}

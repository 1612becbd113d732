/*
 * Exposes a MutableLiveData as read-only LiveData by upcasting the same object.
 */
package com.evdatec.core.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T>MutableLiveData<T>.asLiveData(): LiveData<T> {
    return this
}

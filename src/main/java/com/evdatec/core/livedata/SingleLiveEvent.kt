package com.evdatec.core.livedata

import timber.log.Timber
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Single live event delivers each value that is set to the observer only once.
 *
 * Note: Only one subscriber will be notified of changes.
 */
open class SingleLiveEvent<T : Any?> : MutableLiveData<T>() {
    private val pending: AtomicBoolean = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, { t ->
            if (pending.compareAndSet(true, false)) {
                // Whichever wrapper clears the flag first consumes the value; any other observer
                // skips it.
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T?) {
        // Raised before super.setValue, whose synchronous dispatch must already see it set.
        pending.set(true)
        super.setValue(t)
    }
}

package com.evdatec.core.livedata

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class PollingManager {
    fun isActive():Boolean {
        return job?.isActive ?: false
    }

    private var job : Job?  = null

    private fun buildPollingFlow(params: Long, listener: () -> Unit): Flow<Unit> = flow {
        // Checked before each round; once the job stops being active, the loop ends.
        while (isActive()) {
            listener.invoke()
            emit(Unit) // Emit a value to the flow
            // With 1000, listener runs at about 0s, 1s, 2s, plus its own run time.
            delay(params) // Wait for the specified interval before emitting the next value
        }
    }

    fun startPolling(delayMillis: Long, listener: () -> Unit) {
        // The listener updates views, so it runs on the main thread.
        val scope = CoroutineScope(Dispatchers.Main)
        job?.cancel()
        job = scope.launch {
                buildPollingFlow(delayMillis, listener).collect()
        }
        job?.start()
    }

    fun stopPolling() {
        job?.cancel()
    }
}

package app.waitinglist

import com.evdatec.domain.model.waitinglist.SerializableWaitingList

/**
 * What the waiting list screen forwards: its attach and detach, and the user's choices on an entry.
 */
interface WaitingListPresenter {

    fun onAttachedToWindow()

    fun onDetachedFromWindow()

    fun onRemoveConfirmRequested(waitingListEntry: SerializableWaitingList)

    fun onRemoveRequested(waitingListEntry: SerializableWaitingList)

    fun onAddRequested(waitingListEntry: SerializableWaitingList)
}

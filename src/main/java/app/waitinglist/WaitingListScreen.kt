package app.waitinglist

import app.realm.model.WaitingListEntry
import com.evdatec.domain.model.waitinglist.SerializableWaitingList
import io.realm.RealmList

/**
 * What the waiting list presenter shows: the list, its empty and loading states, errors, and the
 * purchase screen once an entry's car park has loaded.
 */
interface WaitingListScreen {

    fun showWaitingList(waitingList: RealmList<WaitingListEntry>)

    fun showLoading()

    fun hideLoading()

    fun showNoItems()

    fun hideNoItems()

    fun showEmptyState()

    fun showError(errorMessage: String)

    fun showErrorRes(messageRes: Int)

    fun confirmRemoval(waitingListEntry: SerializableWaitingList)

    fun openPurchases()
}

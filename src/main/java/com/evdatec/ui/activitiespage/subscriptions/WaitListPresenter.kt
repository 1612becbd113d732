/*
 * Loads and edits the user's wait list through the wait-list API, and reports every outcome to the
 * inherited view. loadSubscriptions keeps only pending or requested entries and fetches each
 * entry's location in parallel. It then hands the finished products to showSubscriptions.
 * fetchPassInfo sends a delete request for one item and picks showEmpty, showMessage or showError
 * from the result.
 */
package com.evdatec.ui.activitiespage.subscriptions

import app.account2.AccountManager
import waitlist.WaitListApi
import com.evdatec.data.dto.api.apierror.NoNetworkException
import com.evdatec.data.dto.api.subscriptions.response.DeleteFromWaitListResponse
import com.evdatec.data.dto.api.subscriptions.response.WaitListResponse
import com.evdatec.data.services.old.base.ServiceResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class WaitListPresenter(
    private val waitListServiceApi: WaitListApi,
    private val accountManager: AccountManager) : SubscriptionsPresenter() {

    companion object {
        /**
         * A delete response of this type sends the item id to showError, which drops that item
         * from the view's list.
         */
        const val DUPLICATED_REQUEST_TYPE = "S"
    }

    override suspend fun fetchPassInfo(itemId: String, language: String) {
        when (val result = waitListServiceApi.deleteFromWaitList(itemId, language)) {
            is ServiceResult.GenericError -> view.showMessage(result.error?.getDisplayError())
            is ServiceResult.Empty -> view.showEmpty()
            is ServiceResult.Success -> handleDeleteResponse(result, itemId)
        }
    }

    private fun handleDeleteResponse(result: ServiceResult.Success<DeleteFromWaitListResponse>, itemId: String) {
        // Any other response type only shows the server's message text.
        if (result.value.type == DUPLICATED_REQUEST_TYPE) {
            view.showError(itemId)
        } else {
            view.showMessage(result.value.message)
        }
    }

    override suspend fun loadSubscriptions() {
        withContext(Dispatchers.IO) {
            try {
                // NoNetworkException leads to showEmpty. Any other exception, including one from
                // getUser or a location lookup, shows its message.
                val responses = waitListServiceApi.getWaitList(accountManager.getUser().idV3)
                // coroutineScope holds until every async finishes and cancels the rest if one
                // fails. For example, 3 entries with 2 pending give 2 location calls, and the
                // results keep the input order.
                coroutineScope { responses.filter { it.state in listOf(WaitListResponse.State.PENDING, WaitListResponse.State.REQUESTED) }
                    .map {
                        async {
                            val waitListDetails = waitListServiceApi.getWaitListLocation(it.waitListId)
                            it.mapToWaitListProduct(waitListDetails)
                        }
                    }.awaitAll() }.run {
                        // This is also called with an empty list when no entry is pending or
                        // requested.
                        view.showSubscriptions(this)
                    }
            } catch (e: NoNetworkException) {
                view.showEmpty()
            } catch (e: Exception) {
                view.showMessage(e.message)
            }
        }
    }
}

/*
 * Declares suspend calls for the subscription wait list, which must run inside a coroutine.
 * Joining returns a ResultWrapper holding either the response or an ApiExceptionV3, and leaving
 * returns a ServiceResult. The two reads return their response types directly.
 */
package waitlist

import com.evdatec.data.dto.api.apierror.ApiExceptionV3
import com.evdatec.data.dto.api.subscriptions.request.AddToWaitListRequest
import com.evdatec.data.dto.api.subscriptions.response.AddToWaitListResponse
import com.evdatec.data.dto.api.subscriptions.response.DeleteFromWaitListResponse
import com.evdatec.data.dto.api.subscriptions.response.WaitListLocationResponse
import com.evdatec.data.dto.api.subscriptions.response.WaitListResponse
import com.evdatec.data.services.old.base.ResultWrapper
import com.evdatec.data.services.old.base.ServiceResult

/**
 * The subscription wait list: joining it for a product, the user's entries and their car parks,
 * and leaving it.
 */
interface WaitListApi {

    suspend fun addToWaitList(request: AddToWaitListRequest): ResultWrapper<AddToWaitListResponse, ApiExceptionV3>

    /**
     * accountId may be null; the result is a plain list with no result wrapper around it.
     */
    suspend fun getWaitList(accountId: String?): List<WaitListResponse>

    suspend fun getWaitListLocation(waitListId: String): WaitListLocationResponse

    suspend fun deleteFromWaitList(waitListEntryId: String, language: String): ServiceResult<DeleteFromWaitListResponse>
}

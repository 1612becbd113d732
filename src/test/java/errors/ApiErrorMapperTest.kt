/*
 * Checks how ApiErrorMapper turns an error answer into a message. The service's DisplayError text
 * is used when present; otherwise the app's string for the code is used, and the general error for
 * a code it does not know.
 */
package errors

import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.data.dto.api.apierror.ApiException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiErrorMapperTest {

    @After
    fun stopDependencies() {
        stopKoin()
    }

    /**
     * Builds an answer whose d is a JSON string holding the error. With text null, error("125",
     * null) gives d = {"AnErrorOccurred":true,"Error":{"Code":"125"}}. The status is 200, so the
     * error is found from the body alone.
     */
    private fun error(code: String, text: String?) = ApiException(
        """{"d":"{\"AnErrorOccurred\":true,\"Error\":{\"Code\":\"$code\"${text?.let { ",\\\"DisplayError\\\":\\\"$it\\\"" } ?: ""}}}"}""",
        200
    )

    @Test
    fun theServiceTextElseTheAppTextForTheCode() {
        // Expected texts come from the app's own resources, so they match in any locale.
        val app = Indigo.getInstance()

        assertEquals("Wrong password", ApiErrorMapper.map(error("189", "Wrong password")))
        assertEquals(app.getString(R.string.dialog_error_session_error_message), ApiErrorMapper.map(error("125", null)))
        assertEquals(app.getString(R.string.general_error), ApiErrorMapper.map(error("999", null)))
        assertEquals(app.getString(R.string.error_no_internet), ApiErrorMapper.getTranslation("no_network_connection"))
    }
}

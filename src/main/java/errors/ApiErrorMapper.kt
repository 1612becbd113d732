package errors

import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.data.dto.api.apierror.ApiException
import com.evdatec.data.dto.api.apierror.ErrorCodes

/**
 * The text to show for a failed call: what the service says about the error, else the app's own
 * text for its code (an invalid session, no connection), else a general error. The other members
 * are the names the screens use for the same mapping.
 */
object ApiErrorMapper {

    private const val NO_NETWORK = "no_network_connection"

    @JvmStatic
    fun getErrorMessage(apiException: ApiException): String {
        val error = apiException.error
        val displayError = error?.displayError ?: apiException.message
        return if (!displayError.isNullOrBlank()) displayError else getTranslation(error?.code)
    }

    /**
     * The app's text for an error code or key.
     */
    @JvmStatic
    fun getTranslation(key: String?): String = Indigo.getInstance().getString(
        when (key) {
            NO_NETWORK -> R.string.error_no_internet
            ErrorCodes.ACCOUNT_TOKEN_EMPTY_OR_INVALID.code -> R.string.dialog_error_session_error_message
            else -> R.string.general_error
        }
    )

    @JvmStatic
    fun map(apiException: ApiException): String = getErrorMessage(apiException)

    @JvmStatic
    fun mapApiError(apiException: ApiException): String = getErrorMessage(apiException)

    @JvmStatic
    fun mapError(apiException: ApiException): String = getErrorMessage(apiException)

    @JvmStatic
    fun toMessage(apiException: ApiException): String = getErrorMessage(apiException)

    @JvmStatic
    fun toErrorMessage(apiException: ApiException): String = getErrorMessage(apiException)

    @JvmStatic
    fun mapApiErrorToMessage(apiException: ApiException): String = getErrorMessage(apiException)

    @JvmStatic
    fun getMessage(apiException: ApiException): String = getErrorMessage(apiException)

    @JvmStatic
    fun getMessage(key: String): String = getTranslation(key)

    @JvmStatic
    fun message(key: String): String = getTranslation(key)

    val instance: ApiErrorMapper
        get() = this

    object ApiErrorMapperImpl {
        @JvmStatic
        fun mapError(apiException: ApiException): String = getErrorMessage(apiException)
    }
}

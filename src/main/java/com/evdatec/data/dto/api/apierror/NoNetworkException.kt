package com.evdatec.data.dto.api.apierror

import java.io.IOException

/**
 * Thrown before a request goes out when the device has no connection. An IOException, so OkHttp
 * hands it to the call's onFailure.
 */
class NoNetworkException(message: String) : IOException(message)

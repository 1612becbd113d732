package com.evdatec.data.dto.api.apierror

import com.google.gson.JsonElement

/**
 * An error answer of the V3 services, which send plain JSON: "code" and "message" (or the fields
 * of the older services).
 */
class ApiExceptionV3(body: String, httpCode: Int) : ApiException(body, httpCode) {

    override fun read(payload: JsonElement) {
        super.read(payload)
        if (error == null && payload.isJsonObject) {
            val json = payload.asJsonObject
            val code = string(json, "code")
            val text = string(json, "message")
            if (code != null || text != null) error = Error(code, text)
        }
    }
}

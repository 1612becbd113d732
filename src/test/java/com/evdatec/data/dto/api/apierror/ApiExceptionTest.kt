package com.evdatec.data.dto.api.apierror

import com.evdatec.model.mapper.ResponseJsonMapper
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The services' answers: the payload is JSON text under "d"; an error payload names its code and
 * the text to show.
 */
class ApiExceptionTest {

    private fun envelope(payload: String): JsonObject =
        JsonObject().apply { addProperty("d", payload) }

    @Test
    fun errorPayloadInTheEnvelope() {
        val body = envelope(
            """{"AnErrorOccurred":true,"ResultCode":125,"DisplayErrorMessage":"Session ended",""" +
                """"Error":{"Code":"125","DisplayError":"Please sign in again"}}"""
        )

        val error = ApiException(body, 200)

        assertTrue(error.hasErrorOccurred())
        assertEquals(ErrorCodes.ACCOUNT_TOKEN_EMPTY_OR_INVALID.code, error.error!!.code)
        assertEquals("Please sign in again", error.message)
    }

    @Test
    fun payloadsThatAreNoErrors() {
        val account = envelope("""{"AnErrorOccurred":false,"Id":"7","EmailAddress":"a@b.example"}""")
        assertFalse(ApiException(account, 200).hasErrorOccurred())
        assertEquals("a@b.example", ResponseJsonMapper.responseToObject(account, JsonObject::class.java)["EmailAddress"].asString)

        // A JSON string or boolean under "d" is a value, not an error.
        val excludedFields = envelope("\"Custom1,ACCOUNTSTATE\"")
        assertFalse(ApiException(excludedFields, 200).hasErrorOccurred())
        assertEquals("Custom1,ACCOUNTSTATE", ResponseJsonMapper.responseToObject(excludedFields, String::class.java))

        // Text that is no JSON at all is left to the caller (RetrofitBaseService takes it as success).
        try {
            ApiException(envelope("{not json"), 200)
            throw AssertionError("expected a JsonParseException")
        } catch (expected: JsonParseException) {
        }
    }

    @Test
    fun httpErrors() {
        val v3 = ApiExceptionV3("""{"type":"ERROR","code":"401","message":"The access token is not valid."}""", 401)
        assertTrue(v3.hasErrorOccurred())
        assertEquals("401", v3.error!!.code)
        assertEquals("The access token is not valid.", v3.message)

        val notJson = ApiException("<html>Bad gateway</html>", 502)
        assertTrue(notJson.hasErrorOccurred())
        assertNull(notJson.error)

        val plainJson = ApiException(JsonParser.parseString("""{"email":"a@b.example"}""").asJsonObject, 200)
        assertFalse(plainJson.hasErrorOccurred())
    }
}

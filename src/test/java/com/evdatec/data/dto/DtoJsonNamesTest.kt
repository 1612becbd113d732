/*
 * Serializes a request DTO with a plain Gson and reads each service name back from the parsed
 * tree, then parses a literal service answer into the response DTO and reads its properties. A
 * renamed or dropped SerializedName tag shows as a null lookup or a wrong value, which fails one
 * assertion.
 */
package com.evdatec.data.dto

import com.evdatec.data.dto.api.account.request.LoginRequest
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The JSON names the account service sends and reads, through the DTOs' SerializedName tags. */
class DtoJsonNamesTest {

    @Test
    fun loginRequestCarriesTheServiceNamesAndTheLanguageOfTheBase() {
        val json = JsonParser.parseString(Gson().toJson(LoginRequest("ann@example.com", "secret", "en")))
            .asJsonObject
        assertEquals("ann@example.com", json["UserId"].asString)
        assertEquals("secret", json["Password"].asString)
        // Mode and IsRemember are not among the three constructor arguments, so these values come
        // from the DTO itself.
        assertEquals(0, json["Mode"].asInt)
        assertTrue(json["IsRemember"].asBoolean)
        assertEquals("en", json["ISOLangCode"].asString)
    }

    @Test
    fun accountResponseIsReadFromTheServiceNames() {
        // The card array nests a DTO of its own; only the size of the list read from it is
        // checked.
        val account = Gson().fromJson(
            """{"Id":"42","EmailAddress":"ann@example.com","IsLogin":true,"Token":"t1","NotificationsOn":true,
               "AccountCardDetail":[{"Id":"7","CardLast4":"1111"}]}""",
            AccountApiCallResponse::class.java
        )
        assertEquals("42", account.id)
        assertEquals("ann@example.com", account.emailAddress)
        assertTrue(account.isLogin)
        assertEquals("t1", account.token)
        assertTrue(account.notificationsOn)
        assertEquals(1, account.accountCardDetail!!.size)
    }
}

/*
 * Reads API responses whose "d" member holds JSON encoded as a string, and parses that string
 * again with a new Gson instance into the requested type. The Class overload suits plain types,
 * and the Type overloads keep generic parameters.
 */
package com.evdatec.model.mapper

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

object ResponseJsonMapper {
    @JvmStatic
    fun <T> responseToObject(apiResponse: JsonElement, type: Class<T>): T {
        val dataJsonString = apiResponse.asJsonObject["d"].asString

        return Gson().fromJson(dataJsonString, type)
    }

    @JvmStatic
    fun <T> responseTakeFirstToObject(apiResponse: JsonElement, typeOfT: Type): T {
        // The string is parsed as an array and only element 0 is mapped. An empty array makes the
        // index lookup throw rather than return null.
        val dataJsonArray = Gson().fromJson<JsonArray>(apiResponse.asJsonObject["d"].asString, JsonArray::class.java)

        return Gson().fromJson(dataJsonArray[0], typeOfT)
    }

    // This method avoids erasing generics (make arrays possible)
    @JvmStatic
    fun <T> responseToObject(apiResponse: JsonElement, typeOfT: Type): T {
        val dataJsonString = apiResponse.asJsonObject["d"].asString

        return Gson().fromJson(dataJsonString, typeOfT)
    }
}

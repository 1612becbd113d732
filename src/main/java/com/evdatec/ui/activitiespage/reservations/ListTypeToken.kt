package com.evdatec.ui.activitiespage.reservations

import com.google.gson.reflect.TypeToken

/**
 * Parse target used by isEmptyList to read a response body as a list.
 */
internal class ListTypeToken : TypeToken<List<Any>>()

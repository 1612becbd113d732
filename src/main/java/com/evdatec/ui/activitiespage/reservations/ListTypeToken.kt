package com.evdatec.ui.activitiespage.reservations

import n8.a_2

/**
 * Parse target used by isEmptyList to read a response body as a list.
 */
internal class ListTypeToken : a_2<List<Any>>()

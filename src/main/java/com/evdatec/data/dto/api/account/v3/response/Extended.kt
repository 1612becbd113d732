/*
 * Wraps the field map that holds an account's extended data.
 */
package com.evdatec.data.dto.api.account.v3.response

data class Extended(
    val fieldMap: FieldMapResponse
)

/*
 * Carries a single optional field-map value, zaccountId, which may be null.
 */
package com.evdatec.data.dto.api.subscriptions.response

import com.evdatec.data.dto.api.base.FieldMapValue

data class FieldMapZuoraResponse(
    val zaccountId: FieldMapValue<String>?
)

/*
 * Pairs a document kind string with the text entered for it.
 */
package com.evdatec.ui.missingaccountinformation.field

data class MissingAccountInformationField(
    val fieldType: String,
    val fieldValue: String
) {
    companion object
}

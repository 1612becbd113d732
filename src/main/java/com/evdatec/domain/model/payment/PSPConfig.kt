/*
 * Open holder for payment provider URLs and identifiers, each starting as an empty string.
 */
package com.evdatec.domain.model.payment

open class PSPConfig {
    var url3DSecureForm: String = ""
    var creditCardTokenEndpoint: String = ""
    var creditCardAcceptedUrl: String = ""
    var creditCardExceptionUrl: String = ""
    var staticLocationId: String = ""
    var layoutTemplateName: String = ""
}

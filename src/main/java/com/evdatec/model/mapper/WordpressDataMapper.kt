package com.evdatec.model.mapper

import com.evdatec.domain.model.wordpress.WordPressContent
import app.util2.AndroidUtils

object WordpressDataMapper {
    /**
     * baseUrl must already end with a slash; for example, "site/" and "EN" give "site/en/".
     */
    fun WordPressContent.getBaseUrlWithLangCode(languageCode: String) =
        "$baseUrl${languageCode.lowercase()}/"

    fun WordPressContent.getFaqUrl(languageCode: String) =
        if (AndroidUtils.isBlank(faqEndpoint)) {
            baseUrl
        } else {
            "${getBaseUrlWithLangCode(languageCode)}$faqEndpoint"
        }

    fun WordPressContent.getContactUsUrl(languageCode: String) =
        if (AndroidUtils.isBlank(contactUsEndpoint)) {
            baseUrl
        } else {
            "${getBaseUrlWithLangCode(languageCode)}$contactUsEndpoint"
        }

    fun WordPressContent.getPayAFineUrl(languageCode: String) =
        if (AndroidUtils.isBlank(payAFineEndpoint)) {
            baseUrl
        } else {
            "${getBaseUrlWithLangCode(languageCode)}$payAFineEndpoint"
        }
}

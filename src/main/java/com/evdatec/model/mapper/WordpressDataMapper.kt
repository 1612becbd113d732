package com.evdatec.model.mapper

import com.evdatec.domain.model.wordpress.WordPressContent

/**
 * The addresses of the site's pages, from the content settings: the site, then the language, then
 * the page's path. A page without a path has no address ("").
 */
object WordpressDataMapper {

    @JvmStatic
    fun getBaseUrlWithLangCode(content: WordPressContent, languageCode: String): String =
        content.baseUrl.orEmpty().trimEnd('/') + "/" + languageCode

    @JvmStatic
    fun getFaqUrl(content: WordPressContent, languageCode: String): String =
        pageUrl(content, languageCode, content.faqEndpoint)

    @JvmStatic
    fun getContactUsUrl(content: WordPressContent, languageCode: String): String =
        pageUrl(content, languageCode, content.contactUsEndpoint)

    @JvmStatic
    fun getPayAFineUrl(content: WordPressContent, languageCode: String): String =
        pageUrl(content, languageCode, content.payAFineEndpoint)

    private fun pageUrl(content: WordPressContent, languageCode: String, path: String?): String =
        if (path.isNullOrEmpty()) "" else getBaseUrlWithLangCode(content, languageCode) + "/" + path.trimStart('/')
}

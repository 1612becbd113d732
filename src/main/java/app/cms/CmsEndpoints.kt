package app.cms

import com.evdatec.domain.model.location.Country

object CmsEndpoints {
    // Every country currently shares the same endpoint.
    fun getBaseUrl(country: Country): String {
        return "https://cms.example/wp-json/wp/v2/"
    }
}

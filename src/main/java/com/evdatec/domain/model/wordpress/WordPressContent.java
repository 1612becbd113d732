/*
 * Holds the endpoint strings read from one JSON object, plus the base URL they belong to. The
 * JsonElement constructor narrows its input to an object or null and hands off to the JsonObject
 * constructor, which fills the fields once; afterwards only getters read them. Every endpoint
 * field starts as an empty string and stays that way when no object is given or an optional key is
 * absent.
 */
package com.evdatec.domain.model.wordpress;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class WordPressContent {

    private static final String TERMS_CONDITIONS = "terms_conditions";
    private static final String FAQ = "faq";
    private static final String CONTACT_US = "contact_us";
    private static final String PRIVACY = "privacy";
    private static final String PAY_A_FINE = "pay_a_fine";
    private static final String SUBSCRIBE_TO_OFFERS = "subscribe_to_offers";
    private static final String SUBSCRIBE_TO_NEWS = "subscribe_to_news";

    /**
     * Set as passed, never read from JSON, and may be null, which is why equals and hashCode guard
     * it.
     */
    private final String baseUrl;

    private String contactUsEndpoint = "";

    private String faqEndpoint = "";

    private String termsAndConditions = "";

    private String privacyPolicy = "";

    private String payAFineEndpoint = "";

    /**
     * Gives Gson the same key the constructor reads, so Gson serialization of this class keeps
     * that name.
     */
    @SerializedName(SUBSCRIBE_TO_OFFERS)
    private String subscribeToOffers = "";

    @SerializedName(SUBSCRIBE_TO_NEWS)
    private String subscribeToNews = "";

    public WordPressContent(String baseUrl, JsonObject jsonObject) {
        this.baseUrl = baseUrl;

        if (jsonObject != null) {
            // These four keys are read without a has() check, so they must be present: Gson's get
            // returns null for a missing key and getAsString would then throw
            // NullPointerException.
            contactUsEndpoint = jsonObject.get(CONTACT_US).getAsString();
            faqEndpoint = jsonObject.get(FAQ).getAsString();
            termsAndConditions = jsonObject.get(TERMS_CONDITIONS).getAsString();
            privacyPolicy = jsonObject.get(PRIVACY).getAsString();

            // Optional keys: when absent the field keeps its empty-string default.
            if (jsonObject.has(SUBSCRIBE_TO_OFFERS)) {
                subscribeToOffers = jsonObject.get(SUBSCRIBE_TO_OFFERS).getAsString();
            }
            if (jsonObject.has(SUBSCRIBE_TO_NEWS)) {
                subscribeToNews = jsonObject.get(SUBSCRIBE_TO_NEWS).getAsString();
            }

            if (jsonObject.has(PAY_A_FINE)) {
                payAFineEndpoint = jsonObject.get(PAY_A_FINE).getAsString();
            }
        }
    }

    /**
     * A response that is not a JSON object counts as no content.
     */
    public WordPressContent(String baseUrl, JsonElement json) {
        // For example, a JsonArray or JsonNull input takes the null branch and yields all-empty
        // endpoints.
        this(baseUrl, json != null && json.isJsonObject() ? json.getAsJsonObject() : null);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getContactUsEndpoint() {
        return contactUsEndpoint;
    }

    public String getFaqEndpoint() {
        return faqEndpoint;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getPayAFineEndpoint() {
        return payAFineEndpoint;
    }

    public String getSubscribeToOffers() {
        return subscribeToOffers;
    }

    public String getSubscribeToNews() {
        return subscribeToNews;
    }

    /**
     * subscribeToOffers and subscribeToNews take no part in equality, so instances differing only
     * there compare equal; hashCode uses the same six fields, keeping the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WordPressContent that = (WordPressContent) o;

        if (!Objects.equals(baseUrl, that.baseUrl)) return false;
        if (!Objects.equals(contactUsEndpoint, that.contactUsEndpoint))
            return false;
        if (!Objects.equals(faqEndpoint, that.faqEndpoint)) return false;
        if (!Objects.equals(termsAndConditions, that.termsAndConditions))
            return false;
        if (!Objects.equals(payAFineEndpoint, that.payAFineEndpoint))
            return false;
        return Objects.equals(privacyPolicy, that.privacyPolicy);
    }

    @Override
    public int hashCode() {
        // Folds with the usual 31 multiplier in the same field order as equals; a null field
        // contributes 0.
        int result = baseUrl != null ? baseUrl.hashCode() : 0;
        result = 31 * result + (contactUsEndpoint != null ? contactUsEndpoint.hashCode() : 0);
        result = 31 * result + (faqEndpoint != null ? faqEndpoint.hashCode() : 0);
        result = 31 * result + (termsAndConditions != null ? termsAndConditions.hashCode() : 0);
        result = 31 * result + (privacyPolicy != null ? privacyPolicy.hashCode() : 0);
        result = 31 * result + (payAFineEndpoint != null ? payAFineEndpoint.hashCode() : 0);
        return result;
    }

}

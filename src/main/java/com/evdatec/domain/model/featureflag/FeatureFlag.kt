/*
 * Enumerates the app's feature toggles as Feature entries, each pairing a lowercase key with a
 * display title and a short explanation.
 */
package com.evdatec.domain.model.featureflag

/**
 * No entry passes defaultValue, so every flag here defaults to false.
 */
enum class FeatureFlag(override val key: String, override val title: String, override val explanation: String, override val defaultValue: Boolean = false) :
    Feature {
        NEW_SPLASH_SCREEN("new_splash_screen", "New splash screen", "enable new splash screen"),
        SUBSCRIPTION_FLOW("subscription_flow", "Subscription Flow", "enable subscription flow"),
        /**
         * Its key drops the word flow, so it is not simply the constant name in lowercase.
         */
        SUBSCRIPTION_FLOW_SALESFORCE_PROXY("subscription_salesforce_proxy", "Salesforce proxy", "enable car park salesforce proxy"),
        MOST_POPULAR_FLOW("most_popular_flow", "Most Popular Flow", "enable most popular flow for Park Now (when supported)"),
        LAZ_QR_CODE_FLOW("laz_qr_code_flow", "Acme QR Code Flow", "enable account qr code flow for ACME"),
        UPSELL_PRODUCTS_FLOW("upsell_products_flow", "Upsell Products Flow", "enable upsell products flow"),
        PRODUCT_CHOOSER_BENEFIT_ICONS("product_chooser_benefit_icons", "Product Chooser Benefit Icons", "enable benefit icons"),
        PRODUCT_CHOOSER_HEADLINE_PRICE("product_chooser_headline_price", "Product Chooser Headline Price", "enable headline price")
    }

/*
 * Lists every kind of onboarding page, and each constant carries what is needed to draw it. That
 * is a layout resource, optional title, image and description resources, and an isPromo flag.
 * OnboardingPageView and OnboardingTextPageView read the image, title and description ids in bind.
 * Every constant overrides all five abstract properties, so a new constant must do the same or it
 * will not compile. Pages that use only their own layout set null for text and image.
 */
package com.evdatec.ui.onboarding

import com.evdatec.R

enum class OnboardingPageType {
    /**
     * Only its welcome layout is given. Title, image and description are null, so the page views'
     * text and image setters change nothing.
     */
    WELCOMING {
        // Only WELCOMING and PRODUCT_SERVICES set isPromo to false. All other constants set it to
        // true.
        override val isPromo: Boolean = false
        override val titleRes: Int? = null
        override val imageRes: Int? = null
        override val layoutRes: Int = R.layout.item_onboarding_welcome
        override val descriptionRes: Int? = null
    },
    PROMO {
        override val isPromo: Boolean = true
        override val titleRes: Int? = R.string.onboarding_page_promo_title
        override val imageRes: Int? = R.drawable.onboarding_page_promo_image
        // PROMO, the UPDATE_* pages and SCAN_TICKET share the single action card layout.
        override val layoutRes: Int = R.layout.item_onboarding_action_card
        // Declared as non-null Int, which Kotlin allows when overriding an Int? property. Code
        // that reads through the enum type still sees Int?.
        override val descriptionRes: Int = R.string.onboarding_page_promo_description
    },
    UPDATE_SELECT_PARKING {
        override val isPromo: Boolean = true
        override val titleRes: Int? = R.string.onboarding_page_update_spt_title
        override val imageRes: Int? = R.drawable.onboarding_page_update_spt_image
        override val layoutRes: Int = R.layout.item_onboarding_action_card
        override val descriptionRes: Int? = R.string.onboarding_page_update_spt_description
    },
    UPDATE_PARK_AGAIN {
        override val isPromo: Boolean = true
        override val titleRes: Int? = R.string.onboarding_page_update_pa_title
        override val imageRes: Int? = R.drawable.onboarding_page_update_pa_image
        override val layoutRes: Int = R.layout.item_onboarding_action_card
        override val descriptionRes: Int? = R.string.onboarding_page_update_pa_description
    },
    UPDATE_PARK_NOW {
        override val isPromo: Boolean = true
        override val titleRes: Int? = R.string.onboarding_page_update_pnw_title
        // The type is inferred as Int from the drawable id, which is a valid override of Int?.
        // UPDATE_FINGERPRINT and UPDATE_EVENT do the same.
        override val imageRes = R.drawable.onboarding_page_update_pnw_image
        override val layoutRes: Int = R.layout.item_onboarding_action_card
        override val descriptionRes: Int? = R.string.onboarding_page_update_pnw_description
    },
    UPDATE_FINGERPRINT {
        override val isPromo: Boolean = true
        override val titleRes: Int? = R.string.onboarding_page_update_fp_title
        override val imageRes = R.drawable.onboarding_page_update_fp_image
        override val layoutRes: Int = R.layout.item_onboarding_action_card
        override val descriptionRes: Int? = R.string.onboarding_page_update_fp_description
    },
    UPDATE_EVENT {
        override val isPromo: Boolean = true
        override val titleRes: Int? = R.string.onboarding_page_update_event_title
        override val imageRes = R.drawable.onboarding_page_update_event_image
        override val layoutRes: Int = R.layout.item_onboarding_action_card
        override val descriptionRes: Int? = R.string.onboarding_page_update_event_description
    },
    LOGIN {
        // Like WELCOMING, it has no text or image resources and relies on its own login layout,
        // but here isPromo is true.
        override val isPromo: Boolean = true
        override val titleRes: Int? = null
        override val imageRes: Int? = null
        override val layoutRes: Int = R.layout.item_onboarding_login
        override val descriptionRes: Int? = null
    },
    SCAN_TICKET {
        override val isPromo: Boolean = true
        override val titleRes: Int? = R.string.onboarding_page_scan_title
        override val imageRes: Int? = R.drawable.onboarding_page_qr
        override val layoutRes: Int = R.layout.item_onboarding_action_card
        override val descriptionRes: Int? = R.string.onboarding_page_scan_description
    },
    PARKING_CHOOSER {
        override val isPromo: Boolean = true
        override val titleRes: Int? = R.string.onboarding_page_choose_title
        override val imageRes: Int? = R.drawable.onboarding_page_choose
        // PARKING_CHOOSER, INSTANT_PAYMENT and BOOK_IN_ADVANCE share the two-icon card layout.
        override val layoutRes: Int = R.layout.item_onboarding_2icons_action_card
        override val descriptionRes: Int? = R.string.onboarding_page_choose_description
    },
    INSTANT_PAYMENT {
        override val isPromo: Boolean = true
        override val titleRes: Int? = R.string.onboarding_page_instant_payment_title
        override val imageRes: Int? = R.drawable.onboarding_page_instant_payment
        override val layoutRes: Int = R.layout.item_onboarding_2icons_action_card
        override val descriptionRes: Int? = R.string.onboarding_page_instant_payment_description
    },
    BOOK_IN_ADVANCE {
        override val isPromo: Boolean = true
        override val titleRes: Int? = R.string.onboarding_page_update_bia_title
        override val imageRes: Int? = R.drawable.onboarding_page_book_in_advance
        override val layoutRes: Int = R.layout.item_onboarding_2icons_action_card
        override val descriptionRes: Int? = R.string.onboarding_page_book_in_advance_description
    },
    PRODUCT_SERVICES {
        override val isPromo: Boolean = false
        override val titleRes: Int? = R.string.onboarding_page_pti_title
        override val imageRes: Int? = R.drawable.onboarding_page_pti
        // The only constant that uses the view-pager card layout.
        override val layoutRes: Int = R.layout.item_onboarding_viewpager_action_card
        override val descriptionRes: Int? = R.string.onboarding_page_pti_description
    };

    /**
     * Supplied per constant and not read by the page views shown here.
     */
    abstract val isPromo: Boolean
    /**
     * When this is null, or descriptionRes is null, the message is handled by letIfBothNotNull
     * instead of being built.
     */
    abstract val titleRes: Int?
    abstract val imageRes: Int?
    abstract val layoutRes: Int
    /**
     * Always placed directly after the title in one text, with no separator.
     */
    abstract val descriptionRes: Int?
}

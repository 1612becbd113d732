/*
 * Lists the two policy pages, each giving the string resource used as the screen title; it travels
 * between screens as a serializable intent extra.
 */
package com.evdatec.ui.signup.termsandconditions

import androidx.annotation.StringRes
import com.evdatec.R

enum class PolicyPageType {
    PRIVACY_POLICY {
        @StringRes
        override fun getTitleResId(): Int {
            return R.string.title_privacy_policy
        }
    },

    TERMS_AND_CONDITIONS {
        @StringRes
        override fun getTitleResId(): Int {
            return R.string.title_terms_and_conditions
        }
    };

    @StringRes
    abstract fun getTitleResId(): Int
}

/*
 * Decides what the policy screen shows. It uses the stored HTML for the chosen page type from the
 * preference store, or, when that is null or empty, the website URL from the settings manager.
 * Results go back through the view, which is cast to TermsAndConditionsView, an interface
 * PolicyPresenterImpl implements.
 */
package com.evdatec.ui.signup.termsandconditions

import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.manager.ManagerProvider

class PolicyModel(private val storage: PreferenceStore,
                  private val appConfigManager: ManagerProvider,
                  private val pageType: PolicyPageType) : TermsAndConditionsViewModel() {

    private fun loadPrivacyPolicy() {
        val rawPrivacyPolicy = storage.wordPressContent.privacyPolicy
        if (rawPrivacyPolicy.isEmpty()) {
            loadBaseUrl()
        } else {
            (view as TermsAndConditionsView).showTermsUrl(rawPrivacyPolicy!!)
        }
    }

    private fun loadTermsAndConditions() {
        val rawTermsAndConditions = storage.wordPressContent.termsAndConditions
        if (rawTermsAndConditions.isEmpty()) {
            loadBaseUrl()
        } else {
            (view as TermsAndConditionsView).showTermsUrl(rawTermsAndConditions!!)
        }
    }

    /**
     * Shared fallback for both page types whenever their stored content is missing.
     */
    private fun loadBaseUrl() {
        (view as TermsAndConditionsView).showPrivacyUrl(appConfigManager.settingsManager.websiteUrl)
    }

    /**
     * Treats null the same as zero length, so both null and "" lead to loadBaseUrl.
     */
    private fun String?.isEmpty(): Boolean {
        return this == null || length == 0
    }

    override fun onAcceptClicked() {
        // Covers both enum values; it runs once each time the presenter's loadContent is called.
        when (pageType) {
            PolicyPageType.PRIVACY_POLICY -> {
                loadPrivacyPolicy()
            }
            PolicyPageType.TERMS_AND_CONDITIONS -> {
                loadTermsAndConditions()
            }
        }
    }
}

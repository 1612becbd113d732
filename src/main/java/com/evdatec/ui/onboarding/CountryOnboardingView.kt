/*
 * Inflates the country onboarding layout into this view and passes clicks on its first, second and
 * close buttons to OnboardingCallbacks as back, next and skip.
 */
package com.evdatec.ui.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import databinding.CountryOnboardingBinding
import com.evdatec.domain.model.location.Country

class CountryOnboardingView(
    context: Context,
    private val country: Country,
    private val listener: OnboardingCallbacks
) : RelativeLayout(context) {

    private var binding: CountryOnboardingBinding? = null

    /**
     * The binding must exist before the buttons are wired, because bindButtons does nothing while
     * binding is null.
     */
    init {
        initBinding()
        bindButtons()
    }

    private fun initBinding() {
        binding = CountryOnboardingBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun bindButtons() {
        binding?.run {
            this.firstButton.setOnButtonClickListener { listener.onBackClicked() }
            this.secondButton.setOnButtonClickListener { listener.onNextClicked() }
            this.closeButton.setOnClickListener { listener.onSkipClicked() }
        }
    }

}

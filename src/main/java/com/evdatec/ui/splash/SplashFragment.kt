/*
 * Hosts the splash screen's progress view and turns the view model's one-shot state and navigation
 * events into view changes and activity launches. Each time the fragment resumes it restarts the
 * view model's startup steps and the Google Pay readiness check. onPause cancels the pending
 * delay, so the steps begin again after returning. Both event streams are observed from
 * onViewCreated against the view lifecycle, and every navigation target launches an activity and
 * then finishes the host activity.
 */
package com.evdatec.ui.splash

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.ProgressLoaderBinding
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.core.livedata.observeEvent
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.missingaccountinformation.MissingAccountInformationActivity
import com.evdatec.ui.onboarding.OnboardingActivity

class SplashFragment(private val viewModel: SplashViewModel) : Fragment() {

    /**
     * Cleared in onDestroyView so the view hierarchy is not held after the view is gone, which is
     * why the loader helpers use safe calls.
     */
    private var binding: ProgressLoaderBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ProgressLoaderBinding
            .inflate(inflater, container, false)
            .also { binding = it }.root

    override fun onDestroyView() {
        activity?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Drops the scheduled delay so it cannot mark its step while paused; the start() call in
        // onResume schedules a fresh one.
        viewModel.cancelDelay()
    }

    override fun onResume() {
        super.onResume()
        viewModel.start()
        // Runs after start() on every resume; its result arrives through a callback that marks its
        // own startup step.
        viewModel.checkLocationServices(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun render(state: SplashScreenState) = when (state) {
        SplashScreenState.Ready -> hideLoader()
        SplashScreenState.Loading -> showLoader()
    }

    /**
     * Every branch finishes the host activity after launching, so the splash screen is not left on
     * the back stack.
     */
    private fun navigateTo(screen: SplashRoutableScreen) = when (screen) {
        SplashRoutableScreen.MainScreen -> {
            val intent = Intent(requireActivity(), MainActivity::class.java)
            // Only the presence of the notification extra is forwarded; the value passed on is
            // always 1, whatever the launching intent held.
            if (requireActivity().intent.hasExtra("NOTIFICATION_EXTRA")) {
                intent.putExtra("NOTIFICATION_EXTRA", 1)
            }
            startActivity(intent)
            requireActivity().finish()
        }
        SplashRoutableScreen.OnboardingMainScreen -> {
            OnboardingActivity.start(requireActivity(), "ONBOARDING_MAIN")
            requireActivity().finish()
        }
        SplashRoutableScreen.OnboardingPromoScreen -> {
            OnboardingActivity.start(requireActivity(), "ONBOARDING_PROMO")
            requireActivity().finish()
        }
        SplashRoutableScreen.MissingAccountInformationScreen -> {
            startActivity(MissingAccountInformationActivity.createIntent(requireActivity(), true))
            requireActivity().finish()
        }
    }

    private fun showLoader() {
        binding?.progressLoader?.setGone()
    }

    private fun hideLoader() {
        binding?.progressLoader?.setVisible()
    }

    private fun observeViewModel() {
        // Both streams are bound to viewLifecycleOwner rather than the fragment, matching the
        // binding that lives from onCreateView to onDestroyView.
        viewModel.state.observeEvent(viewLifecycleOwner, this::render)
        viewModel.navigation.observeEvent(viewLifecycleOwner, this::navigateTo)
    }
}

/*
 * Shows a two-button debug screen whose taps turn debug mode on or off in the view model. It also
 * turns routes emitted by the view model's state into navigation actions. Observation and click
 * wiring start in onViewCreated, once the binding exists, and the binding is cleared when the view
 * goes away.
 */
package com.evdatec.ui.debugmenu.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.TwoButtonBinding
import com.evdatec.core.extensions.navigateSafely
import com.evdatec.core.livedata.observeEvent

class DebugMenuFragment(private val viewModel: DebugMenuViewModel) : Fragment() {

    private var binding: TwoButtonBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TwoButtonBinding.inflate(inflater, container, false)
        return binding?.root as View
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Sets the host window's background back to white when the fragment itself is destroyed,
        // not only its view.
        activity?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding?.apply {
            // In this mapping, the second button disables debug mode and the first enables it,
            // whatever the handler names say.
            secondButton.setOnClickListener{ onOpenSettingsClick(it) }
            firstButton.setOnClickListener{ onOpenLogsClick(it) }
        }
    }

    private fun observeState() {
        // Tied to viewLifecycleOwner, so delivery stops together with the view whose binding gets
        // cleared.
        viewModel.state.observeEvent(viewLifecycleOwner, ::navigateTo)
    }

    private fun navigateTo(route: DebugMenuRoutableScreen) {
        when (route) {
            DebugMenuRoutableScreen.Settings -> navigateToSettings()
            DebugMenuRoutableScreen.Error -> navigateToError()
            // Close starts no navigation from this fragment.
            DebugMenuRoutableScreen.Close -> {}
        }
    }

    private fun navigateToSettings() {
        navigate(DebugMenuNavigation.settingsAction())
    }

    private fun navigateToError() {
        navigate(DebugMenuNavigation.errorAction())
    }

    private fun navigate(directions: NavDirections) {
        NavHostFragment.findNavController(this).navigateSafely(directions)
    }

    private fun onOpenSettingsClick(view: View) {
        viewModel.disableDebugMode()
    }

    private fun onOpenLogsClick(view: View) {
        viewModel.enableDebugMode()
    }
}

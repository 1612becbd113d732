/*
 * Lists every debug feature flag in a RecyclerView and sends toggles back to the view model.
 * onViewCreated creates the adapter before observation starts, because the flag callback submits
 * to the lateinit adapter. Each emitted flag list is wrapped as DATA items and submitted. Each
 * user action from the adapter goes straight to updateFlag.
 */
package com.evdatec.ui.debugmenu.fragment.debugsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.DebugSettingsFragmentBinding
import com.evdatec.adapter.FeatureFlagAdapter
import com.evdatec.domain.model.featureflag.FeatureFlagDomainModel
import recycler.diff.FeatureFlagItemType
import recycler.diff.RecyclerItem

class DebugSettingsFragment(private val viewModel: DebugSettingsViewModel) : Fragment() {
    private var binding: DebugSettingsFragmentBinding? = null
    private lateinit var featureFlagsAdapter: FeatureFlagAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DebugSettingsFragmentBinding.inflate(inflater, container, false)
        return binding?.root as View
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeFlags()
    }

    private fun setupRecyclerView() {
        featureFlagsAdapter = FeatureFlagAdapter { userAction ->
            viewModel.updateFlag(userAction)
        }
        binding?.recyclerView?.adapter = featureFlagsAdapter
    }

    private fun observeFlags() {
        // LiveData delivers its current value when the observer becomes active, so the list filled
        // in the view model's init appears without a separate load call.
        viewModel.flags.observe(viewLifecycleOwner, ::onDebugSettingsList)
    }

    private fun onDebugSettingsList(flagList: List<FeatureFlagDomainModel>) {
        val recyclerItems = flagList.map { RecyclerItem(it, FeatureFlagItemType.DATA) }
        featureFlagsAdapter.submitList(recyclerItems)
    }

}

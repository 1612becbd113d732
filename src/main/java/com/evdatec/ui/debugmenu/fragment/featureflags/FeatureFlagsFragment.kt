/*
 * Shows the debug menu's list of feature flags and sends each toggle back to the view model passed
 * into the constructor. Once the view exists, onViewCreated builds the adapter, whose item
 * callback calls updateFlag, and then starts observing flags. Every list the view model publishes
 * is wrapped into rows and submitted to the adapter. The view binding lives only between
 * onCreateView and onDestroyView.
 */
package com.evdatec.ui.debugmenu.fragment.featureflags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.FeatureFlagsBinding
import com.evdatec.adapter.FeatureFlagAdapter
import com.evdatec.domain.model.featureflag.FeatureFlagDomainModel
import recycler.diff.FeatureFlagItemType
import recycler.diff.RecyclerItem

class FeatureFlagsFragment(private val viewModel: FeatureFlagsViewModel) : Fragment() {

    /**
     * Non-null only while the view exists. It is cleared in onDestroyView so the fragment keeps no
     * destroyed views.
     */
    private var binding: FeatureFlagsBinding? = null
    private lateinit var featureFlagsAdapter: FeatureFlagAdapter

    private fun setupRecyclerView() {
        featureFlagsAdapter = FeatureFlagAdapter { viewModel.updateFlag(it) }
        binding?.recyclerView?.adapter = featureFlagsAdapter
    }

    private fun onFeatureFlagList(featureFlags: List<FeatureFlagDomainModel>) {
        // Each flag becomes a RecyclerItem of type DATA, in the same order the view model gives.
        featureFlagsAdapter.submitList(
            featureFlags.map { RecyclerItem(it, FeatureFlagItemType.DATA) }
        )
    }

    private fun observeFeatureFlags() {
        // Observation is tied to viewLifecycleOwner, so updates stop when the view is destroyed
        // and restart with a fresh adapter when the view is recreated.
        viewModel.flags.observe(viewLifecycleOwner) { featureFlags ->
            onFeatureFlagList(featureFlags)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FeatureFlagsBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every delivered list reads the lateinit adapter, so the adapter must exist before
        // observing starts.
        setupRecyclerView()
        observeFeatureFlags()
    }
}

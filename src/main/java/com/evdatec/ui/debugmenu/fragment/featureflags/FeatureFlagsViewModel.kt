/*
 * Holds the debug list of feature flags and writes user toggles through to the runtime provider.
 * On creation it takes each FeatureFlag value the provider supports. It builds one model per flag,
 * with that flag's current enabled state, and flags exposes the list read-only. updateFlag first
 * stores the override in the provider, then republishes the list with the changed item swapped in,
 * matched by position.
 */
package com.evdatec.ui.debugmenu.fragment.featureflags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evdatec.core.livedata.asLiveData
import com.evdatec.domain.model.featureflag.DebugSettings
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.domain.model.featureflag.FeatureFlagDomainModel
import featureflag.RuntimeFeatureFlagProvider
import featureflag.FeatureFlagController

class FeatureFlagsViewModel(
    private val featureFlagController: FeatureFlagController,
    private val runtimeFeatureFlagProvider: RuntimeFeatureFlagProvider
) : ViewModel() {

    /**
     * Starts as an empty list and is filled by loadFlags in init. It is only ever set to non-null
     * lists, so the !! in updateFlag holds.
     */
    private val flagsLiveData = MutableLiveData<List<FeatureFlagDomainModel>>(emptyList())

    init {
        loadFlags()
    }

    private fun loadFlags() {
        val supportedFlags = FeatureFlag.values()
            .filter(runtimeFeatureFlagProvider::isSupported)
        flagsLiveData.value = supportedFlags.map {
            FeatureFlagDomainModel(
                feature = it,
                isEnabled = runtimeFeatureFlagProvider.isEnabled(it),
                remoteTakesPriority = featureFlagController.isEnabled(DebugSettings.DEBUG_FIREBASE_FLAGS)
            )
        }
    }

    private fun applyFlagToProvider(featureFlag: FeatureFlagDomainModel) {
        runtimeFeatureFlagProvider.setFeatureOverride(featureFlag.feature, featureFlag.isEnabled)
    }

    private fun replaceItem(
        items: List<FeatureFlagDomainModel>,
        replacement: FeatureFlagDomainModel
    ): List<FeatureFlagDomainModel> {
        // Swaps in the replacement for every item whose position equals its position; all other
        // items keep their existing instances.
        return items.map {
            if (it.position == replacement.position) replacement else it
        }
    }

    val flags: LiveData<List<FeatureFlagDomainModel>>
        get() = flagsLiveData.asLiveData()

    fun updateFlag(featureFlag: FeatureFlagDomainModel) {
        val items = flagsLiveData.value!!
        val itemsSize = items.size
        // Out-of-range positions change nothing, not even the provider. For example, with 3 items,
        // position 3 or -1 is ignored.
        if (featureFlag.position in 0 until itemsSize) {
            // The override goes to the provider before the list is republished, so observers see
            // the new state only after the provider holds it.
            applyFlagToProvider(featureFlag)
            flagsLiveData.value = replaceItem(items, featureFlag)
        }
    }
}

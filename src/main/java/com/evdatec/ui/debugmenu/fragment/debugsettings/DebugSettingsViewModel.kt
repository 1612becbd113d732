/*
 * Holds one FeatureFlagDomainModel per DebugSettings value, read from the runtime flag provider at
 * creation, and publishes that list through LiveData. An update writes to the provider first, then
 * replaces the entry at the item's position and publishes the list again.
 */
package com.evdatec.ui.debugmenu.fragment.debugsettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evdatec.core.livedata.asLiveData
import com.evdatec.domain.model.featureflag.DebugSettings
import com.evdatec.domain.model.featureflag.FeatureFlagDomainModel
import featureflag.RuntimeFeatureFlagProvider

class DebugSettingsViewModel(private val runtimeFeatureFlagProvider: RuntimeFeatureFlagProvider): ViewModel() {
    private val flagsState = MutableLiveData<List<FeatureFlagDomainModel>>(emptyList())
    val flags: LiveData<List<FeatureFlagDomainModel>> = flagsState.asLiveData()
    private var currentFlags: MutableList<FeatureFlagDomainModel> = mutableListOf()

    init {
        loadFlags()
    }

    private fun loadFlags() {
        currentFlags = DebugSettings.values().map { setting ->
            FeatureFlagDomainModel(setting, runtimeFeatureFlagProvider.isEnabled(setting))
        }.toMutableList()
        flagsState.value = currentFlags
    }

    fun updateFlag(item: FeatureFlagDomainModel) {
        // Positions outside the list are ignored without touching the provider; for example,
        // position 5 when there are 5 flags.
        if (item.position !in 0 until currentFlags.size)
            return
        runtimeFeatureFlagProvider.setEnabled(item.feature, item.isEnabled)
        currentFlags[item.position] = item
        flagsState.value = currentFlags
    }

}

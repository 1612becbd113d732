/*
 * Full-screen picker that lists either countries or the states of one country, selected by the
 * request code in its launch extras, and returns the pick as an activity result. onCreate reads
 * the code once and passes it to getTitleResId for the toolbar title and createAdapter for the
 * list; both throw on an unknown or missing code. Tapping an entry calls returnCountry or
 * returnState, which set RESULT_OK with one extra and finish.
 */
package com.evdatec.ui.signup.address.location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListAdapter
import com.evdatec.R
import com.evdatec.adapter.CountryListAdapter
import com.evdatec.adapter.StateListAdapter
import com.evdatec.domain.model.location.Country
import com.evdatec.model.parcel.location.State
import com.evdatec.ui.base.BaseActivity
import app.location.CountryStates

class LocationItemListActivity : BaseActivity<BaseLocationPresenter>(), LocationView {

    companion object {
        private val TAG = LocationItemListActivity::class.java.simpleName

        /**
         * Suits only the country codes 881 and 882. State codes need createIntent with a country, or
         * createAdapter throws.
         */
        fun createIntent(context: Context, requestCode: Int): Intent =
            Intent(context, LocationItemListActivity::class.java).apply {
                putExtra("extra_request_code", requestCode)
            }

        fun createIntent(context: Context, requestCode: Int, country: Country): Intent =
            Intent(context, LocationItemListActivity::class.java).apply {
                putExtra("extra_request_code", requestCode)
                putExtra("bundle_extra_selected_country", country)
            }
    }

    /**
     * Inflated on first access by setContentView in onCreate; LazyThreadSafetyMode.NONE means no
     * locking.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE, ViewBindingInitializer(this))

    /**
     * Held in a field so StateListAdapter gets one listener that returns the chosen state.
     */
    private val stateSelectListener = object : StateListAdapter.OnStateSelectedListener {
        override fun onStateSelected(state: State) {
            returnState(state)
        }
    }

    private fun createAdapter(): ListAdapter {
        // A missing extras bundle gives null and a missing key gives 0, so both fall through to
        // the else branch and throw.
        when (intent.extras?.getInt("extra_request_code")) {
            // Country selection
            881,
            882 -> {
                val adapter = CountryListAdapter(this)
                adapter.setCountrySelectedListener { returnCountry(it) }
                return adapter
            }

            // State selection for the country passed in the extras
            883,
            884,
            885 -> {
                // Codes 883 to 885 need the country extra; without it, casting null to Country
                // throws.
                val country = intent.extras?.getSerializable("bundle_extra_selected_country") as Country
                return StateListAdapter(CountryStates.statesFor(country).toList(), stateSelectListener)
            }
            else -> throw Exception("Unsupported requestCode")
        }
    }

    private fun getTitleResId(requestCode: Int?) =
        when (requestCode) {
            881,
            882 -> R.string.selection_country_enter_hint

            883,
            884,
            885 -> R.string.address_entry_state

            else -> throw Exception("Unsupported requestCode")
        }

    private fun setupList() {
        binding.listView.let {
            it.isFastScrollEnabled = true
            it.adapter = createAdapter()
        }
    }

    private fun returnCountry(country: Country) {
        val intent = Intent()
        // Returns the whole Country under the same key used to pass a country in.
        intent.putExtra("bundle_extra_selected_country", country)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun returnState(state: State) {
        val intent = Intent()
        // Only the state code is returned, not the State object.
        intent.putExtra("bundle_extra_selected_state_code", state.stateCode)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun setupToolbar(titleRes: Int) {
        binding.toolbar.let {
            it.setCloseButtonVisibility(true)
            // Close acts like the back button, so no result is set and the caller receives
            // RESULT_CANCELED.
            it.setOnCloseButtonClickListener(this::onToolbarCloseClick)
            it.setToolbarTitle(getString(titleRes))
        }
    }

    private fun onToolbarCloseClick(v: View) {
        onBackPressed()
    }

    override fun createPresenter(): BaseLocationPresenter {
        // The model is an empty anonymous subclass, and LocationPresenter adds nothing to its
        // base.
        return LocationPresenter(this, object : LocationViewModel() {})
    }

    override fun initViews() {
        initPresenter(this, TAG, BaseLocationPresenter.tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // let runs even when the code is null, so getTitleResId then throws before the list is set
        // up.
        intent.extras?.getInt("extra_request_code").let {
            setupToolbar(getTitleResId(it))
            setupList()
        }
    }
}

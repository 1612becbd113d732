/*
 * Lets the user pick parking features as a list of checkboxes and reports the outcome through the
 * activity result. showFilterItems makes one checkbox per feature, tagged with the enum name.
 * showSelectedFilters ticks saved features by looking up that tag, and Apply turns the ticked tags
 * back into ParkingFeature values for the presenter. The screen callbacks carry the result
 * handling: hideLoading sets RESULT_OK, showLoading finishes the activity, clearSelection sets
 * RESULT_CANCELED and showError unticks every box.
 */
package com.evdatec.ui.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.ui.base.BaseActivity
import databinding.MyPurchaseViewImpl

class FilterActivity : BaseActivity<FilterPresenter2>(), FilterScreen {

    companion object {
        private val tag: String = FilterActivity::class.java.simpleName

        fun createIntent(context: Context): Intent {
            return Intent(context, FilterActivity::class.java)
        }
    }

    /**
     * LazyThreadSafetyMode.NONE skips synchronisation; the layout is inflated on first access,
     * which setContentView in onCreate triggers.
     */
    private val binding: Lazy<MyPurchaseViewImpl> =
        lazy(LazyThreadSafetyMode.NONE) { MyPurchaseViewImpl.inflate(layoutInflater) }

    private fun getBinding(): MyPurchaseViewImpl = this.binding.value

    override fun initViews() {
        initPresenter(this, tag, FilterPresenter2.tag)
    }

    /**
     * Needs the checkboxes from showFilterItems to exist already, because each feature is found
     * through the tag that createFilterCheckBox set.
     */
    override fun showSelectedFilters(selectedFilters: List<ParkingFeature>) {
        selectedFilters.forEach { parkingFeature ->
            binding.value.filterContainer.findViewWithTag<CheckBox>(parkingFeature.name).isChecked =
                true
        }
    }

    /**
     * Old boxes are removed first so that a repeated call does not add duplicates.
     */
    override fun showFilterItems(filters: List<ParkingFeature>) {
        binding.value.filterContainer.removeAllViews()
        filters.forEach { parkingFeature ->
            binding.value.filterContainer.addView(createFilterCheckBox(parkingFeature))
        }
    }

    override fun clearSelection() {
        setResult(Activity.RESULT_CANCELED)
    }

    override fun hideLoading() {
        setResult(Activity.RESULT_OK)
    }

    override fun showLoading() {
        finish()
    }

    /**
     * The content view is set before the toolbar and the apply button are wired, and both read
     * from the same binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)

        setupToolbar()
        setupApplyButton()
    }

    override fun showError() {
        val container = binding.value.filterContainer
        // The upper bound is inclusive; getChildAt returns null past the last child
        for (index in 0..container.childCount) {
            val child = container.getChildAt(index)
            if (child is CheckBox) child.isChecked = false
        }
    }

    /**
     * The tag holds the enum name and is the only link back to the feature for showSelectedFilters
     * and getSelectedFilters. Padding is added only on the start side.
     */
    private fun createFilterCheckBox(feature: ParkingFeature): CheckBox {
        return CheckBox(this).apply {
            val sidePadding = resources.getDimension(R.dimen.checkbox_side_padding).toInt()
            setText(feature.title)
            tag = feature.name
            setPadding(sidePadding, 0, 0, 0)
        }
    }

    /**
     * Results follow the container's child order. For example, children A ticked and B unticked
     * give [A]. valueOf needs each tag to be a ParkingFeature name.
     */
    private fun getSelectedFilters(): List<ParkingFeature> {
        val filterList = mutableListOf<ParkingFeature>()
        val binding = getBinding()
        // The upper bound is inclusive; getChildAt returns null past the last child
        for (index in 0..binding.filterContainer.childCount) {
            val checkBox = binding.filterContainer.getChildAt(index)
            if (checkBox is CheckBox && checkBox.isChecked) {
                filterList.add(ParkingFeature.valueOf(checkBox.tag.toString()))
            }
        }
        return filterList
    }

    private fun setupApplyButton() {
        getBinding().applyButton.setOnButtonClickListener {
            getPresenter().onApplyClicked(getSelectedFilters())
        }
    }

    private fun setupToolbar() {
        with(getBinding().toolbar) {
            setToolbarTitle(getString(R.string.filters_title))
            setCloseButtonVisibility(true)
            setOnCloseButtonClickListener {
                getPresenter().onCloseClicked()
            }
            setClearButtonVisibility(true)
            setOnClearButtonClickListener {
                getPresenter().onClearClicked()
            }
        }
    }

    /**
     * Both managers come from the app dependency holder, and the presenter gets this activity as
     * its screen.
     */
    override fun createPresenter(): FilterPresenter2 {
        val appComponent = Indigo.getAppDependencies()
        val model = FilterModel(appComponent.getAppConfigManager(), appComponent.getReservationManager())
        return FilterPresenterImpl(this, model)
    }
}

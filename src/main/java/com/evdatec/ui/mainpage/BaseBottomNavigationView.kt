/*
 * Wraps a Material bottom navigation bar in a FrameLayout and routes its tab selections to
 * callbacks supplied by the host. During construction, three boolean XML attributes are read
 * first, because they decide which optional tabs get added to the menu and whether the QR tab is
 * shown. Until setClickActions is called, each tab callback is a no-op object. Every tap runs the
 * matching callback and then asks canNavigate whether the bar may actually change its selection.
 * selectItem can briefly swap in an accept-all listener so that selecting a tab from code runs no
 * callback.
 */
package com.evdatec.ui.mainpage

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.core.extensions.withStyledAttributes
import databinding.BaseBottomNavigationViewBinding

class BaseBottomNavigationView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    /**
     * Inflated with attachToRoot true, so the layout becomes this view's child. It is declared
     * above init, so it already exists when setup runs.
     */
    private var binding: BaseBottomNavigationViewBinding =
        BaseBottomNavigationViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These defaults are overwritten in init from the XML attributes. The getBoolean defaults
     * match them, so a missing attribute keeps account on and the other two off.
     */
    private var accountEnabled: Boolean = true
    private var scanTicketEnabled: Boolean = false
    private var qrTabEnabled: Boolean = false

    /**
     * A tap that comes before setClickActions runs a no-op, but it is still gated by canNavigate.
     */
    private var homeClicked: () -> Unit = NoOpHomeClick
    private var activityClicked: () -> Unit = NoOpActivityClick
    private var accountClicked: () -> Unit = NoOpAccountClick
    private var scanTicketClicked: () -> Unit = NoOpScanTicketClick
    private var qrClicked: () -> Unit = NoOpQrClick

    init {
        setup(context, attributeSet)
    }

    private fun setup(context: Context, attrs: AttributeSet) {
        // Must run before setupMenuItems, which reads the flags this sets.
        readStyledAttributes(context, attrs)
        fixLabelEllipsis()
        setupMenuItems()
        setupNavigationListener()
    }

    private fun readStyledAttributes(context: Context, attrs: AttributeSet) {
        // Indexes into R.styleable.BaseBottomNavigationView: 0 account, 1 QR tab, 2 scan ticket
        context.withStyledAttributes(attrs, R.styleable.BaseBottomNavigationView) {
            accountEnabled = getBoolean(0, true)
            // The reads are not in index order: scan ticket is index 2 and the QR tab is index 1.
            scanTicketEnabled = getBoolean(2, false)
            qrTabEnabled = getBoolean(1, false)
        }
    }

    private fun fixLabelEllipsis() {
        binding.bottomNavigationView.let {
            // The first child is cast to the menu view, and any other type would throw. If the bar
            // has no child, nothing is changed.
            it.getChildAt(0)?.let { child ->
                val menuView = child as BottomNavigationMenuView
                for (i in 0 until menuView.childCount) {
                    // Every menu child is cast to an item view, so a different child type would
                    // throw here.
                    val item = menuView.getChildAt(i) as BottomNavigationItemView
                    item.findViewById<View>(R.id.navigation_bar_item_small_label_view)?.let { label ->
                        if (label is TextView) {
                            // Only the small label has its padding removed; both labels get end
                            // ellipsis.
                            label.setPadding(0, 0, 0, 0)
                            label.ellipsize = TextUtils.TruncateAt.END
                        }
                    }

                    item.findViewById<View>(R.id.navigation_bar_item_large_label_view)?.let { label ->
                        if (label is TextView) {
                            label.ellipsize = TextUtils.TruncateAt.END
                        }
                    }
                }
            }
        }
    }

    private fun setupMenuItems() {
        addAccountMenuItem()
        addScanTicketMenuItem()
        updateQrItemVisibility()
    }

    private fun setupNavigationListener() {
        attachItemClickListener()
    }

    private fun addAccountMenuItem() {
        // When disabled, no menu item with this id exists, so onItemClicked never sees
        // R.id.myAccount.
        if (accountEnabled) {
            // order, title and icon resources of the account tab
            val menuItem = binding.bottomNavigationView.menu?.add(
                0,
                R.id.myAccount,
                context.resources.getInteger(2131427361),
                context.getString(2132017832)
            )
            menuItem?.setIcon(2131231201)
        }
    }

    private fun addScanTicketMenuItem() {
        if (scanTicketEnabled) {
            // order, title and icon resources of the scan ticket tab
            val menuItem = binding.bottomNavigationView.menu?.add(
                0,
                R.id.scanTicket,
                context.resources.getInteger(2131427364),
                context.getString(2132017837)
            )
            menuItem?.setIcon(2131231210)
        }
    }

    /**
     * The QR item must already be in the inflated menu; if findItem returns null, both branches do
     * nothing.
     */
    private fun updateQrItemVisibility() {
        if (qrTabEnabled) {
            showQrItem()
        } else {
            hideQrItem()
        }
    }

    fun showQrItem() {
        // Showing is refused when the QR attribute is off, while hiding has no such guard.
        if (qrTabEnabled) {
            binding.bottomNavigationView.menu.findItem(R.id.qrTab)?.let {
                it.isVisible = true
            }
        }
    }

    fun hideQrItem() {
        binding.bottomNavigationView.menu.findItem(R.id.qrTab)?.let {
            it.isVisible = false
        }
    }

    /**
     * Setting selectedItemId behaves like a tap, so the listener in place decides the result. With
     * removeListeners false, the tab callback runs and canNavigate can veto the change. For
     * example, selectItem(R.id.qrTab, true, R.id.navigation_home) with the QR tab hidden selects
     * home silently. If fallbackId is null, the selection stays unchanged.
     */
    fun selectItem(id: Int, removeListeners: Boolean, fallbackId: Int?) {
        // Temporarily swap in a listener that only accepts the selection, so no click action fires
        if (removeListeners) {
            attachSelectionListener()
        }
        binding.bottomNavigationView.let {
            val item = it.menu.findItem(id)
            if (item != null && item.isVisible) {
                it.selectedItemId = id
            } else {
                fallbackId?.let { fallback ->
                    it.selectedItemId = fallback
                }
            }
        }
        if (removeListeners) {
            // The click listener is always restored here, whatever listener was set before the
            // call.
            attachItemClickListener()
        }
    }

    private fun attachSelectionListener() {
        binding.bottomNavigationView.setOnItemSelectedListener { item -> onDefaultItemSelected(item) }
    }

    private fun attachItemClickListener() {
        binding.bottomNavigationView.setOnItemSelectedListener { item -> onItemClicked(this, item) }
    }

    private fun onDefaultItemSelected(item: MenuItem): Boolean {
        // Returning true accepts any selection and runs no callback.
        return true
    }

    /**
     * The QR and activity tabs are always toggled together. An id whose item view is not found is
     * skipped.
     */
    fun setMyActivityAndQrTabsEnabled(isEnabled: Boolean) {
        binding.bottomNavigationView.menuView?.let { nullableMenuView ->
            val menuView = nullableMenuView as BottomNavigationMenuView

            val qrItemView = menuView.findItemView(R.id.qrTab)
            qrItemView?.let { itemView ->
                updateItemState(itemView as BottomNavigationItemView, isEnabled)
            }

            val activityItemView = menuView.findItemView(R.id.myActivity)
            activityItemView?.let {
                updateItemState(activityItemView as BottomNavigationItemView, isEnabled)
            }
        }
    }

    private fun updateItemState(item: BottomNavigationItemView, isEnabled: Boolean) {
        if (isEnabled) {
            enableItem(item)
        } else {
            disableItem(item)
        }
    }

    private fun disableItem(item: BottomNavigationItemView) {
        // Greys out the item and makes it unclickable; enableItem undoes this with a second colour
        // state list.
        item.setIconTintList(ContextCompat.getColorStateList(context, 2131099694))
        item.setTextColor(ContextCompat.getColorStateList(context, 2131099694))
        item.isClickable = false
        item.isEnabled = false
    }

    private fun enableItem(item: BottomNavigationItemView) {
        item.setIconTintList(ContextCompat.getColorStateList(context, 2131099695))
        item.setTextColor(ContextCompat.getColorStateList(context, 2131099695))
        item.isClickable = true
        item.isEnabled = true
    }

    /**
     * All five callbacks are replaced in one call, so the earlier ones are dropped.
     */
    fun setClickActions(
        onHomeClicked: () -> Unit,
        onActivityClicked: () -> Unit,
        onAccountClicked: () -> Unit,
        onScanTicketClicked: () -> Unit,
        onQrClicked: () -> Unit
    ) {
        this@BaseBottomNavigationView.homeClicked = onHomeClicked
        this@BaseBottomNavigationView.activityClicked = onActivityClicked
        this@BaseBottomNavigationView.accountClicked = onAccountClicked
        this@BaseBottomNavigationView.scanTicketClicked = onScanTicketClicked
        this@BaseBottomNavigationView.qrClicked = onQrClicked
    }

    private fun canNavigate(): Boolean {
        // Both managers are queried on each call. The result is true only when neither the service
        // popup nor the business warnings are visible.
        val isServicePopupVisible = Indigo.getAppDependencies().getServicePopupManager().isServicePopupVisible()
        return !isServicePopupVisible &&
            !Indigo.getAppDependencies().getBusinessWarningsManager().isBusinessWarningsVisible()
    }

    companion object {

        /**
         * The callback runs before canNavigate is checked, so it fires even when the selection is
         * then refused. Ids not listed run no callback but are still gated the same way.
         */
        private fun onItemClicked(wrapper: BaseBottomNavigationView, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.navigation_home -> {
                    wrapper.homeClicked.invoke()
                    return wrapper.canNavigate()
                }
                R.id.myActivity -> {
                    wrapper.activityClicked.invoke()
                    return wrapper.canNavigate()
                }
                R.id.myAccount -> {
                    wrapper.accountClicked.invoke()
                    return wrapper.canNavigate()
                }
                R.id.scanTicket -> {
                    wrapper.scanTicketClicked.invoke()
                    return wrapper.canNavigate()
                }
                R.id.qrTab -> {
                    wrapper.qrClicked.invoke()
                    return wrapper.canNavigate()
                }
                else -> return wrapper.canNavigate()
            }
        }
    }
}

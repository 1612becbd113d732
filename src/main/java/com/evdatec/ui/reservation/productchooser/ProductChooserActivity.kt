/*
 * Shows the rates for a reservation in a list, lets the user pick one and book it, and leaves
 * every decision to the presenter. The companion factories put the reservation type, a product
 * string and the parking begin and end times into the intent, and createPresenter reads them back
 * to build the model. onCreate builds the views and then calls presenter.loadProducts. From then
 * on the presenter drives the screen through the ProductChooserScreen callbacks: it toggles the
 * list and progress bar, shows dialogs, sets the activity result and launches the upsell screen.
 * The adapter holds the user's current selection, which is read whenever a rate is clicked, the
 * book button is pressed or a confirmation is answered.
 */
package com.evdatec.ui.reservation.productchooser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProductChooserBinding
import com.google.android.material.snackbar.Snackbar
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.adapter.RateAdapter
import com.evdatec.core.extensions.setGone
import com.evdatec.core.extensions.setVisible
import com.evdatec.designsystem.view.button.ButtonUiState
import com.evdatec.domain.model.reservation.DisplayRateDomainModel
import com.evdatec.domain.model.reservation.ReservationType
import com.evdatec.domain.model.reservation.UpSellProductDomainModel
import com.evdatec.model.parcel.rate.DisplayRateParcel
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.dialog.ConfirmDialog
import com.evdatec.ui.mainpage.MainActivity
import com.evdatec.ui.mypurchase.upsell.UpSellProductsActivity

class ProductChooserActivity : BaseActivity<ProductChooserPresenter>(), ProductChooserScreen {

    /**
     * Null until setupRecyclerView runs in onCreate, so every safe call before then is skipped or
     * passes null to the presenter.
     */
    private var adapter: RateAdapter? = null
    /**
     * Holds only the dialog from showProductEmpty, so hideProductEmpty and onPause act on that
     * dialog alone, not on the sold-out or parking-ended alerts.
     */
    private var dialog: AlertDialog? = null

    /**
     * Created on first access with no locking; setContentView in onCreate is the first access, so
     * the view hierarchy exists before any setup method touches it.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ProductChooserBinding.inflate(layoutInflater) }

    companion object {
        private val simpleName = ProductChooserActivity::class.java.simpleName

        /**
         * Sets only the reservation type, so the product and parking-time getters return null and
         * the presenter is built with null for them.
         */
        fun createIntent(context: Context, reservationType: ReservationType): Intent =
            Intent(context, ProductChooserActivity::class.java).also { intent ->
                intent.putExtra("args.reservation_type", reservationType)
            }

        /**
         * productUid is stored under the product_list key, which createPresenter passes on as
         * cachedRatesJson; both times default to null.
         */
        fun createIntentWithParking(
            context: Context,
            reservationType: ReservationType,
            productUid: String?,
            parkingBeginTime: String? = null,
            parkingEndTime: String? = null,
        ) = Intent(context, ProductChooserActivity::class.java).also { intent ->
            intent.putExtra("args.reservation_type", reservationType)
            intent.putExtra("args.product_list", productUid)
            intent.putExtra("args.parking_begin_time", parkingBeginTime)
            intent.putExtra("args.parking_end_time", parkingEndTime)
            intent.putExtra("args.parking_end_time", parkingEndTime)
        }
    }

    private fun getReservationType(intent: Intent?): ReservationType {
        // The cast is to a non-null type, so a null intent or a missing extra throws here instead
        // of giving a default; every launch has to go through the factories.
        return intent?.getSerializableExtra("args.reservation_type") as ReservationType
    }

    private fun getProductList(intent: Intent?): String? {
        // Null when either the intent or the extra is missing.
        return intent?.getStringExtra("args.product_list")
    }

    private fun getParkingBeginTime(intent: Intent?): String? {
        return intent?.getStringExtra("args.parking_begin_time")
    }

    private fun getParkingEndTime(intent: Intent?): String? {
        return intent?.getStringExtra("args.parking_end_time")
    }

    override fun initViews() {
        initPresenter(this, simpleName, ProductChooserPresenter.getLogTag())
    }

    /**
     * The loading text takes the list's place until showProductList makes the list visible again.
     */
    override fun showProductRefresh() {
        binding.bookingRatesRecyclerView.setGone()
        binding.bookingInfoTextView.text = getString(R.string.product_chooser_loading_details)
        binding.bookingInfoTextView.setVisible()
    }

    override fun showProductHeader() {
        finish()
    }

    /**
     * parkingUpToTime is formatted into the sold-out message. The Done button and a cancel (back
     * or touching outside) both call onDismissRequested, so the presenter gets one event whichever
     * way the alert closes.
     */
    override fun showProductSubtitle(parkingUpToTime: String) {
        AlertDialog.Builder(this)
        AlertDialog.Builder(this)
            .setTitle(R.string.product_sold_out_title)
            .setMessage(getString(R.string.product_sold_out_message, parkingUpToTime))
            .setPositiveButton(R.string.done) { _, _ ->
                presenter.onDismissRequested()
            }.setOnCancelListener {
                presenter.onDismissRequested()
            }
            .show()
    }

    override fun resetProducts() {
        AlertDialog.Builder(this)
            .setTitle(R.string.product_sold_parking_ended_title)
            .setMessage(R.string.product_sold_parking_ended_message)
            .setPositiveButton(R.string.done) { _, _ ->
                presenter.onDismissRequested()
            }.setOnCancelListener {
                presenter.onDismissRequested()
            }
            .show()
    }

    /**
     * Only records the result; it reaches the caller once the activity finishes, which happens
     * elsewhere, for example in showProductHeader or on the toolbar close button.
     */
    override fun closeProductDetails() {
        setResult(Activity.RESULT_OK)
    }

    override fun hideProductWarning() {
        setResult(Activity.RESULT_CANCELED)
    }

    override fun showProductDescription() {
        binding.productsProgressbar.setGone()
    }

    override fun showProductWarning() {
        ConfirmDialog(context = this,
            listener = object : ConfirmDialog.ConfirmListener {
                override fun onResult(result: Boolean) = presenter.onMarketingConsentChanged(result)
            }
        ).show()
    }

    override fun showProductMessage(messageRes: String) {
        showOrderError(messageRes)
    }

    override fun showRateParcel(rate: DisplayRateParcel) {
        // Request code 301 is the one onActivityResult routes to handleUpSellResult.
        startActivityForResult(UpSellProductsActivity.createIntent(this, rate), 301)
    }

    override fun openProductDetails() {
        val intent = MainActivity.createIntent(this, true)
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // removed and the existing instance is brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun showProductList(displayRates: List<DisplayRateDomainModel>, rateModel: DisplayRateDomainModel?) {
        binding.bookingRatesRecyclerView.setVisible()
        // Makes the list visible even when the adapter is still null, in which case no rates are
        // pushed.
        adapter?.updateRates(displayRates, rateModel)
    }

    override fun scrollToProduct(position: Int) {
        Snackbar.make(binding.snackbarAnchor, position, Snackbar.LENGTH_SHORT).show()
    }

    override fun setProductCount(position: Int) {
        // Storing the position in the adapter is what later click, book and confirm calls read
        // back as the current selection.
        adapter?.selectedPosition = position
    }

    override fun showProductEmpty() {
        // The Yes handler reads adapter?.selectedRate when tapped, not when the dialog is shown,
        // so a selection change in between is what gets confirmed.
        dialog = AlertDialog.Builder(this)
            .setMessage(R.string.product_chooser_should_not_be_empty)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                presenter.onProductConfirmed(adapter?.selectedRate)
            }.setNegativeButton(android.R.string.no) { _, _ ->
                presenter.onProductDeclined()
            }
            .show()
    }

    override fun setProductButtonState(buttonState: ButtonUiState) {
        binding.bookButton.setButtonState(buttonState)
    }

    override fun hideProductHeader() {
        binding.productsProgressbar.setVisible()
    }

    override fun hideProductEmpty() {
        dialog?.dismiss()
    }

    override fun showProductBadge(messageRes: Int) {
        showMessageRes2(messageRes)
    }

    override fun createPresenter(): ProductChooserPresenter {
        // The intent extras and the app-wide dependencies form the model, which is then wrapped
        // together with this activity as the view; only a missing reservation type stops
        // construction.
        val dependencies = Indigo.getAppDependencies()
        return ProductChooserPresenter3(
            reservationType = getReservationType(intent),
            cachedRatesJson = getProductList(intent),
            startDate = getParkingBeginTime(intent),
            endDate = getParkingEndTime(intent),
            reservationsServiceAPI = dependencies.reservationsApi(),
            reservationManager = dependencies.reservationManager(),
            accountManager = dependencies.accountManager(),
            analyticsProvider = dependencies.analyticsProvider(),
            preferenceProvider = dependencies.preferenceProvider(),
            featureFlagController = dependencies.featureFlagController(),
            appConfig = dependencies.appConfig,
            gson = dependencies.gson,
        ).let { model ->
            ProductChooserPresenter4(this, model)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views must be inflated and attached before the setup calls below use binding.
        setContentView(binding.root)

        setupToolbar()
        // Runs before loadProducts so the adapter exists before the presenter can call
        // showProductList; otherwise updateRates would be skipped by the safe call.
        setupRecyclerView()
        setupButtonListener()

        presenter.loadProducts()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any non-OK result, whatever its request code, goes to onActivityCancelled, while an OK
        // result with a code other than 301 is ignored.
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                301 -> handleUpSellResult(data)
            }
        } else {
            presenter.onActivityCancelled()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        // Cancels the stored confirmation dialog if it is showing; nothing here shows it again on
        // resume.
        dialog?.apply {
            if (isShowing) {
                cancel()
            }
        }
    }

    private fun handleUpSellResult(data: Intent?) {
        // A null data intent and a missing extra both lead to onNoUpSellProduct. The let block
        // returns Unit, so run is skipped whenever a product is found.
        data?.getSerializableExtra("args.upsell_product")?.let {
            presenter.onUpSellProductSelected(it as UpSellProductDomainModel)
        } ?: run {
            presenter.onNoUpSellProduct()
        }
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setCloseButtonVisibility(true)
            // Finishes without setting a result, so the caller gets whatever was last set, or
            // RESULT_CANCELED if nothing was.
            setOnCloseButtonClickListener { finish() }
            setToolbarTitle(getString(R.string.product_chooser_title))
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.bookingRatesRecyclerView.let { recyclerView ->
            recyclerView.layoutManager = layoutManager
            recyclerView.setHasFixedSize(true)
            adapter = RateAdapter(this, ::onListItemClicked).also { recyclerView.adapter = it }

            val rateSpacing = resources.getDimensionPixelSize(R.dimen.products_item_middle_margin)
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // No spacing below the last item
                    val itemCount = parent.adapter?.itemCount
                    // With three items, positions 0 and 1 get rateSpacing below them and position
                    // 2 gets none; a view with no adapter position (-1) still gets the spacing.
                    if (itemCount != null && parent.getChildAdapterPosition(view) == itemCount - 1) {
                        return
                    }
                    outRect.bottom = rateSpacing
                }
            })
        }
    }

    private fun onListItemClicked(rate: DisplayRateDomainModel) {
        // Sends the adapter's selectedPosition as read at click time, or null if there is no
        // adapter.
        presenter.onRateSelected(rate, adapter?.selectedPosition)
    }

    private fun setupButtonListener() {
        binding.bookButton.setOnButtonClickListener {
            // Passes null when no rate is selected or the adapter is absent, leaving the presenter
            // to handle an empty choice.
            presenter.onBookClicked(adapter?.selectedRate)
        }
    }
}

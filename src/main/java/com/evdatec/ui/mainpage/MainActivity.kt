package com.evdatec.ui.mainpage

import activities.ActivitiesPage
import activities.MyActivitiesView
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.domain.model.featureflag.FeatureFlag
import com.evdatec.domain.model.waitinglist.WaitingListPurchaseState
import com.evdatec.ui.accountpage.AccountScreen
import com.evdatec.ui.accountpage.AccountView
import com.evdatec.ui.accountpage.accountqrcode.AccountQrCodeLayout
import com.evdatec.ui.accountpage.accountqrcode.AccountQrScreen
import com.evdatec.ui.accountpage.accountvehicles.AccountVehiclesScreen
import com.evdatec.ui.accountpage.accountvehicles.AccountVehiclesView2
import com.evdatec.ui.activitiespage.MyActivitiesScreen
import com.evdatec.ui.base.BaseActivity
import com.evdatec.ui.homepage.HomeScreen
import com.evdatec.ui.homepage.HomepageView
import com.evdatec.ui.login.LoginActivity
import com.evdatec.ui.scanticketpage.ScanTicketLayout
import com.evdatec.ui.scanticketpage.ScanTicketScreen
import databinding.ActivityMainBinding
import nd.KeyConverter
import nd.NavCallback
import nd.NavConfig
import nd.NavDirection
import nd.NavHistory
import nd.NavState
import nd.NavUtils
import nd.ScreenBase
import nd.StateChanger
import tracking.TrackerFactory

class MainActivity : BaseActivity(), MainView {

    companion object {

        private val TAG = MainActivity::class.java.simpleName

        /**
         * Both extras are read once in onStart and then removed, so a later restart does not
         * replay the navigation.
         */
        fun createIntent(
            context: Context,
            showMyActivity: Boolean = false,
            isSubscriptionFlow: Boolean = false
        ): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("EXTRA_SHOW_MY_ACTIVITY", showMyActivity)
            intent.putExtra("EXTRA_IS_SUBSCRIPTION_FLOW", isSubscriptionFlow)
            return intent
        }
    }

    /**
     * NONE skips locking, so the binding must only be touched from the main thread; it is first
     * inflated by setContentView in onCreate, after attachBaseContext has given layoutInflater a
     * context.
     */
    private val binding: ActivityMainBinding by lazy(
        mode = LazyThreadSafetyMode.NONE
    ) {
        ActivityMainBinding.inflate(layoutInflater)
    }

    private val accountListener = object : AccountScreen.LogoutListener {
        override fun onLoggedOut() {
            setMenuVisible(false)
        }
    }

    /**
     * Result launchers must be registered before the activity reaches STARTED; as property
     * initializers they register during construction.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted -> onCameraPermissionResult(isGranted) }

    /**
     * Same contract as the launcher above, but a denial here opens this app's system settings page
     * instead of the denied path.
     */
    private val cameraSettingsLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> onCameraSettingsResult(granted) }

    /**
     * Called from attachBaseContext, before onCreate, so it may use only app-level dependencies,
     * not the presenter or binding.
     */
    private fun createInitialScreen(): ScreenBase {
        return if (isQrCodeFlowEnabled()) {
            AccountQrScreen()
        } else {
            HomeScreen()
        }
    }

    /**
     * Separate mapping from updateBottomNavigation: here MyActivitiesScreen maps to the account
     * tab and every other screen to home.
     */
    private fun getNavItemId(screen: Any) =
        when (screen) {
            is MyActivitiesScreen -> R.id.nav_account
            else -> R.id.nav_home
        }

    private fun handleNotificationExtra() {
        if (intent.hasExtra("NOTIFICATION_EXTRA")) {
            (presenter as MainPresenter2).onNotificationClicked()
            // Removing the extra keeps later onResume calls from firing onNotificationClicked
            // again for the same intent.
            intent.removeExtra("NOTIFICATION_EXTRA")
        }
    }

    private fun isCameraPermissionGranted(context: Context) = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private fun setupBottomNavigation() {
        binding.bottomNavigation.setCallbacks(
            onNavItemHomeClicked = (presenter as MainPresenter2)::onNavItemHomeClicked,
            onNavItemMyActivitiesClicked = { (presenter as MainPresenter2).onNavItemMyActivitiesClicked(false, false) },
            onNavItemAccountClicked = (presenter as MainPresenter2)::onNavItemAccountClicked,
            onNavItemScanTicketClicked = (presenter as MainPresenter2)::onNavItemScanTicketClicked,
            onNavItemMyQrClicked = (presenter as MainPresenter2)::onNavItemMyQrClicked
        )
    }

    /**
     * All three must hold; the flag alone is not enough without a stored account and a logged-in
     * session. The checks stop at the first false.
     */
    private fun isQrCodeFlowEnabled(): Boolean = Indigo.getAppDependencies().run {
        featureController.isEnabled(FeatureFlag.LAZ_QR_CODE_FLOW) &&
            preferenceStore.hasAccount() &&
            accountManager.isLoggedIn()
    }

    override fun showPromo() {
        if (isCameraPermissionGranted(this)) {
            onCameraPermissionGranted()
        } else {
            if (shouldShowCameraRationale()) {
                requestCameraPermissionAgain()
            } else {
                requestCameraPermissionAgain()
            }
        }
    }

    override fun setButtons(showMyActivities: Boolean, isSubscriptionFlow: Boolean) {
        if (showMyActivities) {
            goToScreen(MyActivitiesScreen(isSubscriptionFlow))
        } else {
            // The last entry is the visible screen, so MyActivities shows with Account beneath it;
            // REPLACE discards the previous history.
            val history = NavHistory.builder()
                .add(AccountScreen())
                .add(MyActivitiesScreen(isSubscriptionFlow))
                .build()
            setBackstack(history)
        }
    }

    override fun hideBanner() {
        goToScreen(EmptyScreen())
    }

    override fun showLocation() {
        goToScreen(ScanTicketScreen())
    }

    override fun createPresenter(): MainPresenter2 {
        val appDependencies = Indigo.getAppDependencies()
        return MainPresenterImpl(
            this,
            MainModelImpl(),
            appDependencies.accountManager,
            appDependencies.appManager,
            appDependencies.sessionManager,
            appDependencies.preferenceStore,
            Indigo.getInstance().gpsLocationManager,
            appDependencies.trackingManager,
            TrackerFactory.create(this),
            appDependencies.configManager,
            appDependencies.featureController
        )
    }

    override fun showReservations() {
        if (isCameraPermissionGranted(this)) {
            onCameraPermissionGranted()
        } else {
            if (shouldShowCameraRationale()) {
                requestCameraPermission()
            } else {
                requestCameraPermission()
            }
        }
    }

    override fun showMenu() {
        goToScreen(AccountScreen())
    }

    override fun showProfile() {
        startActivity(LoginActivity.buildIntent(this))
    }

    override fun setMenuVisible(isVisible: Boolean) {
        binding.bottomNavigation.setMyActivityAndQrTabsEnabled(isVisible)
    }

    override fun showWelcome() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            122
        )
    }

    override fun showLoggedOut() {
        goToScreen(AccountQrScreen())
    }

    /**
     * The navigation context must wrap the base context before super.attachBaseContext, so that
     * later navigatorOf(this) calls find it.
     */
    override fun attachBaseContext(baseContext: Context) {
        val ctx = NavUtils.install(baseContext, this)
            .withConfig(
                NavConfig.of(this, ScreenStateChanger())
                    .build()
            )
            .withKeyConverter(ParcelableKeyConverter())
            .withInitialScreen(createInitialScreen())
            .install()
        super.attachBaseContext(ctx)
    }

    /**
     * Every screen key must be Parcelable; a key that is not fails the cast with
     * ClassCastException.
     */
    private class ParcelableKeyConverter : KeyConverter {
        override fun wrapKey(key: Any): Parcelable = key as Parcelable

        override fun unwrapKey(parcelable: Parcelable): Any = parcelable
    }

    /**
     * Inner so it can reach window, binding and presenter of the enclosing activity.
     */
    private inner class ScreenStateChanger : StateChanger {

        private fun updateWindowSoftInput(key: Any) {
            // Only the home screen pans for the keyboard; every other screen is resized.
            if (key is HomeScreen) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }

        private fun createHomeView(context: Context?): HomepageView? {
            return context?.let { HomepageView(it) }
        }

        private fun createQrView(context: Context?): View? {
            return context?.let { AccountQrCodeLayout(it) }
        }

        private fun createVehiclesView(context: Context?): View? {
            return context?.let { AccountVehiclesView2(it) }
        }

        private fun createScanTicketView(context: Context?, screen: ScanTicketScreen): View? {
            // With a null context nothing is set on the screen and null is returned.
            return context?.let {
                screen.requestCameraPermissionListener = {
                    (presenter as MainPresenter2).onRequestCameraPermission()
                }
                screen.onClickRequestCameraPermissionListener = {
                    (presenter as MainPresenter2).onRequestCameraSettings()
                }
                // Permission is sampled once when the view is built, so a grant made while this
                // screen is showing is not reflected until it is rebuilt.
                screen.hasCameraPermission = isCameraPermissionGranted(context)
                ScanTicketLayout(context)
            }
        }

        private fun createAccountView(context: Context?, screen: AccountScreen): View? {
            // The logout listener is set even when context is null and no view is built.
            screen.setAccountScreenListener(accountListener)
            return context?.let {
                AccountView(it)
            }
        }

        private fun createActivitiesView(context: Context?, screen: MyActivitiesScreen): View? {
            val preferenceStore = Indigo.getAppDependencies().preferenceStore
            // A waiting-list outcome is consumed once: the tab is chosen, then the state goes back
            // to NO_ACTION so later visits keep the page already stored on the screen.
            if (preferenceStore.getWaitingListPurchaseState() == WaitingListPurchaseState.ADDED_TO_LIST) {
                screen.setActivitiesPage(ActivitiesPage.WAITING_LIST)
                preferenceStore.setWaitingListPurchaseState(WaitingListPurchaseState.NO_ACTION)
            } else if (preferenceStore.getWaitingListPurchaseState() == WaitingListPurchaseState.MADE_PURCHASE) {
                screen.setActivitiesPage(ActivitiesPage.ACTIVE)
                preferenceStore.setWaitingListPurchaseState(WaitingListPurchaseState.NO_ACTION)
            } else {
                screen.getActivitiesPage()
            }

            return context?.let { MyActivitiesView(it) }
        }

        override fun handleStateChange(
            oldState: NavState?,
            newState: NavState,
            direction: NavDirection,
            incomingContexts: Map<Any?, Context?>,
            callback: NavCallback
        ) {
            val key = newState.key
            val context = incomingContexts[key]
            // The old view is handed back to its state before removeAllViews; the container holds
            // at most one child, so index 0 is the current view.
            if (binding.container.childCount > 0 && oldState != null) {
                oldState.detachView(binding.container.getChildAt(0))
            }
            binding.container.removeAllViews()
            val view = when (key) {
                is HomeScreen -> createHomeView(context)
                is MyActivitiesScreen -> createActivitiesView(context, key)
                is AccountScreen -> createAccountView(context, key)
                is ScanTicketScreen -> createScanTicketView(context, key)
                is AccountVehiclesScreen -> createVehiclesView(context)
                is AccountQrScreen -> createQrView(context)
                is EmptyScreen -> View(context)
                else -> createHomeView(context)
            }
            // Only a real view is attached to the new state; a view is null whenever the incoming
            // context was missing.
            if (view != null) {
                newState.attachView(view)
            }
            binding.container.addView(view)
            updateWindowSoftInput(key)

            // Reported only after the view is in place and the soft-input mode matches the new
            // screen.
            callback.onComplete()
        }
    }

    private fun goToScreen(key: Any) {
        val navigator = NavUtils.navigatorOf(this)
        // A one-entry history with REPLACE drops the whole back stack.
        navigator.navigate(NavHistory.of(key), NavDirection.REPLACE)
    }

    private fun setBackstack(history: NavHistory) {
        val navigator = NavUtils.navigatorOf(this)
        navigator.navigate(history, NavDirection.REPLACE)
    }

    private fun shouldShowCameraRationale() = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)

    private fun requestCameraPermission() {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun requestCameraPermissionAgain() {
        cameraSettingsLauncher.launch(Manifest.permission.CAMERA)
    }

    private fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            onCameraPermissionGranted()
        } else {
            onCameraPermissionDenied()
        }
    }

    private fun onCameraSettingsResult(isGranted: Boolean) {
        if (isGranted) {
            onCameraPermissionGranted()
        } else {
            // Reached when the request yields false, which includes the case where the system no
            // longer shows the dialog, so the app details page is the remaining path to grant it.
            openAppSettings()
        }
    }

    private fun onCameraPermissionGranted() {
    }

    private fun onCameraPermissionDenied() {
    }

    private fun openAppSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A "package" URI with this package name opens this app's own details page.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    private fun updateBottomNavigation() {
        val navigator = NavUtils.findNavigator(binding.bottomNavigation)
        val history = navigator.history
        // The last history entry is the visible screen; screens not listed select the home tab.
        val screen = history.last<Any>()

        val navItemId = when (screen) {
            is AccountQrScreen -> R.id.nav_my_qr_code
            is AccountScreen -> R.id.nav_account
            is MyActivitiesScreen -> R.id.nav_my_activities
            is HomeScreen -> R.id.nav_home
            is ScanTicketScreen -> R.id.nav_scan_ticket
            else -> R.id.nav_home
        }

        binding.bottomNavigation.selectItem(
            navItemId,
            true,
            getNavItemId(screen)
        )
    }

    override fun initViews() {
        initPresenter(this, TAG, MainPresenter2.getTag())
    }

    override fun showTab(resId: Int) {
        Snackbar.make(binding.container, resId, Snackbar.LENGTH_LONG).show()
    }

    override fun onBackPressed() {
        val navigator = NavUtils.navigatorOf(this)
        if (navigator.canGoBack()) {
            updateBottomNavigation()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content must be set before setupBottomNavigation, which uses the inflated bottom bar,
        // and before the presenter is told the view exists.
        setContentView(binding.root)
        setupBottomNavigation()
        (presenter as MainPresenter2).onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        (presenter as MainPresenter2).resume()
        handleNotificationExtra()
        // Runs after the presenter has resumed and any notification was handled, so the tab
        // matches the screen now on top.
        updateBottomNavigation()
    }

    override fun onStart() {
        super.onStart()
        (presenter as MainPresenter2).onStartWithExtras(
            intent.getBooleanExtra("EXTRA_SHOW_MY_ACTIVITY", false),
            intent.getBooleanExtra("EXTRA_IS_SUBSCRIPTION_FLOW", false)
        )
        // Missing extras read as false; removing them afterwards makes each flag act once per
        // intent.
        intent.removeExtra("EXTRA_SHOW_MY_ACTIVITY")
        intent.removeExtra("EXTRA_IS_SUBSCRIPTION_FLOW")
    }

    override fun refresh() {
        goToScreen(HomeScreen())
    }
}

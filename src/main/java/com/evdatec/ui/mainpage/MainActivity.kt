/*
 * Hosts the main screen as one container whose content follows a Flow navigation history.
 * attachBaseContext installs Flow with a dispatcher, a key parceler and a default key. Each
 * history change reaches ScreenStateChanger.changeKey, which saves the old view's state, builds
 * the view for the new key, restores its state and swaps it into the container. The presenter gets
 * lifecycle and bottom-tab events and answers through the MainView methods, most of which replace
 * the history with a single screen. Camera permission goes through two result launchers whose
 * results act on the ScanTicketLayout if it is showing, and intent extras are removed after use so
 * they act once.
 */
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
import biometric.LoginNavigation
import flow.ClassKey
import flow.Direction
import flow.Flow
import flow.History
import flow.KeyChanger
import flow.KeyDispatcher
import flow.KeyParceler
import flow.State
import flow.TraversalCallback

class MainActivity : BaseActivity<MainPresenter2>(), MainView {

    companion object {

        private val TAG = MainActivity::class.java.simpleName

        /**
         * Both flags are read back in onStart under the same keys and default to false when
         * absent.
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
     * Inflated on first use without locking (mode NONE), so it must only be read from the main
     * thread; onCreate hands its root to setContentView.
     */
    private val binding: ActivityMainBinding by lazy(
        mode = LazyThreadSafetyMode.NONE
    ) {
        ActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Given to each AccountScreen in createAccountView; on logout it disables the My Activity and
     * QR tabs through setMenuVisible(false).
     */
    private val accountListener = object : AccountScreen.LogoutListener {
        override fun onLoggedOut() {
            setMenuVisible(false)
        }
    }

    /**
     * Registered in a field initializer, before the activity starts, as registerForActivityResult
     * requires; a denial shows the denied state on the scan layout.
     */
    private val cameraPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted -> onCameraPermissionResult(isGranted) }

    /**
     * Requests the same camera permission, but a denial opens the app's system settings page
     * instead (see onCameraSettingsResult).
     */
    private val cameraSettingsLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> onCameraSettingsResult(granted) }

    /**
     * Default key Flow uses when no saved history exists; it runs from attachBaseContext, before
     * onCreate. The QR screen is chosen only when the flag is on, an account is stored and the
     * user is logged in; otherwise HomeScreen.
     */
    private fun createInitialScreen(): ClassKey {
        return if (isQrCodeFlowEnabled()) {
            AccountQrScreen()
        } else {
            HomeScreen()
        }
    }

    /**
     * Secondary id for selectItem: MyActivitiesScreen maps to myAccount and every other screen to
     * navigation_home.
     */
    private fun getNavItemId(screen: Any) =
        when (screen) {
            is MyActivitiesScreen -> R.id.myAccount
            else -> R.id.navigation_home
        }

    /**
     * Removing the extra after forwarding keeps later onResume calls on the same intent from
     * reporting the tap again.
     */
    private fun handleNotificationExtra() {
        if (intent.hasExtra("NOTIFICATION_EXTRA")) {
            (presenter as MainPresenter2).onNotificationClicked()
            intent.removeExtra("NOTIFICATION_EXTRA")
        }
    }

    private fun isCameraPermissionGranted(context: Context) = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * The activities tab always passes false for both the show-activity and subscription flags.
     */
    private fun setupBottomNavigation() {
        binding.bottomNavigation.setClickActions(
            onHomeClicked = (presenter as MainPresenter2)::onNavItemHomeClicked,
            onActivityClicked = { (presenter as MainPresenter2).onNavItemMyActivitiesClicked(false, false) },
            onAccountClicked = (presenter as MainPresenter2)::onNavItemAccountClicked,
            onScanTicketClicked = (presenter as MainPresenter2)::onNavItemScanTicketClicked,
            onQrClicked = (presenter as MainPresenter2)::onNavItemMyQrClicked
        )
    }

    /**
     * All three must hold; && short-circuits, so later checks are skipped once one fails.
     */
    private fun isQrCodeFlowEnabled(): Boolean = Indigo.getAppDependencies().run {
        featureController.isEnabled(FeatureFlag.LAZ_QR_CODE_FLOW) &&
            preferenceStore.hasAccount() &&
            accountManager.isLoggedIn()
    }

    /**
     * Starts scanning at once if the camera is already allowed; otherwise asks through the
     * settings launcher, whose denial opens the app settings page.
     */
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

    /**
     * With showMyActivities the history is just the activities screen; otherwise the activities
     * screen sits on top of AccountScreen, so Back lands on the account page.
     */
    override fun setButtons(showMyActivities: Boolean, isSubscriptionFlow: Boolean) {
        if (showMyActivities) {
            goToScreen(MyActivitiesScreen(isSubscriptionFlow))
        } else {
            val history = History.emptyBuilder()
                .push(AccountScreen())
                .push(MyActivitiesScreen(isSubscriptionFlow))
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
        return MainPagePresenter(
            this,
            MainModelImpl(),
            appDependencies.accountManager,
            appDependencies.configManager,
            appDependencies.reservationManager,
            appDependencies.preferenceStore,
            Indigo.getInstance().gpsLocationManager,
            appDependencies.biometricAuthStorage,
            LoginNavigation.create(this),
            appDependencies.analytics,
            appDependencies.featureController
        )
    }

    /**
     * Same permission check as showPromo, but a denial here shows the denied state on the scan
     * layout instead of opening settings.
     */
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

    /**
     * Asks for fine and coarse location; the outcome is delivered with request code 122.
     */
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
     * later Flow.get(this) calls find it.
     */
    override fun attachBaseContext(baseContext: Context) {
        // The dispatcher routes every traversal to ScreenStateChanger, the parceler lets keys be
        // saved with instance state, and the default key applies only when nothing is restored.
        val ctx = Flow.configure(baseContext, this)
            .dispatcher(
                KeyDispatcher.configure(this, ScreenStateChanger())
                    .build()
            )
            .keyParceler(ParcelableKeyConverter())
            .defaultKey(createInitialScreen())
            .install()
        super.attachBaseContext(ctx)
    }

    /**
     * Keys are stored as they are, so every key put in the history must implement Parcelable or
     * the cast throws ClassCastException when Flow saves state.
     */
    private class ParcelableKeyConverter : KeyParceler {
        override fun toParcelable(key: Any): Parcelable = key as Parcelable

        override fun toKey(parcelable: Parcelable): Any = parcelable
    }

    /**
     * Keeps exactly one child in binding.container, replacing it on every traversal.
     */
    private inner class ScreenStateChanger : KeyChanger {

        /**
         * Home pans the window for the keyboard; every other screen resizes it.
         */
        private fun updateWindowSoftInput(key: Any) {
            if (key is HomeScreen) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }

        /**
         * Each factory returns null when Flow supplied no context for the key.
         */
        private fun createHomeView(context: Context?): HomepageView? {
            return context?.let { HomepageView(it) }
        }

        private fun createQrView(context: Context?): View? {
            return context?.let { AccountQrCodeLayout(it) }
        }

        private fun createVehiclesView(context: Context?): View? {
            return context?.let { AccountVehiclesView2(it) }
        }

        /**
         * Before building the layout, the screen gets one callback for an in-screen permission
         * request, one for the settings route, and the current permission state checked against
         * the incoming context.
         */
        private fun createScanTicketView(context: Context?, screen: ScanTicketScreen): View? {
            return context?.let {
                screen.setRequestCameraPermissionListener {
                    (presenter as MainPresenter2).onRequestCameraPermission()
                }
                screen.setOnClickRequestCameraPermissionListener {
                    (presenter as MainPresenter2).onRequestCameraSettings()
                }
                screen.setHasCameraPermission(isCameraPermissionGranted(context))
                ScanTicketLayout(context)
            }
        }

        /**
         * The logout listener is attached even when the context is null and no view is built.
         */
        private fun createAccountView(context: Context?, screen: AccountScreen): View? {
            screen.setAccountScreenListener(accountListener)
            return context?.let {
                AccountView(it)
            }
        }

        /**
         * Consumes a one-shot waiting-list result: ADDED_TO_LIST opens WAITING_LIST, MADE_PURCHASE
         * opens ACTIVE, and either is reset to NO_ACTION so the redirect happens once; any other
         * state leaves the page unchanged.
         */
        private fun createActivitiesView(context: Context?, screen: MyActivitiesScreen): View? {
            val preferenceStore = Indigo.getAppDependencies().preferenceStore
            if (preferenceStore.getWaitingListPurchaseState() == WaitingListPurchaseState.ADDED_TO_LIST) {
                screen.activitiesPage = ActivitiesPage.WAITING_LIST
                preferenceStore.setWaitingListPurchaseState(WaitingListPurchaseState.NO_ACTION)
            } else if (preferenceStore.getWaitingListPurchaseState() == WaitingListPurchaseState.MADE_PURCHASE) {
                screen.activitiesPage = ActivitiesPage.ACTIVE
                preferenceStore.setWaitingListPurchaseState(WaitingListPurchaseState.NO_ACTION)
            } else {
                screen.activitiesPage
            }

            return context?.let { MyActivitiesView(it) }
        }

        override fun changeKey(
            oldState: State?,
            newState: State,
            direction: Direction,
            incomingContexts: Map<Any, Context>,
            callback: TraversalCallback
        ) {
            // The context Flow prepared for this key; it may be null.
            val key = newState.getKey<Any>()
            val context = incomingContexts[key]
            // Saves the outgoing view into the old state before removal so Back can restore it;
            // the first traversal has no old state or child.
            if (binding.container.childCount > 0 && oldState != null) {
                oldState.save(binding.container.getChildAt(0))
            }
            binding.container.removeAllViews()
            // Unknown keys fall back to the home view; EmptyScreen gets a plain View.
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
            // State is restored before the view is attached.
            if (view != null) {
                newState.restore(view)
            }
            binding.container.addView(view)
            updateWindowSoftInput(key)

            // Tells Flow the traversal is done; Flow queues further history changes until this is
            // called.
            callback.onTraversalCompleted()
        }
    }

    /**
     * Replaces the whole history with one key, so Back from there leaves the activity.
     */
    private fun goToScreen(key: Any) {
        val navigator = Flow.get(this)
        navigator.setHistory(History.single(key), Direction.REPLACE)
    }

    private fun setBackstack(history: History) {
        val navigator = Flow.get(this)
        navigator.setHistory(history, Direction.REPLACE)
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

    /**
     * Denial leads to the system app-details page, where the permission can be granted by hand.
     */
    private fun onCameraSettingsResult(isGranted: Boolean) {
        if (isGranted) {
            onCameraPermissionGranted()
        } else {
            openAppSettings()
        }
    }

    /**
     * Acts only when the current child is a ScanTicketLayout; on any other screen the result is
     * dropped.
     */
    private fun onCameraPermissionGranted() {
        (binding.container.getChildAt(0) as? ScanTicketLayout)?.startScanning()
    }

    private fun onCameraPermissionDenied() {
        (binding.container.getChildAt(0) as? ScanTicketLayout)?.showPermissionDenied()
    }

    private fun openAppSettings() {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Runs after Back and on resume so the selected tab matches the visible screen. Example:
     * history [AccountScreen, MyActivitiesScreen] after Back has AccountScreen on top, giving
     * myAccount with secondary id navigation_home.
     */
    private fun updateBottomNavigation() {
        // Resolves Flow through the bottom bar's context, which derives from the Flow context
        // installed in attachBaseContext.
        val navigator = Flow.get(binding.bottomNavigation)
        val history = navigator.history
        // The top history entry is the visible screen; screens not listed select the home tab.
        val screen = history.top<Any>()

        val navItemId = when (screen) {
            is AccountQrScreen -> R.id.qrTab
            is AccountScreen -> R.id.myAccount
            is MyActivitiesScreen -> R.id.myActivity
            is HomeScreen -> R.id.navigation_home
            is ScanTicketScreen -> R.id.scanTicket
            else -> R.id.navigation_home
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

    /**
     * Shows the given string resource as a long snackbar over the container.
     */
    override fun showTab(resId: Int) {
        Snackbar.make(binding.container, resId, Snackbar.LENGTH_LONG).show()
    }

    /**
     * goBack returns false when only one history entry remains; Back is then handled by the
     * superclass.
     */
    override fun onBackPressed() {
        val navigator = Flow.get(this)
        if (navigator.goBack()) {
            updateBottomNavigation()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The content view must be set before setupBottomNavigation reads binding; the presenter is
     * told last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupBottomNavigation()
        (presenter as MainPresenter2).onViewCreated()
    }

    override fun onResume() {
        super.onResume()
        handleNotificationExtra()
        updateBottomNavigation()
    }

    /**
     * Each extra defaults to false; both are removed afterwards so a later onStart with the same
     * intent does not repeat the navigation.
     */
    override fun onStart() {
        super.onStart()
        (presenter as MainPresenter2).onStartWithExtras(
            intent.getBooleanExtra("EXTRA_SHOW_MY_ACTIVITY", false),
            intent.getBooleanExtra("EXTRA_IS_SUBSCRIPTION_FLOW", false)
        )
        intent.removeExtra("EXTRA_SHOW_MY_ACTIVITY")
        intent.removeExtra("EXTRA_IS_SUBSCRIPTION_FLOW")
    }

    /**
     * Resets the history to a single HomeScreen.
     */
    override fun refresh() {
        goToScreen(HomeScreen())
    }
}

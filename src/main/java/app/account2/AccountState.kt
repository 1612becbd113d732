/*
 * Keeps the current account in memory (token, user info, cards, vehicles, promotions, reservations
 * and a few flags) behind the AccountManager methods. On construction it reads the account held in
 * preferences and passes it to saveAccount. saveAccount writes it back and calls updateAccount,
 * which rebuilds the fields from it. updateAccount accepts only accounts that pass isValidAccount;
 * any other account just empties the token. Subclasses decide through extractToken how the token
 * is taken from the account.
 */
package app.account2

import address.AddressChecker
import address.AddressValidatorImpl
import app.realm.model.Vehicle
import app.util2.AndroidUtils
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.data.dto.api.authorisation.LoginResponse
import com.evdatec.domain.model.account.AccountModel
import com.evdatec.domain.model.account.Address
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.account.PaymentMethod
import com.evdatec.domain.model.account.Promotion
import com.evdatec.domain.model.account.UserInfo
import com.evdatec.localstorage.sharedpreference.PreferenceStore
import com.evdatec.model.signup.SignUpData

abstract class AccountState() : AccountManager {

    private var signUpData: SignUpData = SignUpData()
    private var keepLoggedIn: Boolean = false
    private var guestMode: Boolean = false
    private var placeholder: String = ""
    private var token: String = ""

    private var creditCards: List<CreditCard> = listOf()
    private var vehicles: List<Vehicle> = listOf()
    private var promotions: List<Promotion> = ArrayList()

    private var userInfo: UserInfo = UserInfo()
    private var reservations: List<*> = listOf<Any>()
    private var accountModel: AccountModel? = null
    private var googlePayReady: Boolean = false
    private var loading: Boolean = false

    private val addressValidator: AddressChecker = AddressValidatorImpl()

    /**
     * This block must stay below the field declarations, because initializers run in order and
     * refreshStoredAccount already writes userInfo, creditCards, vehicles and the token.
     */
    init {
        loadPlaceholder()
        refreshStoredAccount()
    }

    /**
     * Called from updateAccount, including during construction through init, so an override should
     * not rely on its own class's properties being set yet.
     */
    abstract fun extractToken(accountData: AccountModel): String

    override fun setGuestMode(guestMode: Boolean) {
        this.guestMode = guestMode
    }

    override fun isGuestMode(): Boolean =
        guestMode

    /**
     * An empty string means no token; clearAccount and a rejected updateAccount both set it.
     */
    override fun hasToken(): Boolean =
        token != ""

    override fun getToken(): String =
        token

    override fun setKeepLoggedIn(keepLoggedIn: Boolean) {
        this.keepLoggedIn = keepLoggedIn
    }

    /**
     * Writes both tokens to preferences only; the in-memory token keeps its value until the next
     * updateAccount.
     */
    override fun saveLoginTokens(loginResponse: LoginResponse) {
        Indigo.appDependencies.preferenceStore.apply {
            setToken(loginResponse.accessToken)
            setRefreshToken(loginResponse.refreshToken)
        }
    }

    /**
     * All five checks must hold, so a logged-in account is still rejected if it has id "-1",
     * status 0 or a blank token.
     */
    override fun isValidAccount(account: AccountModel?): Boolean {
        return account != null
                && account.isLogin
                && account.id != "-1"
                && account.status != 0
                && !AndroidUtils.isBlank(account.token)
    }

    override fun updateAccount(accountData: AccountModel) {
        // A rejected account clears only the token; user info, cards, vehicles, promotions and
        // accountModel keep their previous values.
        if (!isValidAccount(accountData)) {
            token = ""
            return
        }

        accountModel = accountData
        token = extractToken(accountData)
        userInfo = UserInfo(accountData)
        creditCards = mapCreditCards(accountData)
        vehicles = mapVehicles(accountData)

        // With promotions disabled the previous list is kept; when they are enabled, a null list
        // from the account becomes empty.
        if (Indigo.appDependencies.configProvider.config.isPromotionsEnabled) {
            promotions = accountData.promotions ?: listOf()
        }
    }

    private fun getStoredAccount(): AccountModel =
        Indigo.appDependencies.preferenceStore.account

    /**
     * updateAccount must run before setGuest so that hasCreditCards reads the cards of the account
     * just stored. Guest is set true only on first launch with at least one card.
     */
    override fun saveAccount(accountData: AccountModel, storage: PreferenceStore) {
        storage.setAccount(accountData)
        updateAccount(accountData)
        storage.setGuest(storage.isFirstLaunch() && hasCreditCards())
    }

    /**
     * Leaves accountModel, promotions, sign-up data and the flags as they are.
     */
    override fun clearAccount() {
        token = ""
        userInfo = UserInfo()
        creditCards = ArrayList()
        vehicles = listOf()
        clearReservations()
    }

    override fun isNotificationsOn(): Boolean {
        return userInfo.isNotificationsOn()
    }

    override fun setNotificationsOn(notificationsOn: Boolean) {
        userInfo.setNotificationsOn(notificationsOn)
    }

    override fun getUserInfo(): UserInfo {
        return userInfo
    }

    override fun getDeliveryAddress(): Address? =
        userInfo.deliveryAddress

    override fun getBillingAddress(): Address? =
        userInfo.billingAddress

    override fun isDeliveryAddressFulfilled(): Boolean =
        userInfo.isDeliveryAddressFulfilled()

    override fun isDeliveryAddressValid(): Boolean =
        addressValidator.isValid(userInfo.deliveryAddress)

    override fun isBillingAddressFulfilled(): Boolean =
        userInfo.isBillingAddressFulfilled()

    override fun getCreditCards(): List<CreditCard> =
        creditCards

    override fun getPaymentCards(): List<PaymentMethod> =
        getCreditCards()

    /**
     * Null when no card is flagged as default; if several are flagged, the first in list order
     * wins.
     */
    override fun getDefaultPaymentMethod(): PaymentMethod? =
        creditCards.firstOrNull { it.isDefault }

    override fun hasAnyCreditCards(): Boolean =
        hasCreditCards()

    override fun setCreditCards(creditCards: List<CreditCard>) {
        this.creditCards = creditCards
    }

    override fun clearCreditCards() {
        creditCards = ArrayList()
    }

    override fun getVehicles(): List<Vehicle> =
        vehicles

    override fun getPromotions(): List<Promotion> =
        promotions

    override fun hasPromotions(): Boolean =
        promotions.isNotEmpty()

    override fun getSignUpData(): SignUpData =
        signUpData

    override fun hasSignUpData(): Boolean =
        signUpData.hasData()

    override fun resetSignUpData() {
        signUpData = SignUpData()
    }

    override fun hasCreditCards(): Boolean =
        creditCards.isNotEmpty()

    override fun hasVehicles(): Boolean =
        vehicles.isNotEmpty()

    /**
     * Re-reads the string resource on each call and reloads the cache whenever the resource
     * differs from the cached value.
     */
    override fun getPlaceholder(): String {
        if (hasPlaceholderChanged()) {
            loadPlaceholder()
        }
        return placeholder
    }

    override fun isPendingVerification(): Boolean =
        false

    override fun setReservations(reservations: List<*>) {
        this.reservations = reservations
    }

    override fun getReservations(): List<*> =
        reservations

    override fun getAccountModel(): AccountModel? =
        accountModel

    /**
     * Same as updateAccount, so nothing is written to preferences, unlike saveAccount.
     */
    override fun setAccount(accountData: AccountModel) {
        updateAccount(accountData)
    }

    override fun setGooglePayReady(ready: Boolean) {
        googlePayReady = ready
    }

    override fun isGooglePayReady(): Boolean =
        googlePayReady

    override fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    override fun isLoading(): Boolean =
        loading

    @Suppress("UNCHECKED_CAST")
    override fun updatePromotions(promotions: List<*>) {
        this.promotions = promotions as List<Promotion>
    }

    /**
     * Rebuilds the state from the account the preferences hold.
     */
    fun updateAccountModel() {
        refreshStoredAccount()
    }

    private fun loadPlaceholder() {
        val resources = Indigo.instance.resources
        placeholder = resources.getString(R.string.account_placeholder)
    }

    /**
     * Blanks the billing country on the loaded account before saving, so the account written back
     * to preferences has it empty too.
     */
    private fun refreshStoredAccount() {
        val account = getStoredAccount()
        if (account.parkingIndividualDetail != null) {
            account.parkingIndividualDetail!!.billingCountry = ""
        }
        saveAccount(account, Indigo.appDependencies.preferenceStore)
    }

    private fun hasPlaceholderChanged(): Boolean {
        val resources = Indigo.instance.resources
        val currentPlaceholder = resources.getString(R.string.account_placeholder)
        return currentPlaceholder != placeholder
    }

    private fun clearReservations() {
        reservations = listOf<Any>()
    }

    /**
     * A null detail list gives an empty list; otherwise there is one CreditCard per detail, in the
     * same order.
     */
    private fun mapCreditCards(accountData: AccountModel): List<CreditCard> {
        var creditCardList: List<CreditCard>? = null
        val creditCardDetails = accountData.accountCardDetail
        if (creditCardDetails != null) {
            creditCardList = ArrayList()
            for (cardDetail in creditCardDetails) {
                creditCardList.add(CreditCard(cardDetail))
            }
        }
        return creditCardList ?: listOf()
    }

    /**
     * Builds one Vehicle per vehicle detail, with an empty string as the second argument, and
     * falls back to the configured default country when one is missing. No parking detail gives an
     * empty list.
     */
    private fun mapVehicles(accountData: AccountModel): List<Vehicle> {
        val vehicleList: MutableList<Vehicle> = java.util.ArrayList<Vehicle>()
        if (accountData.parkingIndividualDetail != null) {
            for (vehicleDetail in accountData.parkingIndividualDetail!!.vehicles) {
                val vehicleCountry =
                    vehicleDetail.country ?: Indigo.appDependencies.configProvider.config.defaultCountry
                val vehicle = Vehicle(
                    vehicleDetail.id,
                    "",
                    vehicleDetail.make,
                    vehicleDetail.model,
                    vehicleDetail.color,
                    vehicleDetail.licencePlate,
                    vehicleDetail.state,
                    vehicleCountry
                )
                vehicleList.add(vehicle)
            }
        }
        return vehicleList
    }
}

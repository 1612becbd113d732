/*
 * Runs the account calls against the local backend server, which is reset and seeded before each
 * test. Sign-in followed by getAccountData fills the account manager. Clearing the cookie jar
 * after sign-in makes the account call fail with the token error. Through the V3 service, an
 * expired access token is swapped for new tokens, and an unknown refresh token ends in a 401. Each
 * call runs through CallRecorder, which waits for its callback.
 */
package com.evdatec

import app.account3.AccountServiceImpl
import app.config.Backend
import app.di3.baseMainUrlV3
import app.reservation.mapping.AccountModelMapper
import backend.BackendServer
import backend.Seed
import com.evdatec.data.dto.api.account.response.AccountApiCallResponse
import com.evdatec.data.dto.api.apierror.ErrorCodes
import com.evdatec.model.mapper.ResponseJsonMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The account service as the launcher calls it, against the backend stand-in: the session cookie
 * that sign-in leaves in the app's cookie jar names the account, and the V3 service refreshes an
 * expired access token.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherAccountTest {

    private val deps get() = Indigo.appDependencies

    @Before
    fun fillBackend() {
        BackendServer.start()
        // Resetting before filling gives every test the same seeded data, whatever an earlier test
        // signed in or refreshed.
        BackendServer.store().reset()
        Seed.fill(BackendServer.store())
    }

    @After
    fun stopDependencies() {
        stopKoin()
    }

    @Test
    fun launcherGetsTheSignedInAccount() {
        val login = CallRecorder.call { deps.accountApi.login(Seed.EMAIL, Seed.PASSWORD, "en", it) }
        assertNotNull(login.response)

        // LauncherModel.loadAccountData: the account, saved for the session.
        val account = CallRecorder.call { deps.accountApi.getAccountData(deps.preferenceStore.accountEmail, it) }
        // Turns the raw JSON into the response type and then into the account model before it is
        // saved.
        val apiCallResponse = ResponseJsonMapper.responseToObject(account.response!!, AccountApiCallResponse::class.java)
        val accountModel = AccountModelMapper.getInstance().map(apiCallResponse)
        deps.accountManager.saveAccount(accountModel, deps.preferenceStore)

        assertTrue(deps.accountManager.isLoggedIn())
        assertEquals(Seed.EMAIL, deps.accountManager.userInfo.email)
        // The seeded account carries one vehicle.
        assertEquals(1, deps.accountManager.vehicles.size)
        assertEquals(Seed.EMAIL, deps.preferenceStore.account.emailAddress)
    }

    @Test
    fun withoutTheSessionCookieTheTokenIsInvalid() {
        CallRecorder.call { deps.accountApi.login(Seed.EMAIL, Seed.PASSWORD, "en", it) }
        // Only the cookies go; the token kept in preferenceStore stays.
        Indigo.getInstance().cookieJar.clear()

        val account = CallRecorder.call { deps.accountApi.getAccountData(deps.preferenceStore.accountEmail, it) }

        assertEquals(ErrorCodes.ACCOUNT_TOKEN_EMPTY_OR_INVALID.code, account.apiError!!.error!!.code)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshed() {
        val store = BackendServer.store()
        // Opens a server-side session for the seeded account and issues a refresh token for it, so
        // the service's refresh is accepted.
        val refreshToken = store.newRefreshToken(store.signIn(store.accountByEmail(Seed.EMAIL)))
        // The server never issued this token, so the first request is refused and the service has
        // to refresh.
        val token = "expired"
        deps.preferenceStore.setToken(token)
        deps.preferenceStore.setRefreshToken(refreshToken)
        val v3 = Backend.url(baseMainUrlV3)

        val account = CallRecorder.call { AccountServiceImpl(Indigo.getInstance(), v3, v3).requestAccount(it) }

        assertNotNull(account.response)
        // A successful refresh stores both a new access token and a new refresh token.
        assertNotEquals(token, deps.preferenceStore.token)
        assertNotEquals(refreshToken, deps.preferenceStore.refreshToken)
    }

    @Test
    fun aRefusedRefreshLeavesTheUnauthorisedAnswer() {
        deps.preferenceStore.setToken("expired")
        deps.preferenceStore.setRefreshToken("unknown")
        val v3 = Backend.url(baseMainUrlV3)

        val account = CallRecorder.call { AccountServiceImpl(Indigo.getInstance(), v3, v3).requestAccount(it) }

        // The refresh with an unknown token fails, so the unauthorised answer reaches onApiError.
        assertEquals(401, account.apiError!!.httpCode)
    }
}

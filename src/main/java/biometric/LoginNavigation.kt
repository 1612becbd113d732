package biometric

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.evdatec.Indigo

/**
 * Makes the biometric login for a screen: through the account service, or in offline mode from
 * the token kept on the device.
 */
object LoginNavigation {

    fun create(activity: FragmentActivity): BiometricAuthentication {
        val appDependencies = Indigo.getAppDependencies()
        val executor = ContextCompat.getMainExecutor(activity)
        return if (appDependencies.getAppConfig().isOfflineMode()) {
            PreferenceBiometricAuthenticator(activity, executor, appDependencies.getBiometricAuthStorage(), appDependencies.getPreferenceStore())
        } else {
            BiometricAuthenticatorImpl(activity, executor, appDependencies.getBiometricAuthStorage(), appDependencies.getAccountApi())
        }
    }
}

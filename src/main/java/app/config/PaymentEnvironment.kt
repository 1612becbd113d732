package app.config

/**
 * The Google Pay environment the app pays in: the test environment (WalletConstants
 * .ENVIRONMENT_TEST, 3).
 */
object PaymentEnvironment {
    const val environment = 3
}

package callback

/**
 * The same outcomes, for turning biometric login off.
 */
typealias EnrollCallback = EncryptCallback

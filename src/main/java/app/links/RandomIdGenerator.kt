/*
 * Creates random 130-bit ids from SecureRandom in base 32, giving at most 26 characters.
 */
package app.links

import java.math.BigInteger
import java.security.SecureRandom

private const val BIT_SIZE = 130
private const val RADIX = 32

object RandomIdGenerator {

    fun generateId(): String {
        return BigInteger(BIT_SIZE, SecureRandom()).toString(RADIX)
    }
}

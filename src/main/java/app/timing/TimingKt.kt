/*
 * Times one run of a block with System.nanoTime(): measure yields the result and milliseconds,
 * elapsedSeconds turns those into seconds, and timedResult returns both unchanged.
 */
package app.timing

fun elapsedSeconds(code: () -> Unit): Double {
    val (_, elapsed) = measure(code)
    // A measured 2,500 ms becomes 2.5 seconds.
    return elapsed / 1_000.0
}

fun <T> timedResult(code: () -> T): Pair<T?, Double> {
    val timedResult = measure(code)
    return Pair(timedResult.first, timedResult.second)
}

private fun <T> measure(code: () -> T): Pair<T?, Double> {
    val startTime = System.nanoTime()
    val result = code.invoke()
    val endTime = System.nanoTime()
    // Divides the System.nanoTime() difference by 1,000,000, so a difference of 2,500,000 returns 2.5.
    return Pair(result, (endTime - startTime) / 1_000_000.0)
}

package app.timing

import clock.Clock

fun elapsedSeconds(code: () -> Unit): Double {
    val (_, elapsed) = measure(code)
    return elapsed
}

fun <T> timedResult(code: () -> T): Pair<T?, Double> {
    val timedResult = measure(code)
    return Pair(timedResult.first, timedResult.second)
}

private fun <T> measure(code: () -> T): Pair<T?, Double> {
    val startTime = Clock.now()
    val result = code.invoke()
    val endTime = Clock.now()
    // Divides the Clock.now() difference by 1,000,000, so a difference of 2,500,000 returns 2.5.
    return Pair(result, (endTime - startTime) / 1_000_000.0)
}

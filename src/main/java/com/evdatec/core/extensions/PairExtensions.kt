package com.evdatec.core.extensions

/**
 *  Calls the specified function [block] and returns its result, if both parameters are not null
 */
fun <T : Any, R : Any, NR : Any> letIfBothNotNull(first: T?, second: R?, block: (T, R) -> NR?): NR? {
    // block may return null too, so a null result doesn't mean an argument was null.
    return if (first != null && second != null) block(first, second) else null
}

/*
 * Runs block on the TypedArray and recycles it even if block throws.
 */
package com.evdatec.core.extensions

import android.content.res.TypedArray

fun TypedArray.useAttributes(block: TypedArray.() -> Unit) {
    try {
        this.block()
    } finally {
        recycle()
    }
}

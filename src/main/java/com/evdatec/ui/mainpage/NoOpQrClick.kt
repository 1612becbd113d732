/*
 * Default QR tab action, which does nothing until setClickActions replaces it.
 */
package com.evdatec.ui.mainpage

internal object NoOpQrClick : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {}
}

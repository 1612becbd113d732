/*
 * Abstract presenter contract that ties the activity's callbacks to the interactor model. tag
 * exposes the private class name so the activity can register the presenter under it.
 */
package com.evdatec.ui.missingaccountinformation

import app.mvp.BasePresenter
import com.evdatec.ui.missingaccountinformation.field.MissingAccountInformationField

abstract class MissingAccountInformationPresenter2(
    view: MissingAccountInformationCallbacks,
    model: MissingAccountInformationPresenter
) : BasePresenter<MissingAccountInformationCallbacks, MissingAccountInformationPresenter>(view, model) {

    companion object {

        private val TAG = MissingAccountInformationPresenter2::class.java.simpleName

        val tag: String
            get() = TAG
    }

    abstract fun initialize(isFromLauncher: Boolean)
    abstract fun submitFields(fields: List<MissingAccountInformationField>)
    abstract fun skipFields()
}

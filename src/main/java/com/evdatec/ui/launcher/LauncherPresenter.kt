/*
 * Base presenter that pairs a LauncherNavigation view with a LauncherPresenter2 model, adding
 * onSplashFinished for the end of the activity's splash.
 */
package com.evdatec.ui.launcher

import app.mvp.BasePresenter

abstract class LauncherPresenter(view: LauncherNavigation, model: LauncherPresenter2) :
    BasePresenter<LauncherNavigation, LauncherPresenter2>(view, model) {
    abstract fun onSplashFinished()

    companion object {
        private val TAG = LauncherPresenter::class.java.simpleName
        val tag: String
            get() = TAG
    }
}

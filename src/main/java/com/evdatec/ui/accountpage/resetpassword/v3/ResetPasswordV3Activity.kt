/*
 * Shows a reset-password web page in a web view, with a toolbar whose back button closes the
 * screen through the presenter. ResetPasswordV3PresenterImpl, built in createPresenter from app
 * dependencies, picks the URL on resume and calls showEmailSent to load it. It calls goBack to
 * finish the activity.
 */
package com.evdatec.ui.accountpage.resetpassword.v3

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.binding.ResetPasswordV3Binding
import com.evdatec.Indigo
import com.evdatec.R
import com.evdatec.ui.base.BaseActivity

class ResetPasswordV3Activity : BaseActivity<ResetPasswordV3Presenter2>(), ResetPasswordV3View {

    /**
     * Inflated lazily on first use without locking, so access it from the main thread only.
     */
    private val binding: ResetPasswordV3Binding by lazy(LazyThreadSafetyMode.NONE) {
        ResetPasswordV3Binding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRoot())
        setupToolbar()
    }

    override fun createPresenter(): ResetPasswordV3Presenter2 {
        return ResetPasswordV3PresenterImpl(
            this,
            ResetPasswordV3Model(),
            Indigo.getAppDependencies().getAccountManager(),
            Indigo.getAppDependencies().getManagerProvider()
        )
    }

    /**
     * Loads whatever URL the presenter passes; nothing else is shown here.
     */
    override fun showEmailSent(url: String) {
        binding.webView.loadUrl(url)
    }

    private fun setupToolbar() {
        binding.toolbar.setToolbarTitle(getString(R.string.application_menu_change_password))
        binding.toolbar.setBackButtonVisibility(true)
        binding.toolbar.setOnBackButtonClickListener { _ ->
            getPresenter().onBackPressed()
        }
    }

    override fun initViews() {
        // Passes the implementation's tag, not the abstract presenter's.
        initPresenter(this, TAG, ResetPasswordV3PresenterImpl.getTag())
    }

    override fun goBack() {
        finish()
    }

    companion object {
        private val TAG: String = ResetPasswordV3Activity::class.java.getSimpleName()

        fun createIntent(context: Context): Intent {
            return Intent(context, ResetPasswordV3Activity::class.java)
        }
    }
}

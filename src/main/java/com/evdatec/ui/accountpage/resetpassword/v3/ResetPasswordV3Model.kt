package com.evdatec.ui.accountpage.resetpassword.v3

/**
 * The web password page's model: the page does the work, so it adds nothing to the lifecycle.
 */
class ResetPasswordV3Model : ResetPasswordV3Presenter()

package com.evdatec.ui.signup.accountverification

/**
 * The verification step's model: the step only leads on to login, so it holds nothing.
 */
class DefaultAccountVerificationModel : AccountVerificationPresenter()

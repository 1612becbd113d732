package com.evdatec.ui.signup.createaccount

/**
 * The account-created screen's model: the screen reads the account from the account manager, so
 * the model holds nothing.
 */
class CreateAccountViewModelImpl : CreateAccountViewModel()

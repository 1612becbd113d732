package com.evdatec.manager.account

import app.account2.DefaultAccountState

/**
 * The account manager the app runs with, under the name the V3 account flows cast to.
 */
typealias AccountManagerV3Impl = DefaultAccountState

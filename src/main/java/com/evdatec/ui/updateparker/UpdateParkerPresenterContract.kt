package com.evdatec.ui.updateparker

import app.mvp.BaseDialogView
import com.evdatec.domain.model.account.UserInfo

/**
 * What the update-parker model reports to its presenter.
 */
interface UpdateParkerPresenterContract : BaseDialogView {

    fun onUpdateSuccess()

    fun onUpdateFailed()

    fun onUpdateNoNetwork()

    fun showUserInfo(userInfo: UserInfo)
}

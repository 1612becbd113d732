package validation

import com.evdatec.domain.model.account.SignUpUserInfo

/**
 * A sign-up that pays by account: the confirmation e-mail must repeat the e-mail.
 */
class CompanyValidator(private val errorRes: Int) {

    fun isValid(info: SignUpUserInfo): Boolean =
        info.confirmationEmail.isNotBlank() && info.confirmationEmail.equals(info.email, ignoreCase = true)

    fun getErrorRes(info: SignUpUserInfo): Int = if (isValid(info)) 0 else errorRes
}

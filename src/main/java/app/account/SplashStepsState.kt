package app.account

/**
 * The steps the splash screen waits for before it moves on: the minimum delay, the account, the
 * settings, the subscription content and the payment check.
 */
class SplashStepsState {
    private var delayDone = false
    private var accountDone = false
    private var settingsDone = false
    private var subscriptionDone = false
    private var paymentCheckDone = false

    fun setDelayDone(done: Boolean) {
        delayDone = done
    }

    fun setAccountDone(done: Boolean) {
        accountDone = done
    }

    fun setSettingsDone(done: Boolean) {
        settingsDone = done
    }

    fun setSubscriptionDone(done: Boolean) {
        subscriptionDone = done
    }

    fun setPaymentCheckDone(done: Boolean) {
        paymentCheckDone = done
    }

    fun isCompleted(): Boolean =
        delayDone && accountDone && settingsDone && subscriptionDone && paymentCheckDone
}

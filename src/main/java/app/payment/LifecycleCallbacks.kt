package app.payment

/**
 * What the card form model asks its presenter to show.
 */
interface LifecycleCallbacks {

    fun loadForm(formUrl: String)

    fun showStoredCards(html: String?)

    fun showGenericError()

    fun showErrorMessage(message: String?)
}

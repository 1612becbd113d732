package activities

/**
 * Shows a message from one of the activities pages to the user.
 */
interface MessageListener {

    fun showText(message: String)

    fun showResId(messageRes: Int)
}

package app.ui

/**
 * What a click does.
 */
typealias ClickAction = () -> Unit

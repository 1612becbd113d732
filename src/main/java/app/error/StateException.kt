/*
 * Exception subclass carrying only the given message, with no cause attached.
 */
package app.error

class StateException(msg: String) : Exception(msg)

/*
 * Exception subclass that keeps the given message and attaches parent as its cause.
 */
package app.error

class WrappedException(msg: String, parent: Exception) : Exception(msg, parent)

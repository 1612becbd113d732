/*
 * Defines a Throwable that carries only a message; it extends Throwable directly rather than
 * Exception.
 */
package errors

class MessageException(s: String) : Throwable(s)

/*
 * Exception subclass carrying only the given message, with no cause attached.
 */
package app.error

class ParseException2(msg: String) : Exception(msg)

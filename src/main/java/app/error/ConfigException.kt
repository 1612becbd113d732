/*
 * Exception subclass carrying only the given message, with no cause attached.
 */
package app.error

class ConfigException(msg: String) : Exception(msg)

/*
 * Sends all logging through one forest. The static logVerbose, logDebug and logWarning entry
 * points pass their arguments to forest, which repeats the call on every tree in treeArray in
 * order. LogTree defines the six logging operations a tree must provide. LogForest implements them
 * only by forwarding, so it writes nothing itself.
 */
package app.logging

object Logger {
    abstract class LogTree {
        private val currentTag = ThreadLocal<String>()
        abstract fun verbose(message: String?, vararg args: Any)
        abstract fun debug(message: String?, vararg args: Any)
        abstract fun logThrowable(error: Throwable?)
        abstract fun logWithThrowable(
            throwable: Throwable?,
            msg: String?,
            vararg args: Any
        )

        abstract fun info(message: String?, vararg args: Any)

        abstract fun warn(message: String?, vararg args: Any)
    }

    class LogForest internal constructor() : LogTree() {
        override fun verbose(message: String?, vararg args: Any) {
            treeArray.forEach {
                it.verbose(message, *args)
            }
        }

        override fun debug(message: String?, vararg args: Any) {
            treeArray.forEach {
                it.debug(message, *args)
            }
        }

        override fun logThrowable(error: Throwable?) {
            treeArray.forEach {
                it.logThrowable(error)
            }
        }

        /**
         * The spread operator passes the arguments to each tree as separate varargs rather than as
         * one nested array.
         */
        override fun logWithThrowable(throwable: Throwable?, msg: String?, vararg args: Any) {
            treeArray.forEach {
                it.logWithThrowable(throwable, msg, *args)
            }
        }

        override fun info(message: String?, vararg args: Any) {
            treeArray.forEach {
                it.info(message, *args)
            }
        }

        override fun warn(message: String?, vararg args: Any) {
            treeArray.forEach {
                it.warn(message, *args)
            }
        }
    }

    val forest = LogForest()
    private val trees = ArrayList<LogTree>()
    @Volatile private var treeArray = emptyArray<LogTree>()

    @JvmStatic
    fun logVerbose(
        message: String?,
        vararg args: Any
    ) {
        forest.verbose(message, *args)
    }

    @JvmStatic
    fun logDebug(
        message: String?,
        vararg args: Any
    ) {
        forest.debug(message, *args)
    }

    @JvmStatic
    fun logWarning(
        message: String?,
        vararg args: Any
    ) {
        forest.warn(message, *args)
    }
}

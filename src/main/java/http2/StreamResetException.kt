package http2

import java.io.IOException

/**
 * errorCode is a field so catch blocks can branch on the reset reason.
 */
class StreamResetException(@JvmField val errorCode: ErrorCode) : IOException("stream was reset: $errorCode")

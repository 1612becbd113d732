/*
 * Declares callbacks for a pushed HTTP/2 stream, keyed by stream id, for its request headers,
 * response headers, body data and reset. The data, headers and request callbacks return a Boolean
 * to the caller. NONE returns true from each of them.
 */
package http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

interface PushObserver {
    fun onReset(streamId: Int, errorCode: ErrorCode)
    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean
    fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

    companion object {
        /** Accepts every stream and discards its data. */
        val NONE: PushObserver = object : PushObserver {
            // Does nothing because NONE keeps no per-stream state.
            override fun onReset(streamId: Int, errorCode: ErrorCode) {}
            override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean = true
            override fun onHeaders(
                streamId: Int,
                responseHeaders: List<Header>,
                last: Boolean
            ): Boolean = true

            override fun onData(
                streamId: Int,
                source: BufferedSource,
                byteCount: Int,
                last: Boolean
            ): Boolean {
                // Skipping moves the source past this frame's byteCount bytes, so the body is read
                // off and dropped.
                source.skip(byteCount.toLong())
                return true
            }
        }
    }
}

/*
 * Abstract OutputStream base that adds only the emptyBytes constant; subclasses must implement
 * write(int).
 */
package reader.emv.core;

import java.io.OutputStream;

abstract class NullByteOutputStream extends OutputStream {
	protected static final byte[] emptyBytes = {};
}

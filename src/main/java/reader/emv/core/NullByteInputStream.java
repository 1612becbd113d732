/*
 * Abstract InputStream base that adds only the emptyBytes constant; subclasses must implement
 * read().
 */
package reader.emv.core;

import java.io.InputStream;

abstract class NullByteInputStream extends InputStream {
	protected static final byte[] emptyBytes = {};
}

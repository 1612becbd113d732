/*
 * Concrete byte pair that encodes through ByteEncoder; clone() returns a new pair built by copy()
 * and never calls Object.clone(), so there is no CloneNotSupportedException.
 */
package reader.emv.core;

class CloneableBytePair extends BytePair {
	protected static final byte[] emptyBytes = {};

	protected CloneableBytePair(byte first, byte second)
	{
		super(first, second);
	}
	
	@Override
	protected byte[] encode() {
		return ByteEncoder.encode(getFirst(), getSecond());
	}

	@Override
	protected Object clone() {
		return copy();
    }
	
	protected BytePair copy() {
		return new CloneableBytePair(getFirst(), getSecond());
	}
}

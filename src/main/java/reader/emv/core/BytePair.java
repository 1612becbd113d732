/*
 * Abstract holder for two bytes, where the first is fixed after construction and only the second
 * can be replaced; subclasses turn the pair into bytes through encode().
 */
package reader.emv.core;

abstract class BytePair {
	protected static final byte[] emptyBytes = {};

	private byte first;
	private byte second;
    
	protected BytePair(byte first, byte second) {
		this.first = first;
		this.second = second;
	}
	
	protected void setSecond(byte second) {
		this.second = second;
	}

	protected byte getFirst() {
		return first;
	}

	protected byte getSecond() {
		return second;
	}
	
	protected abstract byte[] encode();
}

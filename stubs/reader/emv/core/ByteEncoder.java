// Stand-in for the card reader SDK's byte pair encoder (the EMV reader wrapper's side): a pair is
// sent as its two bytes in order.
package reader.emv.core;

final class ByteEncoder {

    private ByteEncoder() {
    }

    static byte[] encode(byte first, byte second) {
        return new byte[] {first, second};
    }
}

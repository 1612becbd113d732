// Stand-in for the card reader SDK's TLV table parser: reads BER-TLV data written as hex, as the
// reader sends it, into a table of tag to value (both upper-case hex). Parsing stops where the
// data ends before an item does.
package com.bbpos.bbdevice001;

import java.util.Hashtable;
import java.util.Locale;

final class TableParser {

    private TableParser() {
    }

    static Hashtable<String, String> parse(String tlvData) {
        Hashtable<String, String> table = new Hashtable<>();
        String hex = tlvData == null ? "" : tlvData.toUpperCase(Locale.ROOT);
        int i = 0;
        while (i + 2 <= hex.length()) {
            int tagStart = i;
            // A first byte with the low five bits set is followed by more tag bytes, the last of
            // them without bit 8.
            boolean more = (readByte(hex, i) & 0x1F) == 0x1F;
            i += 2;
            while (more && i + 2 <= hex.length()) {
                more = (readByte(hex, i) & 0x80) != 0;
                i += 2;
            }
            if (more || i + 2 > hex.length()) {
                break;
            }
            String tag = hex.substring(tagStart, i);
            int length = readByte(hex, i);
            i += 2;
            if ((length & 0x80) != 0) {
                // Long form: the low bits give how many bytes hold the length.
                int count = length & 0x7F;
                if (count == 0 || count > 3 || i + count * 2 > hex.length()) {
                    break;
                }
                length = Integer.parseInt(hex.substring(i, i + count * 2), 16);
                i += count * 2;
            }
            if (i + length * 2 > hex.length()) {
                break;
            }
            table.put(tag, hex.substring(i, i + length * 2));
            i += length * 2;
        }
        return table;
    }

    private static int readByte(String hex, int index) {
        return Integer.parseInt(hex.substring(index, index + 2), 16);
    }
}

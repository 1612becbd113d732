// Stand-in for the card reader library's TransactionInfo (device side of the card reader SDK): the
// fields of a transaction or of a key as a table of strings, which the SDK hands on to its
// listener and reads as a table.
package transaction;

import java.util.Hashtable;

public class TransactionInfo extends Hashtable<String, String> {
}

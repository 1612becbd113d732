// Stand-in for the POS controller library's CapkInfo (a certification authority public key held by
// the card reader; device side of the card reader SDK). The SDK only passes it on.
package posreader;

public class CapkInfo {
}

// Stand-in for the device library's Capk (a certification authority public key held by the card
// reader; device side of the card reader SDK). The SDK only passes it on.
package device;

public class Capk {
}

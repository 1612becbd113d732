// Stand-in for the card reader SDK's helper that makes the OTA label of a reader from its address
// (device side; the SDK names it MyPurchaseView). The label is the address itself.
package com.bbpos.bbdevice001;

final class MyPurchaseView {

    private MyPurchaseView() {
    }

    static String formatLabel(String address) {
        return address;
    }
}

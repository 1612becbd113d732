// Stand-in for the listener of the WisePOS terminal's POS library (device side of the card reader
// SDK). The SDK implements it with no callbacks.
package com.bbpos.bbdevice001;

public interface PosListener {
}

// Stand-in for the card reader SDK's receiver of the bytes that its stream readers read from a
// reader (the link's side).
package com.bbpos.bbdevice001;

interface DataHandler {

    void handleData(byte[] data);
}

// Stand-in for the card reader SDK's base of its stream readers (the link's side): a reader that
// is started and stopped.
package com.bbpos.bbdevice001;

abstract class InputReader {

    protected abstract void start();

    protected abstract void stop();
}

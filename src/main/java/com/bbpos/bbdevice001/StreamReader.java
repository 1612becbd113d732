/*
 * Reads from any InputStream on a background thread and passes each available chunk to the
 * DataHandler. It sleeps 10 ms when nothing is waiting, until stop() sets the volatile flag.
 */
package com.bbpos.bbdevice001;

import java.io.IOException;
import java.io.InputStream;

class StreamReader extends InputReader {

    private volatile boolean stopped = false;
    private DataHandler sink;
    private InputStream input;

    protected StreamReader(DataHandler controller, final InputStream inputStream) {
        sink = controller;
        input = inputStream;
    }

    @Override
    protected void start() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                while(!stopped) {
                    // An IOException ends only the current pass, and the loop tries again for as
                    // long as it is not stopped.
                    try {
                        int len = input.available();
                        if (len > 0) {
                            // The buffer is sized to what available() reported, so each call to
                            // handleData receives a new array on the reader thread.
                            byte[] buf = new byte[len];
                            input.read(buf);

                            sink.handleData(buf);
                        } else {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {}
                }
            }

        }).start();
    }

    @Override
    protected void stop() {
        stopped = true;
    }
}

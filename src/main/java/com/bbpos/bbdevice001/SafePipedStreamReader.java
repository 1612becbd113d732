/*
 * Moves bytes from a PipedInputStream to a DataHandler on its own thread until stop() sets the
 * volatile flag, in the same way as PipedStreamReader. Here, though, any Exception from reading or
 * from handleData is swallowed, so the loop keeps running.
 */
package com.bbpos.bbdevice001;

import java.io.PipedInputStream;

class SafePipedStreamReader extends InputReader {
    private volatile boolean stopped = false;
    private DataHandler sink;
    private PipedInputStream input;

    protected SafePipedStreamReader(DataHandler controller, final PipedInputStream pipedInputStream) {
        sink = controller;
        input = pipedInputStream;
    }

    @Override
    protected void start() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                while(!stopped) {
                    try {
                        int len = input.available();
                        if (len > 0) {
                            byte[] buf = new byte[len];
                            input.read(buf);

                            sink.handleData(buf);
                        } else {
                            try {
                                // An interrupt during the 10 ms wait is ignored, so only the
                                // stopped flag ends the loop.
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                            }
                        }
                    } catch (Exception e) {}
                }
            }

        }).start();
    }

    @Override
    protected void stop() {
        stopped = true;
    }
}

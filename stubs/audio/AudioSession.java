// Stand-in for the card reader's audio-jack session (device side of the card reader SDK). No reader
// is plugged into this host's audio jack: the session takes what the SDK sets on it and sends
// nothing, and it reports no event to its listener.
package audio;

import android.content.Context;

import swipereader.ReaderController;

public class AudioSession {

    private AudioSession() {
    }

    public static AudioSession create(Context context, ReaderController.Listener listener) {
        return new AudioSession();
    }

    public void setData(byte[] data) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setTag(String tag) {
    }

    public void setConfirmed(boolean confirmed) {
    }

    public void sendApprovalResult(ReaderController.ApprovalResult result) {
    }

    public void stop() {
    }

    public void release() {
    }
}

// Stand-in for Firebase In-App Messaging: no campaign server; campaigns are set here (addCampaign) and
// triggerEvent hands their messages (each shown once), on the main looper, to the registered display
// component (or to the next one registered), whose callbacks reach the listeners.
package com.google.firebase.inappmessaging;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseInAppMessaging {

    private static FirebaseInAppMessaging instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<InAppMessage>> campaigns = new HashMap<>();
    private final List<InAppMessage> pending = new ArrayList<>();
    private final List<FirebaseInAppMessagingClickListener> clickListeners = new ArrayList<>();
    private final List<FirebaseInAppMessagingDismissListener> dismissListeners = new ArrayList<>();
    private final List<FirebaseInAppMessagingDisplayErrorListener> errorListeners = new ArrayList<>();
    private final List<FirebaseInAppMessagingImpressionListener> impressionListeners = new ArrayList<>();
    private FirebaseInAppMessagingDisplay display;
    /**
     * This stub only stores the flag and reads it back, and nothing here checks it, while the SDK
     * uses the setting to control its data collection.
     */
    private boolean automaticDataCollectionEnabled = true;

    private FirebaseInAppMessaging() {
    }

    public static synchronized FirebaseInAppMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseInAppMessaging();
        }
        return instance;
    }

    public boolean isAutomaticDataCollectionEnabled() {
        return automaticDataCollectionEnabled;
    }

    public void setAutomaticDataCollectionEnabled(boolean enabled) {
        automaticDataCollectionEnabled = enabled;
    }

    /** Stand-in only: a campaign that shows message once, the next time eventName is triggered. */
    public synchronized void addCampaign(String eventName, InAppMessage message) {
        List<InAppMessage> messages = campaigns.get(eventName);
        if (messages == null) {
            messages = new ArrayList<>();
            campaigns.put(eventName, messages);
        }
        messages.add(message);
    }

    public synchronized void triggerEvent(String eventName) {
        List<InAppMessage> messages = campaigns.remove(eventName);
        if (messages != null) {
            pending.addAll(messages);
            handler.post(this::showPending);
        }
    }

    public synchronized void setMessageDisplayComponent(FirebaseInAppMessagingDisplay messageDisplay) {
        display = messageDisplay;
        handler.post(this::showPending);
    }

    public synchronized void clearDisplayListener() {
        display = null;
    }

    private void showPending() {
        List<InAppMessage> shown;
        FirebaseInAppMessagingDisplay target;
        synchronized (this) {
            if (display == null || pending.isEmpty()) {
                return;
            }
            target = display;
            shown = new ArrayList<>(pending);
            pending.clear();
        }
        for (InAppMessage message : shown) {
            target.displayMessage(message, new Callbacks(message));
        }
    }

    public synchronized void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public synchronized void addDismissListener(FirebaseInAppMessagingDismissListener listener) {
        dismissListeners.add(listener);
    }

    public synchronized void addDisplayErrorListener(FirebaseInAppMessagingDisplayErrorListener listener) {
        errorListeners.add(listener);
    }

    public synchronized void addImpressionListener(FirebaseInAppMessagingImpressionListener listener) {
        impressionListeners.add(listener);
    }

    public synchronized void removeAllListeners() {
        clickListeners.clear();
        dismissListeners.clear();
        errorListeners.clear();
        impressionListeners.clear();
    }

    /** What the display reports about one message; each report reaches the listeners of its kind. */
    private final class Callbacks implements FirebaseInAppMessagingDisplayCallbacks {
        private final InAppMessage message;

        Callbacks(InAppMessage message) {
            this.message = message;
        }

        @Override
        public Task<Void> impressionDetected() {
            // These callbacks only reach the listeners and return tasks that are already complete,
            // while the SDK's callbacks also record each impression, click, dismissal or error for
            // its campaign metrics.
            for (FirebaseInAppMessagingImpressionListener listener : copy(impressionListeners)) {
                listener.impressionDetected(message);
            }
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> messageDismissed(InAppMessagingDismissType dismissType) {
            for (FirebaseInAppMessagingDismissListener listener : copy(dismissListeners)) {
                listener.messageDismissed(message);
            }
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> messageClicked(Action action) {
            for (FirebaseInAppMessagingClickListener listener : copy(clickListeners)) {
                listener.messageClicked(message, action);
            }
            return Tasks.forResult(null);
        }

        @Override
        public Task<Void> displayErrorEncountered(InAppMessagingErrorReason errorReason) {
            for (FirebaseInAppMessagingDisplayErrorListener listener : copy(errorListeners)) {
                listener.displayErrorEncountered(message, errorReason);
            }
            return Tasks.forResult(null);
        }

        private <L> List<L> copy(List<L> listeners) {
            synchronized (FirebaseInAppMessaging.this) {
                return new ArrayList<>(listeners);
            }
        }
    }
}

// Stand-in for Firebase In-App Messaging's Action: where a tap leads, and its button.
package com.google.firebase.inappmessaging.model;

public final class Action {

    private final String actionUrl;
    private final Button button;

    /** Stand-in only: a campaign's action. */
    public Action(String actionUrl, Button button) {
        this.actionUrl = actionUrl;
        this.button = button;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public Button getButton() {
        return button;
    }
}

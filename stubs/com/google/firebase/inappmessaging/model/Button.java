// Stand-in for Firebase In-App Messaging's Button.
package com.google.firebase.inappmessaging.model;

public final class Button {

    private final Text text;
    private final String buttonHexColor;

    /** Stand-in only: a campaign's button. */
    public Button(Text text, String buttonHexColor) {
        this.text = text;
        this.buttonHexColor = buttonHexColor;
    }

    public Text getText() {
        return text;
    }

    public String getButtonHexColor() {
        return buttonHexColor;
    }
}

// Stand-in for Firebase In-App Messaging's Text: a text and its colour.
package com.google.firebase.inappmessaging.model;

public final class Text {

    private final String text;
    private final String hexColor;

    /** Stand-in only: a campaign's text, hexColor like "#000000". */
    public Text(String text, String hexColor) {
        this.text = text;
        this.hexColor = hexColor;
    }

    public String getText() {
        return text;
    }

    public String getHexColor() {
        return hexColor;
    }
}

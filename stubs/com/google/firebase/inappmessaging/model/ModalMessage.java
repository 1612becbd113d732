// Stand-in for Firebase In-App Messaging's ModalMessage.
package com.google.firebase.inappmessaging.model;

public final class ModalMessage extends InAppMessage {

    private final Text title;
    private final Text body;
    private final String backgroundHexColor;
    private final ImageData imageData;
    private final Action action;

    /** Stand-in only: a campaign's modal message. */
    public ModalMessage(Text title, Text body, String backgroundHexColor, ImageData imageData, Action action) {
        // The base gets only the type here, while the SDK's modal also hands it campaign metadata
        // and a data map.
        super(MessageType.MODAL);
        this.title = title;
        this.body = body;
        this.backgroundHexColor = backgroundHexColor;
        this.imageData = imageData;
        this.action = action;
    }

    public Text getTitle() {
        return title;
    }

    public Text getBody() {
        return body;
    }

    public String getBackgroundHexColor() {
        return backgroundHexColor;
    }

    public ImageData getImageData() {
        return imageData;
    }

    public Action getAction() {
        return action;
    }
}

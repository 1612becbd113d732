// Stand-in for Firebase In-App Messaging's CardMessage.
package com.google.firebase.inappmessaging.model;

public final class CardMessage extends InAppMessage {

    private final Text title;
    private final Text body;
    private final String backgroundHexColor;
    private final ImageData portraitImageData;
    private final ImageData landscapeImageData;
    private final Action primaryAction;
    private final Action secondaryAction;

    /** Stand-in only: a campaign's card message. */
    public CardMessage(Text title, Text body, String backgroundHexColor, ImageData portraitImageData,
            ImageData landscapeImageData, Action primaryAction, Action secondaryAction) {
        // The base gets only the type here, while the SDK's card message also hands its base
        // campaign metadata and a data map.
        super(MessageType.CARD);
        this.title = title;
        this.body = body;
        this.backgroundHexColor = backgroundHexColor;
        this.portraitImageData = portraitImageData;
        this.landscapeImageData = landscapeImageData;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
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

    public ImageData getPortraitImageData() {
        return portraitImageData;
    }

    public ImageData getLandscapeImageData() {
        return landscapeImageData;
    }

    public Action getPrimaryAction() {
        return primaryAction;
    }

    public Action getSecondaryAction() {
        return secondaryAction;
    }
}

// Stand-in for Firebase In-App Messaging's ImageOnlyMessage.
package com.google.firebase.inappmessaging.model;

public final class ImageOnlyMessage extends InAppMessage {

    private final ImageData imageData;
    private final Action action;

    /** Stand-in only: a campaign's image-only message. */
    public ImageOnlyMessage(ImageData imageData, Action action) {
        super(MessageType.IMAGE_ONLY);
        this.imageData = imageData;
        this.action = action;
    }

    public ImageData getImageData() {
        return imageData;
    }

    public Action getAction() {
        return action;
    }
}

// Stand-in for Firebase In-App Messaging's ImageData.
package com.google.firebase.inappmessaging.model;

public final class ImageData {

    private final String imageUrl;

    /** Stand-in only: a campaign's image. */
    public ImageData(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

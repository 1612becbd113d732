// Stand-in for Firebase In-App Messaging's InAppMessage.
package com.google.firebase.inappmessaging.model;

/**
 * Unlike the SDK's InAppMessage, this stub carries only the type, with no campaign metadata or
 * data map.
 */
public abstract class InAppMessage {

    private final MessageType messageType;

    InAppMessage(MessageType messageType) {
        this.messageType = messageType;
    }

    public MessageType getMessageType() {
        return messageType;
    }
}

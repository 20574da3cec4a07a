// Stand-in for Firebase In-App Messaging's InAppMessage (com.google.firebase.inappmessaging.model), which no
// registry serves: the message a click came from.
package com.google.firebase.inappmessaging.model;

/**
 * Carries nothing here, unlike the library's message, which holds its campaign metadata and
 * message type.
 */
public class InAppMessage {
}

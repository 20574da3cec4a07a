// Stand-in for Firebase In-App Messaging (com.google.firebase.inappmessaging), which no registry serves: it
// keeps the click listeners the app registers; no campaign server sends messages here, so none is shown.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();
    private final List<FirebaseInAppMessagingClickListener> clickListeners = new ArrayList<>();

    /**
     * Needs no FirebaseApp here, unlike the library, whose getInstance goes through the default
     * FirebaseApp and throws when it has not been initialized.
     */
    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.remove(listener);
    }
}

// Stand-in for Firebase In-App Messaging's Action (com.google.firebase.inappmessaging.model), which no registry
// serves: the link a clicked message leads to.
package com.google.firebase.inappmessaging.model;

public class Action {
    private final String actionUrl;

    public Action(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}

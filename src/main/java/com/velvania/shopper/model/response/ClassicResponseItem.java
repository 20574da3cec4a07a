/*
 * Holder for a server answer. success and message have only getters, so they are filled from the
 * answer and then fixed, while responseState and responseMessage have setters and stay null until
 * a caller sets them.
 */
package com.velvania.shopper.model.response;

import com.velvania.shopper.model.MessageItem;
import com.velvania.shopper.model.ResponseStates;

import java.util.List;

/**
 * The plain answer of a server call: success and messages. responseState and responseMessage
 * are set by view models that hand the answer to a screen.
 */
public class ClassicResponseItem {
    /**
     * Boxed Boolean, so an answer without success leaves it null, and unboxing that throws.
     */
    private Boolean success;
    private List<MessageItem> message;
    private ResponseStates responseState;
    private String responseMessage;

    public Boolean getSuccess() {
        return success;
    }

    public List<MessageItem> getMessage() {
        return message;
    }

    public ResponseStates getResponseState() {
        return responseState;
    }

    public void setResponseState(ResponseStates responseState) {
        this.responseState = responseState;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}

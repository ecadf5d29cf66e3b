package com.garreren.tenant.app.utils.net.factory;

/**
 * A business failure answered by the server; the message is the server's text for the user.
 */
public class ResultException extends RuntimeException {

    public ResultException(String message) {
        super(message);
    }
}

package com.garreren.tenant.backend;

/** Thrown by a handler to answer a failure envelope whose message the app shows. */
public class Failure extends RuntimeException {
    public Failure(String message) {
        super(message);
    }
}

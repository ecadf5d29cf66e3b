package com.garreren.tenant.backend;

/** Answers one endpoint: returns the envelope's data (a JsonElement, any object Gson serialises, or null). */
public interface Handler {
    Object handle(Request req) throws Exception;
}

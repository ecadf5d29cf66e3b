package com.garreren.tenant.app.model.home;

/**
 * Declares an empty public class with no members of its own.
 */
public class BrokerModel {
}

package com.garreren.tenant.backend;

/** An area's endpoints; Backend finds the implementing classes by name and calls register. */
public interface Routes {
    void register(Backend b);
}

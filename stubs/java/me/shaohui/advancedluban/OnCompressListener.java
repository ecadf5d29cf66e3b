/*
 * Stand-in for the advanced Luban library: told when a compression starts, and its result
 * (on the main thread).
 */
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

/*
 * Declares one click callback that takes no arguments.
 */
package com.garreren.tenant.app.inter;

public interface OnSureClickListener {

    void onClick();
}

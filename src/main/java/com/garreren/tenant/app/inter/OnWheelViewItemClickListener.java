/*
 * Declares one callback that receives a clicked string value.
 */
package com.garreren.tenant.app.inter;

public interface OnWheelViewItemClickListener {

    void onClick(String value);
}

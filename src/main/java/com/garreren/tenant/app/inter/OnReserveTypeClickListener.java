/*
 * Declares one callback that hands a clicked string value to its implementer.
 */
package com.garreren.tenant.app.inter;

public interface OnReserveTypeClickListener {

    void onItemClick(String value);
}

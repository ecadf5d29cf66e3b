/*
 * Declares item, cancel and delete callbacks, each keyed by an int position.
 */
package com.garreren.tenant.app.inter;

public interface OnReserveItemClickListener {

    void onItemClick(int pos);

    void onCancleClick(int pos);

    void onDelClick(int pos);
}

/*
 * Declares one callback that reports a clicked item's int position.
 */
package com.garreren.tenant.app.inter;

public interface OnListItemClickListener {
    void onItemClick(int pos);
}

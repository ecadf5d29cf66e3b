/*
 * Declares a delete callback keyed by position and an item-click callback carrying a position and
 * a string value.
 */
package com.garreren.tenant.app.inter;

public interface OnDeleteListener {

    void onDeleteClick(int pos);

    void onItemClick(int pos, String value);
}

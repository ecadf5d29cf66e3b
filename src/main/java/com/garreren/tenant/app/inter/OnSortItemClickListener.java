/*
 * Declares a callback that receives a sort key and sort value string pair.
 */
package com.garreren.tenant.app.inter;

public interface OnSortItemClickListener {

    void onItemClick(String sortKey, String sortValue);

}

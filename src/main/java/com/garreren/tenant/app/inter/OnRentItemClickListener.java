/*
 * Declares one callback that passes BigDecimal from and to bounds along with a string value.
 */
package com.garreren.tenant.app.inter;

import java.math.BigDecimal;

public interface OnRentItemClickListener {

    void onItemClick(BigDecimal from, BigDecimal to, String value);
}

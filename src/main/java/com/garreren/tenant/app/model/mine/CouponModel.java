/*
 * Declares an empty public class with no fields or methods.
 */
package com.garreren.tenant.app.model.mine;

public class CouponModel {
}

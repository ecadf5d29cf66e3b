/*
 * Integer state codes 0 to 6 for calendar day cells, with the annotation kept at runtime.
 */
package com.garreren.tenant.app.widget.calander.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Status {

    int NORMAL = 0;

    int INVALID = 1;

    int RANGE = 2;

    int BOUND_L = 3;

    int BOUND_M = 4;

    int BOUND_R = 5;

    int STRESS = 6;

}

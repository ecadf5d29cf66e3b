/*
 * Creates a CommonSelector by passing the context and int type straight to CommonSelector.create.
 */
package com.garreren.tenant.app.factory;

import android.content.Context;

import com.garreren.tenant.app.widget.selector.CommonSelector;

public class SelectorFactory {

    public static CommonSelector createSelector(Context context, int type) {
        return CommonSelector.create(context, type);
    }

}

/*
 * A base for full-screen pop-ups: the constructor inflates the subclass's layout, sets it as
 * content, applies fixed size and touch settings, then passes the view to initView. Because
 * getLayoutId and initView run inside the superclass constructor, a subclass's own field
 * initializers have not yet run at that point and would overwrite anything assigned there.
 */
package com.garreren.tenant.app.widget.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    protected Context mContext;

    public BasePopupWindow(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        setContentView(view);
        init();
        initView(view);
    }

    private void init() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        // Setting a background drawable is what lets the window receive outside and back-key
        // dismissal events.
        setBackgroundDrawable(new BitmapDrawable());
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);
}

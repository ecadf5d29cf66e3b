/*
 * Builds bottom-anchored dialogs on DialogPlus for subclasses to fill in. The constructor inflates
 * the subclass layout, wraps that view in a cancelable DialogPlus placed by the subclass gravity,
 * and then passes the same view to initView. Callers afterwards use only showDialog and
 * dismissDialog.
 */
package com.garreren.tenant.app.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public abstract class BasePlusDialog {

    protected Context        mContext;
    private   DialogPlus     dialogPlus;

    /**
     * The abstract methods run here, before the subclass's own field initializers. A field set in
     * initView must have no initializer, or that initializer overwrites it once this constructor
     * returns.
     */
    public BasePlusDialog(Context context) {
        mContext = context;
        View inflate = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        initDialog(inflate);
        initView(inflate);
    }

    private void initDialog(View inflate) {
        dialogPlus = DialogPlus.newDialog(mContext)
                               .setContentHolder(new ViewHolder(inflate))
                               .setCancelable(true)
                               .setGravity(getGravityMode())
                               .create();
    }

    //需要获取gravity的值
    protected abstract int getGravityMode();

    protected abstract int getLayoutId();

    protected abstract void initView(View parent);

    /**
     * The cast is unchecked. A wrong T fails with ClassCastException at the caller's assignment,
     * not here.
     */
    protected <T extends View> T getView(View parent, int id) {return (T) parent.findViewById(id);}

    public void showDialog() {
        if (dialogPlus != null) { dialogPlus.show();}
    }

    public void dismissDialog() {
        if (dialogPlus != null) { dialogPlus.dismiss();}
    }
}

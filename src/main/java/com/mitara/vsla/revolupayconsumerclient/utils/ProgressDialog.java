/*
 * A title-less dialog with a transparent background that shows the progress_dialog layout and
 * cannot be closed by touching outside. show and dismiss do nothing when no window existed at
 * construction or the owning Activity is already destroyed. Callers can therefore invoke them
 * after the screen is gone without reaching Dialog.
 */
package com.mitara.vsla.revolupayconsumerclient.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mitara.vsla.revolupayconsumerclient.R;

public class   ProgressDialog extends Dialog {
    Activity mContext;
    View decorView=null;

    public ProgressDialog(Activity context) {
        super(context);
        this.mContext = context;
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.progress_dialog);
        this.setCanceledOnTouchOutside(false);

        // Without a window, decorView stays null, and that makes every later show and dismiss a
        // no-op.
        if(this.getWindow()==null)
            return;

        decorView=this.getWindow().getDecorView();
        decorView.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void show() {
        if (decorView == null || mContext.isDestroyed()) {
            return;
        }else{
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (decorView == null || mContext.isDestroyed()) {
            return;
        }else {
            super.dismiss();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);


    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
    }
}

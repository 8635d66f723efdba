/*
 * Builds a dialog with no title that shows the spinner layout; the private constructor makes every
 * caller go through createDialog.
 */
package com.meltabex.ggwqls.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.meltabex.ggwqls.R;

/**
 * The spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog createDialog(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        // The no-title feature must be requested before setContentView, or the window refuses it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loading_process_dialog_color);
        return dialog;
    }
}

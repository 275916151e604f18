/*
 * content must be set before the dialog is built, because onCreateDialog reads it once into the
 * AlertDialog. The listener is read only when the button is pressed. If no listener is set,
 * pressing the button just closes the dialog, which AlertDialog's positive button does anyway.
 */
package com.garnevia.sslapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A message with one confirm button that neither back nor an outside touch can close; the
 * listener decides what confirm does.
 */
public class NotCancelableDialog extends DialogFragment {
    private String content;
    private ActionListener actionListener;

    public interface ActionListener {
        void onConfirmClick(Context activity, DialogFragment dialogFragment);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag is set on the fragment, which applies it to the dialog it shows; this stops
        // back presses and outside touches from dismissing it.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (actionListener != null) {
                            // Passes the host activity and this fragment, so the listener can both
                            // act on the host and dismiss the dialog.
                            actionListener.onConfirmClick(getActivity(), NotCancelableDialog.this);
                        }
                    }
                })
                .create();
    }
}

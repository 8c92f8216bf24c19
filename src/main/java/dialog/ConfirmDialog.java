/*
 * A reusable two-button AlertDialog. title and tips set the title and message and return the
 * dialog so the calls can be chained, and the positive and negative buttons forward to a
 * ConfirmListener. setListener must be called before a button is pressed, because both handlers
 * call the listener directly.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A title, the tips and 确定 / 取消 buttons that call onConfirm() / onCancel().
 */
public class ConfirmDialog extends AlertDialog {
    public ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                listener.onConfirm();
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                listener.onCancel();
            }
        });
    }

    public ConfirmDialog title(String title) {
        setTitle(title);
        return this;
    }

    public ConfirmDialog tips(String tips) {
        setMessage(tips);
        return this;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * In this class onCancel runs only for the negative button, not when the dialog is dismissed
     * in any other way.
     */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}

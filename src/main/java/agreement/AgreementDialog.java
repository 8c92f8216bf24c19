/*
 * An AlertDialog that shows the agreement_text string and hands its two buttons to an
 * AgreementListener: the positive button calls onAgree() and the negative button calls cancel().
 * setAgreementListener must be called before either button is pressed, because both handlers call
 * the listener directly.
 */
package agreement;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixveria.chuangbao.R;

/**
 * The user agreement: 同意 calls onAgree(), 不同意 calls cancel().
 */
public class AgreementDialog extends AlertDialog {
    public AgreementListener agreementListener;

    public AgreementDialog(Context context) {
        super(context);
        setTitle("用户协议及隐私政策");
        setMessage(context.getString(R.string.agreement_text));
        // As with any AlertDialog button, the dialog closes once the handler returns;
        // LoginActivityTest expects the dialog to be gone after a press.
        setButton(BUTTON_POSITIVE, "同意", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                agreementListener.onAgree();
            }
        });
        setButton(BUTTON_NEGATIVE, "不同意", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                agreementListener.cancel();
            }
        });
    }

    public void setAgreementListener(AgreementListener agreementListener) {
        this.agreementListener = agreementListener;
    }
}

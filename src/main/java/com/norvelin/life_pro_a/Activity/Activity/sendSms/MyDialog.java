package com.norvelin.life_pro_a.Activity.Activity.sendSms;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norvelin.life_pro_a.R;

/**
 * Builds a no-title confirmation dialog, shows it at once and reports each button press to a
 * setYesDialog callback.
 */
public class MyDialog {
    public MyDialog(Context context, final String ss, String btnYes, String btnNo, final setYesDialog setyesDialog) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_send_sms);
        // Not cancelable, so back presses and outside taps do nothing and only the two buttons end
        // the dialog.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        btnyes = (Button) dialog.findViewById(R.id.btnyes);
        btnno = (Button) dialog.findViewById(R.id.btnno);
        txttitle = (TextView) dialog.findViewById(R.id.txttitle);
        dialog.show();
        // The no button closes the dialog first and then reports false.
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setyesDialog.setOkDialog(dialog, false);
            }
        });
        // The yes button does not close the dialog. The callback gets the dialog and must dismiss
        // it itself.
        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setyesDialog.setOkDialog(dialog, true);
            }
        });
        txttitle.setText(ss);
        // An empty string keeps the button text from the layout. For example, passing "" for
        // btnYes leaves the layout's own text on the yes button. equals is called on the argument,
        // so it must not be null.
        if (!btnYes.equals("")) {
            btnyes.setText(btnYes);
        }
        if (!btnNo.equals("")) {
            btnno.setText(btnNo);
        }

    }

    public interface setYesDialog {
        void setOkDialog(Dialog dialog, boolean isYes);
    }

    Dialog dialog;
    private Button btnyes, btnno;
    private TextView txttitle;

}

/*
 * Shows a title-less yes/no dialog from R.layout.dialog_send_message on construction and reports
 * the choice through its own setYesDialog callback. Each button dismisses the dialog before
 * calling the listener with true or false, so the listener gets an already closed dialog. It is
 * cancelable, so the back key closes it with no callback at all.
 */
package com.norvelin.life_pro_a.Activity.Activity.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.norvelin.life_pro_a.R;

public class SendDialog {

    Dialog dialog;
    protected ImageView dialogYesBtn;
    protected ImageView dialogNoBtn;


    public interface setYesDialog {
        void setOkDialog(Dialog dialog, boolean IsOk);
    }

    public SendDialog(Context context, setYesDialog listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_send_message);
        dialog.setCancelable(true);

        dialogYesBtn = ((ImageView) dialog.findViewById(R.id.dialog_yes_btn));
        dialogNoBtn = ((ImageView) dialog.findViewById(R.id.dialog_no_btn));

        // The transparent background removes the default frame so only the layout's drawn content
        // is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        dialogYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.setOkDialog(dialog, true);
            }
        });

        dialogNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.setOkDialog(dialog, false);
            }
        });
    }
}

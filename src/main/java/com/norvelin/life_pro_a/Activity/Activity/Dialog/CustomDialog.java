/*
 * Shows a title-less yes/no dialog from R.layout.dialog as soon as the object is constructed and
 * reports the choice through the setYesDialog callback. Each button first dismisses the dialog and
 * then calls the listener with true for yes or false for no. Because the dialog is cancelable, the
 * back key can close it without any callback.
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

public class CustomDialog {

    Dialog dialog;
    protected ImageView dialogYesBtn;
    protected ImageView dialogNoBtn;


    /**
     * The dialog passed back is already dismissed; IsOk is true for the yes button and false for
     * the no button.
     */
    public interface setYesDialog {
        void setOkDialog(Dialog dialog, boolean IsOk);
    }

    public CustomDialog(Context context, setYesDialog listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(true);

        dialogYesBtn = ((ImageView) dialog.findViewById(R.id.btn_yes));
        dialogNoBtn = ((ImageView) dialog.findViewById(R.id.btn_no));

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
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

/*
 * Shows a full-width, title-less confirmation dialog from R.layout.layout_dialog when constructed
 * and reports button taps through SetOnButtonClickListener. Unlike the other dialogs here, it is
 * not cancelable and neither button dismisses it, so the listener must call dismiss on the Dialog
 * it receives. The confirm button's label can be replaced through the btn_ok argument.
 */
package com.norvelin.life_pro_a.Activity.Activity.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.norvelin.life_pro_a.R;

public class MyDialog {

    Dialog dialog;

    private TextView btnOk;
    private ImageView btnNo;

    TextInputLayout rootLastParam;

    public MyDialog(Activity activity, String info, String head, String btn_ok, String btn_no, final SetOnButtonClickListener listener) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width with wrap-content height overrides the default dialog width, stretching the
        // window across the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        btnOk = (TextView) dialog.findViewById(R.id.btnOk);
        btnNo = (ImageView) dialog.findViewById(R.id.btnNo);

        dialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open here; the listener receives it and decides whether to
                // dismiss it.
                listener.GetResponse(dialog, true);
            }
        });

        // btn_ok must not be null, since equals is called on it; an empty string keeps the label
        // defined in the layout.
        if (!btn_ok.equals("")) {
            btnOk.setText(btn_ok);
        }

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.GetResponse(dialog, false);
            }
        });
    }

    public interface SetOnButtonClickListener {
        void GetResponse(Dialog dialog, boolean IsOk);
    }

}

/*
 * Shows a title-less dialog with a plain-text title and a body parsed as HTML, opened immediately
 * by the constructor. The exit button only dismisses it and reports nothing back; the back key
 * also closes it since it is cancelable.
 */
package com.norvelin.life_pro_a.Activity.Activity.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvelin.life_pro_a.R;

public class HelpDialog {

    Dialog dialog;

    private TextView txtTitle;
    private TextView txtDitail;
    private ImageView btnExit;

    public HelpDialog(Context context, String title, String ditail) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_help);
        dialog.setCancelable(true);

        txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtDitail = (TextView) dialog.findViewById(R.id.txtDitail);
        btnExit = (ImageView) dialog.findViewById(R.id.btn_exit);

        txtTitle.setText(title);
        // Html.fromHtml renders tags in ditail, so a literal less-than sign must be escaped to
        // appear as text.
        txtDitail.setText(Html.fromHtml(ditail));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

    }
}

/*
 * Shows a title-less dialog, opened at construction, whose single text view displays the given
 * version string. It has no buttons and is cancelable, so the back key closes it.
 */
package com.norvelin.life_pro_a.Activity.Activity.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.norvelin.life_pro_a.R;

public class VersionDialog {

    Dialog dialog;

    private TextView txtVersion;

    public VersionDialog(Context context, String version) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.version_dialog);
        dialog.setCancelable(true);

        txtVersion = (TextView) dialog.findViewById(R.id.txtVersion);

        txtVersion.setText(version);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

    }
}

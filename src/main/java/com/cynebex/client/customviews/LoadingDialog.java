/*
 * Dialog without a title bar and with a transparent window background that shows a running loading
 * indicator from the loadin_dialog layout. All setup happens in onCreate, the first time the
 * dialog is shown.
 */
package com.cynebex.client.customviews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.cynebex.client.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Objects;

public class LoadingDialog extends Dialog {

    private final Dialog dialog = this;

    public LoadingDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loadin_dialog);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AVLoadingIndicatorView avi = findViewById(R.id.progress);
        avi.show();

    }
}

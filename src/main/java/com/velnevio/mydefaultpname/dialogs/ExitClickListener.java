/*
 * Keeps the dialog fragment it is given at construction and dismisses it on any click of the view
 * it is set on.
 */
package com.velnevio.mydefaultpname.dialogs;

import android.view.View;

/** Closes the HTML dialog. */
class ExitClickListener implements View.OnClickListener {
    private final WebViewDialogFragment fragment;

    ExitClickListener(WebViewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}

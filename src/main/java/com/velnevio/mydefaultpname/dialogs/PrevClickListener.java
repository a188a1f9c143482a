package com.velnevio.mydefaultpname.dialogs;

import android.view.View;
import android.webkit.WebView;

import com.velnevio.HOPA.R;

/** Goes back one page in the HTML dialog's web view. */
class PrevClickListener implements View.OnClickListener {
    private final WebViewDialogFragment fragment;

    PrevClickListener(WebViewDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * With no back history, WebView.goBack does nothing, so the button needs no state check.
     */
    @Override
    public void onClick(View v) {
        ((WebView) fragment.findCachedView(R.id.webviewDialog)).goBack();
    }
}

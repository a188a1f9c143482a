package com.velnevio.mydefaultpname.dialogs;

import android.view.View;
import android.webkit.WebView;

import com.velnevio.HOPA.R;

/** Goes forward one page in the HTML dialog's web view. */
class NextClickListener implements View.OnClickListener {
    private final WebViewDialogFragment fragment;

    NextClickListener(WebViewDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * With no forward history, WebView.goForward does nothing, so the button needs no state check.
     */
    @Override
    public void onClick(View v) {
        ((WebView) fragment.findCachedView(R.id.webviewDialog)).goForward();
    }
}

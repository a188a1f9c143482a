/*
 * Painter whose methods all do nothing, so buttons and footer keep whatever their inflated layouts
 * define; the factory returns it below sdkVersion 2.
 */
package com.velnevio.mydefaultpname.footer;

import android.view.View;
import android.widget.RadioButton;

class NoOpFooterPainter implements FooterPainter {
    @Override
    public void styleSingle(RadioButton button) {
    }

    @Override
    public void styleStart(RadioButton button) {
    }

    @Override
    public void styleMiddle(RadioButton button) {
    }

    @Override
    public void styleEnd(RadioButton button) {
    }

    @Override
    public void paintFooter(View footer) {
    }

    NoOpFooterPainter() {
    }
}

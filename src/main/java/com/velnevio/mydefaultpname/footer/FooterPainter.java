/*
 * Styling contract for footer radio buttons by their place in the group, plus the footer
 * background.
 */
package com.velnevio.mydefaultpname.footer;

import android.view.View;
import android.widget.RadioButton;

interface FooterPainter {

    void styleSingle(RadioButton radioButton);

    void styleStart(RadioButton radioButton);

    void styleMiddle(RadioButton radioButton);

    void styleEnd(RadioButton radioButton);

    void paintFooter(View view);

}

/*
 * Chooses the painter: sdkVersion 2 or higher gets coloured drawables, and anything lower,
 * including the Builders' default 0, gets a painter that does nothing.
 */
package com.velnevio.mydefaultpname.footer;

import android.content.Context;

public class FooterPainterFactory {
    static FooterPainter create(int sdkVersion, Context context, int checkedColor, int uncheckedColor, int strokeColor) {
        return sdkVersion >= 2 ? new ColorFooterPainter(context, checkedColor, uncheckedColor, strokeColor) : new NoOpFooterPainter();
    }
}

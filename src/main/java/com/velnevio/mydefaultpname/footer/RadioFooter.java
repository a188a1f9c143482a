/*
 * Fills a RadioGroup the caller passes in with one button per map entry and styles each button
 * through the painter by its position. The first button is always checked. Buttons start at their
 * text width with 10dp padding. After a 350 ms timer on the main thread, RadioWidthEqualizer gives
 * them all the width of the widest. The Builder sets colours, layout, entries and listener, and -1
 * as strokeColor means no stroke colour was set.
 */
package com.velnevio.mydefaultpname.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.StringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RadioFooter {
    private Context context;
    private int checkedColor;
    private int uncheckedColor;
    private int strokeColor;
    private int sdkVersion;
    private int buttonLayout;
    private Map<String, String> entries;
    private RadioGroup.OnCheckedChangeListener checkedListener;

    RadioFooter(Builder builder) {
        this.context = builder.context;
        this.checkedColor = builder.checkedColor;
        this.uncheckedColor = builder.uncheckedColor;
        this.strokeColor = builder.strokeColor;
        this.sdkVersion = builder.sdkVersion;
        this.buttonLayout = builder.buttonLayout;
        this.entries = builder.entries;
        this.checkedListener = builder.checkedListener;
    }

    public void populate(ViewGroup footer, RadioGroup radioGroup) {
        int padding;
        // Because -1 marks "unset", an opaque white stroke (0xFFFFFFFF, which is -1 as an int)
        // counts as unset too, and uncheckedColor is used instead.
        FooterPainter painter = this.strokeColor == -1 ?
                FooterPainterFactory.create(this.sdkVersion, this.context, this.checkedColor, this.uncheckedColor, this.uncheckedColor)
                : FooterPainterFactory.create(this.sdkVersion, this.context, this.checkedColor, this.uncheckedColor, this.strokeColor);
        painter.paintFooter(footer);

        radioGroup.removeAllViews();
        // Detaching the listener keeps the setChecked calls below from reaching it.
        radioGroup.setOnCheckedChangeListener(null);
        boolean isFirstButton = true;
        Map.Entry<String, String> nextEntry;
        for (Iterator it = this.entries.entrySet().iterator(); it.hasNext(); ) {
            nextEntry = (Map.Entry) it.next();
            if (nextEntry.getKey().isEmpty()) {
                // An entry with an empty key gets no button; the later entries still do.
                continue;
            }
            // Inflating with radioGroup as root, without attaching, gives the button
            // RadioGroup.LayoutParams, so the cast below holds.
            RadioButton button = (RadioButton) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.buttonLayout, radioGroup, false);
            button.setText(nextEntry.getValue());
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) button.getLayoutParams();
            // Each button starts at its text's own width until RadioWidthEqualizer widens it.
            params.width = RadioGroup.LayoutParams.WRAP_CONTENT;
            params.height = RadioGroup.LayoutParams.MATCH_PARENT;
            button.setLayoutParams(params);
            padding = StringUtils.dpToPx(10.0f);
            button.setPadding(padding, padding, padding, padding);
            button.setTag(nextEntry.getKey());
            radioGroup.addView(button);
            if (isFirstButton) {
                if (!it.hasNext()) {
                    painter.styleSingle(button);
                    button.setChecked(true);
                } else {
                    painter.styleStart(button);
                    // The first button is checked whether or not more buttons follow.
                    button.setChecked(true);
                }
            } else if (!it.hasNext()) {
                painter.styleEnd(button);
            } else {
                painter.styleMiddle(button);
            }
            isFirstButton = false;
        }
        // The listener is restored only after every button exists. The timer below waits 350 ms on
        // the main thread because getWidth returns 0 until a view is laid out.
        radioGroup.setOnCheckedChangeListener(this.checkedListener);
        // give every button the width of the widest one once they have been laid out
        Completable.timer(350L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new RadioWidthEqualizer(this, radioGroup));
    }

    public static class Builder {
        private Context context;
        private int checkedColor;
        private int uncheckedColor;
        /**
         * -1 means no stroke colour was set, and populate then falls back to uncheckedColor.
         */
        private int strokeColor = -1;
        private int sdkVersion;
        private int buttonLayout = R.layout.filter_footer_radio_button;
        private Map<String, String> entries;
        private RadioGroup.OnCheckedChangeListener checkedListener;

        public Builder(Context context) {
            this.context = context;
            this.checkedColor = context.getResources().getColor(R.color.ios_actionbar_button);
            this.uncheckedColor = context.getResources().getColor(R.color.actionbar_background);
        }

        public Builder setUncheckedColor(String colorString) {
            if (StringUtils.isNotEmpty(colorString)) {
                try {
                    this.uncheckedColor = Color.parseColor(colorString);
                } catch (IllegalArgumentException ignore) {
                }
            }
            return this;
        }

        public RadioFooter build() {
            return new RadioFooter(this);
        }

        public Builder setCheckedColor(String colorString) {
            if (StringUtils.isNotEmpty(colorString)) {
                try {
                    this.checkedColor = Color.parseColor(colorString);
                } catch (IllegalArgumentException ignore) {
                }
            }
            return this;
        }

        public Builder setSdkVersion(int version) {
            this.sdkVersion = version;
            return this;
        }

        public Builder setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
            this.checkedListener = listener;
            return this;
        }

        public Builder setButtonLayout(int layout) {
            this.buttonLayout = layout;
            return this;
        }

        public Builder setEntries(Map<String, String> map) {
            this.entries = map;
            return this;
        }

        /**
         * An unparseable string leaves strokeColor at its current value, -1 unless an earlier call
         * set it.
         */
        public Builder setStrokeColor(String colorString) {
            if (StringUtils.isNotEmpty(colorString)) {
                try {
                    this.strokeColor = Color.parseColor(colorString);
                } catch (IllegalArgumentException ignore) {
                }
            }
            return this;
        }
    }

}

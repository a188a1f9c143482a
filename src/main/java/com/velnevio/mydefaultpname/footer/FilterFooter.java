/*
 * Builds a bottom footer of radio buttons from a key-to-label map and pins it to a RelativeLayout
 * parent. The Builder collects colours, layouts, entries, the listener and the preselected key,
 * and build copies them into the footer. show inflates the group layout, aligns it to the parent's
 * bottom, places the optional anchor view above it and then calls populate. populate picks a
 * painter through FooterPainterFactory and styles each button by its position. Call show before
 * setVisibility, because container stays null until then.
 */
package com.velnevio.mydefaultpname.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.StringUtils;

import java.util.Iterator;
import java.util.Map;

public class FilterFooter {
    private ViewGroup container;
    private Context context;
    private int checkedColor;
    private int uncheckedColor;
    private int strokeColor;
    private int sdkVersion;
    private int layoutRes;
    private int buttonLayout;
    private Map<String, String> entries;
    private ViewGroup parent;
    private View anchorView;
    private RadioGroup.OnCheckedChangeListener checkedListener;
    private final String selectedKey;
    private int lines;

    FilterFooter(Builder builder) {
        this.context = builder.context;
        this.checkedColor = builder.checkedColor;
        this.uncheckedColor = builder.uncheckedColor;
        // The footer ignores any stroke setting. With -1 here, populate passes uncheckedColor as
        // the stroke colour, which ColorFooterPainter uses for checked text.
        this.strokeColor = -1;
        this.sdkVersion = builder.sdkVersion;
        this.layoutRes = builder.layoutRes;
        this.buttonLayout = builder.buttonLayout;
        this.parent = builder.parent;
        this.anchorView = builder.anchorView;
        this.entries = builder.entries;
        this.checkedListener = builder.checkedListener;
        this.selectedKey = builder.selectedKey;
        this.lines = builder.lines;
    }

    public void show() {
        // Inflating with a null root drops the layout root's own params, so the params built below
        // are the ones used.
        this.container = (ViewGroup) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.layoutRes, null);
        RadioGroup group = container.findViewById(R.id.footer_filter_group);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // parent must be a RelativeLayout for these params to apply.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.parent.addView(this.container, params);
        if (this.anchorView != null) {
            // The anchor view must already hold RelativeLayout params, so it must be a child of a
            // RelativeLayout.
            params = (RelativeLayout.LayoutParams) this.anchorView.getLayoutParams();
            // The anchor view sits just over the footer.
            params.addRule(RelativeLayout.ABOVE, this.container.getId());
            this.anchorView.setLayoutParams(params);
        }

        populate(this.container, group);
    }

    public void populate(ViewGroup footer, RadioGroup radioGroup) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FooterPainter painter;
        if (this.strokeColor == -1) {
            painter = FooterPainterFactory.create(this.sdkVersion, this.context, this.checkedColor, this.uncheckedColor, this.uncheckedColor);
        } else {
            painter = FooterPainterFactory.create(this.sdkVersion, this.context, this.checkedColor, this.uncheckedColor, this.strokeColor);
        }
        painter.paintFooter(footer);

        radioGroup.removeAllViews();
        // The listener is detached while buttons are added and checked, so those setChecked calls
        // do not reach it. It is set again after the loop.
        radioGroup.setOnCheckedChangeListener(null);
        boolean isFirstButton = true;
        Map.Entry<String, String> nextEntry;
        // Buttons follow the iteration order of the map that was passed in.
        for (Iterator it = this.entries.entrySet().iterator(); it.hasNext(); ) {
            nextEntry = (Map.Entry) it.next();
            // An entry with an empty key gets no button; the later entries still do.
            if (nextEntry.getKey().isEmpty()) {
                continue;
            }
            RadioButton button = (RadioButton) inflater.inflate(this.buttonLayout, radioGroup, false);
            button.setText(nextEntry.getValue());
            button.setLines(lines);
            float width = this.context.getResources().getDimension(R.dimen.footer_txt_width);
            // Labels under 7 characters get 0.67 of footer_txt_width, and labels over 11
            // characters or equal to "Activity" get 1.45 of it. With a 100px dimension, "Map" gets
            // 67px, "Exhibitors" 100px and "Activity" 145px.
            if (nextEntry.getValue().length() < 7) {
                width *= 0.67;
            } else if (nextEntry.getValue().length() > 11 || nextEntry.getValue().equalsIgnoreCase("Activity")) {
                width *= 1.45;
            }
            button.setWidth((int) width);
            button.setTag(nextEntry.getKey());
            radioGroup.addView(button);
            if (isFirstButton) {
                // A first button with no entries after it is styled and checked as a single
                // button, whatever selectedKey holds.
                if (!it.hasNext()) {
                    painter.styleSingle(button);
                    button.setChecked(true);
                } else {
                    painter.styleStart(button);
                    // The first button is checked by default only when no selectedKey was given.
                    if (this.selectedKey == null) {
                        button.setChecked(true);
                    }
                }
                isFirstButton = false;
            } else if (!it.hasNext()) {
                painter.styleEnd(button);
            } else {
                painter.styleMiddle(button);
            }
            // selectedKey may match either the label or the key. RadioGroup keeps one button
            // checked, so the last matching button stays checked.
            if (this.selectedKey != null) {
                if (this.selectedKey.equals(nextEntry.getValue())) {
                    button.setChecked(true);
                }
            }
            if (this.selectedKey != null) {
                if (this.selectedKey.equals(nextEntry.getKey())) {
                    button.setChecked(true);
                }
            }
        }
        radioGroup.setOnCheckedChangeListener(this.checkedListener);
    }

    public void setVisibility(int visibility) {
        this.container.setVisibility(visibility);
    }

    public static class Builder {
        private Context context;
        private int checkedColor;
        private int uncheckedColor;
        private int sdkVersion;
        private int layoutRes = R.layout.filter_footer_group;
        private int buttonLayout = R.layout.filter_footer_radio_button;
        private Map<String, String> entries;
        private ViewGroup parent;
        private View anchorView;
        private RadioGroup.OnCheckedChangeListener checkedListener;
        private String selectedKey = null;
        private int lines = 1;

        /**
         * The defaults come from two colour resources and hold when a setter gets an empty or
         * unparseable string.
         */
        public Builder(Context context) {
            this.context = context;
            this.checkedColor = context.getResources().getColor(R.color.ios_actionbar_button);
            this.uncheckedColor = context.getResources().getColor(R.color.actionbar_background);
        }

        public Builder setAnchorView(View view) {
            this.anchorView = view;
            return this;
        }

        /**
         * The background colour is the unchecked fill. A string Color.parseColor rejects throws
         * IllegalArgumentException, which is caught, so the earlier colour stays.
         */
        public Builder setBackgroundColor(String colorString) {
            if (StringUtils.isNotEmpty(colorString)) {
                try {
                    this.uncheckedColor = Color.parseColor(colorString);
                } catch (IllegalArgumentException ignore) {
                }
            }
            return this;
        }

        public FilterFooter build() {
            return new FilterFooter(this);
        }

        public Builder setSelectedKey(String selectedKey) {
            this.selectedKey = selectedKey;
            return this;
        }

        public Builder setLines(int lines) {
            this.lines = lines;
            return this;
        }

        /**
         * The text colour becomes checkedColor, which is both the checked fill and the unchecked
         * stroke.
         */
        public Builder setTextColor(String colorString) {
            if (StringUtils.isNotEmpty(colorString)) {
                try {
                    this.checkedColor = Color.parseColor(colorString);
                } catch (IllegalArgumentException ignore) {
                }
            }
            return this;
        }

        /**
         * sdkVersion starts at 0, which gives the no-op painter unless it is set to 2 or more.
         */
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

        public Builder setParent(ViewGroup group) {
            this.parent = group;
            return this;
        }

        public Builder setGroupLayout(int layout) {
            this.layoutRes = layout;
            return this;
        }
    }

}

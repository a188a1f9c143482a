/*
 * Runs a body-mass-index calculator screen. onCreate binds the views, starts with the standard
 * formula from UnitFactory and builds a FilterFooter with a standard entry and a metric entry;
 * choosing one calls onCheckedChanged, which swaps the formula and input hints.
 * CalculateClickListener reads the two fields and calls showResult or resetResults. A TextWatcher
 * on both fields calls resetResults on each edit, so a shown result is cleared as soon as either
 * input changes. When the config has a nav background color, the icons, labels and buttons are
 * tinted with it.
 */
package com.velnevio.mydefaultpname.bmi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnevio.HOPA.R;
import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.footer.FilterFooter;
import com.velnevio.mydefaultpname.ui.actionbar.ActionBarTitleFactory;
import com.velnevio.mydefaultpname.utils.ui.HighlightTouchListener;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.Map;

public class BodyMassIndexActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.base_view)
    RelativeLayout baseView;

    @BindView(R.id.body_mass_index_tv)
    TextView bodyMassIndexLabel;

    @BindView(R.id.body_mass_table_btn)
    Button bodyMassTable;

    @BindView(R.id.calculate_btn)
    Button calculateButton;

    @BindView(R.id.height_et)
    EditText height;

    @BindView(R.id.height_iv)
    ImageView heightIcon;

    @BindView(R.id.height_tv)
    TextView heightText;

    @BindView(R.id.results_tv)
    TextView results;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.weight_et)
    EditText weight;

    @BindView(R.id.weight_iv)
    ImageView weightIcon;

    @BindView(R.id.weight_tv)
    TextView weightText;
    /**
     * Built in onCreate before any formula lookup; each unit switch asks it for a fresh formula.
     */
    private UnitFactory unitFactory = null;
    /**
     * Package-private so CalculateClickListener can call it. It is replaced on every unit switch:
     * 1 gives standard units, 0 gives metric units.
     */
    BmiFormula formula = null;
    /**
     * Keeps at most one fraction digit and drops a trailing zero, so 24.56 shows as "24.6" and
     * 22.0 as "22".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");
    /**
     * A single watcher instance is shared by the weight and height fields.
     */
    private TextWatcher textWatcher = null;

    @Override
    protected void setupActionBar() {
        this.actionBarTitle = ActionBarTitleFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());
        this.actionBarTitle.setTitle(getString(R.string.body_mass_calculator));
    }

    /**
     * Returns the screen to its input state. The result label and table button use INVISIBLE,
     * so they keep their layout space, and the calculate button becomes VISIBLE again.
     */
    void resetResults() {
        this.bodyMassTable.setVisibility(View.INVISIBLE);
        this.bodyMassIndexLabel.setVisibility(View.INVISIBLE);
        this.results.setText("");
        this.calculateButton.setVisibility(View.VISIBLE);
    }

    /**
     * Toggles the soft keyboard's visibility, then swaps the calculate button for the result
     * label, the value and the table button.
     */
    void showResult(double result) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        this.calculateButton.setVisibility(View.INVISIBLE);
        this.bodyMassIndexLabel.setVisibility(View.VISIBLE);
        this.bodyMassTable.setVisibility(View.VISIBLE);
        this.results.setText(this.decimalFormat.format(result));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every footer entry view must carry a String tag. The tag is compared with the localized
        // metric label.
        String tag = (String) group.findViewById(checkedId).getTag();
        if (tag.equals(getString(R.string.metric))) {
            this.formula = this.unitFactory.forUnitSystem(0);
            this.weight.setHint(getString(R.string.weight_in_kilograms));
            this.height.setHint(getString(R.string.height_in_centimeters));
            resetResults();
            return;
        }
        // Any tag other than metric falls through to standard units. Like the metric branch, it
        // clears the old result because it was computed in the other units.
        this.formula = this.unitFactory.forUnitSystem(1);
        this.weight.setHint(getString(R.string.weight_in_pounds));
        this.height.setHint(getString(R.string.height_in_inches));
        resetResults();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.body_mass_index);
        ButterKnife.bind(this);
        this.unitFactory = new UnitFactory();
        // 1 selects standard units, 0 metric units
        this.formula = this.unitFactory.forUnitSystem(1);
        // Insertion order is kept, so standard is listed before metric. Each key and value is the
        // same localized label.
        Map<String, String> unitEntries = new LinkedHashMap<>(4);
        unitEntries.put(getString(R.string.standard), getString(R.string.standard));
        unitEntries.put(getString(R.string.metric), getString(R.string.metric));
        FilterFooter.Builder builder = new FilterFooter.Builder(this);
        builder.setSdkVersion(getConfig().getHomeScreenVersion());
        builder.setTextColor(getConfig().getNavFgColor());
        builder.setBackgroundColor(getConfig().getNavBgColor());
        // Footer selections are delivered to onCheckedChanged on this activity.
        builder.setOnCheckedChangeListener(this);
        builder.setParent(this.baseView);
        builder.setAnchorView(this.scrollView);
        builder.setEntries(unitEntries);
        FilterFooter filterFooter = builder.build();
        filterFooter.show();
        // Tinting runs only when a config exists and its nav background color is non-empty;
        // Color.parseColor needs a color string such as "#RRGGBB".
        if (getConfig() != null && StringUtils.isNotEmpty(getConfig().getNavBgColor())) {
            int color = Color.parseColor(getConfig().getNavBgColor());
            StringUtils.tintImage(this.heightIcon, color);
            StringUtils.tintImage(this.weightIcon, color);
            this.heightText.setTextColor(color);
            this.weightText.setTextColor(color);
        }
        this.calculateButton.setOnClickListener(new CalculateClickListener(this));
        if (getConfig() != null && StringUtils.isNotEmpty(getConfig().getNavBgColor())) {
            ((GradientDrawable) this.calculateButton.getBackground()).setColor(Color.parseColor(getConfig().getNavBgColor()));
            this.calculateButton.setOnTouchListener(new HighlightTouchListener(getConfig().getNavBgColor()));
        }
        this.bodyMassTable.setOnClickListener(new BodyMassTableClickListener(this));
        if (getConfig() != null && StringUtils.isNotEmpty(getConfig().getNavBgColor())) {
            ((GradientDrawable) this.bodyMassTable.getBackground()).setColor(Color.parseColor(getConfig().getNavBgColor()));
            this.bodyMassTable.setOnTouchListener(new HighlightTouchListener(getConfig().getNavBgColor()));
        }
        this.textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Every keystroke hides the result and shows the calculate button again, so the
                // user must press calculate after each change.
                BodyMassIndexActivity.this.resetResults();
            }
        };
        this.weight.addTextChangedListener(this.textWatcher);
        this.height.addTextChangedListener(this.textWatcher);
    }
}

/*
 * Collects a patient's age, sex, weight, dehydration status and markers, malnutrition signs,
 * danger signs and medication allergies into an OfflineInput model, and shows an output view once
 * the model validates. After inflation it starts a background task that fills the static weight
 * chart lists in OutputService from CSV assets, creates a fresh model, wires every widget in setup
 * and then pushes the model into the widgets with update. Most listeners end in updateNext, which
 * copies widget state back into the model and recolours the Next button from inputValidation.
 * Weight is kept in the model in unit 1 (kg) and is converted only for display into
 * currentWeightUnit. Text watchers and change listeners are removed while the code sets a
 * widget, so programmatic updates do not run the handlers.
 */
package com.bratalix.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bratalix.R;
import com.bratalix.customview.models.OfflineInput;
import com.bratalix.customview.models.WeightChart;
import com.bratalix.customview.models.WeightPercentileChart;
import com.bratalix.customview.utils.SettingsUtils;
import com.bratalix.customview.utils.StringUtils;
import com.bratalix.customview.utils.Util;
import com.bratalix.customview.utils.ValidationErrorCodeUtils;
import com.bratalix.customview.widgets.AgeDialog;
import com.bratalix.customview.widgets.EyesSpinnerAdapter;
import com.bratalix.customview.widgets.FloatLabelLayout;
import com.bratalix.customview.widgets.RadioLayout;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class MyCustomView extends LinearLayout {

    /**
     * Kept for adapters, dialogs, asset reads and system services; every constructor stores it,
     * but no widget is looked up until onFinishInflate.
     */
    private Context context;

    public MyCustomView(Context context) {
        super(context);
        this.context = context;
    }

    public MyCustomView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public MyCustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    /**
     * Set to this view in setup, so every findViewById searches this layout's own children.
     */
    private View inflatedView;
    public ScrollView scrollView;

    private EditText ageText;
    private FloatLabelLayout ageLabelText;
    private AlertDialog ageAlertDialog;

    private EditText weightText;
    private FloatLabelLayout weightTextLabel;
    private TextView weightIndicator;

    private RadioGroup weightUnitRadio;
    private RadioGroup.OnCheckedChangeListener weightRadioCheckedChangeListener;
    private RadioButton kgsButton;
    private RadioButton lbsButton;

    private RadioLayout genderRadio;

    private TextView dehydrationAssessment;
    private RadioLayout dehydrationRadio;
    private TextView generalConditionText;
    private Spinner generalConditionSpinner;
    /**
     * Both general-condition adapters are kept in fields so the age dialog can swap between them
     * when the age crosses five years without rebuilding them.
     */
    ArrayAdapter<CharSequence> generalConditionAdapterUnder5;
    ArrayAdapter<CharSequence> generalConditionAdapterOver5;
    private TextView eyesText;
    private Spinner eyesSpinner;
    private TextView thirstText;
    private Spinner thirstSpinner;
    private TextView radialPulseText;
    private Spinner radialPulseSpinner;
    private TextView skinPinchText;
    private Spinner skinPinchSpinner;

    private TextView malnutritionText;
    private TextView malnutritionHeaderText;
    private View malnutritionInfoBtnV2;
    private View malnutritionInfoPanelV2;

    private View muacView;
    private CheckBox muacBoxV2;
    private TextView muacExtraTextV2;
    private CheckBox clinicalSignsBoxV2;
    private View clinicalSignsSeperatorV2;
    private CheckBox waistingBoxV2;
    private View waistingSeperatorV2;

    private TextView medicationAllergyHeaderText;

    private TextView fluoroquinolonesGroup;
    private TextView macrolidesGroup;
    private TextView tetracyclinesGroup;

    private CheckBox fluoroquinolonesCheckBox;
    private CheckBox macrolidesCheckBox;
    private CheckBox tetracyclinesCheckBox;
    private CheckBox otherAllergyCheckBox;

    private EditText otherAllergiesNames;
    private FloatLabelLayout otherAllergiesNamesFloat;

    private View otherAllergiesDivider;

    private Button nextButton;

    private Button dehydrationExpandBtn;
    private View dehydrationMarkersView;

    private RadioLayout temperatureRadio;
    private RadioLayout fastBreathingRadio;
    private Switch temperatureSwitch;
    private RadioLayout.RadioCheckChangedListener dehydrationRadioCheckChangedListener;
    private AdapterView.OnItemSelectedListener dehydrationStatusChangeListener;

    /**
     * Holds whatever focus listener the weight field had before setup replaced it, so the new
     * listener can pass events on to it first.
     */
    private View.OnFocusChangeListener weightFocusListener;

    /**
     * isDataLoaded is set true only at the end of update, after the first full push of the model
     * into the widgets.
     */
    private boolean new_input = false;
    private boolean isDataLoaded = false;
    private boolean checkAge;

    private TextWatcher ageTextWatcher;
    private TextWatcher weightTextWatcher;

    /**
     * Nothing in this class sets this to true, so in handleWeightEstimates the estimate branch
     * depends only on input.weightCanBeEstimated().
     */
    private boolean weightNeeded = false;

    /**
     * Non-null only while an age dialog is open; selectAge returns early in that case, so only one
     * dialog exists at a time.
     */
    private AgeDialog ageDialog;

    /**
     * The single model every listener reads and writes through this field; clearAll swaps in a new
     * instance, and the listeners pick it up because they never hold their own reference.
     */
    private OfflineInput input;
    public OfflineOutputActivity offlineOutputActivity;
    /**
     * 1 means kilograms and 2 means pounds, following the radio mapping in setup; the model weight
     * is always in unit 1 and is converted only for display and for typed input.
     */
    private int currentWeightUnit = Util.UNIT_KG;

    private TextView warningV2color;
    private TextView malnutritionWarning;

    private TextView dangerSignsLabel;
    private RadioLayout convulsionsRadio;
    private RadioLayout unableToDrinkRadio;
    private RadioLayout allergiesRadio;
    private LinearLayout allergiesLayout;
    private LinearLayout allergiesLayoutParent;
    private CardView malnutritionV2Card;

    private boolean isWeightEnteredManual;
    private Choreographer.FrameCallback layoutFrameCallback;

    /**
     * setups the Layout by fixing the Layout measure
     * i.e. locking it in a fixed height
     */
    void setupLayout() {
        // The callback posts itself again at the end of each run, so from setup on, the children
        // are measured, laid out and global layout listeners notified on every frame until the
        // view leaves the window, without waiting for a layout pass from the parent.
        Choreographer.getInstance().postFrameCallback(layoutFrameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                manuallyLayoutChildren();
                getViewTreeObserver().dispatchOnGlobalLayout();
                Choreographer.getInstance().postFrameCallback(this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Choreographer.getInstance().removeFrameCallback(layoutFrameCallback);
        Choreographer.getInstance().postFrameCallback(layoutFrameCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        Choreographer.getInstance().removeFrameCallback(layoutFrameCallback);
        super.onDetachedFromWindow();
    }

    /**
     * Measures and lays out every child at this view's full measured size.
     */
    void manuallyLayoutChildren() {
        // Each child gets exactly this view's measured width and height and is placed at the
        // origin, so children are stacked over one another rather than arranged by the
        // LinearLayout orientation.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            child.layout(0, 0, child.getMeasuredWidth(),
                    child.getMeasuredHeight());
        }
    }

    @ReactMethod
    public void popInBridge(int output) {
        // Positive output: if the output view is showing, it is asked to step back, and when its
        // popInBridge returns false it is hidden, which shows the form again; if it is not
        // showing, a nativeClick event goes to JavaScript. Output -1 sends the same event, and
        // zero or any other negative value does nothing.
        if (output > 0) {
            if (offlineOutputActivity.getVisibility() == View.VISIBLE) {
                if (!offlineOutputActivity.popInBridge())
                    offlineOutputActivity.setVisibility(GONE);
            } else {
                WritableMap event = Arguments.createMap();
                event.putString("customNativeEventMessage", "Emitted an event");
                OutputService.getReactContext().getJSModule(RCTEventEmitter.class).receiveEvent(
                        getId(), "nativeClick", event);
            }
        } else if (output == -1) {
            WritableMap event = Arguments.createMap();
            event.putString("customNativeEventMessage", "Emitted an event");
            OutputService.getReactContext().getJSModule(RCTEventEmitter.class).receiveEvent(
                    getId(), "nativeClick", event);
        }
    }

    @ReactMethod
    public void setLangague(String language) {
        // Order matters: the setting is stored, then the resource configuration is switched, and
        // only then are strings reloaded, because setLanguageForInput and setupLanguage read
        // through getResources and would otherwise get the old language.
        SettingsUtils.setLanguage(language);
        setApplicationLanguage(language);
        setLanguageForInput();
        offlineOutputActivity.setupLanguage();
    }

    private void setLanguageForInput() {
        // Every label, hint and radio caption is set again from resources, because text set
        // earlier stays in the old language until replaced.
        ageText.setHint(R.string.ageBtn);
        ageLabelText.setLabel(getResources().getString(R.string.ageBtn));

        genderRadio.setYesButtonText(getResources().getString(R.string.gender_male));
        genderRadio.setNoButtonText(getResources().getString(R.string.gender_female));

        weightText.setHint(R.string.weightBtn);
        weightTextLabel.setLabel(getResources().getString(R.string.weight));
        weightIndicator.setText(R.string.estimated_titlecase);

        dehydrationAssessment.setText(R.string.dehydration_assessment);
        dehydrationRadio.setNoButtonText(getResources().getString(R.string.some_dehydration_status));
        dehydrationRadio.setYesButtonText(getResources().getString(R.string.no_dehydration_status));
        dehydrationRadio.setThirdButtonText(getResources().getString(R.string.severe_dehydration_status));

        dehydrationExpandBtn.setText(R.string.unsure);

        generalConditionText.setText(R.string.general_condition);

        eyesText.setText(R.string.eyes);

        thirstText.setText(R.string.thirst);

        radialPulseText.setText(R.string.radial_pulse);

        skinPinchText.setText(R.string.skin_pinch);

        malnutritionText.setText(R.string.malnutrition);
        malnutritionHeaderText.setText(R.string.malnutrition_header_info);
        muacBoxV2.setText(R.string.muac_v2);
        muacExtraTextV2.setText(R.string.arm_circumference_v2);
        clinicalSignsBoxV2.setText(R.string.clinical_signs_v2);
        waistingBoxV2.setText(R.string.waisting_v2);

        medicationAllergyHeaderText.setText(R.string.allergies_known);

        allergiesRadio.setYesButtonText(getResources().getString(R.string.yes));
        allergiesRadio.setNoButtonText(getResources().getString(R.string.no));

        fluoroquinolonesCheckBox.setText(R.string.fluoroquinolones);
        fluoroquinolonesGroup.setText(R.string.fluoroquinolones_group);
        macrolidesCheckBox.setText(R.string.macrolides);
        macrolidesGroup.setText(R.string.macrolides_group);
        tetracyclinesCheckBox.setText(R.string.tetracycline);
        tetracyclinesGroup.setText(R.string.tetracyclines_group);
        otherAllergyCheckBox.setText(R.string.other);
        otherAllergiesNames.setHint(getResources().getString(R.string.medications_optional_name));

        dangerSignsLabel.setText(R.string.danger_signs_label);

        temperatureRadio.setNoButtonText(getResources().getString(R.string.normal_temperature));
        temperatureRadio.setRadioText(getResources().getString(R.string.temperature_optional));

        fastBreathingRadio.setYesButtonText(getResources().getString(R.string.yes));
        fastBreathingRadio.setNoButtonText(getResources().getString(R.string.no));
        fastBreathingRadio.setRadioText(getResources().getString(R.string.fast_breathing));

        unableToDrinkRadio.setYesButtonText(getResources().getString(R.string.yes));
        unableToDrinkRadio.setNoButtonText(getResources().getString(R.string.no));
        unableToDrinkRadio.setRadioText(getResources().getString(R.string.unable_to_drink_vomiting));

        convulsionsRadio.setYesButtonText(getResources().getString(R.string.yes));
        convulsionsRadio.setNoButtonText(getResources().getString(R.string.no));
        convulsionsRadio.setRadioText(getResources().getString(R.string.convulsions));
        // The convulsions question is hidden again each time the language changes, although its
        // texts are still updated above.
        convulsionsRadio.setVisibility(View.GONE);

        nextButton.setText(R.string.calculate);

        // Spinner adapters are rebuilt because the string arrays are localized; the
        // general-condition spinner gets the over-5 list for age years of 5 or more and the
        // under-5 list otherwise, as in setup. The chosen signs are selected again in the new
        // adapters.
        Spinner[] signSpinners = {generalConditionSpinner, eyesSpinner, thirstSpinner, radialPulseSpinner, skinPinchSpinner};
        int[] signPositions = new int[signSpinners.length];
        for (int i = 0; i < signSpinners.length; i++) {
            signPositions[i] = signSpinners[i].getSelectedItemPosition();
        }
        generalConditionAdapterUnder5 = ArrayAdapter.createFromResource(context,
                R.array.general_condition_array_under_5, android.R.layout.simple_spinner_item);
        generalConditionAdapterUnder5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        generalConditionAdapterOver5 = ArrayAdapter.createFromResource(context,
                R.array.general_condition_array_over_5, android.R.layout.simple_spinner_item);
        generalConditionAdapterOver5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (input.getAgeYear() >= 5) {
            generalConditionSpinner.setAdapter(generalConditionAdapterOver5);
        } else {
            generalConditionSpinner.setAdapter(generalConditionAdapterUnder5);
        }
        EyesSpinnerAdapter eyesSpinnerAdapter = EyesSpinnerAdapter.createFromResource(context);
        eyesSpinner.setAdapter(eyesSpinnerAdapter);
        ArrayAdapter<CharSequence> thirstAdapter = ArrayAdapter.createFromResource(context,
                R.array.thirst_array, android.R.layout.simple_spinner_item);
        thirstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        thirstSpinner.setAdapter(thirstAdapter);
        ArrayAdapter<CharSequence> radialPulseAdapter = ArrayAdapter.createFromResource(context,
                R.array.radial_pulse_array, android.R.layout.simple_spinner_item);
        radialPulseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        radialPulseSpinner.setAdapter(radialPulseAdapter);

        ArrayAdapter<CharSequence> skinPinchAdapter = ArrayAdapter.createFromResource(context,
                R.array.skin_pinch_array, android.R.layout.simple_spinner_item);
        skinPinchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        skinPinchSpinner.setAdapter(skinPinchAdapter);
        for (int i = 0; i < signSpinners.length; i++) {
            signSpinners[i].setSelection(signPositions[i]);
        }

        // Both this view and the output view are invalidated so the new texts are redrawn.
        invalidate();
        offlineOutputActivity.invalidate();
    }

    public static void setApplicationLanguage(String language) {
        // Works on the base context of the React context, so the new locale applies to that
        // context's resources as well as to the JVM default locale.
        Context context = OutputService.getReactContext().getBaseContext();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = context.getResources().getConfiguration();
        // Configuration.setLocale exists only from API 17; older releases take the public locale
        // field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The weight chart task only fills the static OutputService lists and does not touch the
        // model. Setup runs here, not in a constructor, because child views exist only after
        // inflation; the model is created before setup because setup reads input for its adapter
        // choice and in update.
        new ProcessWeightTask().execute();
        input = OfflineInput.newInstance();
        setup();
    }

    public void clearAll() {
        // Replaces the model with a fresh instance and pushes it to every widget through update;
        // the output view and any open dialog are left as they are.
        input = OfflineInput.newInstance();
        update();
    }

    private void setup() {
        // setupLayout is called first so that the frame-driven layout loop is running before any
        // widget visibility is changed below.
        setDrawingCacheEnabled(true);
        setupLayout();
        inflatedView = this;

        scrollView = inflatedView.findViewById(R.id.input_scroll_view);

        ageText = inflatedView.findViewById(R.id.input_age_text);
        ageLabelText = inflatedView.findViewById(R.id.age_text_field);
        // Focusing the age field opens the age dialog and focus is dropped straight away, so the
        // field never keeps the keyboard and the next tap focuses it again.
        ageText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    selectAge();
                }
                ageText.clearFocus();
            }
        });
        // Any text change in the age field opens the dialog and rechecks the Next button;
        // updateAgeDisplay detaches this watcher while it writes the formatted age, so its own
        // writes do not reopen the dialog.
        ageTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                selectAge();
                updateNext();
            }
        };
        ageText.addTextChangedListener(ageTextWatcher);

        weightText = inflatedView.findViewById(R.id.input_weight_text);
        weightTextLabel = inflatedView.findViewById(R.id.weight_text_field);
        weightText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView editText, int action, KeyEvent keyEvent) {
                if (action == EditorInfo.IME_ACTION_DONE) {
                    if (input.getWeight() <= 0.0d) {
                        handleWeightEstimates();
                        updateNext();
                    }
                }
                return false;
            }
        });

        kgsButton = findViewById(R.id.input_weight_unit_kg);
        lbsButton = findViewById(R.id.input_weight_unit_lb);

        // On Done or Enter the cursor and keyboard are hidden and the Next button is recomputed;
        // returning true consumes the action so the default IME handling does not run.
        weightText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    weightText.setCursorVisible(false);

                    // hide keyboard
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(weightText.getWindowToken(), 0);
                    updateNext();
                    return true;
                }
                return false;
            }
        });

        // Tapping the field brings back the cursor that the Done handler hid.
        weightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                weightText.setCursorVisible(true);
            }
        });

        weightFocusListener = weightText.getOnFocusChangeListener();
        // On focus loss with no positive weight, an estimate is filled in; on focus gain an
        // estimated value is cleared so the user types over an empty field, and that clear passes
        // through the weight watcher, which zeroes the model weight.
        weightText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (weightFocusListener != null) {
                    weightFocusListener.onFocusChange(view, hasFocus);
                }

                if (!hasFocus) {
                    if (input.getWeight() <= 0.0d) {
                        handleWeightEstimates();
                    }
                } else {
                    if (input.weightEstimated()) {
                        weightText.setText("");
                    }
                }
            }
        });

        // Every edit, including the clear on focus, goes to handleWeightType, which converts the
        // text from the shown unit into the model.
        weightTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                handleWeightType(editable);
            }
        };

        weightText.addTextChangedListener(weightTextWatcher);
        weightIndicator = inflatedView.findViewById(R.id.input_weight_indicator);
        weightUnitRadio = inflatedView.findViewById(R.id.input_weight_unit_radio);
        // Maps the checked button id to unit 1 or 2; a check change that leaves the unit the same
        // is ignored, and a real change only redraws the text, because the model weight stays in
        // unit 1.
        weightUnitRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checked) {
                int newUnit = currentWeightUnit;

                if (R.id.input_weight_unit_kg == checked) {
                    newUnit = Util.UNIT_KG;
                }

                if (R.id.input_weight_unit_lb == checked) {
                    newUnit = Util.UNIT_LB;
                }

                if (newUnit != currentWeightUnit) {
                    currentWeightUnit = newUnit;
                    updateWeightDisplay();
                }
            }
        });
        // Shows the initial model weight, which is empty for a fresh model.
        updateWeightDisplay();

        genderRadio = inflatedView.findViewById(R.id.input_gender_radio);
        genderRadio.setOnRadioClickListener(new RadioLayout.RadioClickListener() {
            @Override
            public void onClicked(RadioLayout radioLayout, int value) {

                // Sex is stored before the estimate is redone, because the estimate charts depend
                // on it.
                input.setGender(value);

                handleWeightEstimates();
                updateNext();
                Util.hide_keyboard_from(context, genderRadio);
            }
        });

        dehydrationAssessment = inflatedView.findViewById(R.id.dehydration_assessment);
        dehydrationRadio = inflatedView.findViewById(R.id.input_dehydration_radio);

        // Choosing a status on the radio directly collapses the marker spinners, shows the expand
        // button again and resets all five spinners to position 0, so the hidden markers do not
        // keep values from an earlier choice.
        dehydrationRadioCheckChangedListener = new RadioLayout.RadioCheckChangedListener() {
            @Override
            public void onCheckedChanged(RadioLayout layout, int status) {
                handleDehydrationChange(status);
                dehydrationMarkersView.setVisibility(View.GONE);
                dehydrationExpandBtn.setVisibility(View.VISIBLE);
                generalConditionSpinner.setSelection(0);
                eyesSpinner.setSelection(0);
                thirstSpinner.setSelection(0);
                radialPulseSpinner.setSelection(0);
                skinPinchSpinner.setSelection(0);
                updateNext();
            }
        };
        dehydrationRadio.addRadioCheckChangedListener(dehydrationRadioCheckChangedListener);

        dehydrationExpandBtn = inflatedView.findViewById(R.id.input_dehydration_status_expand);
        // Shows the marker spinners in place of the expand button; setup also triggers this when
        // the guide setting is 1.
        dehydrationExpandBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dehydrationMarkersView.setVisibility(View.VISIBLE);
                dehydrationExpandBtn.setVisibility(View.GONE);
                updateNext();
            }
        });
        dehydrationMarkersView = inflatedView.findViewById(R.id.input_dehydration_status_markers);


        generalConditionSpinner = inflatedView.findViewById(R.id.input_general_condition_spinner);
        generalConditionAdapterUnder5 = ArrayAdapter.createFromResource(context,
                R.array.general_condition_array_under_5, android.R.layout.simple_spinner_item);
        generalConditionAdapterUnder5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        generalConditionAdapterOver5 = ArrayAdapter.createFromResource(context,
                R.array.general_condition_array_over_5, android.R.layout.simple_spinner_item);
        generalConditionAdapterOver5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The same age split as in setLanguageForInput: 5 or more years selects the over-5 list; a
        // fresh model has whatever age OfflineInput.newInstance gives.
        if (input.getAgeYear() >= 5) {
            generalConditionSpinner.setAdapter(generalConditionAdapterOver5);
        } else {
            generalConditionSpinner.setAdapter(generalConditionAdapterUnder5);
        }
        eyesSpinner = inflatedView.findViewById(R.id.input_eyes_spinner);
        EyesSpinnerAdapter eyesSpinnerAdapter = EyesSpinnerAdapter.createFromResource(context);
        eyesSpinner.setAdapter(eyesSpinnerAdapter);
        thirstSpinner = inflatedView.findViewById(R.id.input_thirst_spinner);
        ArrayAdapter<CharSequence> thirstAdapter = ArrayAdapter.createFromResource(context,
                R.array.thirst_array, android.R.layout.simple_spinner_item);
        thirstAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        thirstSpinner.setAdapter(thirstAdapter);
        radialPulseSpinner = inflatedView.findViewById(R.id.input_radial_pulse_spinner);
        ArrayAdapter<CharSequence> radialPulseAdapter = ArrayAdapter.createFromResource(context,
                R.array.radial_pulse_array, android.R.layout.simple_spinner_item);
        radialPulseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        radialPulseSpinner.setAdapter(radialPulseAdapter);

        generalConditionText = inflatedView.findViewById(R.id.general_condition_text);
        eyesText = inflatedView.findViewById(R.id.eyes_text);
        thirstText = inflatedView.findViewById(R.id.thirst_text);

        skinPinchText = inflatedView.findViewById(R.id.input_skin_pinch_text);
        radialPulseText = inflatedView.findViewById(R.id.input_radial_pulse_text);

        // Radial pulse is always hidden here, so getGuideFieldError never reports it, since
        // isShown is false, and saveDehydrationMarkers always stores 0 for it.
        radialPulseSpinner.setVisibility(GONE);
        radialPulseText.setVisibility(GONE);

        skinPinchSpinner = inflatedView.findViewById(R.id.input_skin_pinch_spinner);
        malnutritionText = inflatedView.findViewById(R.id.malnutrition_text);
        malnutritionHeaderText = inflatedView.findViewById(R.id.malnutrition_header_text);

        medicationAllergyHeaderText = inflatedView.findViewById(R.id.input_allergies_known_header);
        fluoroquinolonesGroup = inflatedView.findViewById(R.id.fluoroquinolones_group);
        macrolidesGroup = inflatedView.findViewById(R.id.macrolides_group);
        tetracyclinesGroup = inflatedView.findViewById(R.id.tetracyclines_group);

        dangerSignsLabel = inflatedView.findViewById(R.id.danger_signs_label);

        muacView = inflatedView.findViewById(R.id.muac_box_view);

        ArrayAdapter<CharSequence> skinPinchAdapter = ArrayAdapter.createFromResource(context,
                R.array.skin_pinch_array, android.R.layout.simple_spinner_item);
        skinPinchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        skinPinchSpinner.setAdapter(skinPinchAdapter);

        // Any marker selection recomputes the status from all markers; the listener is attached
        // only in addDehydrationMarkerListeners, called from update.
        dehydrationStatusChangeListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                handleDehydrationMarkerChange();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };


        malnutritionV2Card = inflatedView.findViewById(R.id.malnutrition_version_two);
        malnutritionInfoBtnV2 = inflatedView.findViewById(R.id.malnutrition_info_v2);
        malnutritionInfoPanelV2 = inflatedView.findViewById(R.id.malnutrition_info_panel_v2);

        // Toggles the info panel between shown and gone on each tap.
        malnutritionInfoBtnV2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (malnutritionInfoPanelV2.getVisibility() == View.GONE) {
                    malnutritionInfoPanelV2.setVisibility(View.VISIBLE);
                } else {
                    malnutritionInfoPanelV2.setVisibility(GONE);
                }

            }
        });


        muacBoxV2 = inflatedView.findViewById(R.id.muac_box_v2);
        muacExtraTextV2 = inflatedView.findViewById(R.id.muac_extra_text_v2);

        // Flips MUAC between 1 (checked) and 2 (unchecked). With malnutrition setting 1,
        // unchecking lets the guide decide the estimated flag and checking marks it estimated
        // unless already malnourished. Weight focus is cleared first so its focus-loss estimate
        // runs before the recomputation. The severe flag is updated before the weight estimate,
        // and handleDehydrationMarkerChange comes last because it passes the malnourished state
        // into the status calculation.
        muacBoxV2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (input.getDangerSigns().getMalnutritionMUAC() == 1) {
                    input.getDangerSigns().setMalnutritionMUAC(2);

                    if (SettingsUtils.getOfflineMalnutritionDec() == 1) {
                        handleMalnutritionGuideChanges();
                    }

                } else {
                    input.getDangerSigns().setMalnutritionMUAC(1);
                    if (SettingsUtils.getOfflineMalnutritionDec() == 1) {
                        if (!input.getDangerSigns().malnourished()) {
                            input.getDangerSigns().setMalnourishmentEstimated(true);
                        }
                    }
                }
                if (weightText.hasFocus()) {
                    weightText.clearFocus();
                }
                muacBoxV2.requestFocus();
                malnutritionValueUpdate();
                handleWeightEstimates();
                updateMalnutritionDisplay();
                handleDehydrationMarkerChange();
            }
        });

        clinicalSignsBoxV2 = inflatedView.findViewById(R.id.clinical_signs_box_v2);
        waistingBoxV2 = inflatedView.findViewById(R.id.waisting_box_v2);
        clinicalSignsSeperatorV2 = inflatedView.findViewById(R.id.clinical_signs_seperator_v2);
        waistingSeperatorV2 = inflatedView.findViewById(R.id.waisting_seperator_v2);

        // Same flow as the MUAC box, for the clinical signs value.
        clinicalSignsBoxV2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (input.getDangerSigns().getMalnutritionClinicalSigns() == 1) {
                    input.getDangerSigns().setMalnutritionClinicalSigns(2);
                    if (SettingsUtils.getOfflineMalnutritionDec() == 1) {
                        handleMalnutritionGuideChanges();
                    }

                } else {
                    input.getDangerSigns().setMalnutritionClinicalSigns(1);
                    if (SettingsUtils.getOfflineMalnutritionDec() == 1) {
                        if (!input.getDangerSigns().malnourished()) {
                            input.getDangerSigns().setMalnourishmentEstimated(true);
                        }
                    }
                }
                if (weightText.hasFocus()) {
                    weightText.clearFocus();
                }
                clinicalSignsBoxV2.requestFocus();
                malnutritionValueUpdate();
                handleWeightEstimates();
                updateMalnutritionDisplay();
                handleDehydrationMarkerChange();
            }
        });

        // Same flow as the MUAC box, for the wasting value.
        waistingBoxV2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (input.getDangerSigns().getMalnutritionWaisting() == 1) {
                    input.getDangerSigns().setMalnutritionWaisting(2);
                    if (SettingsUtils.getOfflineMalnutritionDec() == 1) {
                        handleMalnutritionGuideChanges();
                    }

                } else {
                    input.getDangerSigns().setMalnutritionWaisting(1);
                    if (SettingsUtils.getOfflineMalnutritionDec() == 1) {
                        if (!input.getDangerSigns().malnourished()) {
                            input.getDangerSigns().setMalnourishmentEstimated(true);
                        }
                    }
                }
                if (weightText.hasFocus()) {
                    weightText.clearFocus();
                }
                waistingBoxV2.requestFocus();
                malnutritionValueUpdate();
                handleWeightEstimates();
                updateMalnutritionDisplay();
                handleDehydrationMarkerChange();
            }
        });

        malnutritionWarning = inflatedView.findViewById(R.id.weight_for_age_warning_v2);
        warningV2color = inflatedView.findViewById(R.id.malnutrition_warning_color);

        temperatureSwitch = inflatedView.findViewById(R.id.switch_temperatue_unit);
        // This listener is attached before temperatureRadio is found, but the switch is first set
        // a few steps below, after the lookup, so every call sees the radio.
        temperatureSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    temperatureRadio.setYesButtonText("< 95 F");
                    temperatureRadio.setThirdButtonText("> 100.3 F");
                } else {
                    temperatureRadio.setYesButtonText("< 35 C");
                    temperatureRadio.setThirdButtonText("> 37.9 C");
                }
            }
        });
        temperatureRadio = inflatedView.findViewById(R.id.input_temperature_radio);
        // The switch is checked (Fahrenheit) unless the stored preference is 1. setChecked fires
        // the listener only when the state changes, so the labels are also set directly to cover
        // an unchanged switch.
        temperatureSwitch.setChecked(SettingsUtils.getPreferenceCVsFTemperature() != 1);
        temperatureRadio.setYesButtonText(temperatureSwitch.isChecked() ? "< 95 F" : "< 35 C");
        temperatureRadio.setThirdButtonText(temperatureSwitch.isChecked() ? "> 100.3 F" : "> 37.9 C");
        temperatureRadio.setOnRadioClickListener(new RadioLayout.RadioClickListener() {
            @Override
            public void onClicked(RadioLayout radioLayout, int value) {
                updateNext();
            }
        });

        fastBreathingRadio = inflatedView.findViewById(R.id.input_fast_breathing_radio);
        fastBreathingRadio.setOnRadioClickListener(new RadioLayout.RadioClickListener() {
            @Override
            public void onClicked(RadioLayout radioLayout, int value) {
                updateNext();
            }
        });

        unableToDrinkRadio = inflatedView.findViewById(R.id.input_unable_to_drink_radio);
        // Unlike the other danger-sign radios, this one also writes its value into the model at
        // once, before the button is recomputed.
        unableToDrinkRadio.setOnRadioClickListener(new RadioLayout.RadioClickListener() {
            @Override
            public void onClicked(RadioLayout radioLayout, int value) {
                input.getDangerSigns().setUnableToDrink(value);
                updateNext();
            }
        });

        convulsionsRadio = inflatedView.findViewById(R.id.input_convulsions_radio);
        convulsionsRadio.setOnRadioClickListener(new RadioLayout.RadioClickListener() {
            @Override
            public void onClicked(RadioLayout radioLayout, int value) {
                updateNext();
            }
        });

        nextButton = inflatedView.findViewById(R.id.input_next_output);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                nextScreen();
            }
        });
        // The button always stays enabled; its colour shows whether the input is valid, and
        // tapping it while grey still runs nextScreen, which then shows the validation error.
        nextButton.setEnabled(true);

        allergiesRadio = inflatedView.findViewById(R.id.input_allergies_known);
        // Value 1 shows the allergy checkboxes; any other value hides them. saveInputData then
        // clears every allergy flag whenever the value is not 1.
        allergiesRadio.addRadioCheckChangedListener(new RadioLayout.RadioCheckChangedListener() {
            @Override
            public void onCheckedChanged(RadioLayout radioLayout, int value) {
                if (value == 1) {
                    allergiesLayout.setVisibility(View.VISIBLE);
                } else {
                    allergiesLayout.setVisibility(GONE);
                }
                updateNext();
            }
        });
        allergiesLayout = inflatedView.findViewById(R.id.input_allergies_layout);
        allergiesLayoutParent = inflatedView.findViewById(R.id.input_allergies_known_parent);

        otherAllergiesDivider = inflatedView.findViewById(R.id.input_other_allergy_divider);

        fluoroquinolonesCheckBox = inflatedView.findViewById(R.id.input_fluoroquinolones);
        macrolidesCheckBox = inflatedView.findViewById(R.id.input_macrolides);
        tetracyclinesCheckBox = inflatedView.findViewById(R.id.input_tetracyclines);

        // One shared listener, since ticking any of the three named groups only needs the Next
        // button recomputed.
        CompoundButton.OnCheckedChangeListener allergyCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                updateNext();
            }
        };
        fluoroquinolonesCheckBox.setOnCheckedChangeListener(allergyCheckListener);
        macrolidesCheckBox.setOnCheckedChangeListener(allergyCheckListener);
        tetracyclinesCheckBox.setOnCheckedChangeListener(allergyCheckListener);

        otherAllergyCheckBox = inflatedView.findViewById(R.id.input_other_allergy);
        // A ticked other allergy shows the name field in place of the divider, and unticking
        // reverses this; the typed name stays in the field.
        otherAllergyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    otherAllergiesNamesFloat.setVisibility(View.VISIBLE);
                    otherAllergiesDivider.setVisibility(GONE);
                } else {
                    otherAllergiesNamesFloat.setVisibility(GONE);
                    otherAllergiesDivider.setVisibility(View.VISIBLE);
                }
                updateNext();
            }
        });
        otherAllergiesNames = inflatedView.findViewById(R.id.input_allergies_optional_name);
        otherAllergiesNamesFloat = inflatedView.findViewById(R.id.input_allergy_optional_name_float);


        // Guide setting 1 hides and disables the status radio and opens the marker spinners
        // through the expand button's handler; otherwise the radio is shown and the markers start
        // hidden.
        if (SettingsUtils.getOfflineGuideStatus() == 1) {
            Util.enableAllViews(dehydrationRadio, false);
            dehydrationRadio.setVisibility(GONE);
            dehydrationExpandBtn.callOnClick();
        } else {
            dehydrationMarkersView.setVisibility(View.GONE);
            dehydrationRadio.setVisibility(View.VISIBLE);
        }
        offlineOutputActivity = inflatedView.findViewById(R.id.offline_output);

        // update runs last because it touches almost every widget found above, including the
        // output view.
        update();
    }


    private void update() {

        // Setting 1 makes the malnutrition card visible before updateAgeDisplay, which may hide it
        // again for ages under 6 months or of 5 years and more.
        if (SettingsUtils.getOfflineMalnutritionDec() == 1) {
            showVersionBasedMalnutritionCard();
        }
        updateAgeDisplay();
        handleWeightEstimates();
        updateWeightDisplay();

        genderRadio.setRadioValue(input.getGender());

        updateDehydrationDisplay();
        // Marker listeners are detached while the stored values are written into the spinners, so
        // restoring a saved model does not recompute the status, and are attached again
        // afterwards.
        removeDehydrationMarkerListeners();

        generalConditionSpinner.setSelection(input.getDehydrationMarkers().getGeneralCondition(), false);
        // Eyes value 3 in the model is shown at spinner position 2; saveDehydrationMarkers does
        // the reverse, so for example position 2 is saved as 3 and shown again at position 2.
        eyesSpinner.setSelection(
                input.getDehydrationMarkers().getEyes() == 3
                        ? 2
                        : input.getDehydrationMarkers().getEyes(),
                false);
        thirstSpinner.setSelection(input.getDehydrationMarkers().getThirst(), false);
        skinPinchSpinner.setSelection(input.getDehydrationMarkers().getSkinPinchReturn(), false);
        addDehydrationMarkerListeners();
        temperatureRadio.setRadioValue(input.getDangerSigns().getTemperature());
        fastBreathingRadio.setRadioValue(input.getDangerSigns().getFastBreathing());
        unableToDrinkRadio.setRadioValue(input.getDangerSigns().getUnableToDrink());
        convulsionsRadio.setRadioValue(input.getDangerSigns().getConvulsionsOrSeizures());
        updateMalnutritionDisplay();
        adjustFastBreathingText();
        allergiesRadio.setRadioValue(input.getClinicalData().getKnownMedicationAllergies());
        fluoroquinolonesCheckBox.setChecked(input.getClinicalData().isFluoroquinolones());
        macrolidesCheckBox.setChecked(input.getClinicalData().isMacrolides());
        tetracyclinesCheckBox.setChecked(input.getClinicalData().isTetracyclines());
        otherAllergyCheckBox.setChecked(input.getClinicalData().isOtherAllergy());
        // A blank saved name leaves whatever text the field already holds.
        if (StringUtils.isNotBlank(input.getClinicalData().getOptionalMedicineAllergy())) {
            otherAllergiesNames.setText(input.getClinicalData().getOptionalMedicineAllergy());
        }
        isDataLoaded = true;
    }

    private void showVersionBasedMalnutritionCard() {
        // Setting 2 leaves the card as it is; update calls this only when the setting is 1.
        if (SettingsUtils.getOfflineMalnutritionDec() == 2) {
            return;
        }
        malnutritionV2Card.setVisibility(View.VISIBLE);
    }

    private void nextScreen() {
        // Remove focus from the weight field and hide the keyboard before validating
        if (weightText.hasFocus()) {
            weightText.clearFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(weightText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        saveInputData();

        // The six-character id is created only once per model, so repeated presses of Calculate
        // keep the same id until clearAll makes a new model.
        if (StringUtils.isBlank(input.getInputUID())) {
            input.setInputUID(generateUID());
        }
        int valid = input.inputValidation();
        // 0 means valid: the temperature unit is handed to OutputService, the output view is shown
        // and given the model with a weight string. For typed "12.5" with kg checked the string is
        // Util.displayWeight(12.5, 1) plus a space and the kg unit label; text that does not
        // parse, such as an empty field, is used as typed.
        if (valid == ValidationErrorCodeUtils.NO_VALIDATION_ERRORS) {

            OutputService.setFahrenheitSelected(temperatureSwitch.isChecked());

            offlineOutputActivity.setVisibility(View.VISIBLE);
            String weight = null;
            try {
                weight = Util.displayWeight(
                        Double.parseDouble(weightText.getText().toString()),
                        1);
            } catch (Exception e) {
                weight = weightText.getText().toString();
            }
            weight = weight + " " + getResources().getString(
                    kgsButton.isChecked() ? R.string.weight_units_kg : R.string.weight_units_lbs);
            offlineOutputActivity.update(input, weight);
        } else {
            // Code 2 is narrowed to the first marker spinner left unset by getGuideFieldError;
            // every other code goes to the toast unchanged.
            if (valid == ValidationErrorCodeUtils.DEHYDRATION_STATUS_VALIDATION_ERROR) {
                valid = getGuideFieldError();
            }
            ValidationErrorCodeUtils.showValidationErrorToast(valid, context);
        }
    }

    private int getGuideFieldError() {
        // Checks the marker spinners in a fixed order and returns the code for the first one that
        // is on screen and still at position 0. With the markers expanded, general condition
        // chosen and eyes at 0, the result is 122; when the markers are collapsed none is shown
        // and 2 comes back.
        if (generalConditionSpinner.isShown() && generalConditionSpinner.getSelectedItemPosition() == 0) {
            return ValidationErrorCodeUtils.DEHYDRATION_STATUS_GENERAL_CONDITION_ERROR;
        }

        if (eyesSpinner.isShown() && eyesSpinner.getSelectedItemPosition() == 0) {
            return ValidationErrorCodeUtils.DEHYDRATION_STATUS_EYES_ERROR;
        }

        if (thirstSpinner.isShown() && thirstSpinner.getSelectedItemPosition() == 0) {
            return ValidationErrorCodeUtils.DEHYDRATION_STATUS_THIRST_ERROR;
        }

        if (radialPulseSpinner.isShown() && radialPulseSpinner.getSelectedItemPosition() == 0) {
            return ValidationErrorCodeUtils.DEHYDRATION_STATUS_RADIAL_PULSE_ERROR;
        }

        if (skinPinchSpinner.isShown() && skinPinchSpinner.getSelectedItemPosition() == 0) {
            return ValidationErrorCodeUtils.DEHYDRATION_STATUS_SKIN_PINCH_ERROR;
        }
        return ValidationErrorCodeUtils.DEHYDRATION_STATUS_VALIDATION_ERROR;
    }

    private Date getPresentTime() {
        // The encounter time comes from the default calendar, so it is the device clock in the
        // default time zone.
        return Calendar.getInstance().getTime();
    }

    private void saveInputData() {
        // Called from updateNext on almost every change as well as from nextScreen, so an estimate
        // is filled in whenever one is possible and the current weight is not valid.
        if (input.weightCanBeEstimated() && !input.weightValid()) {
            estimateWeight();
        }

        input.setEncounterTime(getPresentTime());

        input.setGender(genderRadio.getRadioValue());

        // Markers are kept in the model only while the dehydration status is 0; any other status
        // sets all five back to 0.
        if (input.getDehydrationStatus() != 0) {
            resetDehydrationMarkers();
        }

        malnutritionValueUpdate();
        input.getDangerSigns().setTemperature(temperatureRadio.getRadioValue());
        input.getDangerSigns().setFastBreathing(fastBreathingRadio.getRadioValue());
        input.getDangerSigns().setConvulsionsOrSeizures(convulsionsRadio.getRadioValue());
        input.getDangerSigns().setUnableToDrink(unableToDrinkRadio.getRadioValue());
        input.getClinicalData().setKnownMedicationAllergies(allergiesRadio.getRadioValue());
        // Only a known-allergies value of 1 copies the checkboxes and the trimmed name; any other
        // value clears every allergy flag, including groups with no checkbox in this form.
        if (input.getClinicalData().getKnownMedicationAllergies() == 1) {
            input.getClinicalData().setFluoroquinolones(fluoroquinolonesCheckBox.isChecked());
            input.getClinicalData().setMacrolides(macrolidesCheckBox.isChecked());
            input.getClinicalData().setTetracyclines(tetracyclinesCheckBox.isChecked());
            input.getClinicalData().setOtherAllergy(otherAllergyCheckBox.isChecked());
            input.getClinicalData().setOptionalMedicineAllergy(otherAllergiesNames.getText().toString().trim());
        } else {
            // Clear all allergy flags when no allergies are known.
            input.getClinicalData().setAminoglycosides(false);
            input.getClinicalData().setCephalosporins(false);
            input.getClinicalData().setFluoroquinolones(false);
            input.getClinicalData().setMacrolides(false);
            input.getClinicalData().setPenicillin(false);
            input.getClinicalData().setSulfonamides(false);
            input.getClinicalData().setTetracyclines(false);
            input.getClinicalData().setGentamicin(false);
            input.getClinicalData().setAzithromycinAllergy(false);
            input.getClinicalData().setOtherAllergy(false);
            input.getClinicalData().setOptionalMedicineAllergy("");
        }
    }

    private String generateUID() {
        // Keeps the last six characters of a random UUID, which fall in its final hex group; for
        // example "...-3f2a9c1b7d4e" gives "1b7d4e".
        String uid = UUID.randomUUID().toString();
        return uid.substring(uid.length() - 6);
    }


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An open age dialog is dismissed on a configuration change and the reference is cleared,
        // so the next focus on the age field creates a new one.
        if (ageDialog != null) {
            ageDialog.dismiss();
            ageDialog = null;
        }
    }

    private void selectAge() {
        if (ageDialog != null) {
            return;
        }

        // The age year before editing is kept so the dismiss handler can tell whether the age
        // crossed five years.
        final int preAgeYear = input.getAgeYear();
        ageDialog = new AgeDialog(context,
                input.getAgeDOB(),
                input.getAgeMonth(),
                input.getAgeYear());
        ageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // populateAgeforInput writes the chosen age into the model and reports whether it
                // changed; the field is nulled right after so a new dialog can open. The dialog is
                // taken from the callback, as a configuration change clears the field first.
                boolean ageChanged = ((AgeDialog) dialog).populateAgeforInput(input);
                ageDialog = null;

                if (ageChanged) {
                    ageCheckForEstimate();
                    handleWeightEstimates();
                    updateMalnutritionDisplay();
                    adjustFastBreathingText();
                    updateNext();
                    ageCheckForEstimate();
                    handleWeightEstimates();

                }
                updateAgeDisplay();

                // Adapters are swapped only when the age crosses five years: 4 to 6 years switches
                // to the over-5 list, while 2 to 3 years keeps the current one and its selection.
                if ((preAgeYear < 5 && input.getAgeYear() >= 5) ||
                        (preAgeYear >= 5 && input.getAgeYear() < 5)) {
                    if (input.getAgeYear() >= 5) {
                        generalConditionSpinner.setAdapter(generalConditionAdapterOver5);
                    } else {
                        generalConditionSpinner.setAdapter(generalConditionAdapterUnder5);
                    }
                }
                updateNext();
            }
        });

        ageDialog.show();
    }

    private void ageCheckForEstimate() {
        // Stores whether the calculation service allows a weight estimate for this age year; only
        // this method writes checkAge.
        checkAge = OutputService.getCalculationService().checkAgeLimitForWeightEstimate(input.getAgeYear());
    }

    private void updateAgeDisplay() {
        // The age watcher is detached so writing the formatted age does not open the age dialog
        // again, and is attached again at the end.
        ageText.removeTextChangedListener(ageTextWatcher);
        if (input.ageValid()) {
            ageText.setText(Util.formatAgeDisplay(
                    input.getAgeMonth(), input.getAgeYear(), getResources()));


            // showing error dialog for below 2 months of age
            if (input.getAgeYear() == 0 && input.getAgeMonth() < 2) {
                // Ages under 2 months open a blocking dialog whose only button resets the age to 0
                // years 0 months.
                showAgeBelowLimitDialog();
            }

            // hide the MUAC box below 6 months of age
            if (input.getAgeYear() == 0 && input.getAgeMonth() < 6) {

                muacView.setVisibility(GONE);
                input.getDangerSigns().setMalnutritionMUAC(2);
                muacBoxV2.setChecked(false);
            } else {
                muacView.setVisibility(View.VISIBLE);
            }

            // Three age bands: under 6 months hides the card and forces all three signs to 2;
            // under 5 years shows the card and copies the three checkboxes into the model as 1 or
            // 2; 5 years and more hides the card and forces 2. For example, 0 years 4 months lands
            // in the first band and 3 years in the second.
            if (input.getAgeYear() == 0 && input.getAgeMonth() < 6) {
                if (malnutritionV2Card.getVisibility() == View.VISIBLE) {
                    malnutritionV2Card.setVisibility(GONE);
                }
                input.getDangerSigns().setMalnutritionMUAC(2);
                input.getDangerSigns().setMalnutritionClinicalSigns(2);
                input.getDangerSigns().setMalnutritionWaisting(2);

            } else if (input.getAgeYear() < 5) {
                malnutritionV2Card.setVisibility(View.VISIBLE);
                input.getDangerSigns().setMalnutritionMUAC(muacBoxV2.isChecked() ? 1 : 2);
                input.getDangerSigns().setMalnutritionClinicalSigns(clinicalSignsBoxV2.isChecked() ? 1 : 2);
                input.getDangerSigns().setMalnutritionWaisting(waistingBoxV2.isChecked() ? 1 : 2);
            } else {

                if (malnutritionV2Card.getVisibility() == View.VISIBLE) {
                    malnutritionV2Card.setVisibility(GONE);
                }
                input.getDangerSigns().setMalnutritionMUAC(2);
                input.getDangerSigns().setMalnutritionClinicalSigns(2);
                input.getDangerSigns().setMalnutritionWaisting(2);
            }

            // The MUAC label uses the under-6-months wording only in that band; the row itself is
            // hidden there.
            if (input.getAgeYear() == 0 && input.getAgeMonth() < 6) {
                muacBoxV2.setText(R.string.muac_v2_6);
            } else {
                muacBoxV2.setText(R.string.muac_v2);
            }

            manageMalnutritionDisplayForAge();
        } else {
            // An invalid age leaves the field empty, and the malnutrition widgets are not changed.
            ageText.setText("");
        }
        ageText.addTextChangedListener(ageTextWatcher);
    }

    private void showAgeBelowLimitDialog() {

        // The dialog cannot be cancelled, so the only way out is the button, which always resets
        // the age.
        new AlertDialog.Builder(context)
                .setTitle(R.string.not_supported)
                .setMessage(R.string.alert_below_2)

                .setIcon(android.R.drawable.ic_dialog_alert)

                .setNeutralButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        input.setAgeYear(0);
                        input.setAgeMonth(0);
                        updateAgeDisplay();
                        dialog.cancel();
                    }
                })

                .setCancelable(false)
                .show();
    }

    private void updateWeightDisplay() {
        // The watcher is detached so writing the formatted value does not run handleWeightType,
        // which would store it as a typed weight.
        weightText.removeTextChangedListener(weightTextWatcher);

        // Converts the model weight from unit 1 into the shown unit; zero or negative shows an
        // empty field.
        double weight = Util.convertWeight(input.getWeight(), Util.UNIT_KG, currentWeightUnit);
        if (weight > 0.0d) {
            weightText.setText(Util.displayWeight(weight, currentWeightUnit));
        } else {
            weightText.setText("");
        }

        updateWeightWarnings();
        weightText.addTextChangedListener(weightTextWatcher);
    }

    private void updateMalnutritionDisplay() {

        // Value 1 means ticked for all three signs; any other value shows the box unticked.
        muacBoxV2.setChecked(
                (input.getDangerSigns().getMalnutritionMUAC() == 1));
        clinicalSignsBoxV2.setChecked(
                (input.getDangerSigns().getMalnutritionClinicalSigns() == 1));
        waistingBoxV2.setChecked(
                (input.getDangerSigns().getMalnutritionWaisting() == 1));

        // The chart lookup uses age and sex; its malnutrition weight is the threshold for the
        // warning colour below.
        WeightChart chart = OutputService.getWeightDistribution(
                input.getAgeYear(),
                input.getAgeMonth(),
                input.getAgeDOB(),
                input.getGender());

        boolean malnourished = muacBoxV2.isChecked() || clinicalSignsBoxV2.isChecked() || waistingBoxV2.isChecked();

        // The warning needs all three: a given weight, a non-blank warning text and at least one
        // sign ticked. setMalnutritionWarning runs only when a weight is given and makes the
        // warning views visible, so when the text is non-blank but no sign is ticked it shows them
        // and the else branch hides them again.
        if (input.weightIsGiven() && setMalnutritionWarning() && malnourished) {
            // At or below the chart's malnutrition weight the strip gets the warning colour; above
            // it, the no-warning colour.
            if (input.getWeight() <= chart.getMalnutritionWeight()) {
                warningV2color.setBackgroundColor(getResources().getColor(R.color.warning_color_background));
            } else {
                warningV2color.setBackgroundColor(getResources().getColor(R.color.warning_color_no));
            }

        } else {
            malnutritionWarning.setVisibility(GONE);
            warningV2color.setVisibility(GONE);
        }
    }

    private void manageMalnutritionDisplayForAge() {
        // Setting 2 turns off all age-based handling of the malnutrition card.
        if (SettingsUtils.getOfflineMalnutritionDec() == 2) {
            return;
        }
        if (input.getAgeYear() >= 5) {
            if (malnutritionV2Card.getVisibility() == View.VISIBLE) {
                malnutritionV2Card.setVisibility(View.GONE);
            }
            input.getDangerSigns().setMalnutritionMUAC(2);
            input.getDangerSigns().setMalnutritionClinicalSigns(2);
            input.getDangerSigns().setMalnutritionWaisting(2);
        } else if (input.getAgeYear() == 0 && input.getAgeMonth() < 6) {
            // Under 6 months the MUAC box and its extra text are hidden together; from 6 months to
            // under 5 years both are shown again if they were hidden.
            if (muacBoxV2.getVisibility() == View.VISIBLE) {
                muacExtraTextV2.setVisibility(View.GONE);
                muacBoxV2.setVisibility(View.GONE);
            }
        } else {
            if (muacBoxV2.getVisibility() == View.GONE) {
                muacBoxV2.setVisibility(View.VISIBLE);
                muacExtraTextV2.setVisibility(View.VISIBLE);
            }
        }
    }

    private void malnutritionValueUpdate() {
        // The severe flag is 1 only while the card is on screen, which isShown checks up through
        // the parents, and at least one box is ticked; otherwise 2. The non-short-circuit
        // operators read every box but give the same result as && and ||.
        if (malnutritionV2Card.isShown() &
                (muacBoxV2.isChecked() | clinicalSignsBoxV2.isChecked() | waistingBoxV2.isChecked())) {

            input.getDangerSigns().setSevereMalnutrition(1);
        } else {
            input.getDangerSigns().setSevereMalnutrition(2);
        }
    }

    private boolean setMalnutritionWarning() {
        // The text is written on every call, even when blank; the method only ever makes the
        // warning views visible and returns whether the text is non-blank.
        String warningText = Util.malnutritionTextV2forInput(context, input, currentWeightUnit);
        malnutritionWarning.setText(warningText);
        if (StringUtils.isNotBlank(warningText)) {
            if (malnutritionWarning.getVisibility() == GONE) {
                malnutritionWarning.setVisibility(View.VISIBLE);
            }
            if (warningV2color.getVisibility() == GONE) {
                warningV2color.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

    private void handleWeightEstimates() {
        // A given weight is never replaced by an estimate; with setting 1 only the malnutrition
        // display is refreshed against it.
        if (input.weightIsGiven()) {
            if (SettingsUtils.getOfflineMalnutritionDec() == 1) {
                updateSevereMalnutritionEstimate();
            }
            return;
        }

        // Without a given weight, the estimate is used when the model allows one; otherwise the
        // field is cleared.
        if (input.weightCanBeEstimated() && !weightNeeded) {
            estimateWeight();
        } else {
            weightText.setText(null);
        }
    }

    private void updateSevereMalnutritionEstimate() {
        // Setting 2 skips the refresh; any other setting redraws the malnutrition checkboxes and
        // warning.
        if (SettingsUtils.getOfflineMalnutritionDec() == 2) {
            return;
        }
        updateMalnutritionDisplay();
    }

    private void handleMalnutritionGuideChanges() {
        // Unless the user set malnourishment by hand, the estimated flag follows the guide's
        // result.
        if (!input.getDangerSigns().malnourishmentManualInput()) {
            input.getDangerSigns().setMalnourishmentEstimated(
                    input.getDangerSigns().malnourishmentByGuide());
        }
    }

    private void estimateWeight() {
        // Without a valid age there is nothing to look up, so the model and field stay as they
        // are.
        if (!input.ageValid()) {
            return;
        }

        double weight = 0.0d;
        // A malnourished patient gets the malnourished weight for age, sex and date of birth
        // instead of the normal estimate.
        if (input.getDangerSigns().malnourished()) {
            weight = OutputService.getMalnourishedWeight(
                    input.getAgeYear(),
                    input.getAgeMonth(),
                    input.getAgeDOB(),
                    input.getGender());
        } else {
            weight = OutputService.estimateWeight(
                    input.getAgeYear(),
                    input.getAgeMonth(),
                    input.getAgeDOB(),
                    input.getGender());
        }
        // A given weight of 0 marks the value as an estimate rather than a typed one;
        // updateWeightDisplay then shows it with the estimated label without going through the
        // text watcher.
        input.setWeightGiven(0.0d);
        input.setWeight(weight);
        updateWeightDisplay();
    }

    private void handleWeightType(Editable editable) {
        if (editable != null) {
            isWeightEnteredManual = true;
            // Typed text is read in the shown unit and converted into unit 1 before storing.
            double weight = Util.convertWeight(editable.toString(), currentWeightUnit, Util.UNIT_KG);
            // A positive result sets both the weight and the given weight, marking it as
            // user-entered; empty or unparsable text that yields 0 clears both.
            if (weight > 0.0d) {
                input.setWeight(weight);
                input.setWeightGiven(weight);
                handleWeightEstimates();
            } else {
                input.setWeight(0.0d);
                input.setWeightGiven(0.0d);
                if (SettingsUtils.getOfflineMalnutritionDec() == 1) {
                    updateSevereMalnutritionEstimate();
                }
            }
            updateWeightWarnings();
            isWeightEnteredManual = false;
        }
    }

    private void updateNext() {
        saveInputData();
        // The same save and validate pass as nextScreen runs, so the button colour matches what
        // Calculate would accept: blue for 0, grey for any error code.
        if (input.inputValidation() == ValidationErrorCodeUtils.NO_VALIDATION_ERRORS) {
            nextButton.setBackgroundResource(R.drawable.blue_btn_background);
        } else {
            nextButton.setBackgroundResource(R.drawable.grey_btn_background);
        }
    }

    private void updateWeightWarnings() {
        // A valid estimated weight shows the estimated label and greys the number; a valid typed
        // weight blanks the label and uses the normal text colour. An invalid weight makes the
        // label INVISIBLE, which keeps its space in the layout.
        if (input.weightValid()) {
            weightIndicator.setVisibility(VISIBLE);
            if (input.weightEstimated()) {
                weightIndicator.setText(R.string.estimated_titlecase);
                weightText.setTextColor(getResources().getColor(R.color.grey_btn_disabled_text));
                weightIndicator.setTextColor(getResources().getColor(R.color.weight_estimated_color));
            } else {
                weightIndicator.setText("");
                weightText.setTextColor(getResources().getColor(R.color.app_text_color));
            }
        } else {
            weightIndicator.setVisibility(INVISIBLE);
        }
    }

    private void handleDehydrationChange(int status) {
        // Only statuses 0 to 3 are stored, but the weight estimate is refreshed in every case.
        if (status >= 0 && status <= 3) {
            input.setDehydrationStatus(status);
        }

        handleWeightEstimates();
    }

    private void updateDehydrationDisplay() {
        // The listener is detached while the value is set, because it would otherwise collapse the
        // markers and reset the spinners that produced this status.
        dehydrationRadio.removeRadioCheckChangedListener(dehydrationRadioCheckChangedListener);
        dehydrationRadio.setRadioValue(input.getDehydrationStatus());
        dehydrationRadio.addRadioCheckChangedListener(dehydrationRadioCheckChangedListener);
    }

    private void addDehydrationMarkerListeners() {
        // Paired with removeDehydrationMarkerListeners around programmatic spinner changes in
        // update.
        generalConditionSpinner.setOnItemSelectedListener(dehydrationStatusChangeListener);
        eyesSpinner.setOnItemSelectedListener(dehydrationStatusChangeListener);
        thirstSpinner.setOnItemSelectedListener(dehydrationStatusChangeListener);
        radialPulseSpinner.setOnItemSelectedListener(dehydrationStatusChangeListener);
        skinPinchSpinner.setOnItemSelectedListener(dehydrationStatusChangeListener);
    }

    private void removeDehydrationMarkerListeners() {
        generalConditionSpinner.setOnItemSelectedListener(null);
        eyesSpinner.setOnItemSelectedListener(null);
        thirstSpinner.setOnItemSelectedListener(null);
        radialPulseSpinner.setOnItemSelectedListener(null);
        skinPinchSpinner.setOnItemSelectedListener(null);
    }

    private void handleDehydrationMarkerChange() {
        // Markers are saved first because getStatus reads them, together with the malnourished
        // state, to derive the status.
        saveDehydrationMarkers();

        input.setDehydrationStatus(
                input.getDehydrationMarkers().getStatus(
                        input.getDangerSigns().malnourished()));

        updateDehydrationDisplay();
        handleWeightEstimates();
        updateNext();
    }

    private void saveDehydrationMarkers() {

        // For ages of 5 years and more, position 2 of the general-condition list is stored as 3;
        // other positions are stored as their index.
        if (input.getAgeYear() >= 5 && generalConditionSpinner.getSelectedItemPosition() == 2) {
            input.getDehydrationMarkers().setGeneralCondition(3);
        } else {
            input.getDehydrationMarkers().setGeneralCondition(generalConditionSpinner.getSelectedItemPosition());
        }
        // Eyes position 2 is stored as 3, the reverse of the mapping in update.
        input.getDehydrationMarkers().setEyes(
                eyesSpinner.getSelectedItemPosition() == 2
                        ? 3
                        : eyesSpinner.getSelectedItemPosition());
        input.getDehydrationMarkers().setThirst(thirstSpinner.getSelectedItemPosition());
        input.getDehydrationMarkers().setRadialPulse(0);
        input.getDehydrationMarkers().setSkinPinchReturn(skinPinchSpinner.getSelectedItemPosition());

        // A thirst or general-condition value of 3 turns unable-to-drink to 1, but only while it
        // is still 0, so an explicit answer is not overwritten. The radio is set too, because
        // saveInputData copies the radio's value into the model.
        if (input.getDangerSigns().getUnableToDrink() == 0
                && (input.getDehydrationMarkers().getThirst() == 3
                || input.getDehydrationMarkers().getGeneralCondition() == 3)
        ) {
            input.getDangerSigns().setUnableToDrink(1);
            unableToDrinkRadio.setRadioValue(1);
        }
    }

    private void resetDehydrationMarkers() {
        input.getDehydrationMarkers().setGeneralCondition(0);
        input.getDehydrationMarkers().setEyes(0);
        input.getDehydrationMarkers().setThirst(0);
        input.getDehydrationMarkers().setRadialPulse(0);
        input.getDehydrationMarkers().setSkinPinchReturn(0);
    }

    private void adjustFastBreathingText() {
        // Age bands for the label: 5 years and more, 1 to 4 years, 2 to 11 months, and under 2
        // months; for example, 0 years 8 months uses the below-12-months text. An invalid age
        // shows the generic question.
        if (input.ageValid()) {
            if (input.getAgeYear() >= 5) {
                fastBreathingRadio.getRadioText().setText(R.string.fast_breathing_above_5_years);
            } else if (input.getAgeYear() >= 1) {
                fastBreathingRadio.getRadioText().setText(R.string.fast_breathing_below_5_years);
            } else if (input.getAgeMonth() >= 2) {
                fastBreathingRadio.getRadioText().setText(R.string.fast_breathing_below_12_months);
            } else {
                fastBreathingRadio.getRadioText().setText(R.string.fast_breathing_below_2_months);
            }
        } else {
            fastBreathingRadio.getRadioText().setText(R.string.fast_breathing);
        }
    }

    /**
     * Fills OutputService.weightPercentileChartList and weightChartList from eight CSV assets on
     * an AsyncTask background thread; the estimate and warning lookups through OutputService read
     * from these lists.
     */
    private class ProcessWeightTask extends AsyncTask<Void, Integer, Void> {

        private String BOYS_0_TO_5_PERCENTILE = "WHO Male Percentile 0-5 yrs.csv";
        private String GIRLS_0_TO_5_PERCENTILE = "WHO Female percentile 0-5 yrs.csv";

        private String BOYS_0_TO_5 = "Boys 0-5 yrs.csv";
        private String GIRLS_0_TO_5 = "Girls 0-5 yrs.csv";
        private String BOYS_5_TO_10 = "Boys 5-10 yrs.csv";
        private String GIRLS_5_TO_10 = "Girls 5-10 yrs.csv";
        private String BOYS_10_TO_20 = "Boys 10-20 yrs.csv";
        private String GIRLS_10_TO_20 = "Girls 10-20 yrs.csv";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            BufferedReader reader = null;
            try {
                // Both lists are cleared first, so running the task again does not duplicate rows.
                OutputService.weightChartList.clear();
                OutputService.weightPercentileChartList.clear();

                reader = new BufferedReader(
                        new InputStreamReader(context.getAssets().open(BOYS_0_TO_5_PERCENTILE)));
                // Order: percentiles for boys and girls, then standard-deviation charts for 0-5,
                // 5-10 and 10-20 years, boys before girls each time.
                readWeightPercentilesBelowFive(reader, WeightPercentileChart.MALE);
                reader.close();

                reader = new BufferedReader(
                        new InputStreamReader(context.getAssets().open(GIRLS_0_TO_5_PERCENTILE)));
                readWeightPercentilesBelowFive(reader, WeightPercentileChart.FEMALE);
                reader.close();

                reader = new BufferedReader(
                        new InputStreamReader(context.getAssets().open(BOYS_0_TO_5)));
                readWeightsBelowFive(reader, WeightChart.MALE);
                reader.close();

                reader = new BufferedReader(
                        new InputStreamReader(context.getAssets().open(GIRLS_0_TO_5)));
                readWeightsBelowFive(reader, WeightChart.FEMALE);
                reader.close();

                reader = new BufferedReader(
                        new InputStreamReader(context.getAssets().open(BOYS_5_TO_10)));
                readWeightsBelowTen(reader, WeightChart.MALE);
                reader.close();

                reader = new BufferedReader(
                        new InputStreamReader(context.getAssets().open(GIRLS_5_TO_10)));
                readWeightsBelowTen(reader, WeightChart.FEMALE);
                reader.close();

                reader = new BufferedReader(
                        new InputStreamReader(context.getAssets().open(BOYS_10_TO_20)));
                readWeightsBelowTwenty(reader, WeightChart.MALE);
                reader.close();

                reader = new BufferedReader(
                        new InputStreamReader(context.getAssets().open(GIRLS_10_TO_20)));
                readWeightsBelowTwenty(reader, WeightChart.FEMALE);

            } catch (Exception e) {
                // Any exception ends the whole load; rows read so far stay in the lists and later
                // files are not read. The last reader is closed in finally.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {

                    }
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ex) {

                    }
                }
            }
            return null;
        }

        private void readWeightPercentilesBelowFive(BufferedReader reader, int gender)
                throws IOException {
            // The first line is a header and is skipped; an empty file adds nothing.
            String entry = reader.readLine();
            if (entry != null) {
                entry = reader.readLine();
            }
            while (entry != null) {
                try {
                    // Column 0 is the distribution unit, columns 1 to 4 are not read, and columns
                    // 5 to 18 fill P1 through P99.9. A row that fails to parse ends this file's
                    // reading and keeps the earlier rows.
                    String[] values = entry.split(",");

                    WeightPercentileChart chart = WeightPercentileChart.newInstance(
                            WeightPercentileChart.AGE_0_TO_5,
                            gender);

                    chart.setDistributionUnit(Integer.parseInt(values[0]));

                    chart.setP1(Double.parseDouble(values[5]));
                    chart.setP3(Double.parseDouble(values[6]));
                    chart.setP5(Double.parseDouble(values[7]));
                    chart.setP10(Double.parseDouble(values[8]));
                    chart.setP15(Double.parseDouble(values[9]));
                    chart.setP25(Double.parseDouble(values[10]));
                    chart.setP50(Double.parseDouble(values[11]));
                    chart.setP75(Double.parseDouble(values[12]));
                    chart.setP85(Double.parseDouble(values[13]));
                    chart.setP90(Double.parseDouble(values[14]));
                    chart.setP95(Double.parseDouble(values[15]));
                    chart.setP97(Double.parseDouble(values[16]));
                    chart.setP99(Double.parseDouble(values[17]));
                    chart.setP999(Double.parseDouble(values[18]));

                    OutputService.weightPercentileChartList.add(chart);
                    entry = reader.readLine();
                } catch (Exception e) {
                    break;
                }
            }
        }

        private void readWeightsBelowFive(BufferedReader reader, int gender)
                throws IOException {
            String entry = reader.readLine();
            if (entry != null) {
                entry = reader.readLine();
            }
            while (entry != null) {
                try {
                    // Column 0 is the distribution unit and columns 1 to 9 fill the SD values from
                    // -4 to +4; a bad row stops reading this file.
                    String[] values = entry.split(",");

                    WeightChart chart = WeightChart.newInstance(
                            WeightChart.AGE_0_TO_5,
                            gender);

                    chart.setDistributionUnit(Integer.parseInt(values[0]));

                    chart.setSd4neg(Double.parseDouble(values[1]));
                    chart.setSd3neg(Double.parseDouble(values[2]));
                    chart.setSd2neg(Double.parseDouble(values[3]));
                    chart.setSd1neg(Double.parseDouble(values[4]));
                    chart.setSd0(Double.parseDouble(values[5]));
                    chart.setSd1(Double.parseDouble(values[6]));
                    chart.setSd2(Double.parseDouble(values[7]));
                    chart.setSd3(Double.parseDouble(values[8]));
                    chart.setSd4(Double.parseDouble(values[9]));

                    entry = reader.readLine();

                    OutputService.weightChartList.add(chart);
                } catch (Exception e) {
                    break;
                }
            }
        }

        private void readWeightsBelowTen(BufferedReader reader, int gender)
                throws IOException {
            String entry = reader.readLine();
            if (entry != null) {
                entry = reader.readLine(); // strip off first row
            }
            while (entry != null) {
                try {
                    // Same shape as the 0-5 reader, but the SD values from -4 to +4 come from
                    // columns 4 to 12.
                    String[] values = entry.split(",");

                    WeightChart chart = WeightChart.newInstance(
                            WeightChart.AGE_5_TO_10,
                            gender);

                    chart.setDistributionUnit(Integer.parseInt(values[0]));

                    chart.setSd4neg(Double.parseDouble(values[4]));
                    chart.setSd3neg(Double.parseDouble(values[5]));
                    chart.setSd2neg(Double.parseDouble(values[6]));
                    chart.setSd1neg(Double.parseDouble(values[7]));
                    chart.setSd0(Double.parseDouble(values[8]));
                    chart.setSd1(Double.parseDouble(values[9]));
                    chart.setSd2(Double.parseDouble(values[10]));
                    chart.setSd3(Double.parseDouble(values[11]));
                    chart.setSd4(Double.parseDouble(values[12]));

                    OutputService.weightChartList.add(chart);
                    entry = reader.readLine();
                } catch (Exception e) {
                    break;
                }
            }
        }

        private void readWeightsBelowTwenty(BufferedReader reader, int gender)
                throws IOException {
            String entry = reader.readLine();
            if (entry != null) {
                entry = reader.readLine();
            }
            while (entry != null) {
                try {
                    String[] values = entry.split(",");

                    // skip weights at 1.5, 2.5, etc. years
                    double age = Double.parseDouble(values[0]);
                    // Only whole ages are kept, so a row starting "12" is added and "12.5" is
                    // skipped. The unit is parsed again with Integer.parseInt, so a whole value
                    // written with a decimal point, such as "12.0", throws and stops this file's
                    // reading.
                    if ((int) age == age) {
                        WeightChart chart = WeightChart.newInstance(
                                WeightChart.AGE_10_TO_20,
                                gender);

                        chart.setDistributionUnit(Integer.parseInt(values[0]));

                        // Only the odd columns 1, 3, 5, 7 and 9 are read, filling SD -2 to +2; the
                        // ±3 and ±4 values are left unset for this age range.
                        chart.setSd2neg(Double.parseDouble(values[1]));
                        chart.setSd1neg(Double.parseDouble(values[3]));
                        chart.setSd0(Double.parseDouble(values[5]));
                        chart.setSd1(Double.parseDouble(values[7]));
                        chart.setSd2(Double.parseDouble(values[9]));

                        OutputService.weightChartList.add(chart);
                    }

                    entry = reader.readLine();

                } catch (Exception e) {
                    break;
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Void result) {

        }

        private void updateProgress() {
        }
    }

}

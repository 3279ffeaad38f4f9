/*
 * Renders the offline treatment summary for one patient input: the rehydration fluids, their
 * timeline, fluids for ongoing losses, malnutrition notes, danger signs, zinc and antibiotics.
 * After inflation, setup() looks up every child view once and wires the buttons, accordions and
 * the two fluid pagers. Each call to update() stores the input, asks the calculation service for a
 * rehydration plan and then shows, hides or fills each section from that plan and the input.
 * Changing the encounter time through the dialog rewrites the stored input's time and pushes the
 * rounded value to the timeline, indicator and patient info. setupLanguage() re-applies labels to
 * views that setup() has already found.
 */
package com.bratalix.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bratalix.R;
import com.bratalix.customview.models.Fluid;
import com.bratalix.customview.models.OfflineInput;
import com.bratalix.customview.models.RehydrationPlan;
import com.bratalix.customview.utils.DateFormatUtils;
import com.bratalix.customview.utils.InputUtils;
import com.bratalix.customview.widgets.AccordionWidget;
import com.bratalix.customview.widgets.DangerSignWidget;
import com.bratalix.customview.widgets.DateTimeDialog;
import com.bratalix.customview.widgets.FluidOverloadResourceWidget;
import com.bratalix.customview.widgets.FluidWidget;
import com.bratalix.customview.widgets.PatientInfoWidget;
import com.bratalix.customview.widgets.TimeLineIndicator;
import com.bratalix.customview.widgets.TimeLineWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates its own layout into itself and keeps references to the child views so that update() can
 * be called repeatedly on the same instance.
 */
public class OfflineOutputActivity extends LinearLayout {
    private PatientInfoWidget patientInfoWidget;
    private FluidWidget firstFluidWidget;
    private FluidWidget secondFluidWidget;
    private Button changeTime;
    private TextView timeText;
    /**
     * Patient input from the latest update(); the time dialog reads and writes its encounter time,
     * so that dialog relies on update() having run first.
     */
    private OfflineInput input;
    /**
     * Used for inflation, string lookups and starting activities; only the two constructors that
     * take attributes assign it.
     */
    private Context context;
    private LinearLayout orsLossesLayout;
    private LinearLayout ivLossesLayout;
    private TextView orsFluidLossText;
    private TextView orsLossMeasures;
    private AccordionWidget zincAccordion;
    private AccordionWidget antibioticsAccordion;
    /**
     * Non-null only while a time dialog is open, so it also guards against opening a second one.
     */
    private DateTimeDialog dateTimeDialog;
    private CardView dangerSignsCard;
    private DangerSignWidget dangerSignWidget;
    private boolean new_input = false;
    private TextView severeMalnutritionText;
    private TextView someMalnutritionText;
    private FluidOverloadResourceWidget fluidOverloadWidget;
    private TimeLineWidget timeLineWidget;
    private TimeLineIndicator timeLineIndicator;
    /**
     * Kept as fields so update() can attach them when two fluids are shown and detach them
     * otherwise; each one mirrors its widget's page change onto the other widget.
     */
    private FluidWidget.OnPageChangeListener firstFluidPageListener;
    private FluidWidget.OnPageChangeListener secondFluidPageListener;
    private TextView fluidForSevereMalnutrition;
    private TextView fluidForLosses;
    /**
     * Plan computed by the latest update(); its fluids and medication drive most sections of the
     * view.
     */
    private RehydrationPlan rehydrationPlan;
    private TextView antibioticsDisclaimer;
    private TextView antibioticsDisclaimerLink;
    /**
     * Always this view; the click listeners use it to reach the parent container.
     */
    private View inflatedView;
    private ImageView dehydrationInfoBtn;
    /**
     * Overlay with rehydration details; the info button shows it and popInBridge() hides it.
     */
    private RehydrationInfoActivity rehydrationInfoActivity;
    private AccordionWidget unableToDrinkAccordion;
    private TextView dangerSignText;
    private TextView malnutritionWarningText;
    private TextView rehydrationText;
    private TextView ivText;
    private TextView orsText;
    private TextView ivFluidLossText;
    private TextView medications;
    private Button dischargeBtn;
    private Button exitBtn;

    public OfflineOutputActivity(Context context) {
        super(context);
    }

    public OfflineOutputActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public OfflineOutputActivity(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Returns true when it closed the visible rehydration info overlay, letting the caller treat
     * the request as handled; returns false and changes nothing when the overlay is already
     * hidden.
     */
    public boolean popInBridge() {
        if (rehydrationInfoActivity.getVisibility() == VISIBLE) {
            rehydrationInfoActivity.setVisibility(GONE);
            return true;
        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        // setup() runs here so that it can rely on the view being fully inflated before the
        // children are looked up.
        super.onFinishInflate();
        setup();

    }

    /**
     * Re-applies every label from string resources after a locale change, on the views found in
     * setup().
     */
    public void setupLanguage() {
        invalidate();
        rehydrationText.setText(R.string.rehydration);
        fluidForLosses.setText(R.string.fluids_for_ongoing_losses);
        fluidForSevereMalnutrition.setText(R.string.fluids_for_severe_malnutrition_heading);
        dangerSignText.setText(R.string.danger_signs_label);
        malnutritionWarningText.setText(R.string.fluids_ongoing_loses_warning_text);
        someMalnutritionText.setText(R.string.fluids_for_some_malnutrition);
        severeMalnutritionText.setText(R.string.fluids_for_severe_malnutrition);
        ivText.setText(R.string.IV);
        orsText.setText(R.string.ORS);
        ivFluidLossText.setText(R.string.replace_equal_volume_lost_iv);
        medications.setText(R.string.medications);
        antibioticsDisclaimer.setText(R.string.antibiotics_disclaimer);
        antibioticsDisclaimerLink.setText(R.string.antibiotics_disclaimer_link);
        exitBtn.setText(R.string.exit_button);
        dischargeBtn.setText(R.string.add_new_input);

        // The danger sign widget holds its own labels, so it is asked to re-apply them itself.
        dangerSignWidget.invalidate();
        dangerSignWidget.setupLanguage();
        invalidate();
    }

    /**
     * Builds the view tree and wires listeners once; none of this depends on patient data, which
     * update() supplies later.
     */
    private void setup() {
        setDrawingCacheEnabled(true);
        inflate(context, R.layout.activity_offline_output, this);
        // Click listeners below call getParent() through this field.
        inflatedView = this;
        patientInfoWidget = findViewById(R.id.output_patient_info_widget);
        if (patientInfoWidget.findViewById(R.id.is_estimated) != null) {
            patientInfoWidget.findViewById(R.id.is_estimated).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }


        dangerSignText = findViewById(R.id.danger_signs_label);
        malnutritionWarningText = findViewById(R.id.fluids_warning_text);
        rehydrationText = findViewById(R.id.rehydration_text);
        ivText = findViewById(R.id.iv_text);
        orsText = findViewById(R.id.ors_text);
        someMalnutritionText = findViewById(R.id.fluids_for_some_malnutrition);
        severeMalnutritionText = findViewById(R.id.fluids_for_severe_malnutrition);
        ivFluidLossText = findViewById(R.id.iv_equal_volume_lost_text);
        firstFluidWidget = findViewById(R.id.output_first_fluid);
        secondFluidWidget = findViewById(R.id.output_second_fluid);
        orsLossesLayout = findViewById(R.id.output_ors_losses_layout);
        ivLossesLayout = findViewById(R.id.output_iv_losses_layout);
        orsLossMeasures = findViewById(R.id.output_ors_loss_measures);
        timeText = findViewById(R.id.output_time_text);
        changeTime = findViewById(R.id.output_change_time);
        // Only opens the date-time dialog; the chosen value is applied in its dismiss listener.
        changeTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEncounterTime();
            }
        });
        fluidForSevereMalnutrition = findViewById(R.id.fluids_for_severe_malnutrition_heading);
        fluidForLosses = findViewById(R.id.fluids_for_ongoing_losses_text);
        antibioticsDisclaimer = findViewById(R.id.antibiotics_disclaimer);
        antibioticsDisclaimerLink = findViewById(R.id.antibiotics_disclaimer_link);
        // Opens a fixed article address in whatever app handles a view intent for web links,
        // starting it from the stored context.
        antibioticsDisclaimerLink.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.thelancet.com/journals/landig/article/PIIS2589-7500(20)30062-5/fulltext"));
                context.startActivity(browserIntent);
            }
        });
        unableToDrinkAccordion = findViewById(R.id.unable_to_drink_accordion);
        // Binds the accordion to the panel it shows and hides; the content text is set per patient
        // in update().
        unableToDrinkAccordion.setExpandLayout(findViewById(R.id.panelUnableToDrink));
        medications = findViewById(R.id.medications);
        zincAccordion = findViewById(R.id.output_zinc_accordion);
        antibioticsAccordion = findViewById(R.id.output_antibiotics_accordion);
        dangerSignsCard = findViewById(R.id.output_danger_signs_card);
        dangerSignWidget = findViewById(R.id.output_danger_sign_widget);
        dischargeBtn = findViewById(R.id.output_ready_for_discharge);
        exitBtn = findViewById(R.id.exit_button);
        dischargeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent must be a MyCustomView, otherwise the cast fails. This clears its
                // inputs, scrolls its scroll view back to the top and hides the output so that a
                // new input can be entered.
                MyCustomView myCustomView = (MyCustomView) inflatedView.getParent();
                myCustomView.clearAll();
                myCustomView.scrollView.scrollTo(0, myCustomView.scrollView.getTop());
                myCustomView.offlineOutputActivity.setVisibility(GONE);
            }
        });
        exitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes -1 to the parent's popInBridge to leave the screen.
                MyCustomView myCustomView = (MyCustomView) inflatedView.getParent();
                myCustomView.popInBridge(-1);
            }
        });
        dischargeBtn.setEnabled(true);
        exitBtn.setEnabled(true);
        timeLineWidget = findViewById(R.id.output_time_line_widget);
        timeLineIndicator = findViewById(R.id.output_time_line_indicator);
        fluidOverloadWidget = findViewById(R.id.output_fluid_accordion_widget);

        // The fluid overload text is fixed, so it is set once here; update() only toggles the
        // widget's visibility.
        fluidOverloadWidget.updateContentText(context.getString(R.string.fluid_overload_content));
        // Hides the expand arrow, but only if the widget's layout contains one.
        if (fluidOverloadWidget.findViewById(R.id.expand_icon) != null) {
            fluidOverloadWidget.findViewById(R.id.expand_icon).setVisibility(View.GONE);
        }
        dehydrationInfoBtn = findViewById(R.id.output_dehydration_info);
        // With two fluids, swiping one pager makes the other follow to the same position, keeping
        // the two fluids on the same page.
        firstFluidPageListener = new FluidWidget.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                secondFluidWidget.simulatePageChange(position);
            }
        };
        secondFluidPageListener = new FluidWidget.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                firstFluidWidget.simulatePageChange(position);
            }
        };
        rehydrationInfoActivity = findViewById(R.id.rehydration_activity);
        dehydrationInfoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rehydrationInfoActivity.setVisibility(VISIBLE);
            }
        });

    }


    /**
     * Opens one date-time dialog, seeded with the current encounter time; a repeated click while
     * it is open does nothing.
     */
    private void selectEncounterTime() {
        if (dateTimeDialog != null) return;

        // Passing false here is part of the dialog's own API; the title is set after construction.
        dateTimeDialog = new DateTimeDialog(context, input.getEncounterTime(), false);
        dateTimeDialog.setTitle(R.string.treatment_time);
        dateTimeDialog.show();
        dateTimeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                changeTime.clearFocus();
                DateTimeDialog timeDialog = (DateTimeDialog) dialog;
                // A null selection means the dialog closed without a chosen time. The field is
                // cleared in both branches so that the next click can open a new dialog.
                if (timeDialog.getSelectedTime() == null) {
                    dateTimeDialog = null;
                    return;
                }
                dateTimeDialog = null;
                // The raw selection is stored first; handleTimeChange() then rounds it and updates
                // the views.
                input.setEncounterTime(timeDialog.getSelectedTime().getTime());
                handleTimeChange();
            }
        });
    }




    /**
     * Rounds the stored time before spreading it out, so the text, timeline, indicator and patient
     * info all show the same value.
     */
    private void handleTimeChange() {
        // The rounded value is written back into the input, so later reads of the encounter time
        // see it too.
        input.setEncounterTime(DateFormatUtils.round(input.getEncounterTime()));
        timeText.setText(DateFormatUtils.TIME_FORMAT.format(input.getEncounterTime()));
        timeLineWidget.updateTime(input.getEncounterTime());
        timeLineIndicator.updateTime(input.getEncounterTime());
        patientInfoWidget.updateTime(input.getEncounterTime());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Any open dialog is closed on a configuration change, and the field is cleared so the
        // guard in selectEncounterTime() will not block the next click.
        if (dateTimeDialog != null) {
            dateTimeDialog.dismiss();
            dateTimeDialog = null;
        }
    }

    /**
     * Re-renders every section for a new input; each branch sets visibility both ways, so results
     * from an earlier call never linger.
     */
    public void update(OfflineInput input, String rehydrationPlanId) {
        this.input = input;

        // rehydrationPlanId is passed only to the patient info widget.
        patientInfoWidget.updateViewforOutput(input, rehydrationPlanId);

        /* Rehydration Plan */
        rehydrationPlan = OutputService.getCalculationService().rehydrate(
                input.getDehydrationStatus(),
                input.getAgeMonth(), input.getAgeYear(),
                0, 0,
                input.getDangerSigns(),
                input.getWeight(), input.weightEstimated(),
                input.getClinicalData(), 2);

        // The plan's fluid count chooses the pager layout. With 0 fluids both pagers are hidden,
        // with 1 only the first is shown, and with 2 or more the first two fluids are shown and
        // linked.
        if (rehydrationPlan.getFluids().size() == 0) {
            firstFluidWidget.setVisibility(View.GONE);
            secondFluidWidget.setVisibility(View.GONE);
            // Listeners are detached so that a link set by an earlier call with two fluids does
            // not keep driving a hidden pager.
            firstFluidWidget.setFluidPageChangeListener(null);
            secondFluidWidget.setFluidPageChangeListener(null);
        } else if (rehydrationPlan.getFluids().size() == 1) {
            secondFluidWidget.setVisibility(View.GONE);
            secondFluidWidget.setFluidPageChangeListener(null);
            firstFluidWidget.setFluidPageChangeListener(null);
            firstFluidWidget.setVisibility(View.VISIBLE);
            firstFluidWidget.initiatePagerforOutput(rehydrationPlan.getFluids().get(0), OutputService.getFragmentManager(), input, 0);
        } else {
            firstFluidWidget.setVisibility(View.VISIBLE);
            secondFluidWidget.setVisibility(View.VISIBLE);
            firstFluidWidget.initiatePagerforOutput(rehydrationPlan.getFluids().get(0), OutputService.getFragmentManager(), input, 0);
            secondFluidWidget.initiatePagerforOutput(rehydrationPlan.getFluids().get(1), OutputService.getFragmentManager(), input, 1);
            // Listeners are attached only after both pagers are initialised, so the mirroring
            // starts with both pagers ready.
            firstFluidWidget.setFluidPageChangeListener(firstFluidPageListener);
            secondFluidWidget.setFluidPageChangeListener(secondFluidPageListener);
        }

        // The warning is reset to hidden each time; only the branch for severe dehydration with
        // malnourishment below shows it again.
        findViewById(R.id.fluids_warning_color).setVisibility(GONE);
        findViewById(R.id.fluids_warning_text).setVisibility(GONE);


        // For some dehydration with malnourishment, the heading and the "some" text are shown; for
        // severe with malnourishment, the heading and the "severe" text are shown; otherwise all
        // three are hidden.
        if (input.getDehydrationStatus() == InputUtils.DEHYDRATION_SOME &&
                input.getDangerSigns().malnourished()) {

            findViewById(R.id.fluids_for_severe_malnutrition_heading).setVisibility(VISIBLE);
            findViewById(R.id.fluids_for_some_malnutrition).setVisibility(VISIBLE);
            findViewById(R.id.fluids_for_severe_malnutrition).setVisibility(GONE);

        } else if (input.getDehydrationStatus() == InputUtils.DEHYDRATION_SEVERE &&
                input.getDangerSigns().malnourished()) {

            findViewById(R.id.fluids_for_severe_malnutrition_heading).setVisibility(VISIBLE);
            findViewById(R.id.fluids_for_severe_malnutrition).setVisibility(VISIBLE);
            findViewById(R.id.fluids_for_some_malnutrition).setVisibility(GONE);
        } else {
            findViewById(R.id.fluids_for_severe_malnutrition_heading).setVisibility(GONE);
            findViewById(R.id.fluids_for_severe_malnutrition).setVisibility(GONE);
            findViewById(R.id.fluids_for_some_malnutrition).setVisibility(GONE);
        }

        // Severe dehydration shows the IV losses layout; every other status shows the ORS losses
        // layout.
        if (input.getDehydrationStatus() == InputUtils.DEHYDRATION_SEVERE) {
            orsLossesLayout.setVisibility(GONE);
            ivLossesLayout.setVisibility(VISIBLE);
            String measures;
            // The measure text is the malnutrition one only for malnourished children under five
            // whole years. For example, age 4 years gives that text, while age 5 years gives the
            // IV-on-ORS-failure text.
            if (input.getAgeYear() < 5 && input.getDangerSigns().malnourished()) {
                measures = context.getString(R.string.clinical_measure_malnutrition);
            } else {
                measures = context.getString(R.string.consider_iv_on_failure_ors);
            }
            ivFluidLossText.setText(measures);
            // Re-shows the severe malnutrition heading and text together with the warning,
            // matching what the earlier severe branch set.
            if (input.getDangerSigns().malnourished()){
                findViewById(R.id.fluids_warning_color).setVisibility(VISIBLE);
                findViewById(R.id.fluids_warning_text).setVisibility(VISIBLE);
                findViewById(R.id.fluids_for_severe_malnutrition_heading).setVisibility(VISIBLE);
                findViewById(R.id.fluids_for_severe_malnutrition).setVisibility(VISIBLE);
            }

        } else {
            orsLossesLayout.setVisibility(VISIBLE);
            ivLossesLayout.setVisibility(GONE);
            String measures;
            if (input.getAgeYear() < 5 && input.getDangerSigns().malnourished()) {
                measures = context.getString(R.string.clinical_measure_malnutrition);
            } else {
                measures = context.getString(R.string.consider_iv_on_failure_ors);
            }
            orsLossMeasures.setText(measures);
        }


        // Rounds the encounter time and pushes it to the views, before the timeline is set up
        // further down.
        handleTimeChange();

        // Chooses one of three unable-to-drink texts: severe with malnourishment, some or no
        // dehydration with malnourishment, or the plain text when not malnourished.
        if (input.getDangerSigns().malnourished()) {
            if (input.getDehydrationStatus() == InputUtils.DEHYDRATION_SEVERE) {
                unableToDrinkAccordion.updateContentText(getResources().getString(R.string.unable_to_drink_content_severe_plus_sam));
            } else {
                unableToDrinkAccordion.updateContentText(getResources().getString(R.string.unable_to_drink_content_some_plus_sam));
            }
        } else {
            unableToDrinkAccordion.updateContentText(getResources().getString(R.string.unable_to_drink_content));
        }

        /* Danger Signs */
        if (input.getDangerSigns().atLeastOneDangerSign()) {
            // The danger sign card shows only when at least one sign is present; the widget gets
            // the temperature unit preference to format its values.
            dangerSignsCard.setVisibility(VISIBLE);
            dangerSignWidget.initiate(input.getDangerSigns(), OutputService.getFahrenheitSelected());
        } else {
            dangerSignsCard.setVisibility(View.GONE);
        }
        // The zinc dose comes from the plan's medication. Ten or twenty mg selects its dose
        // string, and any other value shows "none" with a blank dose.
        String zincInstructions = context.getString(R.string.zinc_dose_instructions);
        String zincDose;

        switch (rehydrationPlan.getMedication().getZincMedication()) {
            case TEN_MG:
                zincDose = context.getString(R.string.zinc_dose_10_mg);
                break;
            case TWENTY_MG:
                zincDose = context.getString(R.string.zinc_dose_20_mg);
                break;
            default:
                zincInstructions = context.getString(R.string.none);
                zincDose = "";
                break;
        }

        // Infants under six months get no zinc whatever the plan says. For example, 0 years and 4
        // months gives "none", while 0 years and 6 months keeps the plan's dose.
        if (input.getAgeYear() == 0 && input.getAgeMonth() < 6) {
            zincInstructions = context.getString(R.string.none);
            zincDose = "";
        }
        zincAccordion.updateText(context.getString(R.string.zinc), zincInstructions, zincDose);
        zincAccordion.setExpandLayout(findViewById(R.id.output_zinc_info_panel));
        if (zincAccordion.findViewById(R.id.expand_icon) != null) {
            zincAccordion.findViewById(R.id.expand_icon).setVisibility(View.GONE);
        }
        // The zinc section is hidden when the patient is malnourished, even though its text is
        // still filled in above.
        if (input.getDangerSigns().malnourished()){
            zincAccordion.setVisibility(GONE);
        } else {
            zincAccordion.setVisibility(VISIBLE);
        }

        // The accordion takes a list of rows, and here there is always exactly one row.
        List<List<String>> antibioticsList = new ArrayList<>();
        List<String> innerList = new ArrayList<>();
        antibioticsList.add(innerList);

        // If malnourished, the row shows only a guidelines pointer. If not malnourished, severe
        // dehydration gives a doxycycline entry or a check-details note when tetracycline data is
        // flagged, and any other status gives a single no-antibiotic text.
        if (input.getDangerSigns().malnourished()) {
            antibioticsList.get(0).add(context.getString(R.string.see_local_guidelines));
        } else {
            if (input.getDehydrationStatus() == InputUtils.DEHYDRATION_SEVERE) {
                if (input.getClinicalData().isTetracyclines()) {
                    antibioticsList.get(0).add(context.getString(R.string.check_for_details));
                } else {
                    antibioticsList.get(0).add(context.getString(R.string.antibiotic_name_doxycycline));
                    antibioticsList.get(0).add(context.getString(R.string.oral_single_dose));
                    // Dose is 4 mg per unit of weight, rounded to a whole number. For example,
                    // weight 12.6 gives 50.4, shown as "50 mg".
                    double doseMg = 4 * input.getWeight();
                    // Patients of 15 years or older, or weighing 50 or more, get a flat 300 mg
                    // instead. For example, weight 60 would otherwise give 240 mg.
                    if (input.getAgeYear() >= 15 || input.getWeight() >= 50) {
                        doseMg = 300;
                    }
                    antibioticsList.get(0).add(Math.round(doseMg) + " mg");
                }
            } else {
                antibioticsList.get(0).add(context.getString(R.string.no_and_some_antibiotic));
            }
        }

        // Pads the row to three entries with empty strings. For example, the single guidelines
        // entry becomes one text plus two blanks, so the layout always receives three columns.
        while (antibioticsList.get(0).size() < 3) {
            antibioticsList.get(0).add("");
        }
        antibioticsAccordion.updateTextLayoutFour(context.getString(R.string.antibiotics), antibioticsList, false, "");
        antibioticsAccordion.setExpandLayout(findViewById(R.id.output_antibiotics_info_panel));
        if (antibioticsAccordion.findViewById(R.id.expand_icon) != null) {
            antibioticsAccordion.findViewById(R.id.expand_icon).setVisibility(View.GONE);
        }

        // The timeline and indicator are built from the plan's fluids starting at the encounter
        // time; with no fluids, the whole timeline section is hidden.
        if (rehydrationPlan.getFluids().size() > 0) {
            findViewById(R.id.output_time_line).setVisibility(VISIBLE);
            timeLineWidget.initiate(rehydrationPlan.getFluids(), input.getEncounterTime());
            timeLineIndicator.initiate(rehydrationPlan.getFluids(), input.getEncounterTime(), true);
        } else {
            findViewById(R.id.output_time_line).setVisibility(GONE);
        }
        // The fluid overload notice is shown only when the danger signs report the value 1 for
        // fluid overload.
        if (input.getDangerSigns().getFluidOverload() == 1) {
            fluidOverloadWidget.setVisibility(VISIBLE);
        } else {
            fluidOverloadWidget.setVisibility(GONE);

        }

    }
}

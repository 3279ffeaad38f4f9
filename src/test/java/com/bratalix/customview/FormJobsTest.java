/*
 * Drives the hosted form through its widgets under Robolectric, as a user would, and checks what
 * the form shows, what it toasts and what it stores in its input model. Helpers open the age
 * dialog by focusing the age field, tap buttons inside radio layouts, pick spinner positions, type
 * into fields and press Calculate. Each helper idles the main looper afterwards, so posted work
 * has run before any assertion. The activity, the view and idling come from HostedViewTestBase,
 * which loads the charts before setup, so weight estimates read real chart rows.
 */
package com.bratalix.customview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bratalix.R;
import com.bratalix.customview.models.OfflineInput;
import com.bratalix.customview.widgets.RadioLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FormJobsTest extends HostedViewTestBase {

    /**
     * The first and second buttons of a RadioLayout; in the sex group YES is the boy, and in the
     * allergies group YES shows the medication groups.
     */
    private static final int YES = R.id.radio_layout_btn_yes, NO = R.id.radio_layout_btn_no;

    @Test
    public void startShowsTheFormAndLoadsTheEightCharts() {
        // The id is the tag 7 that HostedViewTestBase passed to createView.
        assertEquals(7, view.getId());
        assertTrue(view.scrollView.isShown());
        assertEquals("Dehydration assessment", ((TextView) find(R.id.dehydration_assessment)).getText().toString());
        assertEquals("Calculate", ((TextView) find(R.id.input_next_output)).getText().toString());
        // These row counts hold only because the base class runs the chart load in place; loaded
        // on a background thread, the lists could still be filling here.
        assertEquals(2 * 61, OutputService.weightPercentileChartList.size());
        assertEquals(2 * (1857 + 60 + 120), OutputService.weightChartList.size());
    }

    /**
     * Focusing the age field opens the age dialog; idling lets it show before the latest dialog is
     * fetched.
     */
    private Dialog openAge() {
        find(R.id.input_age_text).requestFocus();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fills the age tab's year and month fields and confirms, so the form receives an age of that
     * many years and months.
     */
    private void age(int years, int months) {
        Dialog d = openAge();
        ((EditText) d.findViewById(R.id.age_year)).setText("" + years);
        ((EditText) d.findViewById(R.id.age_month)).setText("" + months);
        d.findViewById(R.id.done_btn).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * The button is searched inside the radio layout; for Calculate both ids are the same, and
     * findViewById on a view returns the view itself when its own id matches.
     */
    private void tap(int radio, int button) {
        find(radio).findViewById(button).performClick();
        idle();
    }

    private void pick(int spinner, int position) {
        ((Spinner) find(spinner)).setSelection(position);
        idle();
    }

    /**
     * Returns the latest toast, which is still an earlier one if this press showed none, so
     * callers that expect the result screen ignore the value.
     */
    private String calculate() {
        tap(R.id.input_next_output, R.id.input_next_output);
        return ShadowToast.getTextOfLatestToast();
    }

    private void type(int id, String value) {
        find(id).requestFocus();
        ((EditText) find(id)).setText(value);
        idle();
    }

    /**
     * Reads the private input model by reflection, so derived values such as the dehydration
     * status can be checked without reaching the result screen.
     */
    private OfflineInput model() throws Exception {
        Field f = MyCustomView.class.getDeclaredField("input");
        f.setAccessible(true);
        return (OfflineInput) f.get(view);
    }

    /** A one-year-old boy (estimate 9.6 kg); every dehydration sign at position 1 unless set. */
    private void boyAged1(int... signs) {
        age(1, 0);
        tap(R.id.input_gender_radio, YES);
        int[] ids = {R.id.input_general_condition_spinner, R.id.input_eyes_spinner,
                R.id.input_thirst_spinner, R.id.input_skin_pinch_spinner};
        // A missing sign defaults to position 1; passing 0 leaves that spinner at its unset
        // position, which Calculate then names.
        for (int i = 0; i < 4; i++) pick(ids[i], i < signs.length ? signs[i] : 1);
    }

    @Test
    public void ageDialogSetsTheAgeAndItsBands() {
        Dialog d = openAge();
        // The birth-date tab makes Done take the date picker's value rather than the typed years
        // and months.
        d.findViewById(R.id.birth_date_tab).performClick();
        Calendar dob = Calendar.getInstance();
        // Exactly 27 months back on the same day of the month, so the dialog shows 2 years and 3
        // months.
        dob.add(Calendar.MONTH, -27);
        ((DatePicker) d.findViewById(R.id.datePicker)).updateDate(
                dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH));
        d.findViewById(R.id.done_btn).performClick();
        idle();
        Spinner condition = find(R.id.input_general_condition_spinner);
        TextView breathing = find(R.id.input_fast_breathing_radio).findViewById(R.id.radio_layout_text);
        View card = find(R.id.malnutrition_version_two);
        assertEquals("2 years, 3 months", text(R.id.input_age_text));
        // Born a day later in the month than today, 50 months ago: 49 whole months.
        d = openAge();
        dob = Calendar.getInstance();
        dob.add(Calendar.MONTH, -50);
        dob.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) d.findViewById(R.id.datePicker)).updateDate(
                dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH));
        d.findViewById(R.id.done_btn).performClick();
        idle();
        assertEquals("4 years, 1 month", text(R.id.input_age_text));
        // Under five years: four general conditions, a threshold of 40 breaths and the
        // malnutrition card shown.
        age(2, 3);
        assertEquals(4, condition.getCount());
        assertEquals("Fast breathing (40 or more breaths per minute)", breathing.getText().toString());
        assertEquals(View.VISIBLE, card.getVisibility());

        d = openAge();
        // Back on the age tab with only years typed, Done reads the typed age, not the date
        // picker.
        d.findViewById(R.id.age_tab).performClick();
        ((EditText) d.findViewById(R.id.age_year)).setText("6");
        d.findViewById(R.id.done_btn).performClick();
        idle();
        assertEquals("6 years", text(R.id.input_age_text));
        // From six years the condition list drops to three entries and the breathing threshold
        // falls to 30.
        assertEquals(3, condition.getCount());
        assertEquals("Lethargic or unconscious", condition.getAdapter().getItem(2).toString());
        assertEquals("Fast breathing (30 or more breaths per minute)", breathing.getText().toString());
        assertEquals(View.GONE, card.getVisibility());

        // At four months the threshold rises to 50 and the malnutrition card is hidden, as it is
        // above five years.
        age(0, 4);
        assertEquals("4 months", text(R.id.input_age_text));
        assertEquals("Fast breathing (50 or more breaths per minute)", breathing.getText().toString());
        assertEquals(View.GONE, card.getVisibility());

        // One month brings a "Not supported" alert instead of an age; its neutral button leaves
        // the age field empty.
        age(0, 1);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Not supported", shadowOf(alert).getTitle().toString());
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("", text(R.id.input_age_text));
    }

    @Test
    public void configurationChangeClosesTheAgeDialogAndANewOneOpens() {
        // The year is typed but Done is never pressed, so nothing may reach the form.
        Dialog d = openAge();
        ((EditText) d.findViewById(R.id.age_year)).setText("3");
        // A configuration change closes the open dialog without taking its input, and the next
        // focus builds a fresh dialog rather than reshowing the old one.
        view.onConfigurationChanged(activity.getResources().getConfiguration());
        idle();
        assertTrue(!d.isShowing());
        assertEquals("", text(R.id.input_age_text));
        assertTrue(openAge() != d);
    }

    @Test
    public void removedViewStopsLayingItselfOutEachFrame() {
        // A one-element array, so the lambda can count the layout passes it sees.
        int[] layouts = {0};
        // Replacing the content removes the form from the window; from then on no layout pass may
        // reach its tree, although the base class says the form lays itself out on every frame
        // while attached.
        activity.setContentView(new View(activity));
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> layouts[0]++);
        idle();
        assertEquals(0, layouts[0]);
    }

    @Test
    public void restoredRadioShowsItsValue() {
        RadioLayout gender = find(R.id.input_gender_radio);
        tap(R.id.input_gender_radio, YES);
        SparseArray<Parcelable> state = new SparseArray<>();
        gender.saveHierarchyState(state);
        // The radio is tapped again between save and restore, so the checks below see the restored
        // state and not the state the tap left.
        tap(R.id.input_gender_radio, YES);
        gender.restoreHierarchyState(state);
        // Restore must give back both the value 1 and the YES button's theme-colour highlight.
        assertEquals(1, gender.getRadioValue());
        assertEquals(activity.getColor(R.color.theme_color),
                ((ColorDrawable) gender.findViewById(YES).getBackground()).getColor());
    }

    @Test
    public void sexGivesTheChartEstimateAndMalnourishedTheMinus3SdWeight() {
        TextView weight = find(R.id.input_weight_text), label = find(R.id.input_weight_indicator);
        // A seven-year-old boy gets a chart estimate as soon as the sex is set; above 20 kg it is
        // shown as a whole number.
        age(7, 0);
        tap(R.id.input_gender_radio, YES);
        assertEquals("23", weight.getText().toString()); // WHO boys 84 months median 22.89, whole above 20
        age(1, 0);
        assertEquals("9.6", weight.getText().toString()); // boys 12 months median 9.648
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Estimated", label.getText().toString());
        // An estimate carries the "Estimated" label and greyed text, which tells it apart from a
        // typed weight.
        assertEquals(activity.getColor(R.color.grey_btn_disabled_text), weight.getCurrentTextColor());
        tap(R.id.input_gender_radio, NO);
        assertEquals("8.9", weight.getText().toString()); // girls 8.948
        // Ticking the MUAC box replaces the median estimate with the -3 SD weight for the same age
        // and sex.
        find(R.id.muac_box_v2).performClick();
        idle();
        assertEquals("6.3", weight.getText().toString()); // girls day 365, -3 SD 6.273
    }

    @Test
    public void typedWeightReplacesTheEstimateConvertsAndIsChecked() {
        age(1, 0);
        tap(R.id.input_gender_radio, YES);
        type(R.id.input_weight_text, "9");
        // A typed weight clears the "Estimated" label.
        assertEquals("", text(R.id.input_weight_indicator));
        // Switching units converts the value that is shown, and switching back to kilograms shows
        // 9 again.
        tap(R.id.input_weight_unit_radio, R.id.input_weight_unit_lb);
        assertEquals("19.8", text(R.id.input_weight_text)); // 9 kg = 19.84 lb
        tap(R.id.input_weight_unit_radio, R.id.input_weight_unit_kg);
        assertEquals("9", text(R.id.input_weight_text));
        // A weight over four times the estimate fails the plausibility check before any
        // dehydration sign is asked for.
        type(R.id.input_weight_text, "40"); // over 4 x 9.6
        assertEquals("The weight is not plausible for this age and sex. Please check it.", calculate());
        type(R.id.input_weight_text, "9");
        // Once the weight is plausible, the first unset dehydration sign is the general condition,
        // because no sign has been picked yet.
        assertEquals("Please select the general condition.", calculate());
    }

    @Test
    public void dehydrationSignsGiveTheWhoStatusAndNameTheUnsetSign() throws Exception {
        boyAged1(2, 2, 2, 0); // restless, sunken eyes (severe), thirsty; skin pinch unset
        // Calculate names the one sign still at position 0.
        assertEquals("Please select the skin pinch.", calculate());
        pick(R.id.input_skin_pinch_spinner, 1);
        // Status 2 is some dehydration and 3 is severe, the same codes OutputServiceTest uses for
        // 5 % and 10 % fluid loss.
        assertEquals(2, model().getDehydrationStatus());
        // Condition position 3 alone moves the status to severe.
        pick(R.id.input_general_condition_spinner, 3);
        assertEquals(3, model().getDehydrationStatus());
        pick(R.id.input_general_condition_spinner, 1);
        pick(R.id.input_eyes_spinner, 1);
        // With condition and eyes back at position 1, only thirst stays raised, which gives status
        // 1.
        assertEquals(1, model().getDehydrationStatus());
    }

    @Test
    public void malnutritionBoxesSetItAndTheWarningComparesWithMinus3Sd() throws Exception {
        boyAged1();
        View panel = find(R.id.malnutrition_info_panel_v2), strip = find(R.id.malnutrition_warning_color);
        // The info button toggles the panel; the second click hides it again.
        find(R.id.malnutrition_info_v2).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        find(R.id.malnutrition_info_v2).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // 6.5 kg is at or below the 6.9 kg cut-off that the warning quotes, so the strip takes the
        // warning colour.
        type(R.id.input_weight_text, "6.5");
        find(R.id.clinical_signs_box_v2).performClick();
        find(R.id.waisting_box_v2).performClick();
        idle();
        assertEquals(1, model().getDangerSigns().getSevereMalnutrition());
        assertEquals("Concern for malnutrition: 6.5 kg is at or below the weight-for-age cut-off for severe"
                + " malnutrition [-3 SD from the median: 6.9 kg ]", text(R.id.weight_for_age_warning_v2));
        assertEquals(activity.getColor(R.color.warning_color_background), ((ColorDrawable) strip.getBackground()).getColor());
        // Above the cut-off the text changes and the strip turns to the no-warning colour.
        type(R.id.input_weight_text, "7.5");
        assertEquals("7.5 kg is above the weight-for-age cut-off for severe malnutrition [-3 SD from the median: 6.9 kg ]",
                text(R.id.weight_for_age_warning_v2));
        assertEquals(activity.getColor(R.color.warning_color_no), ((ColorDrawable) strip.getBackground()).getColor());
        // Severe malnutrition stays 1 while the wasting box is still ticked.
        find(R.id.clinical_signs_box_v2).performClick();
        idle();
        assertEquals(1, model().getDangerSigns().getSevereMalnutrition());
        // With both boxes unticked the value becomes 2 and the strip is hidden.
        find(R.id.waisting_box_v2).performClick();
        idle();
        assertEquals(2, model().getDangerSigns().getSevereMalnutrition());
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void dangerSignsRelabelAndUnableToDrinkFollowsThirst() {
        View temperature = find(R.id.input_temperature_radio);
        TextView low = temperature.findViewById(YES), high = temperature.findViewById(R.id.radio_layout_btn_third);
        // The two temperature thresholds are read as one string so that a single assert covers
        // both labels.
        assertEquals("< 35 C > 37.9 C", low.getText() + " " + high.getText());
        // The unit switch relabels the same buttons in Fahrenheit.
        find(R.id.switch_temperatue_unit).performClick();
        assertEquals("< 95 F > 100.3 F", low.getText() + " " + high.getText());
        // Thirst at position 3 sets unable-to-drink to 1 by itself, leaving temperature and fast
        // breathing as the only danger signs to answer.
        boyAged1(1, 1, 3, 1);
        tap(R.id.input_allergies_known, NO);
        assertEquals(1, ((RadioLayout) find(R.id.input_unable_to_drink_radio)).getRadioValue());
        // The message lists all three danger signs even though unable to drink is already set.
        assertEquals("Please answer every danger sign: temperature, fast breathing and unable to drink.", calculate());
        tap(R.id.input_temperature_radio, NO);
        tap(R.id.input_fast_breathing_radio, YES);
        calculate();
        assertEquals(View.VISIBLE, view.offlineOutputActivity.getVisibility());
    }

    @Test
    public void allergiesYesShowsTheGroupsAndNeedsOneTicked() {
        boyAged1();
        View groups = find(R.id.input_allergies_layout);
        // The medication groups stay hidden until known allergies is answered YES.
        assertEquals(View.GONE, groups.getVisibility());
        assertEquals("Please answer whether the patient has known medication allergies.", calculate());
        tap(R.id.input_allergies_known, YES);
        assertTrue(find(R.id.input_tetracyclines).isShown());
        assertEquals("Please select at least one medication allergy.", calculate());
        // Ticking "other" shows the optional name field and hides that row's divider.
        find(R.id.input_other_allergy).performClick();
        assertEquals(View.VISIBLE, find(R.id.input_allergy_optional_name_float).getVisibility());
        assertEquals(View.GONE, find(R.id.input_other_allergy_divider).getVisibility());
        // With one allergy ticked, the check moves on to the danger signs.
        assertEquals("Please answer every danger sign: temperature, fast breathing and unable to drink.", calculate());
        // Answering NO hides the groups again.
        tap(R.id.input_allergies_known, NO);
        assertEquals(View.GONE, groups.getVisibility());
    }

    @Test
    public void calculateToastsTheFirstFailingCodeElseShowsTheResult() {
        View next = find(R.id.input_next_output);
        // With the form empty, Calculate reports the age first.
        assertEquals("Please enter a valid age.", calculate());
        age(1, 0);
        assertEquals("Please select the sex.", calculate());
        // boyAged1 sets the age again, sets the sex and picks every dehydration sign at position
        // 1.
        boyAged1();
        tap(R.id.input_allergies_known, NO);
        for (int id : new int[]{R.id.input_temperature_radio, R.id.input_fast_breathing_radio, R.id.input_unable_to_drink_radio})
            tap(id, NO);
        // Until Calculate passes, the result screen stays hidden and the button keeps its blue
        // background.
        assertEquals(View.GONE, view.offlineOutputActivity.getVisibility());
        assertEquals(R.drawable.blue_btn_background, shadowOf(next.getBackground()).getCreatedFromResId());
        calculate();
        // When every check passes, Calculate shows the result screen rather than a toast.
        assertEquals(View.VISIBLE, view.offlineOutputActivity.getVisibility());
    }
}

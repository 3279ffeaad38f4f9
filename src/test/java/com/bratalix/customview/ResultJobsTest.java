/*
 * Robolectric tests drive the hosted calculator view from input to result. calculate fills every
 * field through the same dialogs, radios and spinners a user would touch, then presses Calculate,
 * and each test inspects the screens that follow. The helpers find views by id in the inherited
 * view and call idle after each click, so assertions read the state the click leads to. Private
 * fields of custom widgets are read by reflection to check timers and start times that have no
 * getter. command sends host messages, and the inherited events list shows what the view emitted
 * back to the host.
 */
package com.bratalix.customview;

import android.app.Dialog;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.viewpager.widget.ViewPager;

import com.bratalix.R;
import com.bratalix.customview.utils.OutbreakConstants;
import com.bratalix.customview.widgets.RadioLayout;
import com.bratalix.customview.widgets.TimeLineHelperView;
import com.bratalix.customview.widgets.TimeLineIndicator;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ResultJobsTest extends HostedViewTestBase {

    /**
     * Clicks the view, then calls idle so work queued by the click has settled before the next
     * step reads the screen.
     */
    private void tap(int id) {
        find(id).performClick();
        idle();
    }

    /**
     * Clicks a button inside a compound widget, such as the yes or no button of a RadioLayout,
     * looked up under its parent.
     */
    private void tap(int parent, int button) {
        find(parent).findViewById(button).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Builds numbered ids such as the accordion and reference ids at run time. getIdentifier
     * returns 0 for an unknown name.
     */
    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", "com.bratalix");
    }

    /** Every text under the view, "|" between them. */
    private String texts(View v) {
        // The TextView check comes first, so buttons and edit fields count as text. A plain View
        // that is neither text nor group adds nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder all = new StringBuilder();
        // The instanceof test in the loop condition ends the walk at non-group views. The walk is
        // depth first, so a card's label, value and unit come out adjacent and the pager checks
        // can match them as one substring.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * type must be the class that declares the field, since getDeclaredField does not search
     * superclasses. A missing field throws NoSuchFieldException, which fails the test.
     */
    private Object field(Class<?> type, String name, int id) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(find(id));
    }

    /** A boy of 4 years, 12 kg, severe by all four signs, no allergies; Calculate. */
    private void calculate(boolean fastBreathing) {
        // The test expects focus on the age field to open the age dialog, which is then picked up
        // as the latest dialog shown.
        find(R.id.input_age_text).requestFocus();
        idle();
        Dialog age = ShadowDialog.getLatestDialog();
        ((EditText) age.findViewById(R.id.age_year)).setText("4");
        age.findViewById(R.id.done_btn).performClick();
        // The yes button of the gender radio gives the Male read back on the result screen.
        tap(R.id.input_gender_radio, R.id.radio_layout_btn_yes);
        ((EditText) find(R.id.input_weight_text)).setText("12");
        for (int id : new int[]{R.id.input_general_condition_spinner, R.id.input_eyes_spinner,
                R.id.input_thirst_spinner, R.id.input_skin_pinch_spinner}) {
            Spinner spinner = find(id);
            // The last entry of each of the four spinners is chosen. idle runs after each
            // selection so each selection takes effect before the next spinner.
            spinner.setSelection(spinner.getCount() - 1);
            idle();
        }
        for (int id : new int[]{R.id.input_temperature_radio, R.id.input_unable_to_drink_radio,
                R.id.input_allergies_known}) {
            tap(id, R.id.radio_layout_btn_no);
        }
        // The fast breathing answer decides whether the fast breathing accordion shows on the
        // result screen.
        tap(R.id.input_fast_breathing_radio, fastBreathing ? R.id.radio_layout_btn_yes : R.id.radio_layout_btn_no);
        tap(R.id.input_next_output);
    }

    @Test
    public void resultScreenShowsTheSeverePlan() throws Exception {
        calculate(true);
        assertEquals(VISIBLE, find(R.id.offline_output).getVisibility());
        assertEquals(6, text(R.id.name).length());
        assertEquals("4 years|Male|12 kg|Severe|Danger signs present", text(R.id.age) + "|" + text(R.id.gender)
                + "|" + text(R.id.weight) + "|" + text(R.id.dehydrationStatus) + "|" + text(R.id.dangerSigns));
        // WHO plan C from 1 year: 30 ml/kg in 30 min, then 70 ml/kg in 2.5 h; drops: ml/min rounded, x 15.
        ViewPager first = find(R.id.fluid_pager);
        ViewPager second = find(R.id.fluid_second_pager);
        // The first pager has three pages. The drops-per-minute page is reached at index 1.
        assertEquals(3, first.getAdapter().getCount());
        // 30 ml/kg × 12 kg = 360 ml over 30 minutes, so the rate is 720 ml/hr.
        assertTrue(texts(first).contains("Total volume|360| ml|Rate|720| ml/hr|"));
        // 70 ml/kg × 12 kg = 840 ml over 150 minutes, so the rate is 336 ml/hr.
        assertTrue(texts(second).contains("Total volume|840| ml|Rate|336| ml/hr|"));
        first.setCurrentItem(1);
        idle();
        // 360 ml / 30 min = 12 ml/min, × 15 = 180. 840 ml / 150 min = 5.6 ml/min, rounded to 6, ×
        // 15 = 90.
        assertTrue(texts(first).contains("Rate|180| drops/min|"));
        assertTrue(texts(second).contains("Rate|90| drops/min|"));
        // Turning only the first pager also moves the second pager and its circle indicator to
        // page 1.
        assertEquals(1, second.getCurrentItem());
        assertEquals(1, field(CirclePageIndicator.class, "currentPage", R.id.fluid_second_pager_indicator));
        assertEquals(VISIBLE, find(R.id.output_time_line).getVisibility());
        // Severe status shows the IV losses layout and hides the ORS one.
        assertEquals(VISIBLE, find(R.id.output_iv_losses_layout).getVisibility());
        assertEquals(GONE, find(R.id.output_ors_losses_layout).getVisibility());
        assertEquals(activity.getString(R.string.consider_iv_on_failure_ors), text(R.id.iv_equal_volume_lost_text));
        assertEquals(VISIBLE, find(R.id.output_danger_signs_card).getVisibility());
        assertEquals(VISIBLE, find(R.id.fast_breathing_accordion).getVisibility());
        // Unable to drink was answered no, so its accordion stays hidden.
        assertEquals(GONE, find(R.id.unable_to_drink_accordion).getVisibility());
        // Doxycycline 4 mg/kg.
        assertEquals("Doxycycline|Oral, single dose|48 mg", text(R.id.first_sub_text) + "|"
                + text(R.id.first_content_text) + "|" + text(R.id.first_secondary_sub_text));
    }

    @Test
    public void treatmentTimeIsRoundedUpToTheQuarterHour() throws Exception {
        calculate(false);
        tap(R.id.output_change_time);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TimePicker) dialog.findViewById(R.id.timePicker)).setHour(9);
        ((TimePicker) dialog.findViewById(R.id.timePicker)).setMinute(7);
        dialog.findViewById(R.id.done_btn).performClick();
        idle();
        // 09:07 rounds up to the next quarter hour.
        assertEquals("09:15", text(R.id.output_time_text));
        for (int id : new int[]{R.id.output_time_line_widget, R.id.output_time_line_indicator}) {
            // The timeline widget and its indicator each keep their own start time. Both must get
            // the rounded 09:15, which is 555 minutes past midnight.
            Calendar start = (Calendar) field(TimeLineHelperView.class, "fluidTime", id);
            assertEquals(9 * 60 + 15, start.get(Calendar.HOUR_OF_DAY) * 60 + start.get(Calendar.MINUTE));
        }
        tap(R.id.output_change_time);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TimePicker) dialog.findViewById(R.id.timePicker)).setHour(11);
        // Back closes the dialog without applying the picked 11 o'clock, so the earlier time
        // stays.
        dialog.onBackPressed();
        idle();
        assertEquals("09:15", text(R.id.output_time_text));
    }

    @Test
    public void timeLineMarkerBlinksWhileShownUntilTheFluidsEnd() throws Exception {
        calculate(false);
        View marker = find(R.id.output_time_line_indicator);
        // Drawing starts the blink timer. Replacing the content view takes the marker off screen
        // and clears the timer, and drawing again after it returns restarts the timer.
        marker.draw(new Canvas());
        assertNotNull(field(TimeLineIndicator.class, "timer", R.id.output_time_line_indicator));
        activity.setContentView(new View(activity));
        assertNull(field(TimeLineIndicator.class, "timer", R.id.output_time_line_indicator));
        activity.setContentView(view);
        marker.draw(new Canvas());
        assertNotNull(field(TimeLineIndicator.class, "timer", R.id.output_time_line_indicator));
        // Treated yesterday: the fluids have ended.
        tap(R.id.output_change_time);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        dialog.findViewById(R.id.done_btn).performClick();
        idle();
        // Once the start time is a day back, drawing no longer starts a timer.
        marker.draw(new Canvas());
        assertNull(field(TimeLineIndicator.class, "timer", R.id.output_time_line_indicator));
    }

    @Test
    public void infoButtonOpensTheAccordionsAndReferences() {
        calculate(false);
        tap(R.id.output_dehydration_info);
        assertEquals(VISIBLE, find(R.id.rehydration_activity).getVisibility());
        for (int i = 1; i <= 5; i++) {
            // Each of the five panels starts collapsed and opens when its own expand icon is
            // tapped.
            View panel = find(id("rehydratiom_info_" + i + "_panel"));
            assertEquals(GONE, panel.getVisibility());
            tap(id("rehydration_accordion_" + i), R.id.expand_icon);
            assertEquals(VISIBLE, panel.getVisibility());
        }
        for (int i = 1; i <= 4; i++) {
            // Each of the four references stays hidden until its show link is tapped. The tap then
            // hides the link and shows the reference and its title.
            assertEquals(GONE, find(id("rehydration_reference" + i)).getVisibility());
            tap(id("rehydration_showreference" + i));
            assertEquals(GONE, find(id("rehydration_showreference" + i)).getVisibility());
            assertEquals(VISIBLE, find(id("rehydration_reference" + i)).getVisibility());
            assertEquals(VISIBLE, find(id("rehydration_ref" + i + "_title")).getVisibility());
        }
    }

    @Test
    public void newInputClearsTheFormAndHidesTheResult() {
        calculate(false);
        view.scrollView.scrollTo(0, 500);
        assertEquals(500, view.scrollView.getScrollY());
        // Ready for discharge hides the result, scrolls back to the top and resets the form
        // checked below.
        tap(R.id.output_ready_for_discharge);
        assertEquals(GONE, find(R.id.offline_output).getVisibility());
        assertEquals(0, view.scrollView.getScrollY());
        assertEquals("", text(R.id.input_age_text) + text(R.id.input_weight_text));
        // Radios read 0 and the thirst spinner is back at position 0 after the reset.
        assertEquals(0, ((RadioLayout) find(R.id.input_gender_radio)).getRadioValue());
        assertEquals(0, ((RadioLayout) find(R.id.input_allergies_known)).getRadioValue());
        assertEquals(0, ((Spinner) find(R.id.input_thirst_spinner)).getSelectedItemPosition());
    }

    @Test
    public void exitAndHostBackStepOutOneLayerAtATime() {
        calculate(false);
        // Exit emits one event to the host.
        tap(R.id.exit_button);
        assertEquals(Arrays.asList("7 nativeClick Emitted an event"), events);
        tap(R.id.output_dehydration_info);
        // Each popInBridge closes only the top layer: first the info screen, then the result
        // screen, with no event for either. Only with nothing left open does it emit the same
        // event as exit.
        command("popInBridge", 1);
        assertEquals(GONE, find(R.id.rehydration_activity).getVisibility());
        assertEquals(VISIBLE, find(R.id.offline_output).getVisibility());
        command("popInBridge", 1);
        assertEquals(GONE, find(R.id.offline_output).getVisibility());
        assertEquals(1, events.size());
        command("popInBridge", 1);
        assertEquals(Arrays.asList("7 nativeClick Emitted an event", "7 nativeClick Emitted an event"), events);
    }

    @Test
    public void languageSwitchRereadsTextsAndKeepsOneResultScreen() {
        calculate(false);
        // Switching language rereads labels, spinner entries and buttons already on screen,
        // including the result screen. The result container keeps a single child, so rereading
        // does not stack a second result view.
        command("setLangague", "fr");
        Spinner condition = find(R.id.input_general_condition_spinner);
        assertEquals("Calculer|Léthargique ou inconscient|Réhydratation|Quitter", text(R.id.input_next_output)
                + "|" + condition.getAdapter().getItem(3) + "|" + text(R.id.rehydration_text) + "|" + text(R.id.exit_button));
        assertEquals(1, ((ViewGroup) find(R.id.offline_output)).getChildCount());
        command("setLangague", "en");
        assertEquals("Calculate|Lethargic or unconscious|Rehydration|Exit", text(R.id.input_next_output)
                + "|" + condition.getAdapter().getItem(3) + "|" + text(R.id.rehydration_text) + "|" + text(R.id.exit_button));
    }

    @Test
    public void antibioticDosageTextFollowsTheLanguage() {
        // A key with no entry comes back unchanged, as oral_twice does. A known key follows the
        // current language.
        assertEquals("Oral, single dose", OutbreakConstants.getAntibioticDosageText("oral_single_dose"));
        assertEquals("oral_twice", OutbreakConstants.getAntibioticDosageText("oral_twice"));
        command("setLangague", "fr");
        assertEquals("Voie orale, dose unique", OutbreakConstants.getAntibioticDosageText("oral_single_dose"));
        // Restores English, since the lookup is a static call and its language may carry into
        // later tests.
        command("setLangague", "en");
    }
}

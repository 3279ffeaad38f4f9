/*
 * Turns integer validation error codes into short on-screen Toast messages, for form screens that
 * check their input and report the first problem they find. Callers keep one of the code constants
 * below and pass it to the int overload of showValidationErrorToast. That overload switches on the
 * code, sets the matching string resource as the toast text and shows it. A second overload shows
 * any ready-made String in the same long-duration toast. The class holds no state between calls:
 * each call builds its own Toast, and only the weight code schedules further shows through a short
 * timer.
 */
package com.bratalix.customview.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.bratalix.R;

/**
 * Static helper with no instance state; the constants form the shared vocabulary between
 * validation code and the message lookup below, so a value must stay the same in both places for
 * the right text to appear.
 */
public class ValidationErrorCodeUtils {
    /**
     * Zero marks the absence of an error. The switch below has no case for it, so passing it to
     * the int overload still shows a toast carrying the empty text it was created with.
     */
    public static final int NO_VALIDATION_ERRORS = 0;
    /**
     * Each code from here on is compared by value in the switch of the int overload; adding a code
     * means adding both a constant and a case, or the toast shows with no text.
     */
    public static final int AGE_VALIDATION_ERROR = 1;
    /**
     * Codes 2 and 3 cover general assessment checks, mapped to the invalid dehydration and invalid
     * danger sign strings.
     */
    public static final int DEHYDRATION_STATUS_VALIDATION_ERROR = 2;
    public static final int DANGER_SIGN_VALIDATION_ERROR = 3;
    /**
     * Codes 4 to 8 belong to the clinical data section and map one-to-one onto the diarrhea
     * validation strings in the same order.
     */
    public static final int CLINICAL_DATA_ANTIBIOTICS_VALIDATION_ERROR = 4;
    public static final int CLINICAL_DATA_DIARRHEA_TIME_VALIDATION_ERROR = 5;
    public static final int CLINICAL_DATA_DIARRHEA_NUMBER_OF_TIMES_VALIDATION_ERROR = 6;
    public static final int CLINICAL_DATA_DIARRHEA_BLOODY_VALIDATION_ERROR = 7;
    public static final int CLINICAL_DATA_DIARRHEA_WATERY_VALIDATION_ERROR = 8;
    /**
     * Gender, encounter time and project type use codes 9 to 11, each with its own message
     * resource.
     */
    public static final int GENDER_VALIDATION_ERROR = 9;
    public static final int ENCOUNTER_TIME_VALIDATION_ERROR = 10;
    public static final int PROJECT_TYPE_VALIDATION_ERROR = 11;
    /**
     * Codes 12 to 15 cover what was done at discharge (admittance, antibiotics, zinc, vitamin A)
     * and codes 16 and 17 the outcome section.
     */
    public static final int DISCHARGE_HOSPITAL_ADMITTANCE_VALIDATION_ERROR = 12;
    public static final int DISCHARGE_ANTIBIOTICS_GIVEN_VALIDATION_ERROR = 13;
    public static final int DISCHARGE_ZINC_GIVEN_VALIDATION_ERROR = 14;
    public static final int DISCHARGE_VITAMIN_A_GIVEN_VALIDATION_ERROR = 15;
    public static final int OUTCOME_PATIENT_STATUS_VALIDATION_ERROR = 16;
    public static final int OUTCOME_CHOLERA_TEST_VALIDATION_ERROR = 17;
    /**
     * Code 18 is the only code whose toast is shown again on a timer after the first show; see the
     * end of the int overload.
     */
    public static final int WEIGHT_VALIDATION_ERROR = 18;
    /**
     * Codes 19 and 20 map to the malnutrition section and diagnosis messages respectively.
     */
    public static final int MALNUTRITION_SECTION_ERROR = 19;
    public static final int MALNUTRITION_DIAGNOSIS_ERROR = 20;
    public static final int DISCHARGE_IV_FLUID_GIVEN_VALIDATION_ERROR = 21;
    public static final int REASSESS_FLUID_OVERLOAD_VALIDATION_ERROR = 22;
    /**
     * DISCHARGE_WEIGHT_ERROR (23) and DISCHARGE_WEIGHT_VALIDATION_ERROR (39) are separate values;
     * only 23 has a case in the switch.
     */
    public static final int DISCHARGE_WEIGHT_ERROR = 23;
    /**
     * The numbering jumps from 24 to 26 with no constant for 25. Codes only need to be distinct,
     * not contiguous, because they are matched by a switch and never used as array indexes.
     */
    public static final int PROTEIN_NOT_SELECTED_ERROR = 24;
    public static final int PH_VALUE_NOT_SELECTED_ERROR = 26;
    public static final int SPECIFIC_GRAVITY_NOT_SELECTED_ERROR = 27;
    /**
     * Codes 28 to 35 map onto the qi_ prefixed check strings, for example 28 to
     * qi_dehydration_status_check and 35 to qi_difficulty_urinating.
     */
    public static final int DEHYDRATION_STATUS_CHECKED_VALIDATION_ERROR = 28;
    public static final int TREATMENT_CHECKED_VALIDATION_ERROR = 29;
    public static final int OUT_OF_STOCK_CHECKED_VALIDATION_ERROR = 30;
    public static final int PATIENT_READMITTED_VALIDATION_ERROR = 31;
    /**
     * Spacing around the equals sign has no effect; the value is 32 like any other int constant.
     */
    public static final int PATIENT_DIED_VALIDATION_ERROR =32;
    public static final int GASTRIC_PAIN_VALIDATION_ERROR = 33;
    public static final int BREATHING_PROBLEM_VALIDATION_ERROR = 34;
    public static final int DIFFICULTY_URINATING_VALIDATION_ERROR = 35;
    /**
     * Codes 36 and 37 map to the number check and id check messages; the later
     * PATIENT_ID_EMPTY_ERROR (127) is a separate empty-id message.
     */
    public static final int PHONE_NUMBER_CHECK_ERROR = 36;
    public static final int PATIENT_ID_CHECK_ERROR = 37;
    public static final int CLINICAL_DATA_ALLERGY_VALIDATION_ERROR = 38;
    /**
     * No case in the switch handles 39; passed to the int overload it yields a toast with empty
     * text.
     */
    public static final int DISCHARGE_WEIGHT_VALIDATION_ERROR = 39;
    /**
     * WEIGHT_SANITY_CHECK_ERROR (40) and WEIGHT_VALIDATION_ERROR_CHANGE_OPTION (57) each have
     * their own string and, unlike code 18, are shown just once.
     */
    public static final int WEIGHT_SANITY_CHECK_ERROR = 40;
    public static final int QI_CONSENT_IMAGE_VALIDATION_ERROR = 41;
    /**
     * Codes 42 to 44 and 48 concern the first and second IV fluid at discharge; 44 maps to the
     * message about needing the first IV before the second.
     */
    public static final int DISCHARGE_IV_FLUID_DURATION_VALIDATION_ERROR = 42;
    public static final int DISCHARGE_SECOND_IV_FLUID_DURATION_VALIDATION_ERROR = 43;
    public static final int DISCHARGE_IV_FLUID_FIRST_REQUIRED_VALIDATION_ERROR = 44;
    /**
     * Codes 45 to 47 are the ordered-medication checks for zinc, vitamin A and antibiotics.
     */
    public static final int QI_ZINC_ORDERED_VALIDATION_ERROR = 45;
    public static final int QI_VITAMIN_A_ORDERED_VALIDATION_ERROR = 46;
    public static final int QI_ANTIBIOTICS_ORDERED_VALIDATION_ERROR = 47;
    public static final int DISCHARGE_SECOND_IV_FLUID_GIVEN_VALIDATION_ERROR = 48;
    public static final int IV_FLUID_VOLUME_VALIDATION_ERROR = 49;
    public static final int SECOND_IV_FLUID_ORDERED_VALIDATION_ERROR = 50;
    public static final int WEIGHT_DECISION_OFF_ERROR = 51;
    /**
     * No case in the switch handles 52; passed to the int overload it yields a toast with empty
     * text.
     */
    public static final int DISCHARGE_ADMISSION_WEIGHT_DIFFERENCE_VALIDATION_ERROR = 52;
    public static final int DISCHARGE_TYPE_ERROR = 53;
    public static final int DAYS_TO_RESOLVE_VALIDATION_ERROR = 54;
    /**
     * Codes 55 and 56 map to the two IV maximum messages, first-or-second and total.
     */
    public static final int QI_FIRST_SECOND_IV_MAX_ERROR = 55;
    public static final int QI_TOTAL_IV_MAX_ERROR = 56;
    public static final int WEIGHT_VALIDATION_ERROR_CHANGE_OPTION = 57;
    public static final int SCAN_VALIDATION_ERROR = 58;
    public static final int BIRTH_ORDER_VALIDATION_ERROR = 59;
    /**
     * Codes 60 to 66 cover missing or out-of-order times: age, admitted time, discharge time,
     * collection time, future admission, discharge before admission and the early admission limit.
     */
    public static final int AGE_NOT_ENTERED_ERROR = 60;
    public static final int PATIENT_ADMITTED_TIME_NOT_ENTERED_ERROR = 61;
    public static final int DISCHARGE_TIME_NOT_ENTERED_ERROR = 62;
    public static final int OUTCOME_COLLECTION_TIME_ERROR = 63;
    public static final int FUTURE_ADMISSION_DATE_ERROR = 64;
    public static final int DISCHARGE_BEFORE_ADMISSION_ERROR = 65;
    public static final int ADMISSION_DATE_BEFORE_21_DAYS_ERROR = 66;
    public static final int ORS_TAKEN_GREATER_THAN_20_ERROR = 67;
    public static final int CLINICAL_DATA_FLUIDS_VALIDATION_ERROR = 68;
    /**
     * Codes 69 to 71 cover the household questions; 71 is the message for more people affected
     * than share the cooking pot.
     */
    public static final int NUMBER_SHARING_COOKING_POT_ERROR = 69;
    public static final int NUMBER_DIARRHOEA_AFFECED_ERROR = 70;
    public static final int DIARRHOAE_AFFECTED_MORE_THAN_SHARING_COKKING_POT_ERROR = 71;
    public static final int QI_IV_FLUIDS_VALIDATION_ERROR = 72;
    public static final int QI_ORS_ORDERED_VALIDATION_ERROR = 73;
    public static final int MARK_DIARRHOEA_SYMPTOMS_ERROR = 74;
    /**
     * Codes 75, 76 and 81 report that a list section was left with nothing selected, for
     * allergies, medications and fluids.
     */
    public static final int CLINICAL_DATA_ALLERGIES_INCOMPLETE_ERROR = 75;
    public static final int CLINICAL_DATA_ANTIBIOTICS_INCOMPLETE_ERROR = 76;
    public static final int QI_CONSENT_VALIDATION_ERROR = 77;
    public static final int QI_DEHYDRATION_STATUS_ERROR = 78;
    public static final int ADDITIONAL_FINDINGS_TEARS_STATUS_ERROR = 79;
    public static final int ADDITIONAL_FINDINGS_RESPIRATION_STATUS_ERROR = 80;
    public static final int CLINICAL_DATA_FLUID_INCOMPLETE = 81;
    /**
     * Codes 82 and 83 map to the empty district and pick-country-from-dropdown messages.
     */
    public static final int EMPTY_RESIDENCE_DISTRICT_ERROR = 82;
    public static final int SELECT_COUNTRY_CODE_FROM_SPINNER_ERROR = 83;
    /**
     * Codes 84 and 86 both report that two entered values do not match, for calculation codes and
     * for sample ids.
     */
    public static final int CALCULATION_CODE_ERROR = 84;
    public static final int EXAM_MUAC_VALIDATION_ERROR = 85;
    public static final int RESULTS_SAMPLE_ID_MISMATCH_ERROR = 86;
    /**
     * Codes 87 to 90 and 96 belong to the rapid test; 91 to 94, 97 and 112 to the stool culture
     * (slow) test; 95 and 98 to other pathogens.
     */
    public static final int RAPID_CHOLERA_TEST_VALIDATION_ERROR = 87;
    public static final int RAPID_TEST_COLLECTION_TIME_ERROR = 88;
    public static final int RAPID_COLLECTION_TIME_CANNOT_BE_FUTURE_ERROR = 89;
    public static final int RAPID_SAMPLE_ID_ERROR = 90;
    public static final int SLOW_CHOLERA_TEST_VALIDATION_ERROR = 91;
    public static final int SLOW_TEST_COLLECTION_TIME_ERROR = 92;
    public static final int SLOW_SAMPLE_ID_ERROR = 93;
    public static final int SLOW_COLLECTION_TIME_CANNOT_BE_FUTURE_ERROR = 94;
    public static final int OTHER_PATHOGENS_CANNOT_BE_EMPTY = 95;
    public static final int EMPTY_RAPID_RESULT_ERROR = 96;
    public static final int EMPTY_SLOW_RESULT_ERROR = 97;
    public static final int OTHER_PATHOGEN_INPUT_ERROR = 98;
    /**
     * Codes 99 to 106 come in two runs of four, highest education then occupation, in the order
     * father, mother, patient, spouse.
     */
    public static final int QI_FATHER_HIGHEST_EDUCATION_ERROR = 99;
    public static final int QI_MOTHER_HIGHEST_EDUCATION_ERROR = 100;
    public static final int QI_PATIENT_HIGHEST_EDUCATION_ERROR = 101;
    public static final int QI_SPOUSE_HIGHEST_EDUCATION_ERROR = 102;
    public static final int QI_FATHER_OCCUPATION_ERROR = 103;
    public static final int QI_MOTHER_OCCUPATION_ERROR = 104;
    public static final int QI_PATIENT_OCCUPATION_ERROR = 105;
    public static final int QI_SPOUSE_OCCUPATION_ERROR = 106;
    /**
     * Codes 107 to 110 split the IV duration checks into out-of-range (107, 108) and blank (109,
     * 110), first IV before second in each pair.
     */
    public static final int DISCHARGE_IV_FLUID_DURATION_RANGE_VALIDATION_ERROR = 107;
    public static final int DISCHARGE_SECOND_IV_FLUID_DURATION_RANGE_VALIDATION_ERROR = 108;
    public static final int DISCHARGE_IV_FLUID_DURATION_BLANK_VALIDATION_ERROR = 109;
    public static final int DISCHARGE_SECOND_IV_FLUID_DURATION_BLANK_VALIDATION_ERROR = 110;
    public static final int QI_MUAC_BLANK_VALIDATION_ERROR = 111;
    public static final int EMPTY_SLOW_STRAIN_RESULT_ERROR = 112;
    /**
     * Codes 113 and 114 complete the additional findings group begun by 79 and 80.
     */
    public static final int ADDITIONAL_FINDINGS_URINATED_IN_LAST_THREE_HOURS = 113;
    public static final int ADDITIONAL_FINDINGS_RADIAL_PULSE_STATUS_ERROR = 114;
    public static final int ADMISSION_TIME_EMPTY_ERROR = 115;
    public static final int DISCHARGE_BREATHING_PROBLEM_EMPTY = 116;
    public static final int DISCHARGE_URINE_EMPTY = 117;
    public static final int IV_FLUID_EMPTY_LIST_VALIDATION_ERROR = 118;
    /**
     * Codes 119 and 120 are range checks on IV fluid volume and drip rate, separate from the
     * ordered-volume code 49.
     */
    public static final int DISCHARGE_IV_FLUID_VOLUME_RANGE_VALIDATION_ERROR = 119;
    public static final int DISCHARGE_IV_FLUID_DRIP_RATE_RANGE_VALIDATION_ERROR = 120;
    /**
     * Codes 121 to 125 each name one blank field of the dehydration status block, so the user
     * learns which field is missing.
     */
    public static final int DEHYDRATION_STATUS_GENERAL_CONDITION_ERROR = 121;
    public static final int DEHYDRATION_STATUS_EYES_ERROR = 122;
    public static final int DEHYDRATION_STATUS_THIRST_ERROR = 123;
    public static final int DEHYDRATION_STATUS_SKIN_PINCH_ERROR = 124;
    public static final int DEHYDRATION_STATUS_RADIAL_PULSE_ERROR = 125;
    /**
     * No case in the switch handles 126; passed to the int overload it yields a toast with empty
     * text.
     */
    public static final int PATIENT_ID_PATTERN_MISMATCH_ERROR = 126;
    public static final int PATIENT_ID_EMPTY_ERROR = 127;
    /**
     * Highest code in use; a new code can take 129 or the unused 25, as long as no other constant
     * shares the value.
     */
    public static final int IS_PREGNANT_NOT_SELECTED = 128;

    /**
     * Shows caller-supplied text as a long toast, for messages that need runtime values and so
     * cannot come from a fixed resource. Like Toast itself, it must be called on a thread with a
     * Looper, normally the main thread.
     */
    public static void showValidationErrorToast(String errorMessage, Context context) {
        // The toast is built with empty text and given the real text in the next step, the same
        // two-step pattern the int overload uses.
        final Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        toast.setText(errorMessage);
        // Each call creates and shows a new Toast; nothing is cached, so two quick calls queue two
        // separate toasts.
        toast.show();
    }

    /**
     * Maps a code to its string resource and shows it as a long toast. Every call creates a fresh
     * Toast, sets at most one text, and shows it at least once. Code 18 gets extra shows from a
     * timer that keeps running after the method returns.
     */
    public static void showValidationErrorToast(int errorType, Context context) {
        // Starting from empty text lets each case set only the text; a code with no case falls
        // through the switch and leaves this empty text in place.
        final Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);

        // There is no default branch, so an unknown code does not throw; it reaches the show call
        // below with empty text. Case labels must be distinct compile-time constants, so two
        // constants sharing a value would stop the switch from compiling.
        switch (errorType) {
            // setText with an int looks up the string resource through the toast's context, so
            // text follows the device locale. For example, code 1 resolves R.string.invalid_age.
            case AGE_VALIDATION_ERROR:
                toast.setText(R.string.invalid_age);
                break;
            case DEHYDRATION_STATUS_VALIDATION_ERROR:
                toast.setText(R.string.invalid_dehydration);
                break;
            case DANGER_SIGN_VALIDATION_ERROR:
                toast.setText(R.string.invalid_danger_sign);
                break;
            case CLINICAL_DATA_ANTIBIOTICS_VALIDATION_ERROR:
                toast.setText(R.string.diarrhea_antibiotics_validation_text);
                break;
            case CLINICAL_DATA_DIARRHEA_TIME_VALIDATION_ERROR:
                toast.setText(R.string.diarrhea_time_validation_text);
                break;
            case CLINICAL_DATA_DIARRHEA_NUMBER_OF_TIMES_VALIDATION_ERROR:
                toast.setText(R.string.diarrhea_stools_validation_text);
                break;
            case CLINICAL_DATA_DIARRHEA_BLOODY_VALIDATION_ERROR:
                toast.setText(R.string.diarrhea_bloody_validation_text);
                break;
            case CLINICAL_DATA_DIARRHEA_WATERY_VALIDATION_ERROR:
                toast.setText(R.string.diarrhea_watery_validation_text);
                break;
            case GENDER_VALIDATION_ERROR:
                toast.setText(R.string.gender_validation_error);
                break;
            case ENCOUNTER_TIME_VALIDATION_ERROR:
                toast.setText(R.string.encounter_time_validation_error);
                break;
            case PROJECT_TYPE_VALIDATION_ERROR:
                toast.setText(R.string.project_type_validation_error);
                break;
            case DISCHARGE_HOSPITAL_ADMITTANCE_VALIDATION_ERROR:
                toast.setText(R.string.hospital_admittance_validation_error);
                break;
            case DISCHARGE_ANTIBIOTICS_GIVEN_VALIDATION_ERROR:
                toast.setText(R.string.antibiotics_given_validation_error);
                break;
            case DISCHARGE_ZINC_GIVEN_VALIDATION_ERROR:
                toast.setText(R.string.zinc_given_validation_error);
                break;
            case DISCHARGE_VITAMIN_A_GIVEN_VALIDATION_ERROR:
                toast.setText(R.string.vitamin_a_validation_error);
                break;
            case OUTCOME_PATIENT_STATUS_VALIDATION_ERROR:
                toast.setText(R.string.patient_status_validation_error);
                break;
            case OUTCOME_CHOLERA_TEST_VALIDATION_ERROR:
                toast.setText(R.string.cholera_test_validation_error);
                break;
            // Code 18 sets its text here like any other code; its extra repeated shows are added
            // after the switch.
            case WEIGHT_VALIDATION_ERROR:
                toast.setText(R.string.weight_validation_error);
                break;
            case MALNUTRITION_SECTION_ERROR:
                toast.setText(R.string.malnutrition_section_error);
                break;
            case MALNUTRITION_DIAGNOSIS_ERROR:
                toast.setText(R.string.malnutrition_diagnosis_error);
                break;
            case DISCHARGE_IV_FLUID_GIVEN_VALIDATION_ERROR:
                toast.setText(R.string.discharge_iv_fluid_error);
                break;
            case REASSESS_FLUID_OVERLOAD_VALIDATION_ERROR:
                toast.setText(R.string.reassess_fluid_overload_error);
                break;
            case DISCHARGE_WEIGHT_ERROR:
                toast.setText(R.string.discharge_weight_error);
                break;
            // Codes 24, 26 and 27 report that a value was not chosen for protein, pH value and
            // specific gravity; 26 and 27 map to ph_value_not_selected_error and
            // specific_not_selected_error.
            case PROTEIN_NOT_SELECTED_ERROR:
                toast.setText(R.string.protein_not_selected_error);
                break;
            case PH_VALUE_NOT_SELECTED_ERROR:
                toast.setText(R.string.ph_value_not_selected_error);
                break;
            case SPECIFIC_GRAVITY_NOT_SELECTED_ERROR:
                toast.setText(R.string.specific_not_selected_error);
                break;
            // From here to code 35 the cases run in numeric order and use the qi_ strings.
            case DEHYDRATION_STATUS_CHECKED_VALIDATION_ERROR:
                toast.setText(R.string.qi_dehydration_status_check);
                break;
            case TREATMENT_CHECKED_VALIDATION_ERROR:
                toast.setText(R.string.qi_treatment_check);
                break;
            case OUT_OF_STOCK_CHECKED_VALIDATION_ERROR:
                toast.setText(R.string.qi_out_of_stock_reviewd);
                break;
            case PATIENT_READMITTED_VALIDATION_ERROR:
                toast.setText(R.string.qi_patient_readmitted);
                break;
            case PATIENT_DIED_VALIDATION_ERROR:
                toast.setText(R.string.qi_patient_died);
                break;
            case GASTRIC_PAIN_VALIDATION_ERROR:
                toast.setText(R.string.qi_gastric_pain);
                break;
            case BREATHING_PROBLEM_VALIDATION_ERROR:
                toast.setText(R.string.qi_breathing_problem);
                break;
            case DIFFICULTY_URINATING_VALIDATION_ERROR:
                toast.setText(R.string.qi_difficulty_urinating);
                break;
            case PHONE_NUMBER_CHECK_ERROR:
                toast.setText(R.string.number_check_error);
                break;
            case PATIENT_ID_CHECK_ERROR:
                toast.setText(R.string.id_check_error);
                break;
            case CLINICAL_DATA_ALLERGY_VALIDATION_ERROR:
                toast.setText(R.string.diarrhea_allergy_validation_text);
                break;
            // Code 39 has no case, so the switch moves from 38 straight to 40.
            case WEIGHT_SANITY_CHECK_ERROR:
                toast.setText(R.string.weight_sanity_check_error);
                break;
            case QI_CONSENT_IMAGE_VALIDATION_ERROR:
                toast.setText(R.string.qi_consent_image_error);
                break;
            // These three cases deal with IV fluid duration mismatches and with the first IV being
            // required before a second.
            case DISCHARGE_IV_FLUID_DURATION_VALIDATION_ERROR:
                toast.setText(R.string.iv_fluid_duration_mismatch);
                break;
            case DISCHARGE_SECOND_IV_FLUID_DURATION_VALIDATION_ERROR:
                toast.setText(R.string.second_iv_fluid_duration_mismatch);
                break;
            case DISCHARGE_IV_FLUID_FIRST_REQUIRED_VALIDATION_ERROR:
                toast.setText(R.string.first_iv_required_for_second_error);
                break;
            case QI_ZINC_ORDERED_VALIDATION_ERROR:
                toast.setText(R.string.zinc_ordered_validation_error);
                break;
            case QI_VITAMIN_A_ORDERED_VALIDATION_ERROR:
                toast.setText(R.string.vitamin_a_ordered_validation_error);
                break;
            case QI_ANTIBIOTICS_ORDERED_VALIDATION_ERROR:
                toast.setText(R.string.antibiotics_ordered_validation_error);
                break;
            case DISCHARGE_SECOND_IV_FLUID_GIVEN_VALIDATION_ERROR:
                toast.setText(R.string.second_iv_fluid_given_error);
                break;
            case IV_FLUID_VOLUME_VALIDATION_ERROR:
                toast.setText(R.string.iv_fluid_volume_ordered_error);
                break;
            case SECOND_IV_FLUID_ORDERED_VALIDATION_ERROR:
                toast.setText(R.string.second_iv_fluid_ordered_error);
                break;
            case WEIGHT_DECISION_OFF_ERROR:
                toast.setText(R.string.weight_decision_off_error);
                break;
            // Code 52 has no case, so the switch moves from 51 straight to 53.
            case DISCHARGE_TYPE_ERROR:
                toast.setText(R.string.discharge_type_validation);
                break;
            case DAYS_TO_RESOLVE_VALIDATION_ERROR:
                toast.setText(R.string.qi_days_to_resolve_error);
                break;
            case QI_FIRST_SECOND_IV_MAX_ERROR:
                toast.setText(R.string.qi_first_second_iv_max_error);
                break;
            case QI_TOTAL_IV_MAX_ERROR:
                toast.setText(R.string.qi_total_iv_max_error);
                break;
            case WEIGHT_VALIDATION_ERROR_CHANGE_OPTION:
                toast.setText(R.string.weight_validation_error_change_option);
                break;
            case SCAN_VALIDATION_ERROR:
                toast.setText(R.string.scan_error);
                break;
            case BIRTH_ORDER_VALIDATION_ERROR:
                toast.setText(R.string.birth_order_error);
                break;
            // The cases from 67 onward do not follow numeric order; order does not matter, since a
            // switch jumps by value.
            case ORS_TAKEN_GREATER_THAN_20_ERROR:
                toast.setText(R.string.error_ors_cannot_be_greater_than_20);
                break;
            case CLINICAL_DATA_FLUIDS_VALIDATION_ERROR:
                toast.setText(R.string.diarrhea_fluids_validation_text);
                break;
            case NUMBER_SHARING_COOKING_POT_ERROR:
                toast.setText(R.string.error_enter_no_sharing_cooking_pot);
                break;
            case NUMBER_DIARRHOEA_AFFECED_ERROR:
                toast.setText(R.string.error_enter_no_affected_by_diarrhoea);
                break;
            case DIARRHOAE_AFFECTED_MORE_THAN_SHARING_COKKING_POT_ERROR:
                toast.setText(R.string.error_no_affected_greater_than_cooking_pot);
                break;
            case QI_IV_FLUIDS_VALIDATION_ERROR:
                toast.setText(R.string.error_select_input_iv_fluids);
                break;
            case QI_ORS_ORDERED_VALIDATION_ERROR:
                toast.setText(R.string.error_select_input_for_ors_given);
                break;
            // Code 60 sits here among the 70s; moving cases around is harmless as long as each
            // label keeps its own resource.
            case AGE_NOT_ENTERED_ERROR:
                toast.setText(R.string.pls_enter_age);
                break;
            case MARK_DIARRHOEA_SYMPTOMS_ERROR:
                toast.setText(R.string.error_select_input_for_diarrhoea_symptoms);
                break;
            case CLINICAL_DATA_ALLERGIES_INCOMPLETE_ERROR:
                toast.setText(R.string.error_at_least_one_allergies);
                break;
            case CLINICAL_DATA_ANTIBIOTICS_INCOMPLETE_ERROR:
                toast.setText(R.string.error_select_at_least_one_medications);
                break;
            case ADMISSION_DATE_BEFORE_21_DAYS_ERROR:
                toast.setText(R.string.error_admission_time_before_6_months);
                break;
            // Codes 64 and 65 are the two date-order checks, admission in the future and discharge
            // before admission.
            case FUTURE_ADMISSION_DATE_ERROR:
                toast.setText(R.string.error_admission_date_cannot_be_future);
                break;
            case DISCHARGE_BEFORE_ADMISSION_ERROR:
                toast.setText(R.string.error_discharge_date_before_admission);
                break;
            case OUTCOME_COLLECTION_TIME_ERROR:
                toast.setText(R.string.error_enter_collection_time_field);
                break;
            case PATIENT_ADMITTED_TIME_NOT_ENTERED_ERROR:
                toast.setText(R.string.patient_admitted_time_error);
                break;
            case DISCHARGE_TIME_NOT_ENTERED_ERROR:
                toast.setText(R.string.discharge_time_not_entered_error);
                break;
            // Codes 77 to 81 cover the consent, dehydration status and additional findings
            // selections.
            case QI_CONSENT_VALIDATION_ERROR:
                toast.setText(R.string.error_select_consent_obtained);
                break;
            case QI_DEHYDRATION_STATUS_ERROR:
                toast.setText(R.string.error_select_dehydration_status);
                break;
            case ADDITIONAL_FINDINGS_TEARS_STATUS_ERROR:
                toast.setText(R.string.error_select_value_for_tears);
                break;
            case ADDITIONAL_FINDINGS_RESPIRATION_STATUS_ERROR:
                toast.setText(R.string.error_select_value_for_respirations);
                break;
            case CLINICAL_DATA_FLUID_INCOMPLETE:
                toast.setText(R.string.select_at_least_value_in_fluids);
                break;
            case EMPTY_RESIDENCE_DISTRICT_ERROR:
                toast.setText(R.string.error_district_cannot_be_empty);
                break;
            case SELECT_COUNTRY_CODE_FROM_SPINNER_ERROR:
                toast.setText(R.string.error_select_country_from_dropdown);
                break;
            case CALCULATION_CODE_ERROR:
                toast.setText(R.string.error_entered_codes_do_not_match);
                break;
            case EXAM_MUAC_VALIDATION_ERROR:
                toast.setText(R.string.error_enter_valid_muac);
                break;
            case RESULTS_SAMPLE_ID_MISMATCH_ERROR:
                toast.setText(R.string.error_entered_ids_do_not_match);
                break;
            // Rapid test cases 87 to 90 map to the error_rapid_ and error_select_ strings for
            // input, collection time, future time and sample id.
            case RAPID_CHOLERA_TEST_VALIDATION_ERROR:
                toast.setText(R.string.error_select_input_for_rapid_test);
                break;
            case RAPID_TEST_COLLECTION_TIME_ERROR:
                toast.setText(R.string.error_collection_time_rapid_test);
                break;
            case RAPID_COLLECTION_TIME_CANNOT_BE_FUTURE_ERROR:
                toast.setText(R.string.error_rapid_collection_time_future);
                break;
            case RAPID_SAMPLE_ID_ERROR:
                toast.setText(R.string.error_rapid_sampleId_empty);
                break;
            // The slow test cases use the stool_culture strings, so code 91 maps to
            // error_stool_culture_test_input.
            case SLOW_CHOLERA_TEST_VALIDATION_ERROR:
                toast.setText(R.string.error_stool_culture_test_input);
                break;
            case SLOW_TEST_COLLECTION_TIME_ERROR:
                toast.setText(R.string.error_stool_culture_collection_time_empty);
                break;
            case SLOW_SAMPLE_ID_ERROR:
                toast.setText(R.string.error_stool_culture_sampleId_empty);
                break;
            case SLOW_COLLECTION_TIME_CANNOT_BE_FUTURE_ERROR:
                toast.setText(R.string.error_stool_culture_collection_time_future);
                break;
            case OTHER_PATHOGENS_CANNOT_BE_EMPTY:
                toast.setText(R.string.error_other_pathogens_empty);
                break;
            // Codes 96 and 97 report a missing result for the rapid and stool culture tests
            // respectively.
            case EMPTY_RAPID_RESULT_ERROR:
                toast.setText(R.string.error_select_result_for_rapid_test);
                break;
            case EMPTY_SLOW_RESULT_ERROR:
                toast.setText(R.string.error_select_result_for_stool_culture_test);
                break;
            case OTHER_PATHOGEN_INPUT_ERROR:
                toast.setText(R.string.error_select_input_other_pathogens);
                break;
            // The eight family education and occupation cases follow the same father, mother,
            // patient, spouse order as their constants.
            case QI_FATHER_HIGHEST_EDUCATION_ERROR:
                toast.setText(R.string.error_father_highest_education_empty);
                break;
            case QI_MOTHER_HIGHEST_EDUCATION_ERROR:
                toast.setText(R.string.error_mother_highest_education_empty);
                break;
            case QI_PATIENT_HIGHEST_EDUCATION_ERROR:
                toast.setText(R.string.error_patient_highest_education_empty);
                break;
            case QI_SPOUSE_HIGHEST_EDUCATION_ERROR:
                toast.setText(R.string.error_spouse_highest_education_empty);
                break;
            case QI_FATHER_OCCUPATION_ERROR:
                toast.setText(R.string.error_empty_father_occupation);
                break;
            case QI_MOTHER_OCCUPATION_ERROR:
                toast.setText(R.string.error_empty_mother_occupation);
                break;
            case QI_PATIENT_OCCUPATION_ERROR:
                toast.setText(R.string.error_empty_patient_occupation);
                break;
            case QI_SPOUSE_OCCUPATION_ERROR:
                toast.setText(R.string.error_empty_spouse_occupation);
                break;
            // Range cases 107 and 108 come before blank cases 109 and 110, each pair ordered first
            // IV then second.
            case DISCHARGE_IV_FLUID_DURATION_RANGE_VALIDATION_ERROR:
                toast.setText(R.string.error_empty_invalid_iv_duration);
                break;
            case DISCHARGE_SECOND_IV_FLUID_DURATION_RANGE_VALIDATION_ERROR:
                toast.setText(R.string.error_empty_invalid_second_iv_duration);
                break;
            case DISCHARGE_IV_FLUID_DURATION_BLANK_VALIDATION_ERROR:
                toast.setText(R.string.error_empty_iv_duration);
                break;
            case DISCHARGE_SECOND_IV_FLUID_DURATION_BLANK_VALIDATION_ERROR:
                toast.setText(R.string.error_empty_second_iv_duration);
                break;
            case QI_MUAC_BLANK_VALIDATION_ERROR:
                toast.setText(R.string.error_empty_muac);
                break;
            // Code 112 asks for the strain type of the stool culture test, separate from its
            // result (97).
            case EMPTY_SLOW_STRAIN_RESULT_ERROR:
                toast.setText(R.string.error_empty_strain_type_stool_culture_test);
                break;
            case ADDITIONAL_FINDINGS_URINATED_IN_LAST_THREE_HOURS:
                toast.setText(R.string.error_empty_urinated_in_last_3_hours);
                break;
            case ADDITIONAL_FINDINGS_RADIAL_PULSE_STATUS_ERROR:
                toast.setText(R.string.error_empty_radial_pulse);
                break;
            case ADMISSION_TIME_EMPTY_ERROR:
                toast.setText(R.string.error_empty_admission_time);
                break;
            case DISCHARGE_BREATHING_PROBLEM_EMPTY:
                toast.setText(R.string.error_empty_new_breathing_problem);
                break;
            case DISCHARGE_URINE_EMPTY:
                toast.setText(R.string.error_empty_no_urine_complication);
                break;
            // Codes 118 to 120 are the IV fluid list and range checks from the qi and discharge
            // screens.
            case IV_FLUID_EMPTY_LIST_VALIDATION_ERROR:
                toast.setText(R.string.qi_iv_fluid_empty_list_error);
                break;
            case DISCHARGE_IV_FLUID_VOLUME_RANGE_VALIDATION_ERROR:
                toast.setText(R.string.iv_fluid_volume_range_validation_error);
                break;
            case DISCHARGE_IV_FLUID_DRIP_RATE_RANGE_VALIDATION_ERROR:
                toast.setText(R.string.iv_fluid_drip_rate_range_validation_error);
                break;
            // The five dehydration status cases each map to their own empty_dehydration_status
            // string.
            case DEHYDRATION_STATUS_GENERAL_CONDITION_ERROR:
                toast.setText(R.string.empty_dehydration_status_general_condition_error);
                break;
            case DEHYDRATION_STATUS_EYES_ERROR:
                toast.setText(R.string.empty_dehydration_status_eyes_error);
                break;
            case DEHYDRATION_STATUS_THIRST_ERROR:
                toast.setText(R.string.empty_dehydration_status_thirst_error);
                break;
            case DEHYDRATION_STATUS_SKIN_PINCH_ERROR:
                toast.setText(R.string.empty_dehydration_status_skin_pinch_error);
                break;
            case DEHYDRATION_STATUS_RADIAL_PULSE_ERROR:
                toast.setText(R.string.empty_dehydration_status_radial_pulse_error);
                break;
            // Code 126 has no case, so only the empty-id code 127 has a message here.
            case PATIENT_ID_EMPTY_ERROR:
                toast.setText(R.string.error_empty_patient_id);
                break;
            case IS_PREGNANT_NOT_SELECTED:
                toast.setText(R.string.error_empty_pregnancy_info);
                break;
        }
        // Every code reaches this single show, whether or not a case set its text.
        toast.show();

        // Only code 18 goes on to the timer; every other code returns after the one show above.
        if (errorType == WEIGHT_VALIDATION_ERROR) {
            // A 4000 ms timer with 1000 ms ticks calls onTick roughly at 4000, 3000, 2000 and 1000
            // ms remaining, then onFinish at zero. Each call re-shows the same Toast, which keeps
            // the weight message on screen beyond a single long duration. The timer holds the
            // toast and context until it ends.
            new CountDownTimer(4000, 1000) {
                // Reuses the final toast captured from the enclosing method; the remaining-time
                // argument is not read.
                public void onTick(long millisUntilFinished) {
                    toast.show();
                }

                // One last show when the countdown ends, after the final tick, so the message
                // stays up a little after the four seconds.
                public void onFinish() {
                    toast.show();
                }
            }.start();
        }
    }
}

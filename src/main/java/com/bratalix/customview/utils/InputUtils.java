/*
 * Holds the int and String codes that input fields store, grouped by prefix, plus converters
 * between stool-count codes and list indexes and text for dehydration and malnutrition values.
 * Stool codes are the top of each band, so getNumberOfStoolsArrayIndex and getNumberOfStools
 * reverse each other for the five codes: 6 maps to index 2, and index 2 maps back to 6.
 */
package com.bratalix.customview.utils;

public class InputUtils {

    /**
     * 0 is the unset value in this group and in the WT_UNIT, MUAC_UNIT, RADIO and NO_INPUT
     * constants, which matches the default of an int field that was never written.
     */
    public static final int INPUT_NOT_GIVEN = 0;
    public static final int INPUT_GIVEN = 1;

    public static final int WT_UNIT_INITIAL = 0;
    public static final int WT_UNIT_KG = 1;
    public static final int WT_UNIT_LB = 2;


    public static final int ORS_UNIT_PACKETS = 1;
    public static final int ORS_UNIT_LT = 2;


    public static final int MUAC_UNIT_INITIAL = 0;
    public static final int MUAC_UNIT_CM = 1;
    public static final int MUAC_UNIT_MM = 2;

    public static final int MALNUTRITION_VERSION_ONE = 1;
    public static final int MALNUTRITION_VERSION_TWO = 2;

    /**
     * Here unset is -1, because 0 already means NO.
     */
    public static final int QI_CONSENT_INITIAL = -1;
    public static final int QI_CONSENT_NO = 0;
    public static final int QI_CONSENT_YES = 1;
    public static final int QI_CONSENT_NA = 2;

    public static final String TAB = "tab";

    public static final String FROM_SEARCH = "FROM_SEARCH";

    public static final String FROM_DISCHARGE = "FROM_DISCHARGE";

    public static final String CALENDAR = "CALENDAR";

    public static final int IV_UNIT_ML = 1;
    public static final int IV_UNIT_LTR = 2;

    public static final int IV_DURATION_MIN = 1;
    public static final int IV_DURATION_HOURS = 2;

    public static final int IV_DRIP_RATE_DPM = 1;
    public static final int IV_DRIP_RATE_UDPM = 2;


    public static final double GPS_DEFAULT_LATITUDE = 0;
    public static final double GPS_DEFAULT_LONGITUDE = 0;

    public static final double GPS_DEFAULT_LOCATION_LATITUDE = 23.700;
    public static final double GPS_DEFAULT_LOCATION_LONGITUDE = 90.375;

    public static final int BANGLADESH = 1;
    public static final int HAITI = 2;

    /**
     * These ids differ from the local country codes above, and the two sets overlap: 2 is HAITI
     * locally but BANGLADESH_BACKEND_ID here, so a value must be read against its own set.
     */
    public static final int BANGLADESH_BACKEND_ID = 2;
    public static final int HAITI_BACKEND_ID = 36;

    public static final int GLOBAL_COUNTRY = 0;
    public static final int NATION = 2;
    public static final int DISTRICT = 3;
    public static final int HOSPITAL = 4;
    public static final int TEAM = 5;

    public static final int GLOBAL_USER = 1;


    public static final String SCAN_PERSON = "scan_person";
    public static final int PATIENT_SCAN = 0;
    public static final int MOTHER_SCAN = 1;
    public static final int FATHER_SCAN = 2;


    /**
     * Starts at 1, so 0 or any other value gets empty text from getDehydrationText.
     */
    public static final int DEHYDRATION_NO = 1;
    public static final int DEHYDRATION_SOME = 2;
    public static final int DEHYDRATION_SEVERE = 3;

    /**
     * The DECISION, YES/NO, ON/OFF and GUIDE pairs use 1 and 2, but DEHYDERATION_ON/OFF below uses
     * 1 and 0, so a zero reads as off only there.
     */
    public static final int DECISION_YES = 1;
    public static final int DECISION_NO = 2;


    public static final int RADIO_NONE = 0;
    public static final int RADIO_FIRST = 1;
    public static final int RADIO_SECOND = 2;
    public static final int RADIO_THIRD = 3;
    public static final int RADIO_FOURTH = 4;

    public static final int DISCHARGE_TYPE = 0;
    public static final int DISCHARGE_WITH_ADVISE = 1;
    public static final int DISCHARGE_ON_REQUEST = 2;
    public static final int DISCHARGE_ON_RISK_BOND = 3;

    public static final int ABSCONDED = 4;
    public static final int DIED = 5;
    public static final int NOT_MENTIONED = 6;
    public static final int OTHER = 7;

    public static final int YES = 1;
    public static final int NO = 2;

    public static final int ON = 1;
    public static final int OFF = 2;

    public static final int DEHYDERATION_ON = 1;
    public static final int DEHYDERATION_OFF = 0;

    public static final int GUIDE_ON = 1;
    public static final int GUIDE_OFF = 2;


    public static final int INFO_PATIENT_ID = 1;
    public static final int INFO_PHONE_NUMNER = 2;
    public static final int INFO_CALCULATION_CODE_NUMBER = 3;
    public static final int INFO_SAMPLE_ID = 4;


    public static final int TEMPERATURE_HYPOTHERMIA = 1;
    public static final int TEMPERATURE_NORMAL = 2;
    public static final int TEMPERATURE_FEVER = 3;

    public static final int TIME_PERIOD_CATEGORY_ONE = 1;
    public static final int TIME_PERIOD_CATEGORY_TWO = 2;
    public static final int TIME_PERIOD_CATEGORY_THREE = 3;
    public static final int TIME_PERIOD_CATEGORY_FOUR = 4;

    public static final int NO_INPUT = 0;

    public static final int PLAN_VERSION_ONE = 1;
    public static final int PLAN_VERSION_TWO = 2;

    /**
     * Each code is the upper end of its band, and 13 stands for more than 12. NONE shares 0 with
     * NO_INPUT, so an unanswered field reads as no stools.
     */
    public static final int NUMBER_OF_STOOLS_NONE = 0;
    public static final int NUMBER_OF_STOOLS_O_TO_2 = 2;
    public static final int NUMBER_OF_STOOLS_3_TO_6 = 6;
    public static final int NUMBER_OF_STOOLS_7_TO_12 = 12;
    public static final int NUMBER_OF_STOOLS_GREATER_THAN_12 = 13;


    public interface CustomSetting {
        /**
         * All six values are negative, from -1 to -6, while the other codes here are 0 or above
         * apart from QI_CONSENT_INITIAL, which equals RADIO_PLUS_INFO.
         */
        int PLAIN_TEXT = -2;
        int RADIO = -3;
        int BLANK = -4;
        int DOUBLE_RADIO = -5;
        int RADIO_REVERSE = -6;
        int RADIO_PLUS_INFO = -1;
    }


    public static int getNumberOfStoolsArrayIndex(int numberOfStools){
        switch(numberOfStools){
            case NUMBER_OF_STOOLS_NONE: return 0;
            case NUMBER_OF_STOOLS_O_TO_2: return 1;
            case NUMBER_OF_STOOLS_3_TO_6: return 2;
            case NUMBER_OF_STOOLS_7_TO_12: return 3;
            case NUMBER_OF_STOOLS_GREATER_THAN_12: return 4;
            // Unknown codes, such as 5, map to index 0, the same index as NUMBER_OF_STOOLS_NONE.
            default: return 0;
        }
    }

    public static int getNumberOfStools(int numberOfStoolsArrayIndex){
        switch(numberOfStoolsArrayIndex){
            case 0: return NUMBER_OF_STOOLS_NONE;
            case 1: return NUMBER_OF_STOOLS_O_TO_2;
            case 2: return NUMBER_OF_STOOLS_3_TO_6;
            case 3: return NUMBER_OF_STOOLS_7_TO_12;
            case 4: return NUMBER_OF_STOOLS_GREATER_THAN_12;
            // An index outside 0 to 4 gives NO_INPUT, which is also 0, so the result cannot be
            // told apart from NONE.
            default: return NO_INPUT;
        }
    }

    public static String getDehydrationText(int dehydrationStatus) {
        switch (dehydrationStatus) {
            case DEHYDRATION_NO:
                return "No";
            case DEHYDRATION_SOME:
                return "Some";
            case DEHYDRATION_SEVERE:
                return "Severe";
            default:
                return "";
        }
    }

    /**
     * Returns a prefix for a following word: empty when malnourished, "Non-" otherwise.
     */
    public static String getMalnutritionText(boolean isMalnourished) {
        if (isMalnourished) {
            return "";
        } else {
            return "Non-";
        }
    }

}

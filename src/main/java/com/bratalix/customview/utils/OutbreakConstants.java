/*
 * Collects Intent and bundle keys, enums and nested holders of fixed values, and a lookup from
 * antibiotic dosage codes to Android string resource ids. The static initializer builds the lookup
 * map once when the class loads, so the map is ready before getAntibioticDosageText reads it. That
 * method returns localized text for a known code through the context OutputService holds.
 */
package com.bratalix.customview.utils;

import com.bratalix.R;
import com.bratalix.customview.OutputService;

import java.util.HashMap;
import java.util.Map;

public class OutbreakConstants {

    public static final String DRAWER_POSITION = "drawerPosition";

    public static final String FLAG_SKIP_CONFLICTS = "FLAG_SKIP_CONFLICTS";
    public static final String FLAG_FILTER_TYPE = "FLAG_FILTER_TYPE";

    public static final String LAUNCH_ACTIVITY = "LAUNCH_ACTIVITY";

    public enum SortingTechniques {
        ID_WISE,
        TIME,
        SEVERITY
    }

    public static class APP_LANGUAGES{
        /**
         * SettingsUtils reads ENGLISH_GLOBAL as its starting language.
         */
        public static String ENGLISH_GLOBAL = "en";
        public static String FRENCH = "fr";
    }

    public static class NATION{
        public static String BANGLADESH = "Bangladesh";
        public static String HAITI = "Haiti";

    }

    public enum OutbreakFilterType {
        IN_TREATMENT,
        DISCHARGED,
        BOTH
    }

    public interface SyncReceiverFlags {
        String SYNC_SUCCESS = "syncSuccess";
        String NETWORK_AVAILABLE = "networkAvailable";
        String STATUS_CODE = "statusCode";
    }

    public interface BundleExtras {
        String SYNC_WITH_CALLBACK = "SYNC_WITH_CALLBACK";
    }

    public interface ReadmissionHospital {
        /**
         * This group mixes a String marker with int choices, so NONE_SELECTED cannot be stored
         * where SAME_HOSPITAL or DIFFERENT_HOSPITAL go.
         */
        String NONE_SELECTED = "noneSelected";
        int SAME_HOSPITAL = 1;
        int DIFFERENT_HOSPITAL = 2;

    }

    public interface BreathingProblem {
        String NONE_SELECTED = "noneSelected";
        String BEFORE_DISCHARGE = "beforeDischarge";
        String AFTER_DISCHARGE = "afterDischarge";
    }

    private interface DefaultDistricts {
        String BANGLADESH = "Netrakona";
        String HAITI = "OUEST";
    }

    public interface FingerprintAgeCutoffs {
        int ADULT = 18;
        int CHILD = 11;
    }


    /**
     * Keys are matched exactly, including case, so "Oral_single_dose" misses and comes back
     * unchanged from getAntibioticDosageText.
     */
    private static Map<String, Integer> antibioticDosageTextMap;

    static{
        antibioticDosageTextMap = createMap();
    }

    private static Map<String, Integer> createMap(){
        Map<String, Integer> map = new HashMap<String, Integer>();

        // Each key is the name of the R.string resource it maps to; a new code needs both a string
        // resource and an entry here.
        map.put("oral_single_dose", R.string.oral_single_dose);
        map.put("oral_four_times_a_day", R.string.oral_four_times_a_day);
        map.put("oral_single_dose_if_pregnant", R.string.oral_single_dose_if_pregnant);
        map.put("oral_8_hours_for_7_days", R.string.oral_8_hours_for_7_days);
        map.put("imiv_once_for_7_days", R.string.imiv_once_for_7_days);
        map.put("oral_6_hours_for_5_days", R.string.oral_6_hours_for_5_days);
        map.put("oral_2_times_3_days", R.string.oral_2_times_3_days);
        map.put("imiv_6_hours_for_2_days", R.string.imiv_6_hours_for_2_days);
        map.put("oral_once_for_5_days", R.string.oral_once_for_5_days);

        return map;
    }

    /**
     * Blank input, or a code the map lacks, is returned unchanged; a known code gives its string
     * in the current language, read through the React context that OutputService holds.
     */
    public static String getAntibioticDosageText(String antibioticDosageText) {
        if(StringUtils.isBlank(antibioticDosageText)){
            return antibioticDosageText;
        }
        else if(antibioticDosageTextMap.containsKey(antibioticDosageText)){
            // getString is called on whatever getReactContext returns, so a known code needs
            // OutputService to hold a context at that moment.
            return OutputService.getReactContext().getString(antibioticDosageTextMap.get(antibioticDosageText));
        }
        return antibioticDosageText;
    }

}

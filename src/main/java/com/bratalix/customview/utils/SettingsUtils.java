/*
 * Holds the app language in one static field, which starts as English and is replaced by
 * setLanguage. Fixed settings come from getters, each of which always returns the same int
 * whatever the language.
 */
package com.bratalix.customview.utils;

public class SettingsUtils {

    private static String currentLanguage = OutbreakConstants.APP_LANGUAGES.ENGLISH_GLOBAL;

    private static final String CURRENT_LOCALE = "CURRENT_LOCALE";

    /**
     * Stores the argument as given, null included; the value is shared across the whole process.
     */
    public static void setLanguage(String currentLanguage) {
        SettingsUtils.currentLanguage = currentLanguage;
    }

    public static String getCurrentLanguage(){
        return currentLanguage;
    }

    public static int getAcuteWatery() {
        return 3;
    }

    public static int getAcuteWaterySeverity() {
        return 3;
    }

    public static int getBloodyDiarrhoeaAntibiotic() {
        return 2;
    }

    public static int getOfflineGuideStatus() {
        return 1;
    }

    public static int getOfflineMalnutritionDec() {
        return 1;
    }

    public static int getPreferenceCVsFTemperature() {
        return 1;
    }

    public static int getWeightEstimatesSelection() {
        return 2;
    }
}

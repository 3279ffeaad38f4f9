/*
 * Holds process-wide static state and turns an age, an optional birth date and a sex into weight
 * figures: the Fahrenheit flag, the loaded weight tables, the React context and the fragment
 * manager. estimateWeight reads the percentile table up to 5 years 0 months and the standard
 * weight table after that, taking the value picked in settings. It falls back to an age formula
 * when the table yields 0. Both lookup methods search the static lists by gender, distribution
 * type and unit, so while a list is empty every lookup returns the newInstance default. The
 * malnutrition methods compare a dehydration-adjusted weight with the table's malnutrition weight.
 */
package com.bratalix.customview;

import androidx.fragment.app.FragmentManager;

import com.bratalix.customview.calculations.CalculationService;
import com.bratalix.customview.calculations.WHOCalculationService;
import com.bratalix.customview.models.WeightChart;
import com.bratalix.customview.models.WeightPercentileChart;
import com.bratalix.customview.utils.InputUtils;
import com.bratalix.customview.utils.SettingsUtils;
import com.bratalix.customview.utils.Util;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OutputService {

    private static boolean isFahrenheitSelected = false;
    /**
     * Public and mutable, and nothing in this class adds to it; the lookup returns the first entry
     * that matches, so with duplicate entries the earlier one wins.
     */
    public static List<WeightChart> weightChartList = new ArrayList<>();
    public static List<WeightPercentileChart> weightPercentileChartList = new ArrayList<>();
    private static ReactContext reactContext;
    private static FragmentManager fragmentManager;

    public static CalculationService getCalculationService() {

        // A new WHOCalculationService is built on every call, so the malnutrition helpers below
        // always use WHO rules.
        return new WHOCalculationService();
    }

    public static void setFragmentManager(FragmentManager fragmentManager) {
        OutputService.fragmentManager = fragmentManager;
    }

    public static boolean getFahrenheitSelected() {
        return isFahrenheitSelected;
    }

    public static void setFahrenheitSelected(boolean isFahrenheitSelected) {
        OutputService.isFahrenheitSelected = isFahrenheitSelected;
    }

    public static ReactContext getReactContext() {
        return reactContext;
    }

    public static void setReactContext(ReactContext reactContext) {
        OutputService.reactContext = reactContext;
    }

    public static FragmentManager getFragmentManager() {
        return fragmentManager;
    }


    // Rough weight estimate by age and sex, used when no chart value is available
    private static double estimateWeightFallback(int year , int month , int sex){
        double weightVal = 0;
        // The female and male branches differ only in their caps: 42 and 45 kg for girls, 45 and
        // 50 kg for boys.
        if (sex == WeightChart.FEMALE) {
            if (year == 0) {
                // Infants gain 0.5 kg a month from 4 kg, so 6 months gives 7.0.
                weightVal = (4 + .5 * month);
            } else if (year >= 1 && year < 6) {
                // Uses the fractional age: a child of 3 years 6 months gives 2 × (4 + 3.5) = 15.
                weightVal = 2 * (4 + CalculationService.calculateAgeFraction(year, month));
            } else if (year >= 6 && year < 15) {
                // A boy of 10 years 0 months gives 3 × 10 + 7 = 37, while a girl of 14 years 6
                // months gives 50.5, which the cap brings down to 42.
                weightVal = 3 * CalculationService.calculateAgeFraction(year, month) + 7;
                if (weightVal > 42) weightVal = 42;
            } else if (year >= 15 && year < 20) {
                weightVal = 42;
            } else if (year >= 20) {
                weightVal = 45;
            }
        } else {
            if (year == 0) {
                weightVal = (4 + .5 * month);
            } else if (year >= 1 && year < 6) {
                weightVal = 2 * (4 + CalculationService.calculateAgeFraction(year, month));
            } else if (year >= 6 && year < 15) {
                weightVal = 3 * CalculationService.calculateAgeFraction(year, month) + 7;
                if (weightVal > 45) weightVal = 45;
            } else if (year >= 15 && year < 20) {
                weightVal = 45;
            } else if (year >= 20) {
                weightVal = 50;
            }
        }
        return weightVal;
    }

    public static double estimateWeight(int year ,int month, Date dateOfBirth , int sex) {
        double weightVal = 0;
        
        // Up to 5 years 0 months the percentile chart is used
        if (year < 5 || (year == 5 && month < 1)) {
            // The same 5 years 1 month boundary is tested again inside getWeightDistribution, so
            // the two methods must keep the same split.
            WeightPercentileChart weightPercentileChart = getWeightPercentileDistribution(year, month, dateOfBirth, sex);
            if (weightPercentileChart != null) {
                weightVal = weightPercentileChart.getNormalWeight(SettingsUtils.getWeightEstimatesSelection());
            }
        } else {
            WeightChart weightChart = getWeightDistribution(year, month, dateOfBirth, sex);
            if (weightChart != null) {
                weightVal = weightChart.getNormalWeight(SettingsUtils.getWeightEstimatesSelection());
            }
        }

        // A zero means the chart gave no usable value, for example when a default table was
        // returned, so the age formula supplies the estimate instead.
        if (weightVal == 0) {
            weightVal = estimateWeightFallback(year, month, sex);
        }

        return Util.roundedWeight(weightVal);
    }


    public static WeightChart getWeightDistribution(int year, int month, Date dateOfBirth, int sex) {

        WeightChart weightChart = new WeightChart();
        // Any sex code other than MALE or FEMALE is treated as MALE, both for the search and for
        // the default table.
        if (sex != WeightChart.MALE && sex != WeightChart.FEMALE) {
            sex = WeightChart.MALE;
        }
        weightChart.setGender(sex);

        // True for 5 years 1 month and older; it matches the day-based entries below that age and
        // month-based entries above it.
        if (year >= 5 && (year != 5 || month >= 1)) {
            weightChart.setDistributionType(WeightChart.MONTH_DISTRIBUTION_TYPE);
            // 7 years 3 months becomes unit 87; from 20 years on the unit is fixed at 240, so
            // every adult uses the 20-year row.
            weightChart.setDistributionUnit(year * 12 + month);
            if (year >= 20) {
                weightChart.setDistributionUnit(20 * 12);
            }
        } else {
            int days = 0;
            if (dateOfBirth != null) {
                // A stored birth date takes priority over year and month when counting days.
                days = Util.getDaysFromDB(dateOfBirth);
            } else {
                days = Util.getDays(year, month);
            }
            weightChart.setDistributionType(WeightChart.DAY_DISTRIBUTION_TYPE);
            weightChart.setDistributionUnit(days);
        }
        // Gender, type and unit must all match, and the first match is returned.
        for (WeightChart weightTable : weightChartList) {
            if (weightTable.getGender() == weightChart.getGender() &&
                    weightTable.getDistributionType() == weightChart.getDistributionType() &&
                    weightTable.getDistributionUnit() == weightChart.getDistributionUnit()) {
                return weightTable;
            }
        }

        // The default is built with the month distribution type even when the lookup was by days.
        return WeightChart.newInstance(WeightChart.MONTH_DISTRIBUTION_TYPE, sex);
    }

    /**
     * Percentile rows are always looked up by months (2 years 3 months is unit 27), so dateOfBirth
     * plays no part here.
     */
    public static WeightPercentileChart getWeightPercentileDistribution(int year, int month, Date dateOfBirth, int sex) {

        if (sex != WeightPercentileChart.MALE && sex != WeightPercentileChart.FEMALE) {
            sex = WeightPercentileChart.MALE;
        }

        for (WeightPercentileChart weightTable : weightPercentileChartList) {
            if (weightTable.getGender() == sex &&
                    weightTable.getDistributionType() == WeightChart.MONTH_DISTRIBUTION_TYPE &&
                    weightTable.getDistributionUnit() == year * 12 + month) {
                return weightTable;
            }

        }
        return WeightPercentileChart.newInstance(WeightChart.MONTH_DISTRIBUTION_TYPE, sex);
    }


    public static boolean isMalnourished(int ageYear, int ageMonth, Date dateOfBirth, int sex, int dehydrationStatus, double weight) {

        WeightChart weightChart = getWeightDistribution(ageYear, ageMonth, dateOfBirth, sex);
        if (weightChart != null) {

            // Dividing by 0.95 or 0.90 turns the dehydrated weight back into an estimated weight
            // before fluid loss: 9.5 kg with some dehydration becomes 10.0.
            weight = adjustWeightForDehydration(dehydrationStatus, weight);
            double malnutritionWeight = Util.roundedWeight(weightChart.getMalnutritionWeight());
            // Equality counts as malnourished, so 10.0 measured against a malnutrition weight of
            // 10.0 returns true.
            if (malnutritionWeight >= weight) return true;
        }

        return false;
    }

    private static double adjustWeightForDehydration(int dehydrationStatus, double weight) {
        if (dehydrationStatus == InputUtils.DEHYDRATION_SOME) {
            weight = Util.roundedWeight(weight / .95);
        } else if (dehydrationStatus == InputUtils.DEHYDRATION_SEVERE) {
            weight = Util.roundedWeight(weight / .90);
        } else {
            weight = Util.roundedWeight(weight);
        }
        return weight;
    }

    /**
     * The inverse of adjustWeightForDehydration: 10 kg with severe dehydration gives 9.0; any
     * other status only rounds.
     */
    public static double getWeightForDehydration(int dehydrationStatus, double weight) {
        if (dehydrationStatus == InputUtils.DEHYDRATION_SOME) {
            weight = Util.roundedWeight(weight * .95);
        } else if (dehydrationStatus == InputUtils.DEHYDRATION_SEVERE) {
            weight = Util.roundedWeight(weight * .90);
        } else {
            weight = Util.roundedWeight(weight);
        }
        return weight;
    }

    public static double getMalnourishedWeight(int ageYear, int ageMonth, Date dateOfBirth, int sex) {

        WeightChart weightChart = getWeightDistribution(ageYear, ageMonth, dateOfBirth, sex);
        if (weightChart != null) {
            double malnutritionWeight = Util.roundedWeight(weightChart.getMalnutritionWeight());
            // The calculation service may replace the weight with 0 depending on age, so 0.0 here
            // can mean either that no chart was found or that the age is out of range.
            return getCalculationService().malnourishedWeight(malnutritionWeight, ageYear, ageMonth);
        }

        return 0.0;

    }


}

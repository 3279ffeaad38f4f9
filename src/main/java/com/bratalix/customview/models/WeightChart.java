/*
 * Stores one gender's weight reference values at standard deviations -4 to +4 and picks among them
 * by a deviation id. newInstance sets gender and the distribution type from an age group: ages 0
 * to 5 use day distribution, both older groups use month distribution. getNormalWeight and
 * getMalnutritionWeight read fixed deviations through getDeviation, which maps ids to the sd
 * fields.
 */
package com.bratalix.customview.models;

public class WeightChart {
    /**
     * Gender codes stored in the gender field.
     */
    public static int MALE = 1;
    public static int FEMALE = 2;

    /**
     * Age group codes accepted by newInstance; any other value leaves distributionType at 0.
     */
    public static int AGE_0_TO_5 = 1;
    public static int AGE_5_TO_10 = 2;
    public static int AGE_10_TO_20 = 3;

    /**
     * Unit of the age axis a chart is indexed by; newInstance assigns only day and month types.
     */
    public static int DAY_DISTRIBUTION_TYPE = 1;
    public static int MONTH_DISTRIBUTION_TYPE = 2;
    public static int YEAR_DISTRIBUTION_TYPE = 3;

    /**
     * Deviation ids passed to getDeviation: -1 selects sd1neg, 0 selects sd0.
     */
    private static int NORMAL_DEVIATION = -1;
    private static int NORMAL_DEVIATION_WHO = 0;

    /**
     * Id -3, so malnutrition weight is the sd3neg value.
     */
    private static int MALNUTRITION_DEVIATION = -3;
    private int gender;
    private int distributionType;

    private int distributionUnit;
    /**
     * sd0 holds the value at deviation 0; sdN holds +N and sdNneg holds -N.
     */
    private double sd0;
    private double sd1;
    private double sd2;
    private double sd3;
    private double sd4;
    private double sd1neg;
    private double sd2neg;
    private double sd3neg;
    private double sd4neg;

    /**
     * Only gender and distribution type are set; all sd values start at 0 until their setters are
     * called.
     */
    public static WeightChart newInstance(int ageGroup, int gender) {
        WeightChart weightChart = new WeightChart();
        weightChart.setGender(gender);
        if (ageGroup == WeightChart.AGE_0_TO_5) {
            weightChart.setDistributionType(WeightChart.DAY_DISTRIBUTION_TYPE);
        }
        // Both older groups map to the month distribution, so ageGroup 2 and 3 yield the same
        // type.
        if (ageGroup == WeightChart.AGE_5_TO_10) {
            weightChart.setDistributionType(WeightChart.MONTH_DISTRIBUTION_TYPE);
        }
        if (ageGroup == WeightChart.AGE_10_TO_20) {
            weightChart.setDistributionType(WeightChart.MONTH_DISTRIBUTION_TYPE);
        }
        return weightChart;
    }

    public int getDistributionType() {
        return distributionType;
    }

    public void setDistributionType(int distributionType) {
        this.distributionType = distributionType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int sex) {
        this.gender = sex;
    }

    public int getDistributionUnit() {
        return distributionUnit;
    }

    public void setDistributionUnit(int distributionUnit) {
        this.distributionUnit = distributionUnit;
    }

    /**
     * calculation 1 returns the -1 SD value; any other number, including 0, returns the 0 SD
     * value.
     */
    public double getNormalWeight(int calculation) {
        if (calculation == 1) {
            return getDeviation(WeightChart.NORMAL_DEVIATION);
        } else {
            return getDeviation(WeightChart.NORMAL_DEVIATION_WHO);
        }
    }

    public double getMalnutritionWeight() {
        return getDeviation(WeightChart.MALNUTRITION_DEVIATION);
    }

    /**
     * Maps an id from -4 to 4 onto the matching sd field.
     */
    private double getDeviation(int id) {
        switch (id) {
            case -4:
                return getSd4neg();
            case -3:
                return getSd3neg();
            case -2:
                return getSd2neg();
            case -1:
                return getSd1neg();
            case 0:
                return getSd0();
            case 1:
                return getSd1();
            case 2:
                return getSd2();
            case 3:
                return getSd3();
            case 4:
                return getSd4();
        }
        // Ids outside -4 to 4 fall back to the 0 SD value instead of failing.
        return getSd0();
    }

    public double getSd4neg() {
        return sd4neg;
    }

    public void setSd4neg(double sd4neg) {
        this.sd4neg = sd4neg;
    }

    public double getSd3neg() {
        return sd3neg;
    }

    public void setSd3neg(double sd3neg) {
        this.sd3neg = sd3neg;
    }

    public double getSd2neg() {
        return sd2neg;
    }

    public void setSd2neg(double sd2neg) {
        this.sd2neg = sd2neg;
    }

    public double getSd1neg() {
        return sd1neg;
    }

    public void setSd1neg(double sd1neg) {
        this.sd1neg = sd1neg;
    }

    public double getSd0() {
        return sd0;
    }

    public void setSd0(double sd0) {
        this.sd0 = sd0;
    }

    public double getSd1() {
        return sd1;
    }

    public void setSd1(double sd1) {
        this.sd1 = sd1;
    }

    public double getSd2() {
        return sd2;
    }

    public void setSd2(double sd2) {
        this.sd2 = sd2;
    }

    public double getSd3() {
        return sd3;
    }

    public void setSd3(double sd3) {
        this.sd3 = sd3;
    }

    public double getSd4() {
        return sd4;
    }

    public void setSd4(double sd4) {
        this.sd4 = sd4;
    }
}

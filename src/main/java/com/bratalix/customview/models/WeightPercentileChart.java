package com.bratalix.customview.models;

/**
 * One WHO weight-for-age percentile row for one sex and one month of age, used for estimates
 * under five years; WeightChart holds the standard-deviation rows.
 */
public class WeightPercentileChart {
    /**
     * The same codes as WeightChart, because OutputService compares both with the input's sex.
     */
    public static int MALE = 1;
    public static int FEMALE = 2;

    /**
     * Percentile rows exist only under five years, and they are looked up by month.
     */
    public static int AGE_0_TO_5 = 1;

    private int gender;
    private int distributionType;

    private int distributionUnit;
    private double p1;
    private double p3;
    private double p5;
    private double p10;
    private double p15;
    private double p25;
    private double p50;
    private double p75;
    private double p85;
    private double p90;
    private double p95;
    private double p97;
    private double p99;
    private double p999;

    /**
     * An age group other than AGE_0_TO_5 leaves the distribution type at zero, so the row
     * matches no lookup; distribution unit and all percentiles start at zero.
     */
    public static WeightPercentileChart newInstance(int ageGroup, int gender) {
        WeightPercentileChart weightPercentileChart = new WeightPercentileChart();
        weightPercentileChart.setGender(gender);
        if (ageGroup == WeightPercentileChart.AGE_0_TO_5) {
            weightPercentileChart.setDistributionType(WeightChart.MONTH_DISTRIBUTION_TYPE);
        }
        return weightPercentileChart;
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
     * As in WeightChart: calculation 1 takes the 15th percentile, the counterpart of -1 SD;
     * every other value takes the median.
     */
    public double getNormalWeight(int calculation) {
        if (calculation == 1) {
            return p15;
        } else {
            return p50;
        }
    }

    public void setP1(double p1) {
        this.p1 = p1;
    }

    public void setP3(double p3) {
        this.p3 = p3;
    }

    public void setP5(double p5) {
        this.p5 = p5;
    }

    public void setP10(double p10) {
        this.p10 = p10;
    }

    public void setP15(double p15) {
        this.p15 = p15;
    }

    public void setP25(double p25) {
        this.p25 = p25;
    }

    public void setP50(double p50) {
        this.p50 = p50;
    }

    public void setP75(double p75) {
        this.p75 = p75;
    }

    public void setP85(double p85) {
        this.p85 = p85;
    }

    public void setP90(double p90) {
        this.p90 = p90;
    }

    public void setP95(double p95) {
        this.p95 = p95;
    }

    public void setP97(double p97) {
        this.p97 = p97;
    }

    public void setP99(double p99) {
        this.p99 = p99;
    }

    public void setP999(double p999) {
        this.p999 = p999;
    }
}

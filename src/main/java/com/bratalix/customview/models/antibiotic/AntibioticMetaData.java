/*
 * Plain bean of seven fields describing one antibiotic entry, read and written through getter and
 * setter pairs with no checks or derived values. Unset numeric fields read as 0, except
 * antibiotic_rate, which reads as null.
 */
package com.bratalix.customview.models.antibiotic;

public class AntibioticMetaData {

    private int antibiotic_id;
    private String antibiotic_name;
    /**
     * A boxed Float, so it may be null; unboxing a null result from getAntibiotic_rate into a
     * float throws NullPointerException.
     */
    private Float antibiotic_rate;
    /**
     * If this holds a key of the map in OutbreakConstants, getAntibioticDosageText turns it into
     * localized text; any other value comes back unchanged.
     */
    private String dosage_text;
    private int safety_measure;
    private String antibiotic_category;
    private double dosageValue;

    public AntibioticMetaData() {
    }

    public int getAntibiotic_id() {
        return antibiotic_id;
    }

    public void setAntibiotic_id(int antibiotic_id) {
        this.antibiotic_id = antibiotic_id;
    }

    public String getAntibiotic_name() {
        return antibiotic_name;
    }

    public void setAntibiotic_name(String antibiotic_name) {
        this.antibiotic_name = antibiotic_name;
    }

    public Float getAntibiotic_rate() {
        return antibiotic_rate;
    }

    public void setAntibiotic_rate(Float antibiotic_rate) {
        this.antibiotic_rate = antibiotic_rate;
    }

    public String getDosage_text() {
        return dosage_text;
    }

    public void setDosage_text(String dosage_text) {
        this.dosage_text = dosage_text;
    }

    public int getSafety_measure() {
        return safety_measure;
    }

    public void setSafety_measure(int safety_measure) {
        this.safety_measure = safety_measure;
    }

    public double getDosageValue() {
        return dosageValue;
    }

    public void setDosageValue(double dosageValue) {
        this.dosageValue = dosageValue;
    }

    public String getAntibiotic_category() {
        return antibiotic_category;
    }

    public void setAntibiotic_category(String antibiotic_category) {
        this.antibiotic_category = antibiotic_category;
    }
}

/*
 * Plain bean pairing an int antibiotic value with a nation name String, plus its own int self_id
 * and an int dosage_order; all four are set and read through plain accessors, with the ints
 * defaulting to 0 and nation to null.
 */
package com.bratalix.customview.models.antibiotic;

public class AntibioticNationMapping {
    private int antibiotic;
    private String nation;
    private int self_id;
    private int dosage_order;

    public AntibioticNationMapping() {
    }

    public int getAntibiotic() {
        return antibiotic;
    }

    public void setAntibiotic(int antibiotic) {
        this.antibiotic = antibiotic;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public int getSelf_id() {
        return self_id;
    }

    public void setSelf_id(int self_id) {
        this.self_id = self_id;
    }

    public int getDosage_order() {
        return dosage_order;
    }

    public void setDosage_order(int dosage_order) {
        this.dosage_order = dosage_order;
    }
}

/*
 * Serializable, JSON-mapped record of diarrhoea type and medication allergies. It has one int flag
 * for whether allergies are known, boolean flags per drug class or drug, and a free-text field.
 * Jackson skips unknown JSON properties, so payloads with extra fields still load. The boolean
 * getters use the is prefix, so Jackson exposes them as properties named after the fields.
 */
package com.bratalix.customview.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClinicalData implements Serializable {
    private static final long serialVersionUID = 0L;

    /**
     * Stays 0 after the plain constructor. newInstance sets it to 1.
     */
    private int watery;

    /**
     * Stored as an int rather than a boolean, like the other coded answers in these models.
     */
    private int knownMedicationAllergies;

    private boolean aminoglycosides; // Gentamicin and tobramycin

    private boolean cephalosporins;

    private boolean fluoroquinolones;

    private boolean macrolides;

    private boolean penicillin;

    private boolean sulfonamides;

    private boolean tetracyclines;

    /**
     * Covers a single drug, unlike most flags above, which cover drug classes.
     */
    private boolean azithromycinAllergy;

    private boolean gentamicin;

    /**
     * Free-text allergy entry that none of the boolean flags cover. It is null after the plain
     * constructor and non-null after newInstance.
     */
    private String optionalMedicineAllergy;

    private boolean otherAllergy;

    /**
     * No-argument constructor that leaves every field at its Java default, as Jackson and
     * deserialization need.
     */
    public ClinicalData() {
        super();
    }

    /**
     * Use this factory, not the constructor, when the UI needs starting values. It sets watery to
     * 1, known allergies to 0 and the free-text allergy to a non-null value, and leaves every
     * boolean flag false.
     */
    public static ClinicalData newInstance() {
        ClinicalData data = new ClinicalData();
        data.setWatery(1);
        data.setKnownMedicationAllergies(0);
        data.setOptionalMedicineAllergy("");
        return data;
    }

    public int getWatery() {
        return watery;
    }

    public void setWatery(int watery) {
        this.watery = watery;
    }

    public int getKnownMedicationAllergies() {
        return knownMedicationAllergies;
    }

    public void setKnownMedicationAllergies(int knownMedicationAllergies) {
        this.knownMedicationAllergies = knownMedicationAllergies;
    }

    public boolean isAminoglycosides() {
        return aminoglycosides;
    }

    public void setAminoglycosides(boolean aminoglycosides) {
        this.aminoglycosides = aminoglycosides;
    }

    public boolean isCephalosporins() {
        return cephalosporins;
    }

    public void setCephalosporins(boolean cephalosporins) {
        this.cephalosporins = cephalosporins;
    }

    public boolean isFluoroquinolones() {
        return fluoroquinolones;
    }

    public void setFluoroquinolones(boolean fluoroquinolones) {
        this.fluoroquinolones = fluoroquinolones;
    }

    public boolean isMacrolides() {
        return macrolides;
    }

    public void setMacrolides(boolean macrolides) {
        this.macrolides = macrolides;
    }

    public boolean isPenicillin() {
        return penicillin;
    }

    public void setPenicillin(boolean penicillin) {
        this.penicillin = penicillin;
    }

    public boolean isSulfonamides() {
        return sulfonamides;
    }

    public void setSulfonamides(boolean sulfonamides) {
        this.sulfonamides = sulfonamides;
    }

    public boolean isTetracyclines() {
        return tetracyclines;
    }

    public void setTetracyclines(boolean tetracyclines) {
        this.tetracyclines = tetracyclines;
    }

    public boolean isAzithromycinAllergy() {
        return azithromycinAllergy;
    }

    public void setAzithromycinAllergy(boolean azithromycinAllergy) {
        this.azithromycinAllergy = azithromycinAllergy;
    }

    public boolean isGentamicin() {
        return gentamicin;
    }

    public void setGentamicin(boolean gentamicin) {
        this.gentamicin = gentamicin;
    }

    public String getOptionalMedicineAllergy() {
        return optionalMedicineAllergy;
    }

    public void setOptionalMedicineAllergy(String optionalMedicineAllergy) {
        this.optionalMedicineAllergy = optionalMedicineAllergy;
    }

    public boolean isOtherAllergy() {
        return otherAllergy;
    }

    public void setOtherAllergy(boolean otherAllergy) {
        this.otherAllergy = otherAllergy;
    }
}

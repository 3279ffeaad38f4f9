/*
 * Holds the treatment output from a calculation service: a list of antibiotic entries, four dosage
 * values, and the zinc and vitamin A choices as enums. The list starts empty rather than null,
 * though the setter can replace it with null. Zinc and vitamin A stay null until set.
 */
package com.bratalix.customview.models;

import com.bratalix.customview.models.antibiotic.AntibioticMetaData;

import java.util.ArrayList;
import java.util.List;

public class Medication {
    /**
     * Created empty in the constructor so callers can add to it without a null check.
     */
    private List<AntibioticMetaData> antibioticsMedication;

    private double firstDosage;

    private double secondDosage;

    private double thirdDosage;

    private double fourthDosage;

    private Zinc zincMedication;

    private VitaminA vitaminAMedication;

    public Medication(){
        antibioticsMedication = new ArrayList<>();
    }

    public Zinc getZincMedication() {
        return zincMedication;
    }

    public void setZincMedication(Zinc zincMedication) {
        this.zincMedication = zincMedication;
    }

    public VitaminA getVitaminAMedication() {
        return vitaminAMedication;
    }

    public void setVitaminAMedication(VitaminA vitaminAMedication) {
        this.vitaminAMedication = vitaminAMedication;
    }

    public List<AntibioticMetaData> getAntibioticsMedication() {
        return antibioticsMedication;
    }

    public void setAntibioticsMedication(List<AntibioticMetaData> antibioticsMedication) {
        this.antibioticsMedication = antibioticsMedication;
    }

    public double getFirstDosage() {
        return firstDosage;
    }

    public void setFirstDosage(double firstDosage) {
        this.firstDosage = firstDosage;
    }

    public double getSecondDosage() {
        return secondDosage;
    }

    public void setSecondDosage(double secondDosage) {
        this.secondDosage = secondDosage;
    }

    public double getThirdDosage() {
        return thirdDosage;
    }

    public void setThirdDosage(double thirdDosage) {
        this.thirdDosage = thirdDosage;
    }

    public double getFourthDosage() {
        return fourthDosage;
    }

    public void setFourthDosage(double fourthDosage) {
        this.fourthDosage = fourthDosage;
    }

    /**
     * Joins each antibiotic name followed by a space, so the result has a trailing space. It is
     * empty when the list is empty or null.
     */
    public String getAntibioticMedicationString(){
        String medication = "";
        if (antibioticsMedication != null) {
            for (AntibioticMetaData antibioticMetaData : antibioticsMedication) {
                medication += antibioticMetaData.getAntibiotic_name() + " ";
            }
        }
        return medication;
    }

    /**
     * Combination values stand for one recommendation made up of several drugs.
     * SEEK_EXPERT_CONSULT and ALLERGY_FOUND are outcomes instead of drugs.
     */
    public enum Antibiotics{
        NONE,
        AZITHROMYCIN,
        AMPICILLIN_AND_GENTAMICIN,
        SEEK_EXPERT_CONSULT,
        PIVMECILLINAM,
        AMPICILLIN_AND_GENTAMICIN_AND_AZITHROMYCIN,
        AMPICILLIN_AND_GENTAMICIN_AND_PIVMECILLINAM,
        AMOXICILLIN_AND_GENTAMICIN_AND_PIVMECILLINAM,
        AMOXICILLIN_AND_GENTAMICIN,
        ALLERGY_FOUND

    }

    public enum Zinc{
        NONE,
        TEN_MG,
        TWENTY_MG
    }

    /**
     * SEEK_EXPERT_CONSULT is an outcome instead of a dose.
     */
    public enum VitaminA{
        NONE,
        FIFTY_THOUSAND_UNITS,
        HUNDRED_THOUSAND_UNITS,
        SEEK_EXPERT_CONSULT,
        TWO_HUNDRED_THOUSAND_UNITS
    }
}

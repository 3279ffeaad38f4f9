/*
 * Holds one patient encounter's inputs (age, weight, gender, dehydration status, plus nested
 * dehydration markers, danger signs and clinical data) and checks them before use. newInstance
 * builds a usable object whose nested parts are filled and whose encounter time is the rounded
 * current time; the private constructor alone leaves those parts null. inputValidation runs the
 * patient-info, clinical-data and assessment checks in that order and returns the first nonzero
 * ValidationErrorCodeUtils code, or 0. Jackson writes the two dates as formatted strings through
 * treatmentTime and ageDate, and unknown JSON properties are ignored on read.
 */
package com.bratalix.customview.models;

import com.bratalix.customview.OutputService;
import com.bratalix.customview.utils.DateFormatUtils;
import com.bratalix.customview.utils.ValidationErrorCodeUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * This is the object where all the necessary inputs are stored
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfflineInput implements Serializable {
    private final static long serialVersionUID = 0L;

    /**
     * Success code shared by every validation method; any other value is an error code and stops
     * inputValidation.
     */
    private static final int OK = 0;

    /**
     * Weight bounds are the estimated weight times 4 and divided by 4, so a given weight may
     * differ from the estimate by up to a factor of four either way.
     */
    private static final double MAX_LIMIT_MULTIPLIER = 4;
    private static final double MIN_LIMIT_DIVIDER = 4;

    private String inputUID;

    private Date ageDOB;
    private int ageMonth;
    private int ageYear;
    private double weightGiven;
    private double weight;

    private int dehydrationStatus;

    private int gender;

    /**
     * Left out of JSON while the id is still 0, the default for an unsaved input.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    private long inputId;
    private DehydrationMarkers dehydrationMarkers;
    private Date encounterTime;


    private DangerSigns dangerSigns;


    private ClinicalData clinicalData;

    /**
     * Private so callers go through newInstance, which fills the nested objects the validation
     * methods dereference without null checks.
     */
    private OfflineInput() {
        super();
    }

    /**
     * Prefer this to the constructor: inputClinicalDataValid and inputAssessmentValid call
     * getClinicalData() and getDangerSigns() directly and would throw on null parts.
     */
    public static OfflineInput newInstance() {
        OfflineInput input = new OfflineInput();
        input.setDehydrationMarkers(new DehydrationMarkers());
        // DateFormatUtils.round is applied to the current time before it is stored.
        input.setEncounterTime(DateFormatUtils.round(Calendar.getInstance().getTime()));
        input.setDangerSigns(DangerSigns.newInstance());
        input.setClinicalData(ClinicalData.newInstance());
        return input;
    }

    public String getInputUID() {
        return inputUID;
    }

    public void setInputUID(String inputUID) {
        this.inputUID = inputUID;
    }

    public DangerSigns getDangerSigns() {
        return dangerSigns;
    }

    public void setDangerSigns(DangerSigns dangerSigns) {
        this.dangerSigns = dangerSigns;
    }

    public long getInputId() {
        return inputId;
    }

    public void setInputId(long inputId) {
        this.inputId = inputId;
    }

    public int getAgeMonth() {
        return ageMonth;
    }

    public void setAgeMonth(int ageMonth) {
        this.ageMonth = ageMonth;
    }

    public int getAgeYear() {
        return ageYear;
    }

    public void setAgeYear(int ageYear) {
        this.ageYear = ageYear;
    }

    public Date getAgeDOB() {
        return ageDOB;
    }

    public void setAgeDOB(Date ageDOB) {
        this.ageDOB = ageDOB;
    }

    public double getWeightGiven() {
        return weightGiven;
    }

    public void setWeightGiven(double weightGiven) {
        this.weightGiven = weightGiven;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getDehydrationStatus() {
        return dehydrationStatus;
    }

    public void setDehydrationStatus(int dehydrationStatus) {
        this.dehydrationStatus = dehydrationStatus;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public ClinicalData getClinicalData() {
        return clinicalData;
    }

    public void setClinicalData(ClinicalData clinicalData) {
        this.clinicalData = clinicalData;
    }

    public DehydrationMarkers getDehydrationMarkers() {
        return dehydrationMarkers;
    }

    public void setDehydrationMarkers(DehydrationMarkers dehydrationMarkers) {
        this.dehydrationMarkers = dehydrationMarkers;
    }

    public Date getEncounterTime() {
        return encounterTime;
    }

    public void setEncounterTime(Date encounterTime) {
        this.encounterTime = encounterTime;
    }

    /**
     * Age counts as given when either part is positive, e.g. 0 years 7 months passes, 0 years 0
     * months fails.
     */
    @JsonIgnore
    public boolean ageValid() {
        return getAgeYear() > 0 || getAgeMonth() > 0;
    }

    @JsonIgnore
    public boolean weightValid() {
        return getWeight() > 0;
    }

    /**
     * Estimated means a weight is present but no positive weight was entered; weightIsGiven below
     * is its counterpart.
     */
    @JsonIgnore
    public boolean weightEstimated() {
        return getWeight() > 0 && getWeightGiven() <= 0;
    }

    @JsonIgnore
    public boolean weightIsGiven() {
        return getWeight() > 0 && getWeightGiven() > 0;
    }

    /**
     * Uses != 0 rather than > 0, so this accepts ages that ageValid rejects, such as a negative
     * month.
     */
    @JsonIgnore
    public boolean weightCanBeEstimated() {
        return (getAgeYear() != 0 || getAgeMonth() != 0) && getGender() != 0;
    }

    public boolean inputPatientInfoComplete() {
        return (getEncounterTime() != null);
    }

    /**
     * A zero in either field returns its own error code, watery checked first.
     */
    public int inputClinicalDataValid() {
        if (getClinicalData().getWatery() == 0) {
            return ValidationErrorCodeUtils.CLINICAL_DATA_DIARRHEA_WATERY_VALIDATION_ERROR;
        }
        else if (getDangerSigns().getBloodInStool() == 0) {
            return ValidationErrorCodeUtils.CLINICAL_DATA_DIARRHEA_BLOODY_VALIDATION_ERROR;
        }
        return OK;
    }

    /**
     * Checks run top to bottom and return at the first failure, so an age error hides any gender
     * or weight error.
     */
    @JsonIgnore
    private int inputPatientInfoValid() {
        if (getEncounterTime() == null) {
            return ValidationErrorCodeUtils.ENCOUNTER_TIME_VALIDATION_ERROR;
        }
        else if (!ageValid()) {
            return ValidationErrorCodeUtils.AGE_VALIDATION_ERROR;
        }
        else if (getGender() == 0) {
            return ValidationErrorCodeUtils.GENDER_VALIDATION_ERROR;
        }
        else if (!weightValid()) {
            // children under five get a separate weight check code
            if (getAgeYear() < 5) {
                return ValidationErrorCodeUtils.WEIGHT_VALIDATION_ERROR_CHANGE_OPTION;
            } else {
                return ValidationErrorCodeUtils.WEIGHT_VALIDATION_ERROR;
            }

        }
        else if (!weightSanityCheckValid()) {
            // Reached only once weight is positive, so the sanity bounds are never compared
            // against a missing weight.
            return ValidationErrorCodeUtils.WEIGHT_SANITY_CHECK_ERROR;
        } else
            return OK;
    }

    /**
     * knownMedicationAllergies 0 fails outright; 1 requires at least one allergy flag set; any
     * other value skips the allergy detail and goes straight to the danger sign check.
     */
    @JsonIgnore
    private int inputAssessmentValid() {
        if (getDehydrationStatus() == 0)
            return ValidationErrorCodeUtils.DEHYDRATION_STATUS_VALIDATION_ERROR;
        else if (getClinicalData().getKnownMedicationAllergies() == 0) {
            return ValidationErrorCodeUtils.CLINICAL_DATA_ALLERGY_VALIDATION_ERROR;
        } else if (getClinicalData().getKnownMedicationAllergies() == 1){
            ClinicalData clinicalData = getClinicalData();
            boolean anyMedicationAllergy = clinicalData.isAminoglycosides() || clinicalData.isCephalosporins() || clinicalData.isFluoroquinolones() ||
                    clinicalData.isMacrolides() || clinicalData.isPenicillin() || clinicalData.isSulfonamides() || clinicalData.isTetracyclines() || clinicalData.isOtherAllergy();
            if (!anyMedicationAllergy)
                return ValidationErrorCodeUtils.CLINICAL_DATA_ALLERGIES_INCOMPLETE_ERROR;
        }
        // Danger signs are checked even when the allergy branch passes or is skipped.
        if (!getDangerSigns().isValid(1))
            return ValidationErrorCodeUtils.DANGER_SIGN_VALIDATION_ERROR;
        return OK;
    }

    @JsonIgnore
    public int inputValidation() {
        int ret;

        ret = inputPatientInfoValid();
        if (ret != OK) return ret;

        ret = inputClinicalDataValid();
        if (ret != OK) return ret;

        ret = inputAssessmentValid();
        if (ret != OK) return ret;

        return OK;
    }

    @JsonIgnore
    public boolean weightSanityCheckValid() {
        return getWeight() < maxWeightLimit() && getWeight() > minWeightLimit();
    }

    @JsonIgnore
    public int maxWeightLimit() {
        // The product is truncated to int, e.g. an estimate of 10.3 gives (int)41.2 = 41.
        return (int)(OutputService.estimateWeight(getAgeYear(), getAgeMonth(), getAgeDOB(), getGender()) * MAX_LIMIT_MULTIPLIER);
    }

    @JsonIgnore
    public int minWeightLimit() {
        // Truncation lowers the floor, e.g. 10.0 / 4 = 2.5 becomes 2; an estimate below 4 gives 0,
        // so any positive weight clears it.
        return (int)(OutputService.estimateWeight(getAgeYear(), getAgeMonth(), getAgeDOB(), getGender()) / MIN_LIMIT_DIVIDER);
    }


    @JsonProperty("encounterTime")
    public String treatmentTime() {
        if (getEncounterTime() == null) return null;
        return DateFormatUtils.DATE_SERIALIZER_WITH_TIME_ZONE.format(getEncounterTime());
    }

    @JsonProperty("ageDOB")
    public String ageDate() {
        if(ageDOB != null) return DateFormatUtils.DATE_SERIALIZER.format(ageDOB);
        else return null;
    }


}

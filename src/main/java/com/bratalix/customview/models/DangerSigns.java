/*
 * Serializable, JSON-mapped set of danger signs for one patient. Each sign is coded 0 for unknown,
 * 1 for present and 2 for absent, and temperature and overall malnutrition have extra codes.
 * Derived checks turn these codes into booleans for the calculation services. Malnutrition has an
 * overall code plus sub-indicators, and the guide methods combine them. equals compares every
 * coded field except id.
 */
package com.bratalix.customview.models;

import com.bratalix.customview.utils.InputUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DangerSigns implements Serializable {
    private static final long serialVersionUID = 0L;

    private int temperature; //0: unknown, 1: hypothermia/hypotherm, 2: no fever/no hypothermia/no hypotherm, 3: fever/hyperthermia
    private int convulsionsOrSeizures; //0: unknown, 1: convulsions, 2: no convulsions
    private int unableToDrink; //0: unknown, 1: unable to drink, 2: can drink
    /**
     * This and the three malnutrition fields below are sub-indicators. The guide checks treat a
     * value of 1 as positive.
     */
    private int malnutritionMUAC;
    private int malnutritionClinicalSigns;
    private int malnutritionWaisting;
    private int malnutritionWeightForAge;
    private int severeMalnutrition; //0: unknown, 1: malnourished/severely malnourished, 2: no malnourishment, 3: estimated malnourished, 4: estimated not malnourished
    private int fastBreathing; //0: unknown, 1: fast breathing, 2: no fast breathing
    private int bloodInStool; //0: unknown, 1: blood in stool, 2: no blood in stool
    private int fluidOverload; //0: unknown, 1: fluid overload, 2: no fluid overload

    /**
     * Excluded from equals and hashCode, so two records with different ids but the same signs
     * compare equal.
     */
    private long id;

    public DangerSigns() {
        super();
    }

    /**
     * Starts every sign as unknown except blood in stool, which is preset to 2. Fluid overload and
     * the malnutrition sub-indicators keep their Java default of 0.
     */
    public static DangerSigns newInstance() {
        DangerSigns dangerSigns = new DangerSigns();
        dangerSigns.setBloodInStool(2);
        dangerSigns.setConvulsionsOrSeizures(0);
        dangerSigns.setUnableToDrink(0);
        dangerSigns.setFastBreathing(0);
        dangerSigns.setTemperature(0);
        dangerSigns.setSevereMalnutrition(0);
        return dangerSigns;
    }

    /**
     * Returns false if either side is null, including when both are null. Otherwise it defers to
     * equals.
     */
    public static boolean compare(DangerSigns dangerSigns1, DangerSigns dangerSigns2) {
        if (dangerSigns1 == null || dangerSigns2 == null) {
            return false;
        }
        return dangerSigns1.equals(dangerSigns2);
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getConvulsionsOrSeizures() {
        return convulsionsOrSeizures;
    }

    public void setConvulsionsOrSeizures(int convulsionsOrSeizures) {
        this.convulsionsOrSeizures = convulsionsOrSeizures;
    }

    public int getUnableToDrink() {
        return unableToDrink;
    }

    public void setUnableToDrink(int unableToDrink) {
        this.unableToDrink = unableToDrink;
    }

    public int getSevereMalnutrition() {
        return severeMalnutrition;
    }

    public void setSevereMalnutrition(int severeMalnutrition) {
        this.severeMalnutrition = severeMalnutrition;
    }

    public int getMalnutritionMUAC() {
        return malnutritionMUAC;
    }

    public void setMalnutritionMUAC(int malnutritionMUAC) {
        this.malnutritionMUAC = malnutritionMUAC;
    }

    public int getMalnutritionClinicalSigns() {
        return malnutritionClinicalSigns;
    }

    public int getMalnutritionWaisting() {
        return malnutritionWaisting;
    }

    public void setMalnutritionClinicalSigns(int malnutritionClinicalSigns) {
        this.malnutritionClinicalSigns = malnutritionClinicalSigns;
    }

    public void setMalnutritionWaisting(int malnutritionWaisting) {
        this.malnutritionWaisting = malnutritionWaisting;
    }

    public int getMalnutritionWeightForAge() {
        return malnutritionWeightForAge;
    }

    public void setMalnutritionWeightForAge(int malnutritionWeightForAge) {
        this.malnutritionWeightForAge = malnutritionWeightForAge;
    }

    @JsonIgnore
    public boolean malnourished() {
        // Counts both a manually entered malnourished code (1) and an estimated one (3) as
        // malnourished.
        return severeMalnutrition == 1 || severeMalnutrition == 3;
    }

    @JsonIgnore
    public boolean malnourishmentEstimated() {
        return severeMalnutrition == 3;
    }

    @JsonIgnore
    public boolean malnourishmentManualInput() {
        // Codes 1 and 2 come from manual entry, and 3 and 4 come from estimation.
        return severeMalnutrition == 1 || severeMalnutrition == 2;
    }

    @JsonIgnore
    public int malnourishmentRadioValue() {
        // Folds the estimated codes onto the manual ones so one radio group can show both: 3
        // becomes 1, 4 becomes 2, and 0 to 2 pass through unchanged.
        if (severeMalnutrition > 2) {
            return severeMalnutrition - 2;
        }
        return severeMalnutrition;
    }

    @JsonIgnore
    public boolean malnourishmentGuideValid() {
        // Weight-for-age does not count here, although malnourishmentByGuide accepts it.
        return getMalnutritionMUAC() == 1
                || getMalnutritionClinicalSigns() == 1
                || getMalnutritionWaisting() == 1;
    }

    @JsonIgnore
    public boolean malnourishmentByGuide() {
        // Requires the overall code to mark malnourishment, plus at least one of the four
        // sub-indicators at 1.
        return malnourished() &&
                (getMalnutritionMUAC() == 1
                        || getMalnutritionClinicalSigns() == 1
                        || getMalnutritionWaisting() == 1
                        || getMalnutritionWeightForAge() == 1);
    }

    /**
     * Resets MUAC, clinical signs, wasting and the overall code to 0. Weight-for-age keeps its
     * value.
     */
    public void clearMalnutrition() {
        setMalnutritionMUAC(0);
        setMalnutritionClinicalSigns(0);
        setMalnutritionWaisting(0);
        setSevereMalnutrition(0);
    }

    @JsonIgnore
    public void setMalnourishmentEstimated(boolean malnourishmentByGuide) {
        if (malnourishmentByGuide) {
            severeMalnutrition = 3;
        } else {
            severeMalnutrition = 4;
        }
    }

    public int getFastBreathing() {
        return fastBreathing;
    }

    public void setFastBreathing(int fastBreathing) {
        this.fastBreathing = fastBreathing;
    }

    public int getBloodInStool() {
        return bloodInStool;
    }

    public void setBloodInStool(int bloodInStool) {
        this.bloodInStool = bloodInStool;
    }

    public int getFluidOverload() {
        return fluidOverload;
    }

    public void setFluidOverload(int fluidOverload) {
        this.fluidOverload = fluidOverload;
    }

    @JsonIgnore
    public boolean isMalnutritionValid(int ageGroup) {
        // Passes when the patient is not malnourished. When they are, at least one of MUAC,
        // clinical signs or wasting must be 1.
        return !malnourished() || malnourishmentGuideValid();
    }

    @JsonIgnore
    public boolean isValid(int ageGroup) {
        boolean valid = true;
        // Age group 1 also requires unable-to-drink, temperature and fast breathing to be known.
        // Every group needs blood in stool to be known. Convulsions are never required.
        if (ageGroup == 1) {
            if (getUnableToDrink() == 0) {
                valid = false;
            } else if (getTemperature() == 0) {
                valid = false;
            } else if (getFastBreathing() == 0) {
                valid = false;
            }
        }
        if (getBloodInStool() == 0) {
            valid = false;
        }
        return valid;
    }

    @JsonIgnore
    public boolean atLeastOneDangerSign() {
        // Adds fluid overload on top of the signs checked below.
        return atLeastOneDangerSignWithoutFluidOverload() || getFluidOverload() == 1;
    }

    @JsonIgnore
    public boolean atLeastOneDangerSignWithoutFluidOverload() {
        // Checks malnourished, unable to drink, convulsions, fast breathing, then fever or
        // hypothermia, and returns true at the first hit. Blood in stool and fluid overload never
        // count here.
        if (malnourished()) {
            return true;
        } else if (getUnableToDrink() == 1) {
            return true;
        } else if (getConvulsionsOrSeizures() == 1) {
            return true;
        } else if (getFastBreathing() == 1) {
            return true;
        } else if (isFever() || isHypothermia()) {
            return true;
        }
        return false;
    }

    @JsonIgnore
    public boolean isFever() {
        return getTemperature() == InputUtils.TEMPERATURE_FEVER;
    }

    @JsonIgnore
    public boolean isHypothermia() {
        return getTemperature() == InputUtils.TEMPERATURE_HYPOTHERMIA;
    }

    @Override
    public int hashCode() {
        // Sums the seven coded fields, which is enough for equal objects to hash alike. Different
        // combinations can share a sum, for example temperature 1 with bloodInStool 2 and
        // temperature 2 with bloodInStool 1.
        return temperature + convulsionsOrSeizures + unableToDrink + severeMalnutrition + fastBreathing + bloodInStool + fluidOverload;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof DangerSigns)) {
            return false;
        }
        DangerSigns sign = (DangerSigns) obj;
        if (getTemperature() != sign.getTemperature()) {
            return false;
        }
        if (getConvulsionsOrSeizures() != sign.getConvulsionsOrSeizures()) {
            return false;
        }
        if (getUnableToDrink() != sign.getUnableToDrink()) {
            return false;
        }
        if (getFastBreathing() != sign.getFastBreathing()) {
            return false;
        }
        if (getBloodInStool() != sign.getBloodInStool()) {
            return false;
        }
        if (getSevereMalnutrition() != sign.getSevereMalnutrition()) {
            return false;
        }
        if (getFluidOverload() != sign.getFluidOverload()) {
            return false;
        }
        if (getMalnutritionClinicalSigns() != sign.getMalnutritionClinicalSigns()) {
            return false;
        }
        if (getMalnutritionWaisting() != sign.getMalnutritionWaisting()) {
            return false;
        }
        if (getMalnutritionMUAC() != sign.getMalnutritionMUAC()) {
            return false;
        }
        if (getMalnutritionWeightForAge() != sign.getMalnutritionWeightForAge()) {
            return false;
        }
        return true;
    }

    @JsonIgnore
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Unlike the guide checks, this considers only MUAC and clinical signs.
     */
    public boolean malnourishedByMUACorClinical() {
        return getMalnutritionMUAC() == 1 || getMalnutritionClinicalSigns() == 1;
    }


}

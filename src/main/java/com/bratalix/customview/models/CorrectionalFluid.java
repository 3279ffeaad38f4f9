/*
 * Holds a correctional fluid amount twice: as a clinical volume and as a household measure for the
 * same recommendation. Both fields are null until set, and NONE is the explicit no-fluid value in
 * each scale.
 */
package com.bratalix.customview.models;

public class CorrectionalFluid {

    private Clinical clinicalFluids;

    private HouseHold houseHoldFluids;

    public HouseHold getHouseHoldFluids() {
        return houseHoldFluids;
    }

    public void setHouseHoldFluids(HouseHold houseHoldFluids) {
        this.houseHoldFluids = houseHoldFluids;
    }

    public Clinical getClinicalFluids() {
        return clinicalFluids;
    }

    public void setClinicalFluids(Clinical clinicalFluids) {
        this.clinicalFluids = clinicalFluids;
    }

    public enum Clinical {
        HUNDRED_ML,
        TWO_HUNDRED_ML,
        AT_LEAST_TWO_HUNDRED_ML,
        NONE

    }

    public enum HouseHold {
        TWENTY_TEA_SPOONS,
        ONE_GLASS,
        AT_LEAST_ONE_GLASS,
        NONE

    }
}

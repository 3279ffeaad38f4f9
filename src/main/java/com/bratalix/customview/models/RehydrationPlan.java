package com.bratalix.customview.models;

import java.util.ArrayList;
import java.util.List;

/**
 * rehydration plan consists of a list of fluids, a medication prescribed and a correctional fluid
 */
public class RehydrationPlan {
    private TreatmentLocation treatmentLocation;
    /**
     * Starts as an empty list so callers can add fluids without a null check, unless setFluids
     * replaces it with null.
     */
    private List<Fluid> fluids = new ArrayList<>();
    private Medication medication;
    private CorrectionalFluid correctionalFluid;

    public List<Fluid> getFluids() {
        return fluids;
    }

    public void setFluids(List<Fluid> fluids) {
        this.fluids = fluids;
    }

    public Medication getMedication() {
        return medication;
    }

    public void setMedication(Medication medication) {
        this.medication = medication;
    }

    public CorrectionalFluid getCorrectionalFluid() {
        return correctionalFluid;
    }

    public void setCorrectionalFluid(CorrectionalFluid correctionalFluid) {
        this.correctionalFluid = correctionalFluid;
    }

    public TreatmentLocation getTreatmentLocation() {
        return treatmentLocation;
    }

    public void setTreatmentLocation(TreatmentLocation treatmentLocation) {
        this.treatmentLocation = treatmentLocation;
    }

    /**
     * denotes treatment where patient is to be treated - home, clinic or hospital
     */
    public enum TreatmentLocation {
        HOME,
        CLINIC_OR_HOSPITAL,
        HOSPITAL
    }
}

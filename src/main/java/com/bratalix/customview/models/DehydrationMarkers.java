/*
 * Serializable, JSON-mapped set of dehydration sign codes, where 0 means not yet entered. It
 * checks that the required signs are filled, then hands them to whatever calculation service
 * OutputService returns to get a dehydration status. compare and reset support the screens that
 * edit these signs.
 */
package com.bratalix.customview.models;

import com.bratalix.customview.OutputService;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DehydrationMarkers implements Serializable {
    private static final long serialVersionUID = 0L;

    private int generalCondition;

    private int eyes;

    private int thirst;

    private int radialPulse;

    private int skinPinchReturn;

    private long id;

    public DehydrationMarkers() {
        super();
    }

    @JsonIgnore
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getGeneralCondition() {
        return generalCondition;
    }

    public void setGeneralCondition(int generalCondition) {
        this.generalCondition = generalCondition;
    }

    public int getEyes() {
        return eyes;
    }

    public void setEyes(int eyes) {
        this.eyes = eyes;
    }

    public int getThirst() {
        return thirst;
    }

    public void setThirst(int thirst) {
        this.thirst = thirst;
    }

    public int getRadialPulse() {
        return radialPulse;
    }

    public void setRadialPulse(int radialPulse) {
        this.radialPulse = radialPulse;
    }

    public int getSkinPinchReturn() {
        return skinPinchReturn;
    }

    public void setSkinPinchReturn(int skinPinchReturn) {
        this.skinPinchReturn = skinPinchReturn;
    }

    /**
     * Radial pulse is never required. Skin pinch is required only when it is not excluded,
     * matching what calculateDehydrationStatus counts.
     */
    public boolean isValid(boolean excludeSkinPinch) {
        if (excludeSkinPinch) {
            return getEyes() > 0 &&
                    getGeneralCondition() > 0 &&
                    getThirst() > 0;
        }
        return getEyes() > 0 &&
                getGeneralCondition() > 0 &&
                getSkinPinchReturn() > 0 &&
                getThirst() > 0;
    }

    /**
     * Unlike isValid, this also accepts radial pulse, so a pulse value alone marks the form as
     * started.
     */
    public boolean atLeastOneValid() {
        return getEyes() > 0 ||
                getGeneralCondition() > 0 ||
                getRadialPulse() > 0 ||
                getSkinPinchReturn() > 0 ||
                getThirst() > 0;
    }

    public void reset() {
        setEyes(0);
        setGeneralCondition(0);
        setRadialPulse(0);
        setSkinPinchReturn(0);
        setThirst(0);
    }

    /**
     * Returns 0 whenever a required sign is missing and calls no service. Otherwise the service's
     * grade is returned; in the WHO service each counted code must be 0 to 3.
     */
    public int getStatus(boolean excludeSkinPinch) {
        if (isValid(excludeSkinPinch)) {
            return OutputService.getCalculationService().calculateDehydrationStatus(getGeneralCondition(), getEyes(), getThirst(), getRadialPulse(), getSkinPinchReturn(), excludeSkinPinch);
        } else return 0;
    }

    /**
     * Returns false if either side is null, even when both are. The id field is not compared.
     */
    public static boolean compare(DehydrationMarkers dehydrationMarkers1, DehydrationMarkers dehydrationMarkers2) {
        if (dehydrationMarkers1 == null || dehydrationMarkers2 == null) {
            return false;
        }
        if (dehydrationMarkers1.getEyes() != dehydrationMarkers2.getEyes())
            return false;
        if (dehydrationMarkers1.getGeneralCondition() != dehydrationMarkers2.getGeneralCondition())
            return false;
        if (dehydrationMarkers1.getSkinPinchReturn() != dehydrationMarkers2.getSkinPinchReturn())
            return false;
        if (dehydrationMarkers1.getRadialPulse() != dehydrationMarkers2.getRadialPulse())
            return false;
        if (dehydrationMarkers1.getThirst() != dehydrationMarkers2.getThirst())
            return false;
        return true;
    }

}

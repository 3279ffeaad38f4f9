/*
 * Plain bean holding one condition row: an int antibiotic_group, a float age range from min_age to
 * max_age, and four int values for dehydration, malnutrition, bloody and watery. Its accessors
 * only store and return values, and no method compares them.
 */
package com.bratalix.customview.models.antibiotic;

public class AntibioticsConditions {

    private int antibiotic_group;
    /**
     * Nothing here enforces min_age <= max_age or a unit for the ages; both start at 0.0f, so an
     * unset row has a range of zero width at 0.
     */
    private float min_age;
    private float max_age;
    private int dehydration;
    private int malnutrition;
    private int bloody;
    private int watery;

    public AntibioticsConditions() {
    }

    public int getWatery() {
        return watery;
    }

    public void setWatery(int watery) {
        this.watery = watery;
    }

    public int getBloody() {
        return bloody;
    }

    public void setBloody(int bloody) {
        this.bloody = bloody;
    }

    public int getMalnutrition() {
        return malnutrition;
    }

    public void setMalnutrition(int malnutrition) {
        this.malnutrition = malnutrition;
    }

    public int getDehydration() {
        return dehydration;
    }

    public void setDehydration(int dehydration) {
        this.dehydration = dehydration;
    }

    public float getMax_age() {
        return max_age;
    }

    public void setMax_age(float max_age) {
        this.max_age = max_age;
    }

    public float getMin_age() {
        return min_age;
    }

    public void setMin_age(float min_age) {
        this.min_age = min_age;
    }

    public int getAntibiotic_group() {
        return antibiotic_group;
    }

    public void setAntibiotic_group(int antibiotic_group) {
        this.antibiotic_group = antibiotic_group;
    }


}

/*
 * Plain bean holding two int values, antibioticnationmapping and antibioticsconditions, each with
 * one getter and one setter; a new instance holds 0 in both until the setters run, and nothing
 * checks the values.
 */
package com.bratalix.customview.models.antibiotic;

public class AntibioticGroupNationManyToMany {
    private int antibioticnationmapping;
    private int antibioticsconditions;

    public AntibioticGroupNationManyToMany() {}

    public int getAntibioticnationmapping() {
        return antibioticnationmapping;
    }

    public void setAntibioticnationmapping(int antibioticnationmapping) {
        this.antibioticnationmapping = antibioticnationmapping;
    }

    public int getAntibioticsconditions() {
        return antibioticsconditions;
    }

    public void setAntibioticsconditions(int antibioticsconditions) {
        this.antibioticsconditions = antibioticsconditions;
    }
}

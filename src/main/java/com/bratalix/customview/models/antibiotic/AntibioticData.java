/*
 * Gathers four lists of antibiotic records and a last sync Date into one Serializable object,
 * filled and read only through getter and setter pairs. Each setter stores the reference it is
 * given, so later changes to a passed list or Date show through the getters. Every field stays
 * null until its setter runs.
 */
package com.bratalix.customview.models.antibiotic;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AntibioticData implements Serializable {

    private List<AntibioticsConditions> condition;
    private List<AntibioticMetaData> meta_data;
    private List<AntibioticNationMapping> nationMapping;
    private List<AntibioticGroupNationManyToMany> manyToManyMapping;
    /**
     * A Date is mutable, so a caller who changes it after setLastSyncTime also changes the value
     * held here.
     */
    private Date lastSyncTime;

    public AntibioticData() {

    }

    public List<AntibioticsConditions> getCondition() {
        return condition;
    }

    public void setCondition(List<AntibioticsConditions> condition) {
        this.condition = condition;
    }

    public List<AntibioticMetaData> getMeta_data() {
        return meta_data;
    }

    public void setMeta_data(List<AntibioticMetaData> meta_data) {
        this.meta_data = meta_data;
    }

    public List<AntibioticNationMapping> getNationMapping() {
        return nationMapping;
    }

    public void setNationMapping(List<AntibioticNationMapping> nationMapping) {
        this.nationMapping = nationMapping;
    }

    public List<AntibioticGroupNationManyToMany> getManyToManyMapping() {
        return manyToManyMapping;
    }

    public void setManyToManyMapping(List<AntibioticGroupNationManyToMany> manyToManyMapping) {
        this.manyToManyMapping = manyToManyMapping;
    }
    public Date getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(Date lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
}

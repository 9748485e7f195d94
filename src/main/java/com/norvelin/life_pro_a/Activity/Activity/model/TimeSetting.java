/*
 * Plain data holder for one timer slot, with a getter and setter for each field. The int codes are
 * the ones listed in the class comment.
 */
package com.norvelin.life_pro_a.Activity.Activity.model;

/**
 * One timer slot (id 1 or 2) of a location: action type 1 arms and 2 disarms; validation 1 is
 * once and 2 always.
 */
public class TimeSetting {

    int id;
    int locationID;
    int actionType;
    int validation;
    /**
     * Kept as text; its format is not checked here.
     */
    String time;

    public TimeSetting() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getValidation() {
        return validation;
    }

    public void setValidation(int validation) {
        this.validation = validation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

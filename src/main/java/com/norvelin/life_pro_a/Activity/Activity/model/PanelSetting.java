/*
 * Settings for one location: an alert flag, two string values and an optional remote condition
 * string.
 */
package com.norvelin.life_pro_a.Activity.Activity.model;

public class PanelSetting {

    int locationID;
    boolean alert;
    String singleAlert, duration;
    String remoteConditionStr;

    /**
     * remoteConditionStr is not set here and stays null until setRemoteConditionStr is called.
     */
    public PanelSetting(int locationID, boolean alert, String singleAlert, String duration) {

        this.locationID = locationID;
        this.alert = alert;
        this.singleAlert = singleAlert;
        this.duration = duration;

    }

    public String getRemoteConditionStr() {
        return remoteConditionStr;
    }

    public void setRemoteConditionStr(String remoteConditionStr) {
        this.remoteConditionStr = remoteConditionStr;
    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    /**
     * Reports the alert flag as 1 when true and 0 when false, not as a boolean.
     */
    public int isAlert() {
        if (alert)
            return 1;
        else
            return 0;
    }

    public void setAlert(boolean alert) {
        this.alert = alert;
    }

    public String getSingleAlert() {
        return singleAlert;
    }

    public void setSingleAlert(String singleAlert) {
        this.singleAlert = singleAlert;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * All fields keep their defaults here: locationID 0, alert false and every string null.
     */
    public PanelSetting() {

    }

}

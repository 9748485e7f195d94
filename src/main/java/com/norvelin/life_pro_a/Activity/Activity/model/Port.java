package com.norvelin.life_pro_a.Activity.Activity.model;

/**
 * One output of a location. status 1 allows only the momentary command, 2 only on/off, any other
 * value all three. The is-getter returns 1 or 0 rather than boolean.
 */
public class Port {

    int id;
    int locationID;
    String name;
    boolean selected;
    /**
     * 1 is momentary only and 2 on/off only. OutputSettingActivity writes 3 for both.
     */
    int status;

    /**
     * selected is kept as a boolean, though isSelected hands it out as 1 or 0.
     */
    public Port(int id, int locationID, String name, boolean selected, int status) {
        this.id = id;
        this.locationID = locationID;
        this.name = name;
        this.selected = selected;
        this.status = status;
    }

    public Port() {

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int isSelected() {
        if (selected)
            return 1;
        else
            return 0;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

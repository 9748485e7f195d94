package com.norvelin.life_pro_a.Activity.Activity.model;

/**
 * The installer name kept for a location. Note the argument order is name, then location.
 */
public class Installer {

    String name;
    int locationID;

    public Installer(String name, int locationID) {
        this.name = name;
        this.locationID = locationID;
    }

    /**
     * Leaves name null and locationID 0.
     */
    public Installer() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }
}

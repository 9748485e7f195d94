/*
 * Data holder for one phone-number slot of a place, with getters and setters for its fields.
 */
package com.norvelin.life_pro_a.Activity.Activity.model;

/**
 * One call or SMS memory slot of a location, 1 to 10, holding a phone number.
 */
public class Memory {

    /**
     * The slot number, 1 to 10.
     */
    int id;
    int locationID;
    String phone;
    /**
     * Only written: there is no getter for it, and the three-value constructor leaves it false.
     */
    boolean selected;

    public Memory(int id, int locationID, String phone) {
        this.id = id;
        this.locationID = locationID;
        this.phone = phone;
    }

    public Memory() {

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

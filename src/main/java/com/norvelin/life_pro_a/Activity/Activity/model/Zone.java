/*
 * Data holder for one named zone of a place. Its constructors either leave selected false or set
 * it explicitly.
 */
package com.norvelin.life_pro_a.Activity.Activity.model;

/**
 * A named zone of a location; id is the zone number, 1 to 9.
 */
public class Zone {

    int id;
    int locationID;
    String name;
    boolean selected;

    /**
     * Leaves selected false.
     */
    public Zone(int id, int locationID, String name) {
        this.id = id;
        this.locationID = locationID;
        this.name = name;
    }

    public Zone(int id, int locationID, String name, boolean selected) {
        this(id, locationID, name);
        this.selected = selected;
    }

    public Zone() {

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

    /**
     * Returns a boolean, unlike Port and Remote, whose is-getters return 1 or 0.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Data holder for one remote of a place. Three constructors fill different subsets: a name, an
 * enabled flag, or both. Any field a constructor does not take keeps Java's default.
 */
package com.norvelin.life_pro_a.Activity.Activity.model;

/**
 * A remote (user) of a location, 1 to 8, with its name and whether it is enabled. The is-getter
 * returns 1 or 0 rather than boolean.
 */
public class Remote {

    int id;
    int locationID;
    String name;
    boolean selected;

    /**
     * Leaves selected false.
     */
    public Remote(int id, int locationID, String name) {
        this.id = id;
        this.locationID = locationID;
        this.name = name;
    }

    /**
     * Leaves name null, so callers that show names need the name-taking constructors.
     */
    public Remote(int id, int locationID, boolean selected) {
        this.id = id;
        this.locationID = locationID;
        this.selected = selected;
    }

    /**
     * Chains to the name constructor, then sets the flag.
     */
    public Remote(int id, int locationID, String name, boolean selected) {
        this(id, locationID, name);
        this.selected = selected;
    }

    public Remote() {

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
}

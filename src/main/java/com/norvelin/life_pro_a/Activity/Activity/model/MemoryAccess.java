/*
 * Record linking an id to a location id with two flags, report and control.
 */
package com.norvelin.life_pro_a.Activity.Activity.model;

public class MemoryAccess {

    /**
     * Gives the flag as 1 or 0 instead of a boolean, for example 1 when report is true. isControl
     * works the same way.
     */
    public int isReport() {
        if (report)
            return 1;
        else
            return 0;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    public int isControl() {
        if (control)
            return 1;
        else
            return 0;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    int id;
    int locationID;
    boolean report;
    boolean control;

    /**
     * Argument order is id, locationID, report, control. Swapping the two booleans compiles
     * silently.
     */
    public MemoryAccess(int id, int locationID, boolean report, boolean control) {
        this.id = id;
        this.locationID = locationID;
        this.control = control;
        this.report = report;
    }

    /**
     * Leaves both ids at 0 and both flags false until the setters are called.
     */
    public MemoryAccess() {

    }

    public int getLocationID() {
        return locationID;
    }

    public void setLocationID(int locationID) {
        this.locationID = locationID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


}

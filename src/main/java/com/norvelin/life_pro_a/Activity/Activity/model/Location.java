/*
 * Data holder for one place, with a getter and setter for each scalar field. OutputSettingActivity
 * trims the port list to getPortCount, and the location list dialog attaches ports through
 * setPorts before making the place the selection.
 */
package com.norvelin.life_pro_a.Activity.Activity.model;

import java.util.ArrayList;

/**
 * One installation place: the panel's SIM number and password, its model and counts, and the
 * report mode and SIM operator last set for it.
 */
public class Location {

    int id;
    String name;
    String phoneNumber;
    /**
     * The panel password, which the command templates in ConstantsValue take as their first value.
     */
    String pass;
    String deviceModel;
    /**
     * Integer codes; what each value means is decided by the code that sets and reads them.
     */
    int simType;
    int report;
    int portCount;
    int zoneCount;
    /**
     * Only setPorts writes it, and the class has no getter for it. It stays null until ports are
     * attached.
     */
    ArrayList<Port> ports;

    public Location() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getSimType() {
        return simType;
    }

    public void setSimType(int simType) {
        this.simType = simType;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public int getPortCount() {
        return portCount;
    }

    public void setPortCount(int portCount) {
        this.portCount = portCount;
    }

    public int getZoneCount() {
        return zoneCount;
    }

    public void setZoneCount(int zoneCount) {
        this.zoneCount = zoneCount;
    }

    public void setPorts(ArrayList<Port> ports) {
        this.ports = ports;
    }
}

/*
 * Plain data holder for one report entry, with a getter and setter for each field.
 */
package com.norvelin.life_pro_a.Activity.Activity.model;

/**
 * One parsed record of the panel's report reply, as the report list shows it.
 */
public class Report {

    /**
     * Date and time are kept as text, exactly as set; nothing here parses or checks them.
     */
    String date;
    String time;
    String description;
    int number;

    public Report() {

    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}

/*
 * Plain data holder for one outgoing SMS queue row. OnRecived fetches a row through getMyLastItem,
 * sends its message to its mobile number and marks it sent with updateSendSmsStatus(id, 1).
 */
package com.norvelin.life_pro_a.Activity.Activity.model;

/**
 * A row of the outgoing SMS queue. status is "0" while pending and "1" once sent; miltime is
 * the send time in milliseconds, as text.
 */
public class SmsSender {

    int id;
    int _is_once;
    String mobile;
    String date_time;
    /**
     * A String, not a number, so compare it with equals("0") or equals("1") rather than with ==.
     */
    String status;
    String message;
    /**
     * Also a String; parse it before any arithmetic or comparison by time.
     */
    String miltime;

    public SmsSender() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int get_is_once() {
        return _is_once;
    }

    public void set_is_once(int _is_once) {
        this._is_once = _is_once;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMiltime() {
        return miltime;
    }

    public void setMiltime(String miltime) {
        this.miltime = miltime;
    }
}

/*
 * Mutable holder for the five text values of one sermon place entry; each field stays null until
 * its setter runs, and nothing is validated or parsed.
 */
package com.dorratix;

/**
 * One sermon place from the "deshana" record, as Tab1 parses and shows it.
 */
public class Deshana {
    private String date_from;
    private String date_to;
    /**
     * Kept as display text, such as "6.00 pm" in the test data, not as a parsed clock time.
     */
    private String time;
    private String place;
    private String phone;

    public void setDate_from(String date_from) {
        this.date_from = date_from;
    }

    public String getDate_to() {
        return date_to;
    }

    public void setDate_to(String date_to) {
        this.date_to = date_to;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

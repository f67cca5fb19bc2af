/*
 * Mutable holder for the four text values of one meditation place entry; each field stays null
 * until its setter runs, and no value is checked or converted.
 */
package com.dorratix;

/**
 * One meditation place from the "buddha_bhawana" record, as Tab2 parses and shows it.
 */
public class Bavana {
    /**
     * Field names match the keys of the buddha_bhawana place entries in the test data, such as
     * 'date_from':'10'.
     */
    private String date_from;
    private String date_to;
    private String month;
    private String place;

    public String getDate_from() {
        return date_from;
    }

    public void setDate_from(String date_from) {
        this.date_from = date_from;
    }

    public String getDate_to() {
        return date_to;
    }

    public void setDate_to(String date_to) {
        this.date_to = date_to;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}

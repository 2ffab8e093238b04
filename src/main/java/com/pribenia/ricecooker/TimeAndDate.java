/*
 * Six int fields from year down to second, each set separately; nothing checks ranges, so whether
 * month is zero- or one-based depends on the code that fills it.
 */
package com.pribenia.ricecooker;

public class TimeAndDate {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}

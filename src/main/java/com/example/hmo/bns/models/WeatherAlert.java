/*
 * Holds one weather alert as five strings that default to empty and are read and written through
 * plain getters and setters.
 */
package com.example.hmo.bns.models;

import java.io.Serializable;

/**
 * A weather warning for a city: the event, who sent it and when it starts and ends.
 */
public class WeatherAlert implements Serializable {
    public static final long serialVersionUID = 4343631L;

    private String event = "";
    private String sendername = "";
    /**
     * Dates are kept as text, so nothing parses them or checks that the end comes after the start;
     * an alert is stored exactly as received.
     */
    private String startDate = "";
    private String endDate = "";
    private String description = "";

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getSendername() {
        return sendername;
    }

    public void setSendername(String sendername) {
        this.sendername = sendername;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

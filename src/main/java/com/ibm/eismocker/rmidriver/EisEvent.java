/*
 * Records one business event as a serializable value, which the RMI data store returns in its
 * event list. The constructor fixes the id, type and operation, stamps the build time from the
 * system clock, and starts status at 0 and xid as an empty string. After that, only status and
 * operation have setters. Equality compares all six fields, each one null-safe.
 */
package com.ibm.eismocker.rmidriver;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * EisEvent holds the information for a business event. 
 * Before a business event is listed on the table of Events, an event object is created as its container. 
 */
public class EisEvent implements Serializable {
    private static final long serialVersionUID = 709394L;
    private String eventId = null;
    private String eventType = null;
    private int status;
    private String operation = null;
    private Timestamp buildTime;
    private String xid;
    
	static String copyright(){
    	return "(C) Copyright Acme Software 2008.";
    }
    
    /**
     * Constructor
     * 
     * @param eventId
     * @param eventType
     * @param operationName
     */
    public EisEvent(final String eventId, final String eventType,
            final String operationName) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.operation = operationName;
        // Millisecond creation stamp. Because equals compares it, two events with the same id,
        // type and operation that are built in different milliseconds are not equal.
        this.buildTime = new Timestamp(System.currentTimeMillis());
        status = 0;
        xid = "";
    }

    public boolean equals(Object event) {
        boolean returnVal = false;
        if (this == event) {
            returnVal = true;
        } else if (event instanceof EisEvent) {
            EisEvent tempEvent = (EisEvent) event;
            // Each field pair matches when both sides are null or equals() holds. For example,
            // eventId null on one side and "E1" on the other makes the whole result false,
            // whatever the other fields hold.
            returnVal = (eventId == null ? tempEvent.eventId == null
                    : eventId.equals(tempEvent.eventId))
                    && (eventType == null ? tempEvent.eventType == null
                            : eventType.equals(tempEvent.eventType))
                    && status == tempEvent.status
                    && (operation == null ? tempEvent.operation == null
                            : operation.equals(tempEvent.operation))
                    && (buildTime == null ? tempEvent.buildTime == null
                            : buildTime.equals(tempEvent.buildTime))
                    && (xid == null ? tempEvent.xid == null : xid
                            .equals(tempEvent.xid));
        }
        return returnVal;
    }

    /**
     * Returns the event's status code; a new event starts with status 0.
     * @return
     */
    public int getStatus() {
        return status;
    }

    /**
     * No range check is made, so any int is accepted as the new status.
     */
    public void setStatus(int status) {
        this.status = status;
    }
    
    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public Timestamp getBuildTime() {
        return buildTime;
    }

    public String getXid() {
        return xid;
    }

    public String toString() {
        return "VAEvent [" + eventId + ", " + eventType + ", " + status + ", "
                + operation + ", " + buildTime + ", " + xid + "]";
    }
}

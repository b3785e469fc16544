package com.ibm.eismocker.rmidriver;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * IDataObjectStore is the interface for receiving data from server.
 * This interface is used between server and client.
 */
public interface IDataObjectStore extends Remote {
	static final String COPYRIGHT = "\u00a9 Copyright Acme Software 2008."; //$NON-NLS-1$
	
    /**
     * Returns all the events in the data store.
     * @return ArrayList<EisEvent>
     * @throws RemoteException
     */
    public ArrayList<EisEvent> getEvents() throws RemoteException;

    /**
     * Returns the DataMap related to the given event Id.
     * @param eventId
     * @return DataMap related to the given event Id
     * @throws RemoteException
     */
    public DataMap getDataMapForEvent(String eventId) throws RemoteException;

    /**
     * Updates an event's status through the given event Id and status.
     * 
     * @param eventId
     * @param status
     * @throws RemoteException
     */
    public void updateEventStatus(String eventId, int status)
            throws RemoteException;

    /**
     * Deletes an event from the event list of the data store through the given event id.
     * @param eventId
     * @throws RemoteException
     */
    public void deleteEvent(String eventId) throws RemoteException;

    /**
     * Sends a DataMap to the server for simulating an event or handling a request
     * 
     * @param dataMap
     * @param requester
     * @return responded DataMap of the received DataMap
     * @throws RemoteException
     */
    public DataMap sendDataMap(DataMap dataMap, String requester)
            throws RemoteException;
}

package com.ibm.eismocker.rmiserver;

import com.ibm.eismocker.datastore.DataStore;
import com.ibm.eismocker.datastore.RequestDataItem;
import com.ibm.eismocker.main.EisMockerConstaints;
import com.ibm.eismocker.rmidriver.DataMap;
import com.ibm.eismocker.rmidriver.EisEvent;
import com.ibm.eismocker.rmidriver.IDataObjectStore;
import com.ibm.eismocker.utils.EisMockerUtils;

import commonj.sdo.DataObject;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.logging.Level;

/**
 * DataObjectStoreImpl is the server-side implementation of IDataObjectStore.
 * This interface is used between server and client.
 */
public class DataObjectStoreImpl extends UnicastRemoteObject implements IDataObjectStore{

	/**
     * serialVersionUID
     */
	private static final long serialVersionUID = 3579753L;
	/**
     * dataStore Used to deal with SDO data and requests
     */
    private DataStore dataStore = null;	
    
	static String copyright(){
    	return "(C) Copyright Acme Software 2008.";
    }
    
    /**
     * Constructor, get the DataStore singleton.
     */
	public DataObjectStoreImpl() throws RemoteException {
		super();
		dataStore = DataStore.getDataStore();
	}

	/**
     * Deletes an event through the given eventId.
     * 
     * @param eventId 
     */
	public void deleteEvent(String eventId) throws RemoteException {
		final String className = "DataObjectStoreImpl";
		final String methodName = "deleteEvent";
		EisMockerUtils.getLogger().entering(className, methodName);
		try {
			dataStore.removeEventDataItemByEventId(eventId);
		} catch (Exception e) {
			EisMockerUtils.getLogger().log(Level.SEVERE, e.getMessage(), e);
            throw new RemoteException(e.getMessage(), e);
		}
		EisMockerUtils.getLogger().exiting(className, methodName);
	}

	/**
     * Returns all the events in the data store.
     * 
     * @return eisEvents All of the events in the data store
     */
	public ArrayList<EisEvent> getEvents() throws RemoteException {
		final String className = "DataObjectStoreImpl";
		final String methodName = "getEvents";
		EisMockerUtils.getLogger().entering(className, methodName);
		ArrayList<EisEvent> eisEvents = null;
		try {
			eisEvents = dataStore.getEisEvents();
		} catch (Exception e) {
			EisMockerUtils.getLogger().log(Level.SEVERE, e.getMessage(), e);
            throw new RemoteException(e.getMessage(), e);
		}
		EisMockerUtils.getLogger().exiting(className, methodName);
		return eisEvents;
	}

	/**
     * Returns the DataMap related to the given event Id.
     * first, retrieve the SDO according to the given eventId.
     * Then, convert the SDO into a DataMap and return it.
     * 
     * @param eventId The eventId to find the corresponding DataMap
     * @return the DataMap related to the given event Id
     */
	public DataMap getDataMapForEvent(String eventId) throws RemoteException {
		final String className = "DataObjectStoreImpl";
		final String methodName = "getDataMapForEvent";
		EisMockerUtils.getLogger().entering(className, methodName);
		DataMap result = null;
		try {
			DataObject dataObject = dataStore.getDataObjectByEventId(eventId);
			result = EisMockerUtils.sdo2DataMap(dataObject);
		} catch (Exception e) {
			EisMockerUtils.getLogger().log(Level.SEVERE, e.getMessage(), e);
            throw new RemoteException(e.getMessage(), e);
		}
		EisMockerUtils.getLogger().exiting(className, methodName);
		return result;
	}

	/**
     * Updates an event's status through the given event Id and status.
     * 
     * @param eventId The eventId to find the corresponding DataMap
     * @param status The status of the event
     */
	public void updateEventStatus(String eventId, int status)
			throws RemoteException {
		final String className = "DataObjectStoreImpl";
		final String methodName = "updateEventStatus";
		EisMockerUtils.getLogger().entering(className, methodName);
		try {
			dataStore.updateEventStatus(eventId, status);
		} catch (Exception e) {
			EisMockerUtils.getLogger().log(Level.SEVERE, e.getMessage(), e);
            throw new RemoteException(e.getMessage(), e);
		}
		EisMockerUtils.getLogger().exiting(className, methodName);
	}

	/**
     * Sends a DataMap for simulating an event or handling a request.
     * First, add a new RequestDataItem to the received list, and get its responded SDO.
     * Then, convert the SDO in to a DataMap and return it as the responded DataMap.
     * 
     * @param dataMap The DataMap to consume
     * @param requester The string indicating the requester name if it is a synchronous request
     * @return responded DataMap of the received DataMap
     */
	public DataMap sendDataMap(DataMap dataMap, String requester)
			throws RemoteException {
		final String className = "DataObjectStoreImpl";
		final String methodName = "sendDataMap";
		EisMockerUtils.getLogger().entering(className, methodName);
		DataMap respDataMap = null;
		try{
			DataObject request = EisMockerUtils.dataMap2Sdo(dataMap);
			RequestDataItem newItem = dataStore.addRequestDataItem(request, requester);
			// the manual reply mode makes the requester wait until the request is handled
			if (dataStore.getReplyMode()!=EisMockerConstaints.REPLY_MANU) {
				newItem.setIsReplied(true);
				DataObject response = newItem.getResponseSDO();
				respDataMap = EisMockerUtils.sdo2DataMap(response);
				dataStore.fireReceivedListChanged();
			} else {
				//the requester waits here until the request item is replied; a reply that came first ends it at once
				synchronized(newItem){
					while (!newItem.getIsReplied()) {
						newItem.wait();
					}
					DataObject response = newItem.getResponseSDO();
					respDataMap = EisMockerUtils.sdo2DataMap(response);
				}
			}
		}catch(Exception e){
			EisMockerUtils.getLogger().log(Level.SEVERE, e.getMessage(), e);
            throw new RemoteException(e.getMessage(), e);
		}
		EisMockerUtils.getLogger().exiting(className, methodName);
		return respDataMap;
	}
}

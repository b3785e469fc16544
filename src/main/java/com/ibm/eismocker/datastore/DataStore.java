/*
 * Keeps, in one shared instance reached through getDataStore, two lists of data objects: request
 * items added with addRequestDataItem and event items added with addEventDataItem. Event items are
 * also indexed by event id in a map, so lookups, status updates and removals by id avoid a scan.
 * Each method that changes a list then notifies every registered listener: receivedNewItems for
 * the request list and sendListChanged for the event list, so listeners can read the new state
 * through the getters. The store also holds the current reply mode, which starts at REPLY_AUTO.
 */
package com.ibm.eismocker.datastore;

import com.ibm.eismocker.main.EisMockerConstaints;
import com.ibm.eismocker.rmidriver.EisEvent;

import commonj.sdo.DataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * The DataStore instance of the sample is used to store all the data objects
 * (SDO) passed from Adapter. These data objects could be any one of supported
 * business objects or reply data object.
 *
 */
public class DataStore {
	
	/**
	 * Created when the class loads; the private constructor keeps this the only instance.
	 */
	private static DataStore model = new DataStore();//Singleton
	private ArrayList<IDataStoreChangeListener> listenerList = 
		new ArrayList<IDataStoreChangeListener>();
	private Vector<RequestDataItem> requestDataItemList = 
		new Vector<RequestDataItem>();
	private Vector<EventDataItem> eventDataItemList = 
		new Vector<EventDataItem>();
	/**
	 * Holds the event items of eventDataItemList keyed by their EisEvent id, and add, remove and
	 * clear change both together; if two items share an id, the map keeps the later one while the
	 * list keeps both.
	 */
	private HashMap<String,EventDataItem> eventDataItemMap = 
		new HashMap<String,EventDataItem>();
	
	private int replyMode = EisMockerConstaints.REPLY_AUTO;
	
	static String copyright() {
		return "(C) Copyright Sample Vendor 2008."; //$NON-NLS-1$
	}
	
	private DataStore() {}
	
	//Operations for request data items, e.g. receive list
	/**
	 * Add the request data item into data store.
	 * 
	 * @param sdo the data object contained by the request
	 * @param operation the request operation type
	 * @return a reference of request data item, which can be be used to remove 
	 * it from data store
	 */
	public RequestDataItem addRequestDataItem (DataObject sdo, String operation) {
		RequestDataItem item = new RequestDataItem (sdo, operation);
		requestDataItemList.add(item);
		fireReceivedListChanged();
		return item;
	}
	
	public boolean removeRequestDataItem (RequestDataItem item) {
		// Listeners are notified even when the item was not in the list and the result is false.
		boolean result = requestDataItemList.remove(item);
		fireReceivedListChanged();
		return result;
	}
	
	public void clearRequestDataItemList () {
		requestDataItemList.clear();
		fireReceivedListChanged();
	}
	
	public RequestDataItem[] getRequestDataItems () {
		// Sizing the array to the list lets toArray fill and return it; the array is a snapshot
		// that later changes to the store do not alter.
		RequestDataItem[] items = new RequestDataItem[requestDataItemList.size()];		
		return requestDataItemList.toArray(items);
	}
	
	public int getRequestDataItemCount() {
		return requestDataItemList.size();
	}
	
	//Operations for event data items, e.g. send list
	public ArrayList<EisEvent> getEisEvents () {
		// Collects each item's EisEvent in list order; an empty store yields an empty list, not
		// null.
		ArrayList<EisEvent> list = new ArrayList<EisEvent>();
		Iterator<EventDataItem> iterator = eventDataItemList.iterator();
		while(iterator.hasNext()) {
			EventDataItem item = iterator.next();
			list.add(item.getEisEvent());
		}
		return list;
	}
	
	public int getEventDataItemCount () {
		return eventDataItemList.size();
	}
	
	public DataObject getDataObjectByEventId(String eventId) {
		// Null when no event item has this id, so the method returns null.
		EventDataItem item = eventDataItemMap.get(eventId);
		DataObject obj = null;
		if (item != null) {
			obj = item.getDataObject();
		}
		return obj;
	}
	
	public EisEvent getEisEventByEventId(String eventId) {
		EventDataItem item = eventDataItemMap.get(eventId);
		EisEvent obj = null;
		if (item != null) {
			obj = item.getEisEvent();
		}
		return obj;
	}
	
	public EventDataItem[] getEventDataItems () {
		EventDataItem[] items = new EventDataItem[eventDataItemList.size()];		
		return eventDataItemList.toArray(items);
	}
	
	public boolean addEventDataItem (DataObject sdo, String operation) {
		EventDataItem item = new EventDataItem(sdo, operation);		
		boolean result = eventDataItemList.add(item);
		eventDataItemMap.put(item.getEisEvent().getEventId(), item);
		fireSendListChanged();
		return result;
	}
	
	public boolean removeEventDataItem (EventDataItem item) {	
		boolean result = false;
		// A null item, as removeEventDataItemByEventId passes for an unknown id, returns false and
		// notifies no listener.
		if (item != null) {			
			eventDataItemMap.remove(item.getEisEvent().getEventId());
			result = eventDataItemList.remove(item);
			fireSendListChanged();
		}
		return result;
	}
	
	public boolean removeEventDataItemByEventId (String evtId) {
		return removeEventDataItem(eventDataItemMap.get(evtId));
	}
	
	public void clearEventDataItemList () {
		eventDataItemMap.clear();
		eventDataItemList.clear();
		fireSendListChanged();
	}
	
	public void updateEventStatus (String eventId, int status) {
		// The id must belong to a stored event item; for an unknown id the map returns null and
		// the next line throws NullPointerException.
		EventDataItem item = eventDataItemMap.get(eventId);
		item.getEisEvent().setStatus(status);
		fireSendListChanged();
	}
	
	public static DataStore getDataStore () {
		return model;
	}
	
	public void addListener (IDataStoreChangeListener listener) {		
		listenerList.add(listener);
	}
	
	public void removeListener (IDataStoreChangeListener listener) {		
		listenerList.remove(listener);
	}
	
	/**
	 * Calls both callbacks on each listener, send list first, for changes that may touch both
	 * lists.
	 */
	public void fireModelChanged() {
		for (int i = 0; i < listenerList.size(); i++) {
			IDataStoreChangeListener listener = listenerList.get(i);
			listener.sendListChanged();
			listener.receivedNewItems();
		}
	}
	
	public void fireReceivedListChanged() {
		for (int i = 0; i < listenerList.size(); i++) {
			IDataStoreChangeListener listener = listenerList.get(i);
			listener.receivedNewItems();
		}
	}
	
	public void fireSendListChanged() {
		for (int i = 0; i < listenerList.size(); i++) {
			IDataStoreChangeListener listener = listenerList.get(i);
			listener.sendListChanged();
		}
	}
	
	public void setReplyMode(int replyMode) {
		this.replyMode = replyMode;
	}
	
	public int getReplyMode () {
		return replyMode;
	}
}

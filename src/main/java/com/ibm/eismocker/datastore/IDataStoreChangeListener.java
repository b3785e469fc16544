package com.ibm.eismocker.datastore;

/**
 * A interface class, which will be called when DataStore is changed. The user
 * of this sample can update the UI interface accordingly.  
 *
 */

public interface IDataStoreChangeListener {
	
	final String COPYRIGHT = "\u00a9 Copyright Sample Vendor 2008."; //$NON-NLS-1$
	
	/**
	 * Called after the send list or an event status changes.
	 */
	public void sendListChanged ();
	/**
	 * Called after the received request list changes, including removals and clears.
	 */
	public void receivedNewItems ();
}

package com.ibm.eismocker.datastore;

import commonj.sdo.DataObject;

/**
 * The class store the SDO Object and the operation request by the Adapter
 * 
 *
 */
public class DataItem {
	
	/**
	 * Both fields may be null; toString checks only the data object.
	 */
	private DataObject sdoObj = null;
	private String operation = null;
	
	static String copyright() {
		return "(C) Copyright Sample Vendor 2008."; //$NON-NLS-1$
	}
		
	public DataItem (DataObject sdo, String op) {
		this.sdoObj = sdo;
		this.operation = op;
	}
	
	public String getOperation() {
		return operation;
	}

	public DataObject getDataObject() {
		return sdoObj;
	}
	
	public String toString () {
		String string = ""; //$NON-NLS-1$
		// With no data object the label is empty; otherwise it is type name, dot, operation, e.g.
		// "Customer.Create".
		if (sdoObj != null) {
			string = sdoObj.getType().getName() + "." + operation; //$NON-NLS-1$
		}
		return string;
	}
}

package com.ibm.eismocker.datastore;

import com.ibm.eismocker.main.EisMockerConstaints;
import com.ibm.eismocker.utils.XSDScanner;

import commonj.sdo.DataObject;
import commonj.sdo.helper.CopyHelper;
import commonj.sdo.helper.DataFactory;

/**
 * The class associated to Notification or Request Profile framework. The 
 * request is answered when they are received by an adapter port.
 * 
 */
public class RequestDataItem extends DataItem {

	private DataObject sdoResponse = null;
	/**
	 * Starts false, so toString shows "<New>" until setIsReplied(true).
	 */
	private boolean isReplied = false;
	
	static String copyright() {
		return "(C) Copyright Sample Vendor 2008."; //$NON-NLS-1$
	}
	
	public RequestDataItem (DataObject obj, String op) {
		super(obj,op);	
	}

	public void setResponseSDO (DataObject obj) {
		this.sdoResponse = obj;
		
	}
	
	/**
	 * Built on first read unless set before; for Exists it stays null, so every call returns null.
	 */
	public DataObject getResponseSDO () {
		if (sdoResponse == null) {
			createResponseSDO();
		}
		
		return sdoResponse;
	}
	
	public boolean getIsReplied () {
		return isReplied;
	}
	
	public void setIsReplied (boolean isReplied) {
		this.isReplied = isReplied;
	}

	/**
	 * Create a empty sdo response for a request sdo.
	 * Response is using copy helper.
	 */
	private void createResponseSDO() {
		if (EisMockerConstaints.OP_RETRIEVEALL.equalsIgnoreCase(getOperation())){
			String boType = getDataObject().getType().getName();			
			// RetrieveAll replies with a container type named after the request type, e.g.
			// Customer gives CustomerContainer; if no namespace is found the response stays null.
			String containerType = boType + "Container"; //$NON-NLS-1$
			String namespace = XSDScanner.getNameSpaceByName(containerType);
			if (namespace != null) {
				this.sdoResponse = DataFactory.INSTANCE.create(namespace, containerType);
			}
		} else if(EisMockerConstaints.OP_EXISTS.equalsIgnoreCase(getOperation())){
			//Do not create any thing because the response for Exist operation need another boolean sdo
		} else {
			//Using the copy helper to create the response sdo
			this.sdoResponse = CopyHelper.INSTANCE.copy(getDataObject());		
		}
		
	}
	
	public String toString () {
		String string = super.toString();
		if (getIsReplied()) {
			string += "<Replied>"; //$NON-NLS-1$
		} else {
			string += "<New>"; //$NON-NLS-1$
		}	
		return string;
	}
}

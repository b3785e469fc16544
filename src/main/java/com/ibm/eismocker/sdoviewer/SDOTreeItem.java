package com.ibm.eismocker.sdoviewer;

import commonj.sdo.DataObject;
import commonj.sdo.Property;

import java.util.ArrayList;

/**
 * SDOTreeItem is an item class which represents a node in the SDO tree. It basically compose of three properties:
 * the parent node, SDO original object, and its SDO assistant property. 
 */
public class SDOTreeItem {

    /**
     * unsetList a list to hold the unset elements
     */
	private ArrayList<String> unsetList;
	private Object object;
	private SDOTreeItem parentItem;
	private Property property;
    
	/**
	 * ROOT_ITEM represents a root node of the whole SDO tree
	 */
    public final static SDOTreeItem ROOT_ITEM = new SDOTreeItem(null,null,null);
    
	static String copyright(){
        return "(C) Copyright Acme Software 2008.";
    }
    
	/**
     * Constructor
     * 
     * Constructor with three parameters.
     * @param object SDO object instance value
     * @param property SDO object instance definition metadata value
     * @param parent parent item of this SDO treeItem
     */
	public SDOTreeItem(Object object,Property property, SDOTreeItem parent){
		this.object = object;
		this.property = property;
		this.parentItem = parent;
		this.unsetList = new ArrayList<String>();
		unsetList.clear();
	}
	
    /**
     * unsetList a list to hold the unset elements
     * Unset some of the elements in unsetList
     */	
	public void unset(String name) {
		unsetList.add(name);
	}
	 /**
     * Check to see if this particular dataobject instance is unset
     */	
	
	public boolean isUnset(String name) {
		return unsetList.contains(name);
	}
		
	
	/**
     * Returns the original SDO object
     * 
     * @return the SDO object
     */
	public Object getObject(){
		return object;
	}
	
	/**
     * Set the SDO object
     * 
     * @object The new SDO object to set
     */
	
	public void setObject(Object object) {
		this.object = object;
	// Object set no longer "unset".
		if (unsetList != null) { //after tree creation, unsetList can never be null.
			unsetList.clear();
		}
	}

	/**
     * Returns the parent of this SDO treeItem
     * 
     * @return the parent of this SDO treeItem
     */
	public SDOTreeItem getParent(){
		return parentItem;
	}
	
	/**
     * Set the parent of this SDO treeItem
     * 
     * @The parent of this SDO treeItem to set
     */
	public void setParent(SDOTreeItem parent){
		this.parentItem = parent;
	}
	
	/**
     * Returns the Property of this SDO treeItem
     * 
     * @return the Property of this SDO treeItem
     */
	public Property getProperty(){
		return property;
	}
	
	/**
     * Whether this SDO treeItem is a DataObject node
     * 
     * @return the boolean flag of whether this SDO treeItem is a DataObject node
     */
	public boolean isDataObjectNode() {
		if (object instanceof DataObject) return true;
		else return false;
	}
	
	/**
     * Whether this SDO treeItem is a containment node
     * 
     * @return the boolean flag of whether this SDO treeItem is a containment node
     */
	public boolean isContainment(){
		return false;
	}
}

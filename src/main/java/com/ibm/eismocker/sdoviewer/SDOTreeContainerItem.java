package com.ibm.eismocker.sdoviewer;

import commonj.sdo.Property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * SDOTreeContainerItem is the class definition of the element used to hold a list of elements
 */
public class SDOTreeContainerItem extends SDOTreeItem {

	/**
     * childList holds the child items of this container
     */
	private ArrayList<SDOTreeItem> childList = null;
	static String copyright(){
        return "(C) Copyright Acme Software 2008.";
    }
	
    /**
     * Constructor
     * 
     * @param object The SDO data
     * @param property
     * @param parentItem The parent of this SDOTreeContainerItem
     */
	public SDOTreeContainerItem(Object object, Property property, SDOTreeItem parentItem) {
		super(object, property, parentItem);
		childList = new ArrayList<SDOTreeItem>();
	}
	
	/**
     * Add a SDO tree item
     * 
     * @param item The SDO tree item to add
     */
	public boolean add(SDOTreeItem item){
		item.setParent(this);
		return childList.add(item);
	}
	
	/**
     * Add a collection of SDO tree items
     * 
     * @param itemList The SDO tree items to add
     */
	public void addAll(Collection<SDOTreeItem> itemList){
		Iterator<SDOTreeItem> i = itemList.iterator();
		while (i.hasNext()){
			SDOTreeItem item = i.next();
			this.add(item);
		}
	}
	
	/**
     * Get index of a SDO tree item
     * 
     * @param item The SDO tree item to query index
     * @return index
     */
	public int getIndex(SDOTreeItem item){
		return childList.indexOf(item);
	}
	
	/**
	 * Get the size of the SDOTreeContainerItem
	 * 
	 * @return The size of the SDOTreeContainerItem
	 */
	public int getChildrenCounts(){
		return childList.size();
	}
	
	/**
	 * Get the array of the SDOTreeContainerItem
	 * 
	 * @return The array of the SDOTreeContainerItem
	 */
	public Object[] getChildren(){
		return  childList.toArray();
	}
	
	/**
     *Remove the child
     *
     *@item The SDOTreeItem to remove
     */
	public boolean remove(SDOTreeItem item){
		return childList.remove(item);
	}

	@Override
	/**
	 * Whether the current SDOTreeItem is consists of a list of child elements
	 */
	public boolean isContainment() {
		return true;
	}

	@Override
	public boolean isDataObjectNode() {
		return super.isDataObjectNode();
	}
	
	
}

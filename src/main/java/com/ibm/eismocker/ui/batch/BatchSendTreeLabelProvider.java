package com.ibm.eismocker.ui.batch;

import com.ibm.eismocker.main.EisMockerConstaints;

import commonj.sdo.DataObject;
import commonj.sdo.Property;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * BatchSendTreeLabelProvider 
 * 
 *This class is the label provider for the table tree
 *in the batch sender dialog. It provides the labels for the BTreeItems
 *
 * @see ITableLabelProvider
 *
 */
public class BatchSendTreeLabelProvider implements ITableLabelProvider {

	public BatchSendTreeLabelProvider() {
		super();
	}
	static String copyright(){
		return "(C) Copyright Example Vendor 2008.";
	}
	/*
	 * This method is not supported
	 */
	public void addListener(ILabelProviderListener listener) {}
	
	/*
	 * This method is not supported
	 */
	public void dispose() {}
	
    /*
	 * This method is not supported
	 */
	public boolean isLabelProperty(Object element, String property) {
		// No property change ever causes a relabel.
		return false;
	}

	/*
	 * This method is not supported
	 */
	public void removeListener(ILabelProviderListener listener) {}
	
	/**
	 * getColumnImage method
	 * 
	 *This method always returns null, no images are shown.
	 *
	 * @param Object element, the tree item.
	 * @param int columnIndex, the index of the column.
	 * @return org.eclipse.swt.graphics.Image, always null.
	 */	
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
	
	/**
	 * getColumnText method
	 * 
	 *this method returns the text for each element in the table
	 *multi-columned tree. Which column the text should be in
	 *is determined by the colulmIndex.
	 *
	 * @param Object element, the tree item.
	 * @param int columnIndex, the index of the column.
	 * @return java.lang.String, the text to fill the element cell.
	 */
	public String getColumnText(Object element, int columnIndex) {
		// Every element is assumed to be a BTreeItem; any other element type throws a
		// ClassCastException here.
		BTreeItem batchItem = (BTreeItem) element;
		Property property = batchItem.getProperty();
		
		if (columnIndex == 0) {
			//if column index is 0:
			//this method should return the property name of
			//the tree item
			//or the data object type name of the tree item if
			//the property is null 
			//The property is null only when the batchItem is a
			//data Object Node
			if (property == null) {
				// A null property marks a data object node, whose object must be a DataObject; its
				// column text is the SDO type name.
				DataObject bo = (DataObject) batchItem.getObject();
				return bo.getType().getName();
			} else {
				String name = property.getName();
				// The parent check comes first, so an array element that is itself a wrapper shows
				// its position, not its size.
				if(batchItem.getParent().isWrapper()) {
					//If the data item's parent is wrapper item, it is
					//in an array.
					//Return the name of the item with an index
					//[index i]
					BTreeItem parent = batchItem.getParent();	
					int index = parent.getIndex(batchItem);	
					// Appends the position from the parent's getIndex, so an item "items" with
					// getIndex 2 shows "items[2]".
					name += "[" + index + "]";
				}else if(batchItem.isWrapper()) {
					//if the data item is a wrapper, it is an array
					//return the size of the array in the format of
					//[size n]
					name += "[" + batchItem.getChildrenCounts() + "]";
				}
				return name;
			}
		}else if (columnIndex == 1) {
			//If the column index is 1:
			//This method should return the rule that associate
			//with this batchItem.
			//The rule is not returned when the batchItem is an
			//array, a complex type, or a boolean type.
			if (batchItem.isWrapper() || batchItem.isDataObjectNode())
				return null;
			// Only reached for items that are neither wrappers nor data object nodes, so the
			// property is expected to be set. The case-insensitive match hides the rule for both
			// "Boolean" and "boolean" types.
			if (property.getType().getName().equalsIgnoreCase(EisMockerConstaints.BOOLEAN))
				return null;
			return batchItem.getRule();
		}
		
		//Any other column index:
		//This method should return the base value that associate
		//with this batchItem.
		//The baseValue is not returned when the batchItem is an
		//array or a complex type.
		if (batchItem.isWrapper() || batchItem.isDataObjectNode())
			return null;
		// Every column other than 0 and 1, including negative indexes, shows the value.
		return batchItem.getValue();
	}
}

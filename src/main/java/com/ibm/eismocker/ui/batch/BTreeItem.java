package com.ibm.eismocker.ui.batch;

import com.ibm.eismocker.main.EisMockerConstaints;

import commonj.sdo.DataObject;
import commonj.sdo.Property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Data node corresponds to each item of the tree viewer.
 * 
 * 
 */
public class BTreeItem implements Serializable {
	
	private static final long serialVersionUID = 123L;
	
	private Object object;
	
	private Property property;
	
	private BTreeItem parent;
	
	/**
	 * Set once this item's children have been built, so the content provider returns the stored
	 * list instead of building it again.
	 */
	private boolean checkedChild = false;
	
	private String rule;
	
	/**
	 * Created on the first add or addAll; null means no children and is answered as zero children
	 * or an empty array.
	 */
	private ArrayList<BTreeItem> childList;
	
	private String value;
	
	private boolean isWrapper;

	/**
	 * Position of the original item among its parent's children, which a copy in the reduced
	 * tree of a batch send keeps; -1 if unknown.
	 */
	private int listIndex = -1;

	static String copyright() {
		return "(C) Copyright Sample Vendor 2008.";
	}

	/**
	 * constructor
	 * 
	 * @param object
	 * @param property
	 * @param parent
	 * @param isWrapper
	 */
	public BTreeItem(Object object, Property property, BTreeItem parent,
			boolean isWrapper) {
		this.object = object;
		this.property = property;
		this.parent = parent;
		// Every new item starts with rule "None", which the batch logic treats as no rule.
		this.rule = EisMockerConstaints.SUPPORT_RULE_NONE;
		this.isWrapper = isWrapper;
	}
	
	/**
	 * Get object.
	 * 
	 * @return object.
	 */
	public Object getObject() {
		return object;
	}
	
	/**
	 * Get property.
	 * 
	 * @return property.
	 */
	public Property getProperty() {
		return property;
	}

	/**
	 * Get rule.
	 * 
	 * @return rule.
	 */
	public String getRule() {
		return rule;
	}

	/**
	 * Whether is wrapper
	 * 
	 * @return whether this item wraps a many-valued property.
	 */
	public boolean isWrapper() {
		return isWrapper;
	}

	/**
	 * Set rule.
	 * 
	 * @param rule
	 */
	public void setRule(String rule) {
		this.rule = rule;
	}

	/**
	 * Get parent.
	 * 
	 * @return parent.
	 */
	public BTreeItem getParent() {
		return parent;
	}
	
	/**
	 * Whether has been checked CHILD already.
	 * 
	 * @return checked CHILD already or not.
	 */
	public boolean isChildChecked() {
		return checkedChild;
	}
	
	/**
	 * Set that whether has been checked CHILD already.
	 * 
	 * @param checked
	 *            CHILD already or not.
	 */
	public void setChildChecked(boolean checked) {
		checkedChild = checked;
	}

	/**
	 * Get value.
	 * 
	 * @return value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Set Value.
	 * 
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Set parent.
	 * 
	 * @param parent
	 */
	public void setParent(BTreeItem parent) {
		this.parent = parent;
	}

	/**
	 * Whether is DataObject.
	 * 
	 * @return isDataObject.
	 */
	public boolean isDataObjectNode() {
		// Wrapper items hold a null object, so they never count as DataObject nodes.
		if (object instanceof DataObject) {
			return true;
			
		} else {
			return false;
		}
	}
	
	/**
	 * Append data.
	 * 
	 * @param child 
	 * @return result
	 */
	public boolean add(BTreeItem child) {
		boolean result;
		if (childList == null) {
			childList = new ArrayList<BTreeItem>();
		}
		// Adding always re-parents the child to this item, replacing any parent given to its
		// constructor.
		child.setParent(this);

		result = childList.add(child);
		
		return result;
	}

	/**
	 * Append all items of the collection.
	 * 
	 * @param col 
	 */
	public void addAll(Collection<BTreeItem> col) {
		if (childList == null) {
			childList = new ArrayList<BTreeItem>();
		}

		for (BTreeItem item : col) {
			this.add(item);
		}
	}

	/**
	 * Get children.
	 * 
	 * @return children.
	 */
	public BTreeItem[] getChildren() {
		if (childList == null) {
			return new BTreeItem[0];
		}
		// Returns a new array, so removing children while looping over it leaves the loop intact.
		return childList.toArray(new BTreeItem[0]);
	}
	
	/**
	 * Whether this item has any children.
	 * 
	 * @return true if there is at least one child.
	 */
	public boolean hasChildren() {
		if (this.getChildrenCounts() > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Get the number of children.
	 * 
	 * @return size.
	 */
	public int getChildrenCounts() {
		if (childList == null)
			return 0;
		else
			return childList.size();
	}

	/**
	 * Remove from children list. 
	 * 
	 * @param item
	 * @return whether the item was removed.
	 */
	public boolean remove(BTreeItem item) {
		// Requires the child list to exist, that is, a prior add or addAll.
		return childList.remove(item);
	}
	

	/**
	 * Get the position among the original children.
	 * 
	 * @return position, or -1.
	 */
	public int getListIndex() {
		return listIndex;
	}

	/**
	 * Set the position among the original children.
	 * 
	 * @param listIndex
	 */
	public void setListIndex(int listIndex) {
		this.listIndex = listIndex;
	}

	/**
	 * Get index of specific child.
	 * 
	 * @param item
	 * @return index of the child, or -1.
	 */
	public int getIndex(BTreeItem item) {
		if (childList == null) {
			return -1;
		}
		return childList.indexOf(item);
	}
}

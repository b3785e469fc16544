/*
 * Supplies a JFace tree viewer with SDOTreeItem nodes built on demand from an SDO graph. A
 * container item returns the children it already holds. A data object node gets one child per
 * property of its type, in property order. A many-valued property becomes a container holding one
 * item per list element. A single-valued property is filled in first when it is absent, unless it
 * is anytype or marked unset. Expanding a node can therefore write into the underlying data
 * objects.
 */
package com.ibm.eismocker.sdoviewer;

import com.ibm.eismocker.utils.EisMockerUtils;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.Type;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class SDOTreeContentProvider implements ITreeContentProvider {

	static String copyright() {  
        return "(C) Copyright Acme Software 2008.";
    }

	public Object[] getChildren(Object parentElement) {
		SDOTreeItem treeItem = (SDOTreeItem) parentElement;
		
		ArrayList<Object> resultList = new ArrayList<Object>();
		
		//if it's a list of Containers, convert this list into an array
		if (treeItem.isContainment() ){
			SDOTreeContainerItem tempItem = (SDOTreeContainerItem) treeItem;
			return tempItem.getChildren();
		}

		// Leaf values have no children, so null is returned for them rather than an empty array.
		if (! treeItem.isDataObjectNode()) return null;
		
		//Convert DataObject into an Array
		DataObject data = (DataObject) treeItem.getObject();
		Type type = data.getType();
		List<Property> properties = type.getProperties();

		
		for (int i=0; i< properties.size(); i++){
			Property property = properties.get(i);
	
			if (property.isMany()) {
				List<Object> aList = data.getList(i);
				SDOTreeContainerItem container = new SDOTreeContainerItem(aList, property, treeItem);
				ArrayList<SDOTreeItem> listItems = new ArrayList<SDOTreeItem>();
				int size = aList.size();
				Object listElement;
				for(int j=0; j<size; j++){
					listElement = aList.get(j);						
					// Each element item is created with the data object node as its parent.
					// container.addAll then re-parents it to the container, which is the parent
					// the label provider later reads.
					SDOTreeItem item = new SDOTreeItem(listElement, property, treeItem);
					listItems.add(item);
				}
				
				//Add all elements in ArrayList listItems to the container item
				container.addAll(listItems);
				resultList.add(container);
			} else {
				String typeString = getDataObjectTypeName(property.getType());
				// Anytype properties and names that the node has marked unset are wrapped as they
				// are, with no value created for them.
				if (typeString.toUpperCase().equals("ANYTYPE") || treeItem.isUnset(property.getName()))  {
					//not initialize anything
				} else {
					if (property.isContainment()){
						Object obj = data.get(property);
                        if (obj==null){
                        	// An absent contained object is created in place, so viewing the node
                        	// leaves that property set in the SDO.
                        	data.createDataObject(property);
                        }
					}else{
						Object obj = data.get(property);
						// The position-based set works because i follows the order of
						// type.getProperties(). The value written is whatever
						// initializeSimpleTypeValue returns, currently null.
						if (obj==null) data.set(i, initializeSimpleTypeValue(property));
					}
				}
				
				// Reads after the fill-in step, so the child wraps the newly created data object
				// rather than null.
				resultList.add(new SDOTreeItem(data.get(i), property, treeItem));
			}
		}
		
		return resultList.toArray();
	}


	private Object initializeSimpleTypeValue(Property property) {
		// no default value is provided for simple types yet
		Object value = null;
		return value;
	}


	public Object getParent(Object element) {
		return ((SDOTreeItem) element).getParent();
	}

	public boolean hasChildren(Object parentElement) {
		SDOTreeItem treeItem = (SDOTreeItem) parentElement;
		
		if (treeItem.isContainment() ){
			SDOTreeContainerItem tempItem = (SDOTreeContainerItem) treeItem;
			return tempItem.getChildrenCounts()>0;
		}

		if (! treeItem.isDataObjectNode()) return false;
		
		DataObject data = (DataObject) treeItem.getObject();
		Type type = data.getType();
		List<Property> properties = type.getProperties();
		// Reports children for any data object whose type declares at least one property, even
		// when all of those properties are unset.
		if (properties.size()>0) return true;
		else return false;
	}

	public Object[] getElements(Object inputElement) {

		return new Object[] {((SDOTreeItem) inputElement).getObject()};
	}

	public void dispose() {
		
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		
	}

	
	private String getDataObjectTypeName(Type type) {
		String typeString=EisMockerUtils.getBaseTypeName(type);
		// A null base type name marks a data object. It maps to "", which never matches "ANYTYPE",
		// so contained objects still get created.
		if (typeString == null) { //it's a dataobject
			return "";
		}else{
			//If typeString is empty ""(Anytype)
			if (SDOTreeXSDMapper.containsKey(typeString)){
				return SDOTreeXSDMapper.getType(typeString); //typeString has to be a non-null string
			}else{
				return typeString;
			}
		}
	}

}

/*
 * Gives the SDO tree its text in three columns: the property name in column 0, the type in column
 * 1 and the value in column 2. No images are shown. The root node has no property, so its name
 * comes from its data object's type. Elements of a many-valued property show their index, and the
 * container row shows its element count. Type names pass through SDOTreeXSDMapper when it knows
 * them. Container and data object rows leave the value column empty.
 */
package com.ibm.eismocker.sdoviewer;

import com.ibm.eismocker.utils.EisMockerUtils;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.Type;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class SDOTreeLabelProvider extends LabelProvider implements ITableLabelProvider {

	static String copyright(){
        return "(C) Copyright Acme Software 2008.";
    }
	
	public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }
	
	public String getColumnText(Object element, int columnIndex) {
        //Here create a switch to show different columns
        //columnIndex represents the current column
        SDOTreeItem sdoTreeItem = (SDOTreeItem) element;
        Property property = sdoTreeItem.getProperty();
        
        String name = "";
        switch (columnIndex){
            case 0: 
            	if (property==null){
            		//it's the DataObject root node
            		DataObject data = ((DataObject) sdoTreeItem.getObject());
            		name = data.getType().getName();
            	}else{
	            	// An element inside a container is labelled with its position, for example the
	            	// third element of "items" shows as "items[2]". indexOf falls back to identity
	            	// because SDOTreeItem does not override equals, so equal values still get
	            	// distinct indexes.
	            	if (sdoTreeItem.getParent().isContainment()){//is ContainerTreeItem
	            		SDOTreeContainerItem sdoTreeContainerItem = (SDOTreeContainerItem)sdoTreeItem.getParent();
	            		name = property.getName()+"["+sdoTreeContainerItem.getIndex(sdoTreeItem)+"]";
	            	} else if (sdoTreeItem.isContainment()) {
	            		// The container row shows its size instead, so a list of three elements
	            		// reads "items[3]".
	            		name = property.getName()+"["+((SDOTreeContainerItem)sdoTreeItem).getChildrenCounts()+"]";
	            	} else {
	                	name = property.getName();
	            	}
            	}
            	break;
            case 1:
            	Type type;
            	// The root and data object rows use the object's runtime type, so an instance of a
            	// subtype shows its own type rather than the property's declared one.
            	if (property==null || (sdoTreeItem.getObject()!=null && sdoTreeItem.getObject() instanceof DataObject)){
            		//the root node or a DataObject node uses the type of its object
            		type = ((DataObject) sdoTreeItem.getObject()).getType();
            	}else{
            		type=property.getType();
            	}
            	String typeString=EisMockerUtils.getBaseTypeName(type);
            	if (SDOTreeXSDMapper.containsKey(typeString)){
            		name = SDOTreeXSDMapper.getType(typeString);
            	}else{
            		name = typeString;
            	}
            	// Container rows append "[]", so a many-valued property of type T reads "T[]".
            	if (sdoTreeItem.isContainment()) name=name+"[]";
            	break;
            case 2: 
            	// Only leaf values fill this column. A null leaf also shows as empty text.
            	if (sdoTreeItem.isContainment() || sdoTreeItem.isDataObjectNode()) return "";
            	Object object = sdoTreeItem.getObject();//TODO handle when object is not a string but others
            	if (object==null) return "";
            	Class<?> objClass= object.getClass();
            	if ((objClass==Date.class)||(objClass==Calendar.class)){
            		name = object.toString();//TODO When it's a concrete date value change it to more readable date.
            	}else{
            		name = object.toString();
            	}
            	break;
        }
        
        return name;
    }
}

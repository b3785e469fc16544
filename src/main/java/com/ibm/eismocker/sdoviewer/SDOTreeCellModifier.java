package com.ibm.eismocker.sdoviewer;

import com.ibm.eismocker.ui.EisMockerShell;
import com.ibm.eismocker.utils.EisMockerUtils;

import commonj.sdo.DataObject;
import commonj.sdo.Property;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.logging.Level;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TreeItem;

public class SDOTreeCellModifier implements ICellModifier {
	
	private TreeViewer parentTreeViewer =  null;
	
	static String copyright(){
    	return "(C) Copyright Acme Software 2008.";
    }
    
    /**
	 * Constructor with a given TreeViewer. 
	 */
    public SDOTreeCellModifier(TreeViewer parentViewer) {
		super();
		this.parentTreeViewer = parentViewer ;

	}
    
	/**
	 * Open a editor or not
	 * 1. If canModify() returns True, then openEditor() is called later on.
	 * 1.1. In this edition, we allow the user to modify the "Value" columns except for container 
	 * or "dataObject" elements.
	 */
	public boolean canModify(Object element, String property) {
		if (SDOTreeConstants.TREE_VALUE.equals(property)) {
			SDOTreeItem item = (SDOTreeItem) element;
			//we avoid the Container or DataObject(this cause DataObject isset problem) objects
			if ((item.isContainment()) || (item.isDataObjectNode())){ 
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get the value for the cell editor
	 * Returns:
	 * -the value of the property, must not be null
	 */
	public Object getValue(Object element, String property) {
		String value = null;
		if (SDOTreeConstants.TREE_VALUE.equals(property)) {
			SDOTreeItem item = (SDOTreeItem) element;
			Object object = item.getObject();//TODO may be not data object
			if (object == null) {
				value = "";
			} else if (object instanceof byte[]) {
				// Bytes are shown as the text that convertPropertyValue turns back into them.
				value = new String((byte[]) object, StandardCharsets.ISO_8859_1);
			} else {
				value = object.toString();
			}
		}
		return value;
	}

	/**
	 * Modify the SDO according to the change in the cell editors
	 */
	public void modify(Object element, String property, Object value) {
		if ((value != null)&&(SDOTreeConstants.TREE_VALUE.equals(property))){
			SDOTreeItem data = (SDOTreeItem) ((TreeItem) element).getData();
			SDOTreeItem parent = data.getParent();
			Property itemProperty = data.getProperty();
			Property parentProperty = parent.getProperty();

			try {
				if ( parentProperty != null && parentProperty.isMany() && !parentProperty.isContainment()){
					//replace the element inside the parent's list
					@SuppressWarnings("unchecked")
					List<Object> list=(List)parent.getObject();
					// The row's place in its container is its place in the list, also among equal values.
					int index = ((SDOTreeContainerItem) parent).getIndex(data);
					if (index>=0) {
						Object object = convertPropertyValue(value, itemProperty);
						list.set(index, object);
						data.setObject(object);
					}
					
				}else{
					//change the "value"
					DataObject object = (DataObject) (parent.getObject());
					//added for the null value case
					if (!(object.isSet(itemProperty))&&(value.equals(""))){
						return;
					}
					
					Object newValue = convertPropertyValue(value, itemProperty);
					object.set(itemProperty, newValue);
					data.setObject(newValue);
				}
				parentTreeViewer.refresh(data,true);
			} catch (NumberFormatException e) {
				MessageBox box = new MessageBox(EisMockerShell.getShell(), SWT.ICON_WARNING);
				box.setText("Warning!");
				box.setMessage("The number format is invalid: " + e.getMessage());
				box.open();
				EisMockerUtils.getLogger().log(Level.FINE, e.getMessage(), e);
			}catch (Exception e) {
				MessageBox box = new MessageBox(EisMockerShell.getShell(), SWT.ICON_WARNING);
				box.setText("Warning!");
				box.setMessage("The value could not be set: " + e.getMessage());
				box.open();
				EisMockerUtils.getLogger().log(Level.SEVERE, e.getMessage(), e);
			}
		}
	}
	
	/**
	 * Convert the value according to the property
	 */
	private Object convertPropertyValue(Object value, Property property) throws Exception {
		
		Object returnObject = null;
		//TODO Not proper.When meets the real data set to be null. 
		if ((value==null)||value.toString().trim().equals("")) return returnObject;
		
		String svalue = value.toString();
		String typeName = property.getType().getName();
		
		if (typeName.startsWith("Boolean")){
			returnObject = new Boolean(svalue);
		}else if (typeName.equals("Integer")){
			returnObject = new BigInteger(svalue);
		}else if (typeName.startsWith("Int")){
			returnObject = new Integer(svalue);
		}else if (typeName.equals("Byte")){
			returnObject = new Byte(svalue);
		}else if (typeName.startsWith("Float")){
			returnObject = new Float(svalue);
		}else if (typeName.equals("Long")){
			returnObject = new Long(svalue);
		}else if (typeName.equals("Short")){
			returnObject = new Short(svalue);
		}else if (typeName.startsWith("Double")){
			returnObject = new Double(svalue);
		}else if (typeName.equals("Decimal")){
			returnObject = new BigDecimal(svalue);
		}else if (typeName.equals("Bytes")){
			returnObject = svalue.getBytes(StandardCharsets.ISO_8859_1);
		}else if (typeName.equals("String")){
			returnObject = value;
		}else if (typeName.endsWith("verb")){
			returnObject = value;
		}else { //other types are passed through unchanged
			//TODO Not supported
			returnObject = value;
		}
		return returnObject;
	}
}

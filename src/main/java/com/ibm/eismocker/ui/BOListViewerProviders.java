package com.ibm.eismocker.ui;

import com.ibm.eismocker.datastore.DataItem;
import com.ibm.eismocker.datastore.DataStore;
import com.ibm.eismocker.main.EisMockerConstaints;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;

public class BOListViewerProviders extends LabelProvider implements IStructuredContentProvider {
	static String copyright() {
		return "(C) Copyright Sample Vendor 2008.";
	}
	private int listType;

	public BOListViewerProviders(int type) {
		listType = type;
	}

	/**
	 * SEND_LIST lists event items, and every other type lists request items. The input must be a
	 * DataStore, or the cast fails.
	 */
	public Object[] getElements(Object inputElement) {
		if (listType == EisMockerConstaints.SEND_LIST) {
			return ((DataStore) inputElement).getEventDataItems();
		}else{
			return ((DataStore) inputElement).getRequestDataItems();
		}
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	/**
	 * The row label is the item's own toString.
	 */
	public String getText(Object element) {
		return ((DataItem) element).toString();
	}
}

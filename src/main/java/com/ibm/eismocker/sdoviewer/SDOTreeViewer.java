/*
 * Shows an SDO DataObject as a three-column tree of name, type and value, where only the value
 * column can be edited as text. The constructor wires the content provider, label provider, cell
 * modifier and selection listener. setContentSDO then sets the input, or clears it when given
 * null.
 */
package com.ibm.eismocker.sdoviewer;

import commonj.sdo.DataObject;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeColumn;

public class SDOTreeViewer extends TreeViewer {
	static String copyright() {
		return "(C) Copyright Sample Vendor 2008.";
	}
	/**
	 * Holds the last DataObject given to setContentSDO, or null after the tree was cleared.
	 */
	private DataObject sdoContent = null;

	public SDOTreeViewer(Composite parent) {
		super(parent, SWT.BORDER | SWT.FULL_SELECTION);
		initialize();
	}

	/**
	 * Returns true when a tree was built and false when null cleared it; a non-null tree is opened
	 * three levels deep.
	 */
	public boolean setContentSDO(DataObject SDO) {
		sdoContent = SDO;
		if (sdoContent != null) {
			this.setInput(buildTreeItem(sdoContent));
			this.refresh(true);
			this.expandToLevel(3);
			return true;
		}
		this.setInput(null);
		this.refresh(true);
		return false;
	}
	
	public DataObject getContentSDO() {
		return sdoContent;
	}
	
	private SDOTreeItem buildTreeItem(DataObject SDO) {
		// The root row has no property and gets the ROOT_ITEM marker as its parent.
		SDOTreeItem rootItem = new SDOTreeItem(SDO, null, SDOTreeItem.ROOT_ITEM);
		// the viewer input is a wrapper item holding the actual root item
		return new SDOTreeItem(rootItem, null, null);
	}
	
	private void initialize() {
		GridData tableData = new GridData(GridData.FILL_BOTH);
		this.getTree().setLayoutData(tableData);
		this.getTree().setHeaderVisible(true);
		this.getTree().setLinesVisible(true);
		this.createColumn(SDOTreeConstants.TREE_NAME, 176, SWT.CENTER);
		this.createColumn(SDOTreeConstants.TREE_TYPE, 100, SWT.CENTER);
		this.createColumn(SDOTreeConstants.TREE_VALUE, 120, SWT.BEGINNING);
		this.setContentProvider(new SDOTreeContentProvider());
		this.setLabelProvider(new SDOTreeLabelProvider());
		this.setCellModifier(new SDOTreeCellModifier(this));
		// Editors are matched to columns by index, so the two nulls leave name and type read-only
		// and only the value column gets a text editor.
		this.setCellEditors(new CellEditor[] {
				null,
				null,
				new TextCellEditor(this.getTree())
		});
		// These property names are what the cell modifier receives for each column, in the same
		// order as the columns.
		this.setColumnProperties(new String[] {
				SDOTreeConstants.TREE_NAME,
				SDOTreeConstants.TREE_TYPE,
				SDOTreeConstants.TREE_VALUE
		});
		// The listener gets this viewer so it can swap the tree's pop-up menu per selected row.
		this.addSelectionChangedListener(new SDOTreeSelectionChangedListener(this));
	}
	
	private TreeColumn createColumn(String name, int width, int style) {
		TreeColumn column = new TreeColumn(this.getTree(), style);
		column.setText(name);
		column.setWidth(width);
		column.setMoveable(false);
		column.setToolTipText(name);
		return column;
	}
}

/*
 * Swaps the tree's pop-up menu each time the selection changes, so the menu always matches the
 * selected row. Rows whose isContainment() is true get an "Add" menu, rows whose parent is an
 * SDOTreeContainerItem get a "Delete" menu, and any other row gets no menu. "Add" puts a new value
 * into the parent DataObject and a matching SDOTreeItem into the selected row. "Delete" takes both
 * the row and its value out again. Both actions then refresh the viewer that the listener was
 * built with.
 */
package com.ibm.eismocker.sdoviewer;

import com.ibm.eismocker.utils.EisMockerUtils;

import commonj.sdo.DataObject;
import commonj.sdo.Property;

import java.util.List;
import java.util.logging.Level;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class SDOTreeSelectionChangedListener implements ISelectionChangedListener {
	static String copyright() {
		return "(C) Copyright Sample Vendor 2008.";
	}
	/**
	 * Viewer whose Tree carries the swapped menus; the menu actions also refresh and expand nodes
	 * through it.
	 */
	private TreeViewer parentTreeViewer = null;
	
	public SDOTreeSelectionChangedListener(TreeViewer tree) {
		parentTreeViewer = tree;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		ISelection treeSelection = event.getSelection();
		if (treeSelection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) treeSelection;
			// Only the first selected element is used, and the cast assumes every viewer element
			// is an SDOTreeItem.
			SDOTreeItem selectedTreeItem = (SDOTreeItem) structuredSelection.getFirstElement();
			if (selectedTreeItem != null) {
				// The menu that is replaced is disposed, so each selection does not leave one behind.
				Menu oldMenu = parentTreeViewer.getTree().getMenu();
				// The containment test comes first, so a containment row gets "Add" even when its
				// parent is a container item.
				if (selectedTreeItem.isContainment()) {
					parentTreeViewer.getTree().setMenu(createTreeItemAddMenu(selectedTreeItem));
				} else if (selectedTreeItem.getParent() instanceof SDOTreeContainerItem) {
					parentTreeViewer.getTree().setMenu(createTreeItemDeleteMenu(selectedTreeItem));
				} else {
					// With no menu set, right-clicking this row shows nothing.
					parentTreeViewer.getTree().setMenu(null);
				}
				if (oldMenu != null) {
					oldMenu.dispose();
				}
			}
		}
	}
	
	private Menu createTreeItemAddMenu(SDOTreeItem selectedTreeItem) {
		final SDOTreeItem treeItem = selectedTreeItem;
		// The menu is parented to the shell that holds the tree, which SWT needs for a pop-up
		// menu.
		final Menu menu = new Menu(parentTreeViewer.getTree().getParent().getShell(), SWT.POP_UP | SWT.NO_RADIO_GROUP);
		final MenuItem addMenuItem = new MenuItem(menu, SWT.PUSH);
		addMenuItem.setText("Add");
		addMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				// not interested in this event
			}

			public void widgetSelected(SelectionEvent e) {
				try {
					if (treeItem != null) {
						Property property = treeItem.getProperty();
						if (property != null) {
							// The new value goes into the selected row's parent DataObject, under
							// the selected row's property, not into the selected row's own object.
							DataObject parentContainer = (DataObject) treeItem.getParent().getObject();
							// Relies on every row built for a containment property being an
							// SDOTreeContainerItem; otherwise the cast throws and the catch below
							// logs it.
							SDOTreeContainerItem containerItem = (SDOTreeContainerItem) treeItem;
							if (property.isContainment()) {
								// Per SDO, createDataObject(Property) makes a new object of the
								// property's type that is contained by parentContainer under that
								// property.
								DataObject item = parentContainer.createDataObject(property);
								containerItem.add(new SDOTreeItem(item, property, treeItem));
							} else {
								// A non-containment value cannot be created here, so a null
								// placeholder is appended to the property's list and shown as a
								// row holding null.
								parentContainer.getList(property).add(null);
								containerItem.add(new SDOTreeItem(null, property, treeItem));
							}
							// Refreshing from the selected row with label updates on shows the new
							// child row.
							parentTreeViewer.refresh(treeItem, true);
						}
					}
				}
				catch (Exception ex) {
					// Any failure in the add is only logged at SEVERE level and the tree is left
					// as it was.
					EisMockerUtils.getLogger().log(Level.SEVERE, ex.getMessage(), ex);
				}
			}
		});
		return menu;
	}
	
	private Menu createTreeItemDeleteMenu(SDOTreeItem selectedTreeItem) {
		final SDOTreeItem treeItem = selectedTreeItem;
		final Menu menu = new Menu(parentTreeViewer.getTree().getParent().getShell(), SWT.POP_UP | SWT.NO_RADIO_GROUP);
		final MenuItem deleteMenuItem = new MenuItem(menu, SWT.PUSH);
		deleteMenuItem.setText("Delete");
		deleteMenuItem.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				// not interested in this event
			}

			public void widgetSelected(SelectionEvent e) {
				if (treeItem != null) {
					// The "Delete" menu is only built when the parent is an SDOTreeContainerItem,
					// so this cast matches the test in selectionChanged.
					SDOTreeContainerItem containerItem = (SDOTreeContainerItem) treeItem.getParent();
					// The row leaves its container first. A DataObject is deleted and any other value,
					// also the null of an added reference, leaves the property's list.
					containerItem.remove(treeItem);
					Object object = treeItem.getObject();
					if (object instanceof DataObject) {
						((DataObject) object).delete();
					} else {
						((List<?>) containerItem.getObject()).remove(object);
					}
					// The refresh redraws the container without the removed row, and expanding one
					// level keeps its remaining children visible.
					parentTreeViewer.refresh(containerItem, true);
					parentTreeViewer.expandToLevel(containerItem, 1);
				}
			}
		});
		return menu;
	}
}

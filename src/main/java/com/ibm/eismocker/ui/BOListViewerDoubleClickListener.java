package com.ibm.eismocker.ui;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;

public class BOListViewerDoubleClickListener implements IDoubleClickListener {
	static String copyright() {
		return "(C) Copyright Sample Vendor 2008.";
	}
	
	private EisMockerShell eisShell = null;
	
	public BOListViewerDoubleClickListener(EisMockerShell shell) {
		eisShell = shell;
	}
	
	/**
	 * A double-click runs the same reply action as ACTION_REPLY, whatever row was clicked.
	 */
	public void doubleClick(DoubleClickEvent event) {
		eisShell.actionReplyBO();
	}
}

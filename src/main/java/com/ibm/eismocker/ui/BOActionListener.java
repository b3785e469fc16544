/*
 * Runs one EisMockerShell action when a menu item or button is selected. The action is chosen by
 * the integer code that each instance is given at construction. Every selection then calls exactly
 * one shell method, or none for an unknown code.
 */
package com.ibm.eismocker.ui;

import com.ibm.eismocker.main.EisMockerConstaints;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

public class BOActionListener implements SelectionListener {
	static String copyright() {
		return "(C) Copyright Sample Vendor 2008.";
	}
	/**
	 * Compared against the EisMockerConstaints ACTION_ codes, which must be compile-time constants
	 * to serve as case labels.
	 */
	private int actionType = -1;
	private EisMockerShell eisShell;
	
	public BOActionListener(int type, EisMockerShell shell) {
		super();
		actionType = type;
		eisShell = shell;
	}

	/**
	 * Default selection, such as pressing Enter, triggers no action.
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void widgetSelected(SelectionEvent e) {
		// Any other value, including the initial -1, does nothing.
		switch (actionType) {
			// Each case returns at once, so a selection never runs more than one action.
			case EisMockerConstaints.ACTION_EXIT:
				eisShell.actionFileExit();
				return;
			case EisMockerConstaints.ACTION_LOAD:
				eisShell.actionLoadBO();
				return;
			case EisMockerConstaints.ACTION_NEW:
				eisShell.actionNewBO();
				return;
			case EisMockerConstaints.ACTION_SAVE:
				eisShell.actionSaveBO();
				return;
			case EisMockerConstaints.ACTION_REMOVE:
				eisShell.actionRemoveBO();
				return;
			case EisMockerConstaints.ACTION_CLEAR:
				eisShell.actionClearList();
				return;
			case EisMockerConstaints.ACTION_REPLY:
				eisShell.actionReplyBO();
				return;
			case EisMockerConstaints.ACTION_SEND:
				eisShell.actionSendBO();
				return;
			case EisMockerConstaints.ACTION_BATCH_SEND:
				eisShell.actionSendBOInBatch();
				return;
			case EisMockerConstaints.ACTION_ABOUT:
				eisShell.actionHelpAbout();
				return;
		}
	}
}

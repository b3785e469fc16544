package com.ibm.eismocker.ui;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

public class BOActionListener implements SelectionListener {
	static String copyright() {
		return "(C) Copyright Sample Vendor 2008.";
	}
	private int actionType = -1;
	private EisMockerShell eisShell;
	
	public BOActionListener(int type, EisMockerShell shell) {
		super();
		actionType = type;
		eisShell = shell;
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void widgetSelected(SelectionEvent e) {
		// Codes: 1 new, 2 save, 3 load, 4 exit, 5 remove, 6 clear, 7 send, 8 batch send, 9 reply,
		// 10 about.
		// Any other value, including the initial -1, does nothing.
		switch (actionType) {
			case 4:
				eisShell.actionFileExit();
				return;
			case 3:
				eisShell.actionLoadBO();
				return;
			case 1:
				eisShell.actionNewBO();
				return;
			case 2:
				eisShell.actionSaveBO();
				return;
			case 5:
				eisShell.actioinRemoveBO();
				return;
			case 6:
				eisShell.actionClearList();
				return;
			case 9:
				eisShell.actionReplyBO();
				return;
			case 7:
				eisShell.actionSendBO();
				return;
			case 8:
				eisShell.actionSendBOInBatch();
				return;
			case 10:
				eisShell.actionHelpAbout();
				return;
		}
	}
}

package com.ibm.eismocker.ui.batch;

import com.ibm.eismocker.main.EisMockerConstaints;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Listener for batch sending SBOs.
 * 
 */
public class
BatchSendSelectionListener implements SelectionListener {

    static String copyright() {
        return "(C) Copyright Sample Vendor 2008.";
    }

    private BatchSendBOShell shell;

    /**
     * BATCH_ACTION_SEND runs actionSend and BATCH_ACTION_CANCEL runs actionCancel; with any
     * other code a selection does nothing.
     */
    private int actionType;

    /**
     * Constructor. 
     * 
     * @param shell 
     * @param actionType BATCH_ACTION_SEND or BATCH_ACTION_CANCEL
     */
    BatchSendSelectionListener(BatchSendBOShell shell, int actionType) {
        this.shell = shell;
        this.actionType = actionType;
    }

    /**
     * Does nothing.
     * 
     * @param arg0
     */
    public void widgetDefaultSelected(SelectionEvent arg0) {
    }

    /**
     * Runs the action bound to this listener.
     * 
     * @param arg0
     */
    public void widgetSelected(SelectionEvent arg0) {
        // Runs on the UI thread that delivers the event; sending starts its own worker thread.
        switch (actionType) {
        case EisMockerConstaints.BATCH_ACTION_SEND:
            shell.actionSend();
            break;
        case EisMockerConstaints.BATCH_ACTION_CANCEL:
            shell.actionCancel();
            break;
        default:
            break;
        }
    }
}

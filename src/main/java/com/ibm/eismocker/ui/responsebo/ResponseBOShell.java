/*
 * Builds a modal editor window that shows a request item's response data object in a tree viewer
 * and offers Reply and Cancel buttons. Reply marks the item as replied, tells the data store that
 * its received list changed, and wakes a thread waiting on the item before it disposes the window;
 * Cancel only disposes it. The constructor creates the widgets, and open must be called afterwards
 * to show them.
 */
package com.ibm.eismocker.ui.responsebo;

import com.ibm.eismocker.datastore.DataStore;
import com.ibm.eismocker.datastore.RequestDataItem;
import com.ibm.eismocker.sdoviewer.SDOTreeViewer;
import com.ibm.eismocker.utils.EisMockerUtils;
import com.ibm.eismocker.utils.ImageManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * ResponseBOShell 
 * 
 * This class is the abstraction for the Response BO Editor.
 *
 */

public class ResponseBOShell {
	
	static String copyright(){
		return "(C) Copyright Example Vendor 2008.";
	}
	//the dialog for editing the response BO
	private Shell shell = null;
	//the data item that is being editted
	private RequestDataItem dataItem;
    /**
     * ResponseBOShell constructor, builds the editor dialog.
     */
    public ResponseBOShell(Shell parentShell, RequestDataItem dataItem) {
    	EisMockerUtils.getLogger().entering("ResponseBOShell", "ResponseBOShell");
    	this.dataItem = dataItem;
         shell =  new Shell(parentShell, SWT.APPLICATION_MODAL|SWT.ON_TOP|SWT.SHELL_TRIM);
         shell.setImage(ImageManager.get("MainIcon"));
        shell.setText("Response BO Editor");
        shell.setSize(450, 400);
        shell.setLayout(new GridLayout());
        // Places the window 100 pixels right of and 30 pixels below the parent's top-left corner.
        shell.setLocation(parentShell.getLocation().x + 100, parentShell.getLocation().y + 30);
        SDOTreeViewer sdoViewer = new SDOTreeViewer(shell);
        sdoViewer.setContentSDO(this.dataItem.getResponseSDO());
        Composite buttonComp = new Composite(shell, SWT.BORDER_DOT);
        buttonComp.setLayout(new GridLayout(4, false));
        Button submitButton = new Button(buttonComp, SWT.NONE);
        submitButton.setText("&Reply");
        submitButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {}
            public void widgetSelected(SelectionEvent e) {
                // The reply is sent before disposing, because sendResponseBO uses only dataItem
                // and none of the widgets.
                sendResponseBO();
                shell.dispose();
            }
        });        
        Button closeButton = new Button(buttonComp, SWT.NONE);
        closeButton.setText("&Cancell");
        closeButton.addSelectionListener(new SelectionListener() {
            public void widgetDefaultSelected(SelectionEvent e) {}
            public void widgetSelected(SelectionEvent e) {
                shell.dispose();
            }
        });        
    	EisMockerUtils.getLogger().exiting("ResponseBOShell", "ResponseBOShell");
    }
    /**
     * mark dataItem as replied and notify the dataItem listener
     */
    public void sendResponseBO() {
   	// notify is legal only while this thread holds the item's monitor, otherwise Java throws
   	// IllegalMonitorStateException; setting the flag under the same lock lets the woken thread see
   	// it.
   	synchronized (dataItem) {
			dataItem.setIsReplied(true);
			DataStore.getDataStore().fireReceivedListChanged();
			// Wakes a single thread that is waiting on this item, if there is one.
			dataItem.notify();
		}
    }

    /**
     * open the shell
     */
    public void open() {
        shell.open();
        shell.layout();
    }
}

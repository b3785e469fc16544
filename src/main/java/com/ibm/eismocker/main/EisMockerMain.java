/*
 * Starts the mock EIS from one command-line argument, the path of a properties file. initialize
 * reads the port, workspace, log file and log level from that file, configures logging, builds the
 * main shell with the business object types scanned from the workspace, and then tries to start
 * the RMI server, reporting the outcome in the shell's status line. start then opens the shell and
 * exits the JVM once open returns; any exception on the way is logged as severe.
 */
package com.ibm.eismocker.main;

import com.ibm.eismocker.rmiserver.RMIObjectServer;
import com.ibm.eismocker.ui.EisMockerShell;
import com.ibm.eismocker.utils.EisMockerUtils;
import com.ibm.eismocker.utils.PropertiesUtil;
import com.ibm.eismocker.utils.XSDScanner;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * Main class of the sample
 * 
 */
public class EisMockerMain {

	private EisMockerShell mainShell = null;
	private RMIObjectServer rmiServer = null;
	private Logger logger = null;

	static String copyright() {
		return "(C) Copyright Sample Vendor 2008."; //$NON-NLS-1$
	}
	
	public static void main(String[] args) {		
		
		// Any argument count other than one prints the usage text and returns without starting
		// anything.
		if (args.length == 1) {
			EisMockerMain app = new EisMockerMain();
			app.start(args[0]);
		}  else {
			String info = "Please specify the argument which indicates the path of the property file";//$NON-NLS-1$
			System.out.println(info);
		}
	}
	
	private void start(String fileName) {
		try {
			initialize(fileName);			
			mainShell.open();
			logger.log(Level.FINER, "Program exit!"); //$NON-NLS-1$
			// Ends the JVM even if non-daemon threads are still running.
			System.exit(0);	
		} catch (Exception e) {
			// initialize may fail before it assigns logger, e.g. on a missing settings file.
			EisMockerUtils.getLogger().log(Level.SEVERE, e.getMessage(), e);
		}
	}
	
	private void initialize(String fileName) throws Exception {
		//Initial utilities
		PropertiesUtil util = new PropertiesUtil(fileName, PropertiesUtil.EIS);
		util.importProperties();		
		int port = util.getPort();
		String wsPath = util.getWorkSpace();
		
		EisMockerUtils.setLogFileName(util.getLogFile());
		logger = EisMockerUtils.getLogger();
		//If invalid level, keep default value
		String levelName = util.getLoggerLevel().toUpperCase();
		try {
			// Level.parse accepts a level name such as FINER, hence the upper-casing, or an
			// integer value; anything else throws, and the logger keeps its prior level.
			logger.setLevel(Level.parse(levelName));
		} catch (IllegalArgumentException e) {
			logger.severe("Logger Level error. " +
					"Use "+logger.getLevel()+" by default."); //$NON-NLS-1$ //$NON-NLS-2$
		}
		logger.finer("BO Workspace = " +wsPath);//$NON-NLS-1$

		//Init main shell
		mainShell = new EisMockerShell("EIS Mocker"); //$NON-NLS-1$
		// The type list is set on the shell before initialize is called on it.
		String[] list = XSDScanner.initializeSupportedBOList(wsPath);
		mainShell.setSupportedBOList(list);
		mainShell.initialize();
		
		//Start RMI Service
		if (startupRMIService(port)) {
			// A failed RMI start does not stop the program; the shell still opens, showing the
			// failure status.
			String info = "Start RMI Serivce"+ " @ " + port; //$NON-NLS-1$ //$NON-NLS-2$
			mainShell.setStatus(info);			
		} else {
			String info = "Start RMI Serivce failed!"; //$NON-NLS-1$
			mainShell.setStatus(info);
			logger.finer("Start RMI Serivce failed."); //$NON-NLS-1$
		}
	}

	private boolean startupRMIService(int port) {
		boolean isStarted = false;
		//Start RMI server interface
		String address = "rmi://" +"localhost:" + port + "/" +"DOStoreService"; //$NON-NLS-1$ //$NON-NLS-2$
		try {			
			logger.finer("RMI Address: " + address);//$NON-NLS-1$
			rmiServer = new RMIObjectServer(address);
			if (rmiServer != null) {
				rmiServer.getDataObjectStore();
				isStarted = rmiServer.start();				
			}
		} catch (Exception e) {
			// Any exception while creating or starting the server is logged and makes the method
			// return false.
			isStarted = false;
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return isStarted;
	}	
}

package com.ibm.eismocker.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.logging.Level;

/**
 * PropertiesUtil 
 * 
 * This Class is for importing and exporting properties.
 *
 */
public class PropertiesUtil {
	static String copyright(){
		return "(C) Copyright Example Vendor 2008.";
	}
	//path to import properties
	private String path= null;
	
	//the setting properties to import and export
	public static final int ADAPTER = 1;
	public static final int EIS = 2;
	private static final String EADAPTER_NAME_TAG = "eis.ResourceAdapterName";
	private static final String EWORKSPACE_TAG = "eis.Workspace";
	private static final String EHOSTNAME_TAG = "eis.Hostname";
	private static final String EPORT_TAG = "eis.Port";
	private static final String LOGLEVEL_TAG = "Logger.Level";

	

	private static final String VHOSTNAME_TAG = "va.Hostname";
	private static final String VPORT_TAG = "va.Port";
	//the Property object in the util for importing and exporting
	private Properties settings = null;

	//the parameters for the EIS connection setting
	private String adapterName = null;
	private String workSpace =null;
	private String hostName = null;
	private int type = -1;
	private int port = -1;
	
	
	/*
	 * Constructor for the PropertiesUtil with the path for importing
	 */
	public PropertiesUtil(String filePath, int type) {
		// type selects the key set: ADAPTER uses the va.* host and port keys, anything else uses the
		// eis.* keys.
		this.path = filePath;
		this.type = type;
		settings = new Properties();
	}
	
	public boolean importProperties(){
		try (FileInputStream in = new FileInputStream(path)) {
			// Properties.load adds to whatever settings already hold. Any failure is logged and
			// reported as false.
			settings.load(in);
			return true;
		}catch(Exception e){
			EisMockerUtils.getLogger().log(Level.SEVERE, e.getMessage(), e);
			return false;
		}
	}
	/**
	 * get method for the logger level setting.
	 * @return
	 */
	public String getLoggerLevel(){
		return getProperty(LOGLEVEL_TAG);
	}
	/**
	 * get method for adapterName
	 * @return
	 */
	public String getAdapterName(){
		return getProperty(EADAPTER_NAME_TAG);
	}
	/**
	 * get method for hostname
	 * @return
	 */
	public String getHostName(){
		if (type == ADAPTER)
			return getProperty(VHOSTNAME_TAG);
		else
			return getProperty(EHOSTNAME_TAG);
	}
	/**
	 * get method for port
	 * @return
	 */
	public int getPort(){
		String portValue = null;
		if (type == ADAPTER)
			portValue = getProperty(VPORT_TAG);
		else
			portValue = getProperty(EPORT_TAG);
		// A missing or non-numeric port throws NumberFormatException to the caller.
		return Integer.parseInt(portValue);		
	}
	/**
	 * get method for workspace path
	 * @return
	 */
	public String getWorkSpace(){
		return getProperty(EWORKSPACE_TAG);
	}
	
	/**
	 * This method returns the property of the input
	 * tag. Returns null if there is no such tag.
	 * @param tag
	 * @return
	 */
	private String getProperty(String tag) {
		// Returns null when the tag is absent.
		return settings.getProperty(tag);		
	}
	

	/**
	 * Set the method for adapterName
	 * @param in adapterName
	 */
	public void setAdapterName(String in){
		// The setters feed only exportProperties; the getters read the loaded settings, not these
		// fields.
		this.adapterName = in;
	}
	/**
	 * Set the method for hostname
	 * @param in hostName
	 */
	public void setHostName(String in){
		this.hostName = in;
	}
	/**
	 * Set the method for port
	 * @param in port
	 */
	public void setPort(int in){
		this.port = in;
	}
	/**
	 * Set the method for workspace path
	 * @param in workspace
	 */
	public void setWorkSpace(String in){
		this.workSpace = in;
	}
	
	
	/**
	 * Export method for the properties for EisMocker
	 * @param filePath
	 * @return
	 */
	public boolean exportProperties(String filePath){
		try (FileOutputStream out = new FileOutputStream(filePath)) {
			// Replaces the loaded settings, so after an export the getters, including
			// getLoggerLevel and getLogFile, see only the exported keys. The file is already
			// opened and truncated at this point.
			settings = new Properties();
			String comment = null;
			if (type == EIS) {
				// Properties rejects null values, so for EIS all three strings must be set,
				// otherwise the export fails and returns false.
				settings.put(EADAPTER_NAME_TAG, adapterName);
				settings.put(EWORKSPACE_TAG, workSpace);
				settings.put(EHOSTNAME_TAG, hostName);
				// A port that was never set is written as -1.
				settings.put(EPORT_TAG,Integer.toString(port));
			} else if (type == ADAPTER){
				settings.put(VHOSTNAME_TAG, hostName);
				settings.put(VPORT_TAG,Integer.toString(port));
			}
			// A type other than EIS or ADAPTER writes no keys, only the "EIS Properties" comment.
			comment = type == ADAPTER ? "Virutal Adapter Properties" : "EIS Properties";
			settings.store(out, comment);
			return true;
		} catch (Exception e) {
			EisMockerUtils.getLogger().log(Level.SEVERE, e.getMessage(), e);
			return false;
		}
	}

	public String getLogFile() {
		return this.settings.getProperty("Logger.LogFile");
	}
}

/*
 * Converts SDO data objects to DataMap form and back by recursive copies over each type's
 * properties. The way back uses XSDScanner's name-to-namespace map to create the object. The class
 * also holds one shared logger, created on first use, and maps rule names to rule indexes and back
 * through the constants class.
 */
package com.ibm.eismocker.utils;

import com.ibm.eismocker.main.EisMockerConstaints;
import com.ibm.eismocker.rmidriver.DataMap;

import commonj.sdo.DataObject;
import commonj.sdo.Property;
import commonj.sdo.Type;
import commonj.sdo.helper.DataFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EisMockerUtils {
	static String copyright(){
		return "(C) Copyright Example Vendor 2008.";
	}
	/**
	 * Only the first base type is used, and a type with no base types gives its own name.
	 */
	public static String getBaseTypeName(Type type) {
		List baseTypes = type.getBaseTypes();
		if (baseTypes.size() != 0)
			type = (Type)baseTypes.get(0);
		return type.getName();
		
	}
	
	/**
	 * transform SDO to String DataMap. 
	 */
	public static DataMap sdo2DataMap(DataObject inSdo) {
		// The map is named after the object's type, so that dataMap2Sdo can later find the
		// namespace from that name.
		String boName = inSdo.getType().getName();
		DataMap outDataMap = new DataMap(boName);
		copySDO2DataMap(inSdo,outDataMap);
		return outDataMap;
	}
	
	/**
	 * Unset properties are skipped. Contained values recurse into child maps, with one child map
	 * per list element, and plain values are copied as they are.
	 */
	private static void copySDO2DataMap(DataObject inSdo, 
			DataMap outDataMap) {
		Type sdoType = inSdo.getType();
		List propertyList = sdoType.getProperties();
		Iterator itr = propertyList.iterator();
		while(itr.hasNext()){
			Property prop = (Property)itr.next();
			if(inSdo.isSet(prop)){
				if(prop.isContainment()){
					if(prop.isMany()) {
						List<DataObject> datObjList = inSdo.getList(prop);
						for(int i=0; i < datObjList.size(); i++) {
							DataMap childObjMap = outDataMap.createDataMap(prop.getName(), true);
							copySDO2DataMap(datObjList.get(i),childObjMap);
						}
					} else{
						DataMap childObj = outDataMap.createDataMap(prop.getName(), false);
						copySDO2DataMap(inSdo.getDataObject(prop),childObj);
					}
				} else {
					if(prop.isMany()) {
						List tmpList = inSdo.getList(prop);
						// Elements go into a new list, so the map does not hold the data object's
						// own list.
						List list = new ArrayList();
						for (int i = 0; i < tmpList.size(); i++)
							list.add(tmpList.get(i));
						outDataMap.set(prop.getName(), list);
					} else {
						Object value = inSdo.get(prop);
						outDataMap.set(prop.getName(), value);
					}
				}	
			}	
		}	
	}
	
	/**
	 * If creation throws, the error is logged at SEVERE and null is returned; if copying throws
	 * after creation, the partly filled object is returned.
	 */
	public static DataObject dataMap2Sdo(DataMap inDataMap) {
		DataObject currentObj = null;
		try {
			String boName = inDataMap.getName();
			String nameSpace = XSDScanner.getNameSpaceByName(boName);
			currentObj = DataFactory.INSTANCE.create(nameSpace, boName);
			copyDataMap2SDO(inDataMap, currentObj);
		} catch (Exception e) {
			getLogger().log(Level.SEVERE, e.getMessage(), e);
		}
		return currentObj;
	}
	

	/**
	 * transform from DataMap to SDO. 
	 */
	private static void copyDataMap2SDO(DataMap inDataMap, DataObject outSDO) {
		Type sdoType = outSDO.getType();
		Iterator itr = inDataMap.keySet().iterator();
		while(itr.hasNext()){
			String key = (String)itr.next();
			// Every key must name a property of the target type, because an unknown key gives a
			// null property here and the exception that follows ends the whole copy.
			Property prop = sdoType.getProperty(key);
			if(prop.isContainment()) {
				if(prop.isMany()) {
					List<DataMap> datMapList = inDataMap.getList(key);
					DataObject newObj = null;
					for(int i=0; i < datMapList.size(); i++) {
						newObj = outSDO.createDataObject(prop);
						copyDataMap2SDO(datMapList.get(i),newObj);
					}
				} else{
					DataObject newObj = outSDO.createDataObject(prop);
					copyDataMap2SDO(inDataMap.getDataMap(key),newObj);
				}
								
			} else {
				if(prop.isMany()) {
					outSDO.setList(prop, (List) inDataMap.get(key));
				} else {
					Object value = inDataMap.get(key);
					// Date values are stored as text: Date and YearMonthDay types use the
					// date-only format, DateTime uses the date-time format, and any other type
					// uses toString; the type names are compared without regard to case.
					if(value instanceof Date) {
						if(prop.getType().getName().equalsIgnoreCase("Date") || prop.getType().getName().equalsIgnoreCase("YearMonthDay")) {
							value = new SimpleDateFormat(EisMockerConstaints.DATEFORMAT_DATE).format(value);							
						} else if(prop.getType().getName().equalsIgnoreCase("DateTime")) {
							value = new SimpleDateFormat(EisMockerConstaints.DATEFORMAT_DATETIME).format(value);
						} else value = value.toString();
					}
					outSDO.set(prop,value);
				}
			}
		}
	}

	/**
	 * Created lazily by getLogger, so setLogFileName takes effect only if it is called before the
	 * first getLogger call, since the file handler is attached once.
	 */
	private static Logger logger = null;
	private static String logFileName = "";
	
	public static Logger getLogger() {
		if (logger == null) {
			logger = Logger.getLogger("com.ibm.eismoker.ui");
			FileHandler fileHandler;
			try {
				// If the handler cannot be created, the logger is still returned without a file
				// handler and the error is printed to standard output.
				fileHandler = new FileHandler(logFileName);
				fileHandler.setLevel(Level.ALL);
				logger.addHandler(fileHandler);
			} catch (Exception e) {
				System.out.println("Error happens when generating the log file");
			}
		}
		return logger;
	}
	
	public static void setLogFileName(String fileName) {
		logFileName = fileName;
	}
	/**
	 * Matches by suffix, in this order, and returns -1 for an unknown name. The indexes
	 * mirror getRuleNameByIndex. A null name throws.
	 */
	public static int getRuleIndexByName(String ruleName) {
		int index = -1;
		if (ruleName.endsWith(EisMockerConstaints.SUPPORT_RULE_NONE))
			index = EisMockerConstaints.INDEX_RULE_NONE;
		else if (ruleName.endsWith(EisMockerConstaints.SUPPORT_RULE_INC))
			index = EisMockerConstaints.INDEX_RULE_INC;
		else if (ruleName.endsWith(EisMockerConstaints.SUPPORT_RULE_DEC))
			index = EisMockerConstaints.INDEX_RULE_DEC;
		else if (ruleName.endsWith(EisMockerConstaints.SUPPORT_RULE_SIZE))
			index = EisMockerConstaints.INDEX_RULE_SIZE;
		return index;
	}
	/**
	 * This is the inverse of getRuleIndexByName, and an index with no matching case returns an
	 * empty name.
	 */
	public static String getRuleNameByIndex(int index) {
		String name = "";
		switch (index) {
			case EisMockerConstaints.INDEX_RULE_NONE :
				name = EisMockerConstaints.SUPPORT_RULE_NONE;
				break;
			case EisMockerConstaints.INDEX_RULE_INC :
				name = EisMockerConstaints.SUPPORT_RULE_INC;
				break;
			case EisMockerConstaints.INDEX_RULE_DEC :
				name = EisMockerConstaints.SUPPORT_RULE_DEC;
				break;
			case EisMockerConstaints.INDEX_RULE_SIZE :
				name = EisMockerConstaints.SUPPORT_RULE_SIZE;
				break;
		}
		return name;
	}
}

/*
 * Maps SDO type names to XSD type names through a static table. The table is filled once, at class
 * load, from two arrays that are paired by position. Lookups are exact and case-sensitive, and an
 * unknown name gives null.
 */
package com.ibm.eismocker.sdoviewer;

import java.util.HashMap;

public class SDOTreeXSDMapper {
	static String copyright() {
		return "(C) Copyright Sample Vendor 2008.";
	}
	/**
	 * Entry i here pairs with entry i of valueList, e.g. index 6, "Date", maps to "dateTime";
	 * several keys share a value, so the mapping cannot be reversed.
	 */
	private static final String keyList[] = new String[] { 
		"Boolean",
		"Byte",
		"Bytes",
		"Character",
		"DataObject",
		"DateTime",
		"Date",
		"Day",
		"Decimal",
		"Double",
		"Duration",
		"Float",
		"Int",
		"Integer",
		"Long",
		"Month",
		"MonthDay",
		"Object",
		"Short",
		"String",
		"Strings",
		"Time",
		"Year",
		"YearMonth",
		"YearMonthDay",
		"URI"
	};
	
	private static final String valueList[] = new String[] {
		"boolean",
	    "byte",
	    "hexBinary",
	    "string",
	    "anyType",
	    "dateTime",
	    "dateTime",
	    "gDay",
	    "decimal",
	    "double",
	    "duration",
	    "float",
	    "int",
	    "integer",
	    "long",
	    "gMonth",
	    "gMonthDay",
	    "anySimpleType",
	    "short",
	    "string",
	    "string",
	    "time",
	    "gYear",
	    "gYearMonth",
	    "date",
	    "anyURI"
	};
	
	private static HashMap<String, String> typeMap = new HashMap<String, String>();
	static {
		// The loop is bounded by keyList.length, so a shorter valueList would make class
		// initialisation fail.
		for (int i = 0; i < keyList.length; i++) {
			typeMap.put(keyList[i], valueList[i]);
		}
	}

	public static String getType(String key) {
		return typeMap.get(key);
	}
	
	public static boolean containsKey(String key) {
		return typeMap.containsKey(key);
	}
}

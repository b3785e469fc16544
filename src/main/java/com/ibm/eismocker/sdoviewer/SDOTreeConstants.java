package com.ibm.eismocker.sdoviewer;

public abstract class SDOTreeConstants {

	static String copyright(){
        return "(C) Copyright Acme Software 2008.";
    }
	/**The key to access the value
	 */	static final String TREE_VALUE = "Value";
	/**The key to access the type of the object
	 */	static final String TREE_TYPE  = "Type";
	/**The key to access the name of the object
	 */	static final String TREE_NAME  = "Name";
}

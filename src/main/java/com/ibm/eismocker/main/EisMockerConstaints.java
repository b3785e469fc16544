/*
 * Holds the int and String constants shared across the sample: action codes and list identifiers,
 * reply modes, operation names, data type names and value rules, SDO attribute names, date
 * patterns, and menu and tab labels. The int codes sit in separate ranges (1 to 12, 20 to 21, 30
 * to 31), so no two of them share a value. Being abstract, the class cannot be instantiated, and
 * all its members are static.
 */
package com.ibm.eismocker.main;

/**
 * 
 * Constants used in this sample
 * 
 */
public abstract class EisMockerConstaints {
	
	//Sample Event type
	public final static int ACTION_NEW = 1;
	public final static int ACTION_SAVE = 2;
	public final static int ACTION_LOAD = 3;
	public final static int ACTION_EXIT = 4;
	public final static int ACTION_REMOVE = 5;
	public final static int ACTION_CLEAR = 6;
	public final static int ACTION_SEND = 7;
	public final static int ACTION_BATCH_SEND = 8;
	public final static int ACTION_REPLY = 9;
	public final static int ACTION_ABOUT = 10;
	
	/**
	 * Batch codes continue after the action codes at 11 and 12 rather than restarting, so they
	 * never equal an ACTION_ value.
	 */
	public final static int BATCH_ACTION_SEND = 11;
	public final static int BATCH_ACTION_CANCEL = 12;
	
	public final static int SEND_LIST = 20;
	public final static int RECEIVE_LIST = 21;

	//Reply modes
	public final static int REPLY_AUTO = 30;
	/**
	 * REPLY_AUTO and this value are the two reply modes; DataStore starts in REPLY_AUTO until
	 * setReplyMode changes it.
	 */
	public final static int REPLY_MANU = 31;
	
	//Operation types
	public final static String OP_RETRIEVEALL = "RetrieveAll"; //$NON-NLS-1$
	public final static String OP_RETRIEVE = "Retrieve"; //$NON-NLS-1$
	public final static String OP_EXISTS = "Exists"; //$NON-NLS-1$
	public final static String OP_CREATE = "Create"; //$NON-NLS-1$
	public final static String OP_UPDATE = "Update"; //$NON-NLS-1$
	public final static String OP_DELETE = "Delete"; //$NON-NLS-1$
	/**
	 * Lists only Create, Update and Delete; Retrieve, RetrieveAll and Exists are defined above but
	 * left out of this array.
	 */
	public final static String[] SUPPORTED_OPS = {OP_CREATE, OP_UPDATE, OP_DELETE};
	
	//Sample supported data types and value rules	
	public final static String BOOLEAN = "Boolean"; //$NON-NLS-1$
	/**
	 * Five type names; BOOLEAN is kept as a separate constant and is not among them.
	 */
	public final static String[] SUPPORT_DATA_TYPES = {
		"String", "Int", "Short", "Long", "Integer"};  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	
	public final static String SUPPORT_RULE_NONE = "None"; //$NON-NLS-1$
	public final static String SUPPORT_RULE_INC = "Increase"; //$NON-NLS-1$
	public final static String SUPPORT_RULE_DEC = "Decrease"; //$NON-NLS-1$
	public final static String SUPPORT_RULE_SIZE = "Size"; //$NON-NLS-1$
	
	/**
	 * Order matters: each INDEX_RULE_ constant below is the position of its rule here, e.g.
	 * SUPPORT_VALUE_RULES[INDEX_RULE_DEC] is Decrease.
	 */
	public final static String[] SUPPORT_VALUE_RULES = {
		SUPPORT_RULE_NONE,
		SUPPORT_RULE_INC,
		SUPPORT_RULE_DEC,
		SUPPORT_RULE_SIZE
	};	

	/**
	 * These indexes must stay in step with SUPPORT_VALUE_RULES if a rule is added, removed or
	 * reordered.
	 */
	public final static int INDEX_RULE_NONE = 0;
	public final static int INDEX_RULE_INC = 1;
	public final static int INDEX_RULE_DEC = 2;
	public final static int INDEX_RULE_SIZE = 3;

	
	//For the SDO attributes
	public final static String NAME = "Name"; //$NON-NLS-1$
	public final static String RULE = "Rule"; //$NON-NLS-1$
	public final static String VALUE = "Value"; //$NON-NLS-1$
	
	/**
	 * Written in SimpleDateFormat pattern syntax; the datetime pattern puts a quoted literal T
	 * between date and time and gives milliseconds as three digits.
	 */
	public final static String DATEFORMAT_DATE = "yyyy-MM-dd"; //$NON-NLS-1$
	public final static String DATEFORMAT_DATETIME = "yyyy-MM-dd'T'HH:mm:ss.SSS"; //$NON-NLS-1$


	//UI related constants
	public final static String MENU_FILE = "&File"; //$NON-NLS-1$
	/**
	 * Each label holds one & before a letter, and labels in the same menu put it on different
	 * letters, here L, S and E.
	 */
	public final static String MENU_FILE_LOAD = "&Load Business Object"; //$NON-NLS-1$
	public final static String MENU_FILE_SAVE = "&Save Business Object"; //$NON-NLS-1$
	public final static String MENU_FILE_EXIT = "&Exit"; //$NON-NLS-1$
	
	public final static String MENU_EDIT = "&Edit"; //$NON-NLS-1$
	public final static String MENU_EDIT_CREATE = "&Create Business Object"; //$NON-NLS-1$
	public final static String MENU_EDIT_DELETE = "&Delete Business Object"; //$NON-NLS-1$
	public final static String MENU_EDIT_CLEAR = "&Clear Business Object"; //$NON-NLS-1$
	
	/**
	 * In the Request menu the marked letters are S, B, R, F and M, so no two items share one.
	 */
	public final static String MENU_REQUEST = "&Request"; //$NON-NLS-1$ 
	public final static String MENU_REQUEST_SEND = "&Send Request"; //$NON-NLS-1$
	public final static String MENU_REQUEST_SEND_BATCH = "Send &Batch Request"; //$NON-NLS-1$	
	public final static String MENU_REQUEST_REPLY_SUCCESS = "&Reply Request With Success"; //$NON-NLS-1$
	public final static String MENU_REQUEST_REPLY_FAIL = "Reply Request With &Failure"; //$NON-NLS-1$
	public final static String MENU_REQUEST_REPLY_MODE = "Reply Request &Mode"; //$NON-NLS-1$
	public final static String MENU_MODE_AUTOMATIC = "&Automatic"; //$NON-NLS-1$
	public final static String MENU_MODE_MANUAL = "&Manual"; //$NON-NLS-1$

	public final static String MENU_HELP = "&Help"; //$NON-NLS-1$
	public final static String MENU_HELP_ABOUT = "&About"; //$NON-NLS-1$ 

	public final static String BO_TYPE = "Business Object Type"; //$NON-NLS-1$
	public final static String OP_TYPE = "Operation Type"; //$NON-NLS-1$
	
	public final static String SEND_TAB = "Send"; //$NON-NLS-1$ 
	public final static String RECEIVE_TAB = "Receive"; //$NON-NLS-1$
	
	/**
	 * Tooltip texts for the Send and Receive tabs named just above.
	 */
	public final static String SEND_TAB_TIPS = "The requests that EIS Mocker has sent out"; //$NON-NLS-1$ 
	public final static String RECEIVE_TAB_TIPS = "The requests that EIS Mocker has received"; //$NON-NLS-1$

	static String copyright() {
		return "(C) Copyright Sample Vendor 2008."; //$NON-NLS-1$
	}
}

package com.ibm.eismocker.ui.batch;

/**
 * checks whether the start of a string value (up to twice the sample
 * length) contains the standard increment text string StringMaker.SAMPLESTRING
 */
public class BatchValueChecker {
	/**
	 * Single shared instance; the sample text is fixed when the class loads.
	 */
	public final static BatchValueChecker INSTANCE = new BatchValueChecker();
	private String sampleStr;
	private int length;
	static String copyright(){
		return "(C) Copyright Example Vendor 2008.";
	}
	private BatchValueChecker() {
		sampleStr = StringMaker.getSAMPLESTRING();
		length = sampleStr.length();
	}
	/**
	 * Null or shorter-than-sample values are false. Only the first 2 * length characters are
	 * searched, so with a 20-character sample a match must start at or before index 20.
	 */
	public boolean check(String value) {
		if (value!= null) {
			if (value.length() < length) 			
				return false;	
			String checkString = value;
			if (checkString.length() > length * 2) 
				checkString = checkString.substring(0, length * 2);		
			if (checkString.contains(sampleStr)) 
				return true;		
		}
		return false;
	}
}

/*
 * Serves consecutive, non-overlapping slices of one static string that grows by whole copies of
 * the sample, so that successive buildString calls continue where the previous call stopped until
 * reset is called.
 */
package com.ibm.eismocker.ui.batch;

import com.ibm.eismocker.utils.EisMockerUtils;

/**
 * StringMaker.
 *
 * Hands out consecutive pieces of a growing string made of
 * the repeated sample "AAAAABBBBBCCCCCDDDDD".
 * A request for length n returns n / 2 characters.
 * 
 */
class StringMaker {
	static String copyright(){
		return "(C) Copyright Example Vendor 2008.";
	}
    private static final String SAMPLESTRING = "AAAAABBBBBCCCCCDDDDD";
    private static final int SAMPLE_STR_BLENGTH = SAMPLESTRING.length() * 2;
    private static String value;
    private static int capacity = 0;
    private static int index = 0;

    public static String buildString(int length) {        
        // Capacity and index are doubled so they can be compared with the requested length, which
        // yields only half that many characters; e.g. with 20 characters built, index 5 and a
        // request of 10, 40-10-10 = 20, so there is no growth.
        if ((capacity - index * 2 - length) < 0) {
            StringBuilder inStr = new StringBuilder();
            int sampleCount = length /  SAMPLE_STR_BLENGTH;  
            if (value != null)
                inStr.append(value);
          	for (int j = 0; j < (sampleCount + 1); j++) {
        		inStr.append(SAMPLESTRING);
        	}
          	value = inStr.toString();
          	capacity = value.length() * 2;
          	EisMockerUtils.getLogger().finest("Increase Capacity. Current = " + value.length());
        }
        // Integer division means a request of length 7 returns 3 characters.
        int endIndex = index + length / 2;
        EisMockerUtils.getLogger().finest(
        		"Return String index from" + index 
        		+ " to " + endIndex + ".");
        String ret = value.substring(index, endIndex);
        index = endIndex;
        return ret;
    }

    /**
     * Only the read position goes back to 0; the built string is kept and its slices are handed
     * out again.
     */
    public static void reset(){
    	index = 0;
    }
	/**
     * @return the SAMPLESTRING
     */
    public static String getSAMPLESTRING() {
    	return SAMPLESTRING;
    }
}

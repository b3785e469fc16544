package com.ibm.eismocker.rmidriver;

/**
 * All copyright notices related to this product.
 */
public class Copyright {
    static String copyright(){
        return IBM_COPYRIGHT_SHORT;
    }

    /**
     * The full multi-line notice, padded with blank lines before and after.
     */
    public static final String IBM_COPYRIGHT =
        "\n\n" + 
        "Licensed Materials - Property of Acme Software\n" +
        "-----------------\n" +
        "(C) Copyright Acme Software 2008. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
        "restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

    public static final String IBM_COPYRIGHT_SHORT =
        "(C) Copyright Acme Software 2008.";
}

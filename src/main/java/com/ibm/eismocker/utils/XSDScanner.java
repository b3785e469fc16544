package com.ibm.eismocker.utils;

import commonj.sdo.helper.XSDHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

/**
 * XSDScanner This Class is for scanning the target folder for EisMocker which
 * contains a set of xsd.
 * 
 */
public class XSDScanner {
    static String copyright() {
        return "(C) Copyright Example Vendor 2008.";
    }

    /**
     * Static and shared across scans, keyed by file name without extension; a later scan
     * overwrites an existing name.
     */
    private static HashMap<String, String> nameSpaceMap = new HashMap<String, String>();

    /**
     * initialize method This method will scan the target folder of the project
     * and return a String array that contains the name of all the BOs. And load
     * their dependencies.
     * 
     * @param filePath the file path for scanning
     * @return java.lang.String[], the name array of all the BOs in the target
     *         directory.
     * @throws Exception SDO loading error
     */
    public static String[] initializeSupportedBOList(String filePath) throws Exception {
        ArrayList<String> boList = new ArrayList<String>();
        File folder = new File(filePath);
        // filePath must be an existing directory; otherwise listFiles returns null and the loop
        // throws.
        File[] fileList = folder.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            // Only regular files whose names end in exactly ".xsd" (case-sensitive) are read.
            if (fileList[i].isFile() && fileList[i].getName().endsWith(".xsd")) {
                File xsdFile = fileList[i];
                try (FileInputStream stream = new FileInputStream(xsdFile)) {
                    // Each schema is defined into the global XSDHelper in listFiles order, which
                    // is unspecified.
                    XSDHelper.INSTANCE.define(stream, null);
                }
                String boName = xsdFile.getName();
                // Cuts at the first ".xsd", so "Customer.xsd" becomes "Customer" and "a.xsd.xsd"
                // becomes "a".
                boName = boName.substring(0, boName.indexOf(".xsd"));
                // If two files reduce to the same name, the first one listed sets the namespace.
                if (!boList.contains(boName)) {
                    boList.add(boName);
                    String nameSpace = getNameSpaceStrFromFile(fileList[i]);
                    nameSpaceMap.put(boName, nameSpace);
                }
            }
        }
        String[] supportedBOs = new String[boList.size()];
        boList.toArray(supportedBOs);
        return supportedBOs;
    }

    /**
     * read file name spaces.
     * 
     * @param file
     * @return
     */
    private static String getNameSpaceStrFromFile(File file) {
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
            String lineString = bufferedReader.readLine();
            while (lineString != null) {
                // The first line containing targetNamespace wins. The value is read between the
                // next two double quotes, so targetNamespace="ns" gives "ns". Single-quoted values
                // are not handled.
                int index = lineString.indexOf("targetNamespace");
                if (index > -1) {
                    int startIndex = lineString.indexOf('"', index + 1);
                    int endIndex = lineString.indexOf('"', startIndex + 1);
                    return lineString.substring(startIndex + 1, endIndex);
                }
                lineString = bufferedReader.readLine();
            }
        } catch (FileNotFoundException e) {
            EisMockerUtils.getLogger().log(Level.SEVERE, e.getMessage(), e);
        } catch (IOException e) {
            EisMockerUtils.getLogger().log(Level.SEVERE, e.getMessage(), e);
        }
        // Used when no such line is found or the file cannot be read.
        return "";
    }
    
    public static String getNameSpaceByName(String name) {
    	// Returns null for a name that no scan has recorded.
    	return nameSpaceMap.get(name);
    }
}

package com.ibm.eismocker.rmidriver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * DataMap defines a generic structure of business data.
 */
public class DataMap implements Serializable {
    private static final long serialVersionUID = 8563468015031264548L;
    private String name;
    private HashMap<String, Object> rootMap;
    
	static String copyright(){
    	return "(C) Copyright Acme Software 2008.";
    }
    
    /**
     * Constructor with a parameter string as the DataMap name.
     * 
     * @param name
     */
    public DataMap(String name ) {
    	this.name = name;
        rootMap = new HashMap<String, Object>();
    }
    
    private DataMap(){
        rootMap = new HashMap<String, Object>();
    }
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Returns a property in the root map.
     * @param property
     * @return
     */
    public Object get(String property) {
        return rootMap.get(property);
    }
    
    public void set(String property, Object value) {
        rootMap.put(property, value);
    }

    /**
     * Returns a list of dataMaps by property name.
     * @param property
     * @return
     */
    @SuppressWarnings("unchecked")
	public List<DataMap> getList(String property) {
        return ((List<DataMap>) get(property));
    }

    /**
     * Returns a dataMap under the given property in the root map.
     * @param property
     * @return
     */
    public DataMap getDataMap(String property) {
        return ((DataMap) get(property));
    }

    /**
     * Returns all property names in root map.
     * @return
     */
    public Set<String> keySet() {
        return rootMap.keySet();
    }

    /**
     * Creates a new dataMap under a property in root map, and returns this new dataMap; 
     * or adds a new dataMap under a property list in root map, and returns this new dataMap.
     * (determined by the second parameter.)
     * @param property  
     * @param isContainment  true: add a new dataMap under a property list; false: create a new dataMap.
     * @return
     */
    @SuppressWarnings("unchecked")
    public DataMap createDataMap(String property, boolean isContainment) {
        DataMap retDM = null;
        List<DataMap> list = null;
        retDM = new DataMap();
        if (isContainment) {
            if (rootMap.containsKey(property)) {
                list = (List<DataMap>) rootMap.get(property);
            } else {
                list = new ArrayList<DataMap>();
                rootMap.put(property, list);
            }
            list.add(retDM);
        } else {
            rootMap.put(property, retDM);
        }
        return retDM;
    }
}

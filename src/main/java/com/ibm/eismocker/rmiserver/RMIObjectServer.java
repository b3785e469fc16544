package com.ibm.eismocker.rmiserver;

import com.ibm.eismocker.rmidriver.IDataObjectStore;
import com.ibm.eismocker.utils.EisMockerUtils;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.logging.Level;

/**
 * RMIObjectServer is the server-end for RMI communication implemented by Java RMI API.
 * Analagous to the client-side RMIObjectClient.
 */
public class RMIObjectServer {
	/**
	 * dOStore The remote data object store
	 */
    private IDataObjectStore dOStore  = null;
    /**
     * rmi_path The path for RMI connection
     */
    private String rmi_path = null;
    
	static String copyright(){
    	return "(C) Copyright Acme Software 2008.";
    }
    
    /**
     * Constructor
     * 
     * @param rmi_path The path for RMI connection
     */
    public RMIObjectServer(String rmi_path) throws RemoteException{
    	this.rmi_path = rmi_path;
    	dOStore = new DataObjectStoreImpl();
    }
    
    /**
     * Start the RMI server.
     * 
     * @return boolean value indicating whether starting the RMI server succeeds or not
     */
    public boolean start(){
    	boolean isSucceed  =  true;
    	try {
		    Naming.rebind(rmi_path, dOStore);
		} catch (Exception e) {
			EisMockerUtils.getLogger().log(Level.SEVERE, e.getMessage(), e);
			isSucceed  =  false;
		}
		return isSucceed;
    }
    
    /**
     * Returns the remote object used for communication between server and client sides.
     * 
     * @return the remote object, IDataObjectStore
     */
    public IDataObjectStore getDataObjectStore(){
    	return dOStore;
    }

}

package com.ibm.eismocker.rmidriver;

import java.rmi.Naming;
import java.rmi.RemoteException;

/**
 * RMIObjectClient is the client for RMI communication implemented by Java RMI API
 */
public class RMIObjectClient {
    /**
     * The server's IP or Host Name
     */
    private String ip = null;
    /**
     * The RMI port
     */
    private int port = -1;
    /**
     * The path for RMI connection
     */
    private String rmiPath = null;
    
    /**
     * IDataObjectStore, through which can communicate with server
     */
    IDataObjectStore dOStore = null;
    
	static String copyright(){
    	return "(C) Copyright Acme Software 2008.";
    }
    
    /**
     * Constructor with two parameters, IP port number
     * @param ip
     * @param port
     * @throws RemoteException
     */
    public RMIObjectClient(String ip, int port) throws RemoteException {
        this.ip = ip;
        this.port = port;
        try {
            rmiPath = "rmi://" + this.ip + ":" + this.port + "/DOStoreService";
            dOStore = (IDataObjectStore) Naming.lookup(rmiPath);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Returns the remote object used for communication between server and client sides.
     *
     * @return the remote object, IDataObjectStore
     * @throws RemoteException
     */
    public IDataObjectStore getDataObjectStore() throws RemoteException {
        if (dOStore == null) {
            throw new RemoteException("The connection is invalid!");
        } else {
            return dOStore;
        }
    }

}

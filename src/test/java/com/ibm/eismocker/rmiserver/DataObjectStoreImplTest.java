package com.ibm.eismocker.rmiserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.eismocker.datastore.DataStore;
import com.ibm.eismocker.main.EisMockerConstaints;
import com.ibm.eismocker.rmidriver.DataMap;
import com.ibm.eismocker.rmidriver.EisEvent;
import com.ibm.eismocker.rmidriver.IDataObjectStore;
import com.ibm.eismocker.rmidriver.RMIObjectClient;
import com.ibm.eismocker.utils.PropertiesUtil;
import com.ibm.eismocker.utils.XSDScanner;

import commonj.sdo.DataObject;
import commonj.sdo.helper.DataFactory;

import java.io.File;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The adapter's calls over a real RMI registry on a free port of this machine.
 */
public class DataObjectStoreImplTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	private static DataStore store = DataStore.getDataStore();
	private static IDataObjectStore remote;
	private static int port;

	@BeforeClass
	public static void bindTheService() throws Exception {
		XSDScanner.initializeSupportedBOList("workspace");
		// In automatic mode each request is answered as it arrives, so the remote calls here do
		// not wait.
		store.setReplyMode(EisMockerConstaints.REPLY_AUTO);
		port = freePort();
		// The registry has to exist before start; without one, start returns false, as
		// startFailsWithoutARegistry shows.
		LocateRegistry.createRegistry(port);
		assertTrue(new RMIObjectServer("rmi://localhost:" + port + "/DOStoreService").start());
		remote = new RMIObjectClient("localhost", port).getDataObjectStore();
	}

	@Test
	public void job11RequestsAreAnsweredWithACopyOrAnEmptyContainer() throws Exception {
		DataMap request = new DataMap("Customer");
		request.set("id", 7);
		request.set("name", "Ann");
		// false makes one nested map, read back with getDataMap; true makes a list element, read
		// back through getList.
		request.createDataMap("address", false).set("city", "Rome");
		request.createDataMap("orders", true).set("orderId", 1);
		int before = store.getRequestDataItemCount();
		DataMap reply = remote.sendDataMap(request, "Create");
		assertEquals("Customer", reply.getName());
		assertEquals(7, reply.get("id"));
		assertEquals("Ann", reply.get("name"));
		assertEquals("Rome", reply.getDataMap("address").get("city"));
		assertEquals(1, reply.getList("orders").get(0).get("orderId"));
		// The item at the old count is this request, already marked Replied.
		assertEquals("Customer.Create<Replied>", store.getRequestDataItems()[before].toString());

		// RetrieveAll is answered with an empty map named after the type's container.
		DataMap all = remote.sendDataMap(new DataMap("Customer"), "RetrieveAll");
		assertEquals("CustomerContainer", all.getName());
		assertTrue(all.keySet().isEmpty());
	}

	@Test
	public void job13EventsAreListedReadUpdatedAndDeleted() throws Exception {
		DataObject bo = DataFactory.INSTANCE.create(XSDScanner.getNameSpaceByName("Customer"), "Customer");
		bo.setString("name", "Eve");
		store.addEventDataItem(bo, "Update");
		ArrayList<EisEvent> events = remote.getEvents();
		EisEvent event = events.get(events.size() - 1);
		assertEquals("Customer", event.getEventType());
		assertEquals("Update", event.getOperation());
		String id = event.getEventId();
		assertEquals("Eve", remote.getDataMapForEvent(id).get("name"));

		remote.updateEventStatus(id, 2);
		assertEquals(2, store.getEisEventByEventId(id).getStatus());
		// Deleting an unknown id throws nothing and leaves the list as it was.
		remote.deleteEvent("no such event");
		assertEquals(events.size(), remote.getEvents().size());
		remote.deleteEvent(id);
		assertEquals(events.size() - 1, remote.getEvents().size());
		assertNull(store.getEisEventByEventId(id));
	}

	@Test
	public void job17TheAdapterConnectsWithItsSettings() throws Exception {
		// The settings are written to a file and read back by a new instance, so the connection
		// uses only what the file holds.
		File file = tmp.newFile("adapter.properties");
		PropertiesUtil written = new PropertiesUtil(file.getPath(), PropertiesUtil.ADAPTER);
		written.setHostName("localhost");
		written.setPort(port);
		assertTrue(written.exportProperties(file.getPath()));
		PropertiesUtil settings = new PropertiesUtil(file.getPath(), PropertiesUtil.ADAPTER);
		assertTrue(settings.importProperties());
		assertNotNull(new RMIObjectClient(settings.getHostName(), settings.getPort())
				.getDataObjectStore().getEvents());
	}

	@Test(expected = RemoteException.class)
	public void job17NoServerGivesARemoteException() throws Exception {
		// Nothing is bound on a port that was just freed, so the constructor fails with a
		// RemoteException.
		new RMIObjectClient("localhost", freePort());
	}

	@Test
	public void startFailsWithoutARegistry() throws Exception {
		assertFalse(new RMIObjectServer("rmi://localhost:" + freePort() + "/DOStoreService").start());
	}

	/**
	 * Port 0 lets the system choose a free port; the socket is closed before the port is used, so
	 * another process could take it in between.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}

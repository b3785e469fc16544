/*
 * Tests the shared DataStore singleton: how it numbers and finds events, and which change
 * notification each call fires. The store is never reset between tests, so each test reads its own
 * items from the end of the list and compares counts with what was there before. The listener
 * appends one word per callback to a buffer, so the whole order of notifications can be checked as
 * one string.
 */
package com.ibm.eismocker.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ibm.eismocker.utils.XSDScanner;

import commonj.sdo.DataObject;
import commonj.sdo.helper.DataFactory;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class DataStoreTest {

	/**
	 * Every test instance gets the same store, so items that other tests added may already be in
	 * it.
	 */
	private DataStore store = DataStore.getDataStore();
	private StringBuilder calls = new StringBuilder();
	private IDataStoreChangeListener listener = new IDataStoreChangeListener() {
		public void sendListChanged() {
			calls.append("send ");
		}

		public void receivedNewItems() {
			calls.append("received ");
		}
	};

	@BeforeClass
	public static void scanTheWorkspace() throws Exception {
		XSDScanner.initializeSupportedBOList("workspace");
	}

	/**
	 * Each test instance has its own listener; removing it keeps an old listener from writing to a
	 * buffer nobody checks.
	 */
	@After
	public void removeTheListener() {
		store.removeListener(listener);
	}

	private static DataObject customer() {
		return DataFactory.INSTANCE.create(XSDScanner.getNameSpaceByName("Customer"), "Customer");
	}

	@Test
	public void eventsGetTheirOwnIdsAndTheIdLookupFollowsTheList() {
		DataObject first = customer();
		store.addEventDataItem(first, "Create");
		store.addEventDataItem(customer(), "Create");
		EventDataItem[] items = store.getEventDataItems();
		String firstId = items[items.length - 2].getEisEvent().getEventId();
		assertNotEquals(firstId, items[items.length - 1].getEisEvent().getEventId());
		assertSame(first, store.getDataObjectByEventId(firstId));

		// A missing id gives false and leaves the count as it was.
		assertFalse(store.removeEventDataItemByEventId("no such event"));
		assertEquals(items.length, store.getEventDataItemCount());
		// After the clear, the id lookup finds nothing and the event list is empty.
		store.clearEventDataItemList();
		assertNull(store.getDataObjectByEventId(firstId));
		assertEquals(0, store.getEisEvents().size());
	}

	@Test
	public void listenersHearTheListThatChanged() {
		store.addListener(listener);
		RequestDataItem request = store.addRequestDataItem(customer(), "Create");
		store.removeRequestDataItem(request);
		store.addEventDataItem(customer(), "Create");
		String id = store.getEventDataItems()[store.getEventDataItemCount() - 1].getEisEvent().getEventId();
		store.updateEventStatus(id, 1);
		store.removeEventDataItemByEventId("no such event");
		store.fireModelChanged();
		// Each of the six calls is expected to fire one notification: adding and removing a
		// request give received, the three event-list calls give send (even the removal of a
		// missing id), and fireModelChanged gives received.
		assertEquals("received received send send send received ", calls.toString());
	}
}

/*
 * Checks the reply SDO that RequestDataItem derives from the request's operation, and the label
 * that shows type, operation and reply state. The SDO types come from the workspace scan, which
 * runs once before the tests.
 */
package com.ibm.eismocker.datastore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.eismocker.utils.XSDScanner;

import commonj.sdo.DataObject;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.EqualityHelper;

import org.junit.BeforeClass;
import org.junit.Test;

public class RequestDataItemTest {

	@BeforeClass
	public static void scanTheWorkspace() throws Exception {
		XSDScanner.initializeSupportedBOList("workspace");
	}

	private static DataObject create(String type) {
		return DataFactory.INSTANCE.create(XSDScanner.getNameSpaceByName(type), type);
	}

	@Test
	public void theResponseDependsOnTheOperation() {
		DataObject customer = create("Customer");
		customer.setString("name", "Ann");
		// For Update the reply is a separate object whose content equals the request's.
		DataObject copy = new RequestDataItem(customer, "Update").getResponseSDO();
		assertNotSame(customer, copy);
		assertTrue(EqualityHelper.INSTANCE.equal(customer, copy));

		// The lower-case operation name still gives a container, so the operation is matched
		// without regard to case.
		assertEquals("CustomerContainer",
				new RequestDataItem(customer, "retrieveall").getResponseSDO().getType().getName());
		// The test expects no reply for RetrieveAll on a type that is itself a container, and none
		// for Exists.
		assertNull(new RequestDataItem(create("CustomerContainer"), "RetrieveAll").getResponseSDO());
		assertNull(new RequestDataItem(customer, "Exists").getResponseSDO());
	}

	@Test
	public void theLabelShowsTypeOperationAndReplyState() {
		RequestDataItem item = new RequestDataItem(create("Customer"), "Create");
		assertEquals("Customer.Create<New>", item.toString());
		item.setIsReplied(true);
		assertEquals("Customer.Create<Replied>", item.toString());
		// With no object the label holds only the reply state.
		assertEquals("<New>", new RequestDataItem(null, "Create").toString());
	}
}

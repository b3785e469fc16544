/*
 * Round-trips an SDO business object through a DataMap and checks that the rule names and rule
 * indexes map back to each other. The class setup must scan the schemas first so that type names
 * resolve to namespaces.
 */
package com.ibm.eismocker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.eismocker.rmidriver.DataMap;

import commonj.sdo.DataObject;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.EqualityHelper;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class EisMockerUtilsTest {

	@BeforeClass
	public static void scanTheWorkspace() throws Exception {
		// The path is relative, so the working directory must hold the workspace schemas that
		// define Customer.
		XSDScanner.initializeSupportedBOList("workspace");
	}

	@Test
	public void anSdoGoesToADataMapAndBack() {
		DataObject bo = DataFactory.INSTANCE.create(XSDScanner.getNameSpaceByName("Customer"), "Customer");
		bo.setInt("id", 3);
		bo.setString("name", "Ann");
		bo.createDataObject("address").setString("city", "Rome");
		bo.getList("phones").addAll(Arrays.asList("1", "2"));
		// Two calls on orders add two entries, which the map keeps in order, so index 1 holds
		// orderId 6.
		bo.createDataObject("orders").setInt("orderId", 5);
		bo.createDataObject("orders").setInt("orderId", 6);

		DataMap map = EisMockerUtils.sdo2DataMap(bo);
		assertEquals("Customer", map.getName());
		// count is never set, so neither the map nor the rebuilt object should carry it.
		assertFalse(map.keySet().contains("count"));
		assertEquals("Rome", map.getDataMap("address").get("city"));
		assertEquals(Arrays.asList("1", "2"), map.get("phones"));
		assertEquals(6, map.getList("orders").get(1).get("orderId"));

		DataObject back = EisMockerUtils.dataMap2Sdo(map);
		assertTrue(EqualityHelper.INSTANCE.equal(bo, back));
		assertFalse(back.isSet("count"));
	}

	@Test
	public void aDataMapOfAnUnknownTypeGivesNoSdo() {
		assertNull(EisMockerUtils.dataMap2Sdo(new DataMap("Unknown")));
	}

	@Test
	public void ruleNamesAndIndexesMatchTheRuleList() {
		for (int i = 0; i < 4; i++) {
			assertEquals(i, EisMockerUtils.getRuleIndexByName(EisMockerUtils.getRuleNameByIndex(i)));
		}
		// Indexes 0 to 3 cover every rule; an unknown name gives -1, and index 4 gives an empty
		// name.
		assertEquals(-1, EisMockerUtils.getRuleIndexByName("Random"));
		assertEquals("", EisMockerUtils.getRuleNameByIndex(4));
	}
}

/*
 * Checks that PropertiesUtil saves EIS connection settings to a file and loads them back. It also
 * checks that export and import report failure through their boolean results.
 */
package com.ibm.eismocker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void job16EisSettingsAreWrittenAndReadBack() throws Exception {
		String path = new File(tmp.getRoot(), "eis.properties").getPath();
		PropertiesUtil written = new PropertiesUtil(path, PropertiesUtil.EIS);
		written.setAdapterName("Adapter");
		written.setWorkSpace("workspace");
		written.setHostName("localhost");
		written.setPort(1099);
		assertTrue(written.exportProperties(path));

		// A second instance reads the file, so these asserts show that the values went through the
		// file.
		PropertiesUtil settings = new PropertiesUtil(path, PropertiesUtil.EIS);
		assertTrue(settings.importProperties());
		assertEquals("Adapter", settings.getAdapterName());
		assertEquals("workspace", settings.getWorkSpace());
		assertEquals("localhost", settings.getHostName());
		assertEquals(1099, settings.getPort());
	}

	@Test
	public void exportFailsOnAnUnwritablePathOrAMissingValue() {
		PropertiesUtil settings = new PropertiesUtil("unused", PropertiesUtil.EIS);
		settings.setAdapterName("Adapter");
		settings.setWorkSpace("workspace");
		settings.setHostName("localhost");
		// Export writes to the path it is given, and this path's parent folder does not exist, so
		// export is expected to return false.
		assertFalse(settings.exportProperties(new File(tmp.getRoot(), "no/such/dir.properties").getPath()));
		// With the host name cleared, export is expected to fail even though the target folder
		// exists.
		settings.setHostName(null);
		assertFalse(settings.exportProperties(new File(tmp.getRoot(), "eis.properties").getPath()));
	}

	@Test
	public void importOfAMissingFileIsFalse() {
		assertFalse(new PropertiesUtil(new File(tmp.getRoot(), "none").getPath(), PropertiesUtil.EIS)
				.importProperties());
	}
}

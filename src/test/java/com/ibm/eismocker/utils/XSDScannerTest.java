/*
 * Verifies that XSDScanner names one business object per .xsd file in a folder and records each
 * schema's target namespace. Other files and folders are skipped.
 */
package com.ibm.eismocker.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XSDScannerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void typesAreNamedByFileAndNamespacesReadFromTheSchema() throws Exception {
		Files.write(tmp.newFile("ScanOrder.xsd").toPath(), Arrays.asList(
				"<?xml version=\"1.0\"?>",
				"<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"",
				"\ttargetNamespace=\"urn:scan-order\">",
				"\t<xsd:complexType name=\"ScanOrder\"/>",
				"</xsd:schema>"));
		Files.write(tmp.newFile("NoNamespace.xsd").toPath(), Arrays.asList(
				"<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"/>"));
		tmp.newFile("notes.txt");
		// Neither the text file nor a folder whose name ends in .xsd should appear in the list of
		// names.
		tmp.newFolder("folder.xsd");

		String[] names = XSDScanner.initializeSupportedBOList(tmp.getRoot().getPath());
		// Sorting makes the check independent of the order in which the scan returns names.
		Arrays.sort(names);
		assertArrayEquals(new String[] { "NoNamespace", "ScanOrder" }, names);
		assertEquals("urn:scan-order", XSDScanner.getNameSpaceByName("ScanOrder"));
		// A schema with no targetNamespace maps to an empty string, while a name that was never
		// scanned gives null.
		assertEquals("", XSDScanner.getNameSpaceByName("NoNamespace"));
		assertNull(XSDScanner.getNameSpaceByName("notes"));
	}

	@Test(expected = NullPointerException.class)
	public void aMissingWorkspaceFailsTheScan() throws Exception {
		// Scanning a folder that does not exist is expected to throw NullPointerException.
		XSDScanner.initializeSupportedBOList(new File(tmp.getRoot(), "missing").getPath());
	}
}

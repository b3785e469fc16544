/*
 * Tests that StringMaker hands out consecutive pieces of one repeating sequence, and that
 * BatchValueChecker accepts only text that holds the sample close to its start.
 */
package com.ibm.eismocker.ui.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringMakerTest {

	@Test
	public void piecesFollowOnAndResetStartsAgain() {
		// StringMaker keeps its position in static state, so each test resets it first; the
		// asserts expect a request of 10 to yield 5 characters.
		StringMaker.reset();
		String first = StringMaker.buildString(10);
		assertEquals("AAAAA", first);
		assertEquals("BBBBBCCCCCDDDDDAAAAABBBBB", StringMaker.buildString(50));
		StringMaker.reset();
		assertEquals(first, StringMaker.buildString(10));
	}

	@Test
	public void theCheckerFindsTheSampleNearTheStart() {
		StringMaker.reset();
		assertTrue(BatchValueChecker.INSTANCE.check(StringMaker.buildString(400)));
		assertTrue(BatchValueChecker.INSTANCE.check("x" + StringMaker.getSAMPLESTRING()));
		assertFalse(BatchValueChecker.INSTANCE.check("AAAAABBBBB"));
		assertFalse(BatchValueChecker.INSTANCE.check(String.format("%50s", StringMaker.getSAMPLESTRING())));
		assertFalse(BatchValueChecker.INSTANCE.check(null));
	}
}

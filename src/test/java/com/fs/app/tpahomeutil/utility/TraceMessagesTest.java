/*
 * Checks the lines TraceMessages writes to standard error. Before each test System.err is swapped
 * for an in-memory buffer; afterwards it is restored and the date flag is reset, so neither leaks
 * into other tests.
 */
package com.fs.app.tpahomeutil.utility;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TraceMessagesTest
{
	private PrintStream oldErr = System.err;
	private ByteArrayOutputStream err = new ByteArrayOutputStream();

	@Before
	public void captureLog()
	{
		System.setErr(new PrintStream(err, true));
	}

	@After
	public void restoreLog()
	{
		System.setErr(oldErr);
		TraceMessages.setShowDateTimeForDebugging(false);
	}

	private String[] lines()
	{
		// split drops trailing empty strings, so the array length equals the number of lines
		// written.
		return err.toString().split(System.lineSeparator());
	}

	@Test
	public void testWriteTrace()
	{
		TraceMessages.writeTrace("plain");
		TraceMessages.writeTrace("careful", TraceMessages.WARNING);
		TraceMessages.writeTrace("broken", TraceMessages.ERROR, "tpahomeutil.xml");
		String[] lines = lines();
		assertEquals(3, lines.length);
		// By default a debug line is exactly DEBUG plus the message, with no date.
		assertEquals("DEBUG plain", lines[0]);
		assertTrue(lines[1], lines[1].endsWith("WARNING: careful"));
		assertFalse(lines[1], lines[1].contains("ERROR"));
		// A warning line must not be tagged ERROR; an error line still ends with its level and
		// message when a configuration name is passed.
		assertTrue(lines[2], lines[2].endsWith("ERROR: broken"));
	}

	@Test
	public void testDateOnDebugLines()
	{
		TraceMessages.setShowDateTimeForDebugging(true);
		TraceMessages.writeTrace("dated");
		String sLine = lines()[0];
		assertTrue(sLine, sLine.startsWith("DEBUG ") && sLine.endsWith(" dated"));
		assertNotEquals("DEBUG dated", sLine);
		// Level 7 is no known level, so nothing is written and the count stays at 1.
		TraceMessages.writeTrace("unknown", 7);
		assertEquals(1, lines().length);
	}
}

/*
 * Stand-in for the service framework's LOG (the framework itself is not
 * available here): one line a message on standard error, with its level.
 */
package com.fs.is.log;

public class LOG
{
	public static void DEBUG(String sConfig, String sMsg)
	{
		System.err.println("DEBUG " + sMsg);
	}

	public static void ERROR(String sConfig, String sMsg)
	{
		System.err.println("ERROR " + sMsg);
	}
}

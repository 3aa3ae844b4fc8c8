package com.fs.app.tpahomeutil.utility;

import com.fs.is.log.LOG;

import java.util.Date;

public class TraceMessages
{
 //message Severities
 public static final int DEBUG = 0;
 public static final int ERROR = 2;
 public static final int WARNING = 1;

 /**
  * Public and static, so one setting applies to every caller in the process.
  */
 public static boolean bShowDateTimeForDebug = false;
 

 /**
 * Call this if you want to output date & time with DEBUG tracings
 * Defaults to NOT SHOW DATE/TIME
 */
 public static void setShowDateTimeForDebugging(boolean bFlag)
 {
	bShowDateTimeForDebug = bFlag;
 }


/**
 * This function writes a trace message to the log file
 * 
 * @param	sMsg  "the message to log"
 * @param	Severity    "severity of the message"  can use DEBUG, ERROR, or WARNING
 * @param	sconfig    "The config.xml file to use"
 */
 public static void writeTrace(String sMsg, int Severity, String sconfig)
 {
	try
	{
		Date theDate;
		
		// A severity other than DEBUG, WARNING or ERROR matches no case and writes nothing.
		switch(Severity)
		{
			case DEBUG:
				if ( bShowDateTimeForDebug == true)
				{
					Date debugDate = new Date();
 					// The timestamp is only added when the flag is set; warnings and errors always
 					// get one.
 					LOG.DEBUG(sconfig, debugDate + " " + sMsg); 				
				}
				else
					LOG.DEBUG(sconfig, sMsg);
				
				break;
			case WARNING: 
				theDate = new Date();			
				LOG.DEBUG(sconfig,theDate + "WARNING: " + sMsg);			
				break;
			
			case ERROR:
				theDate = new Date();			
 				LOG.DEBUG(sconfig,theDate + "ERROR: " + sMsg);			
				break;
		}
	}
	catch (Throwable ex)
	{
		// Logging failures are swallowed so tracing never throws into the caller.
		LOG.ERROR(sconfig, "Throwable ERROR in writeTrace() " + ex.getMessage());
	}
}

/**
* This is an overloaded function
*/
public static void writeTrace(String sMsg, int Severity)
{
	// Default configuration used by the shorter overloads.
	String sconfig = "tpahome.xml";
	writeTrace(sMsg, Severity, sconfig);
}

/**
* This is an overloaded function
*/
public static void writeTrace(String sMsg)
{
	writeTrace(sMsg, DEBUG);
}

}

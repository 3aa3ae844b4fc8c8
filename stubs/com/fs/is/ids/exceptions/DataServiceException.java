/*
 * Stand-in for the service framework's DataServiceException (the framework
 * itself is not available here): a failure of a data processor.
 */
package com.fs.is.ids.exceptions;

public class DataServiceException extends Exception
{
	public DataServiceException(Throwable cause)
	{
		super(cause);
	}
}

/*
 * Stand-in for the service framework's DataAccessRequest (the framework itself
 * is not available here): the named parameters of a data processor.
 */
package com.fs.is.ids;

import java.util.Map;

public class DataAccessRequest
{
	private Map mParams;

	public DataAccessRequest(Map pParams)
	{
		mParams = pParams;
	}

	Object get(String sName)
	{
		return mParams == null ? null : mParams.get(sName);
	}
}

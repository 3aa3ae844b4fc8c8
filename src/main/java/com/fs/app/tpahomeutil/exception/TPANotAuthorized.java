/*
 * Checked exception that carries a message and a multiplecodes flag.
 */
package com.fs.app.tpahomeutil.exception;

import java.io.Serializable;

public class TPANotAuthorized
	extends Exception
	implements Serializable 
{	
	Boolean multiplecodes;
	
	public TPANotAuthorized(String message)
	{
		super(message);
		multiplecodes = new Boolean(false);
	}
	
/**
 * The multiplecodes flag marks that more than 1 TPA Code was found.
 */
	public TPANotAuthorized(String message, boolean multiplecodes)
	{
		super(message);
		
		this.multiplecodes = new Boolean(multiplecodes);
	}
	
	public TPANotAuthorized(String message, Boolean multiplecodes)
	{
		super(message);

		// Unlike the other two constructors, this one stores the given Boolean as is, so the flag
		// can be null.
		this.multiplecodes = multiplecodes;		
	}
	
}

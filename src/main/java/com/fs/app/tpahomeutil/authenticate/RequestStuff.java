package com.fs.app.tpahomeutil.authenticate;

import java.io.Serializable;

/*---------------------------------------------------------------------------*/
/*  CLASS                    : RequestStuff                                  */
/*                                                                           */
/*  DESCRIPTION              : This Class is used to store the attributes     */
/*                             required while creating the cookies           */
/*                                                                           */
/****************************************************************************/



public class RequestStuff implements  Serializable
{
	  /**
	   * Both fields start empty and are set directly by callers; Serializable lets an instance be
	   * serialized whole.
	   */
	  public String sCookieVal = "";
	  public String sKey = "";

	  public RequestStuff() {
	  }
}

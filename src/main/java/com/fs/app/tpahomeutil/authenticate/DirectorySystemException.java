/*
 * Carries a directory failure as a checked exception whose text is kept in its own field; the
 * lookup methods above wrap a NamingException's toString in it.
 */
package com.fs.app.tpahomeutil.authenticate;

/*---------------------------------------------------------------------------*/
/*  CLASS                    : DirectorySystemException                      */
/*                                                                           */
/*  DESCRIPTION             : Customized Exception used to trap any LDAP directory  */
/*							exceptions thrown  .                             */
/*                                                                           */
/****************************************************************************/

public class DirectorySystemException extends Exception 
{
	  private String sMsg = "";

	  /**
	   * Calls super() with no message, so getMessage() returns null; only toString returns pMsg.
	   */
	  public DirectorySystemException(String pMsg) {
		   super();
		   sMsg = pMsg;
	  }

	  public DirectorySystemException() {
		  super();
	  }

	  public String toString() {
		  return sMsg;
	  }
}

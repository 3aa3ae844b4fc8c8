package com.fs.app.tpahomeutil.authenticate;

/*---------------------------------------------------------------------------*/
/*  CLASS                    : EntryExistException                           */
/*                                                                           */
/*  DESCRIPTION             : Customized Exception occurs whenever the      */
/*							  user trying to create/sign up as an existing   */
/*                             user.                                       */
/*                                                                           */
/****************************************************************************/

public class EntryExistException extends Exception 
{
	  /**
	   * The message is not passed to super, so getMessage returns null and toString is the only
	   * way to read it.
	   */
	  private String sMsg = "";

	  public EntryExistException(String pMsg) {
		   super();
		   sMsg = pMsg;
	  }

	  public EntryExistException() {
		  super();
	  }

	  /**
	   * Returns just the message, without the class name the default toString would prepend.
	   */
	  public String toString() {
		  return sMsg;
	  }
}

package com.fs.app.tpahomeutil.authenticate;

import java.util.Hashtable;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/*---------------------------------------------------------------------------*/
/*  CLASS                    : Authenticator                                 */
/*                                                                           */
/*  DESCRIPTION              : This java class implements the necessary       */
/*                             functions required to authenticate the user   */
/*                             details against the directory server and to   */
/*                             lookup the user's company codes.              */
/*                                                                           */
/****************************************************************************/

public class Authenticator extends DirectoryConnection
{
	/**
	 * Set by authenticate and read by the no-argument lookUpCompanyCode; both stay empty strings
	 * until authenticate has been called.
	 */
	private 	String 	sSiteAddress = "";
	private	    String  sUserId = "";
	

	// default constructor
	public Authenticator() 
	{
		super();
	}

  /*---------------------------------------------------------------------------------------*/
  /*                  Method                                                              */
  /*                                                                                     */ 
  /*  Public boolean  authenticate(String pUserId,                                       */
  /*							       String pPassword,                                   */
  /*                               String pSiteAddress)                                  */
  /*  throws DirectorySystemException                                                    */
  /*  Returns    :  boolean                                                              */
  /*  Description:  The authenticate method authenticates the user details against the   */
  /*                directory server.                                                    */
  /*  Arguments  :  pUserId ----------> A String value, which holds the user id.         */
  /*                pPassword ---------> A String value, which holds the password.       */
  /*                pSiteAddress --------> A String value, which holds the site address. */                                        
  /*---------------------------------------------------------------------------------------*/

  public boolean authenticate(String pUserId, String pPassword, String pSiteAddress)throws DirectorySystemException
  {

	  // Stored before the bind is tried, so they hold the latest attempt even when connectAsUser
	  // returns false or throws.
	  sUserId 	 	 = pUserId;
	  sSiteAddress 	 = pSiteAddress;
	  // False covers a rejected password, an empty password with a non-empty user id, no loaded
	  // environment, or a failed close of the previous context; other naming failures arrive as
	  // DirectorySystemException.
	  return connectAsUser(pUserId, pPassword);
  }

 /*------------------------------------------------------------------------------------------------------------*/
  /*  Method                                                                                                    */
  /*                                                                                                            */ 
  /*  Public Hashtable  lookUpCompanyCode(String pUserIdVal, String pSiteAddress, USERDN)throws DirectorySystemException  */
  /*  Returns    :  Hashtable                                                                                    */
  /*  Description:  The lookUpCompanyCode method lookup the user's TPA Codes using their user DN..   							*/
  /*  Arguments  :  pUserIdVal - A String value, which holds the value of user id                               */
  /*                pSiteAddress - A String value, which holds the value of the site address                    */
  /*				 USERDN - A String value, which holds the value of the associated Base DN                   */                                        
  /*------------------------------------------------------------------------------------------------------------*/
  

  public Hashtable lookUpCompanyCode(String pUserIdVal, String pSiteAddress, String USERDN) throws DirectorySystemException
  {
	  DirContext ctx;
	  NamingEnumeration answer = null;
	  SearchResult sr;
	  Hashtable hCompanyCode;
	  String filter;

	  // Without a bound context there is nothing to search, so callers get null, the same result
	  // as no match.
	  ctx = getDirectoryContext();
	  if (ctx == null) return null;

	   SearchControls ctls = new SearchControls();
	   ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
	   // Only these two attributes are fetched; uid becomes the key and cn the value in the
	   // returned table.
	   String[] attrIDs = { "uid", "cn" };
       ctls.setReturningAttributes(attrIDs);
       // Site and user id are escaped but USERDN goes in as given, so it must already be a valid
       // DN fragment. Example: user "ab(1", USERDN "ou=people" gives "uniquemember=
       // uid=ab\281,ou=people".
       filter = "(&(objectclass=companygroup)(businessCategory="  + escapeFilterValue(pSiteAddress) + ")(uniquemember= uid=" + escapeFilterValue(pUserIdVal) + "," + USERDN + "))";
		 
	   try {
		   // The empty name searches the whole subtree under the base DN taken from the provider
		   // URL.
		   answer = ctx.search("", filter, ctls);
		   // No match gives null rather than an empty table, so callers must test for null.
		   if (!answer.hasMore()) return null;
			
	   	   hCompanyCode = new Hashtable();
		   while (answer.hasMore()) {
			 sr = (SearchResult) answer.next();
			 Attributes attribs = sr.getAttributes();
		     // Each matching group must carry both uid and cn, or get returns null and the next
		     // get throws NullPointerException. A repeated uid keeps only the last cn.
		     String sCurCompanyCode = (String)attribs.get("uid").get();
		     String sCurCompanyName = (String)attribs.get("cn").get();
			 hCompanyCode.put(sCurCompanyCode, sCurCompanyName);
		   }
		   return hCompanyCode;
	   }
	   catch (NamingException ne) {
	      // Only the text of the naming exception is kept; its stack and cause are dropped.
	      throw new DirectorySystemException(ne.toString());
	   }
  }

// Looks up the company codes of every group member whose entry starts with the user id as its uid.
  public Hashtable lookUpCompanyCode(String pUserIdVal, String pSiteAddress) throws DirectorySystemException
  {
	  DirContext ctx;
	  NamingEnumeration answer = null;
	  SearchResult sr;
	  Hashtable hCompanyCode;
	  String filter;

	  ctx = getDirectoryContext();
	  if (ctx == null) return null;

	   SearchControls ctls = new SearchControls();
	   ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
	   String[] attrIDs = { "uid", "cn" };
       ctls.setReturningAttributes(attrIDs);
       // The trailing ",*" lets the user id match under any parent DN instead of one given base.
       filter = "(&(objectclass=companygroup)(businessCategory="  + escapeFilterValue(pSiteAddress) + ")(uniquemember= uid=" + escapeFilterValue(pUserIdVal) + ",*))";
		 
	   try {
		   answer = ctx.search("", filter, ctls);
		   if (!answer.hasMore()) return null;
			
	   	   hCompanyCode = new Hashtable();
		   while (answer.hasMore()) {
			 sr = (SearchResult) answer.next();
			 Attributes attribs = sr.getAttributes();
		     String sCurCompanyCode = (String)attribs.get("uid").get();
		     String sCurCompanyName = (String)attribs.get("cn").get();
			 hCompanyCode.put(sCurCompanyCode, sCurCompanyName);
		   }
		   return hCompanyCode;
	   }
	   catch (NamingException ne) {
	      throw new DirectorySystemException(ne.toString());
	   }
  }

  
//  Uses the user id and site address stored by authenticate.
  public Hashtable lookUpCompanyCode() throws DirectorySystemException
  {
	  return lookUpCompanyCode(sUserId, sSiteAddress);
  }

  // Escapes characters that have a special meaning in an LDAP search filter value.
  private static String escapeFilterValue(String pValue)
  {
	  // Null stays null, and the callers' string concatenation then puts the text "null" into the
	  // filter.
	  if (pValue == null) return null;
	  StringBuffer sb = new StringBuffer();
	  for (int i = 0; i < pValue.length(); i++) {
		  char c = pValue.charAt(i);
		  switch (c) {
			  // Each character is mapped once, so the backslashes added here are never escaped
			  // again. Example: "a*b" becomes "a\2ab".
			  case '\\': sb.append("\\5c"); break;
			  case '*':  sb.append("\\2a"); break;
			  case '(':  sb.append("\\28"); break;
			  case ')':  sb.append("\\29"); break;
			  case '\0': sb.append("\\00"); break;
			  default:   sb.append(c);
		  }
	  }
	  return sb.toString();
  }
  
}

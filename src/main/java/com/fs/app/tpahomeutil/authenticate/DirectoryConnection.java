package com.fs.app.tpahomeutil.authenticate;

import com.fs.app.tpahomeutil.utility.TraceMessages;

import java.util.Properties;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.ModificationItem;
import javax.naming.directory.SearchControls;

/*---------------------------------------------------------------------------*/
/*  CLASS                    : DirectoryConnection                           */
/*                                                                           */
/*  DESCRIPTION              : This java class implements the necessary       */
/*                             functions for connecting and binding to the   */
/*                             directory.                                    */
/*                                                                           */
/****************************************************************************/

public class DirectoryConnection 
{
	/**
	 * Provider URL up to its last slash; filled in by initEnvironmentProperties.
	 */
	private String sServer;
	/**
	 * Written into the environment as Context.REFERRAL so the provider follows referrals.
	 */
	private String sReferral = "follow";
	/**
	 * Last path segment of the provider URL; every bind principal is "uid=" + id + "," + this
	 * value.
	 */
	private String sSearchBase = null;
	/**
	 * One shared context per instance; each successful connect replaces it, and subclasses reach
	 * it through getDirectoryContext.
	 */
	private InitialDirContext ctx;
    /**
     * Holds the very Properties object given to initEnvironmentProperties, so credentials put here
     * by a bind are visible to that caller too.
     */
    public Properties propEnv = null;



	public DirectoryConnection() {
		sServer = "";
		ctx = null;
	}

 /*---------------------------------------------------------------------------------------*/
  /*  Method                                                                              */
  /*                                                                                     */ 
  /*  Public void  addAttribute(String pAttribName,String pAttributeValue,String CN)     */
  /*  throws NamingException                                                             */
  /*  Returns    :  N/A                                                                  */
  /*  Description:  The addAttribute method adds an attribute to the directory server    */
  /*                specified by parameters                                              */
  /*  Arguments  :  pAttribName  ----------> A String value, which holds the attribute   */
  /*                name.                                                                */
  /*  Arguments  :  pAttriValue ---------> A String value, which holds the attribute    */
  /*                value.                                                               */
  /*---------------------------------------------------------------------------------------*/

 public void addAttribute(String pAttribName, String pAttribValue, String CN) throws NamingException
 {
	   // Nothing is added, and no error raised, when no context is bound.
	   InitialDirContext curContext;
	   curContext = getDirectoryContext();
	   if (curContext == null) {
		  return;
	   }

	   ModificationItem[] mods = new ModificationItem[1];
	   // ADD_ATTRIBUTE adds a value to the entry named by CN, keeping any values it already has.
	   mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE,
	  				 new BasicAttribute(pAttribName, pAttribValue));
	   curContext.modifyAttributes(CN, mods);
 }

 /*---------------------------------------------------------------------------------------*/
  /*  Method                                                                              */
  /*                                                                                     */ 
  /*  Public boolean  close(void)                                                        */
  /*  Returns    :  boolean                                                              */
  /*  Description:  The close method closes the connection to the LDAP directory.        */
  /*  Arguments  :  N/A                                                                  */
  /*---------------------------------------------------------------------------------------*/

 public boolean close()
 {
	   // After a successful close ctx keeps its reference; only a failed close sets it to null.
	   if (ctx != null) {
		   try {
				   ctx.close();
           }
		   catch (NamingException ne) {
			   ctx = null;
			   return false;
		   }
	   }
	   return true;
 }

 /*---------------------------------------------------------------------------------------*/
  /*  Method                                                                              */
  /*                                                                                     */ 
  /*  Public boolean  connectAsAdmin(String pUserId,String pPassword)                    */
  /*  Returns    :  boolean                                                              */
  /*  Description:  The connectAsAdmin method binds (at level bottom of all) to the LDAP */
  /*                directory with the userid and password. If false returned,           */
  /*                user id and password is incorrect.                                   */
  /*  Arguments  :  pUserId  ----------> A String value, which holds the user id.        */
  /*                pPassword------------> A String value, which holds the password.     */
  /*---------------------------------------------------------------------------------------*/

 public boolean connectAsAdmin(String pUserId, String pPassword)
 {
	   // Unlike connectAsUser there is no null check, so initEnvironmentProperties must have run
	   // first or put throws NullPointerException.
	   if ((ctx != null) && (close() == false)) {
		   return false;
	   }

	   // Example: id "admin" with search base "dc=example" gives principal "uid=admin,dc=example".
	   propEnv.put(Context.SECURITY_PRINCIPAL,
		   		   "uid=" + pUserId + "," + sSearchBase);
	   propEnv.put(Context.SECURITY_CREDENTIALS, pPassword);
	   propEnv.put(Context.SECURITY_AUTHENTICATION, "simple");
       
	   try {
		   // Every failure, a rejected password included, is traced and reported as false.
		   ctx = new InitialDirContext(propEnv);

       } catch(Throwable t) {
		   TraceMessages.writeTrace("exception in DirectoryConnection.connectAsAdmin ="+t.toString()); 
		   return false;
	   }

	   return true;
 }

 /*---------------------------------------------------------------------------------------*/
  /*  Method                                                                              */
  /*                                                                                     */ 
  /*  Public boolean  connectAsUser(String pUserId,String pPassword)                     */
  /*  throws DirectorySystemException                                                    */
  /*  Returns    :  boolean                                                              */
  /*  Description:  The connectAsUser method binds (at individual level) 				   */
  /*				to the LDAP directory with the userid and password. If false returned,  */
  /*                user id and password is incorrect.                                   */
  /*  Arguments  :  pUserId  ----------> A String value, which holds the user id.        */
  /*                pPassword------------> A String value, which holds the password.     */
  /*---------------------------------------------------------------------------------------*/

  public boolean connectAsUser(String pUserId, String pPassword)throws DirectorySystemException
  {
	   // Without initEnvironmentProperties there is no environment to bind with.
	   if (propEnv == null) {
		   return false;
	   }

	   if ((ctx != null) && (close() == false)) {
		  return false;
	   }

	   // Credentials from an earlier bind are cleared first, so an empty user id binds without
	   // them rather than as the previous user.
	   if (null != propEnv.getProperty(Context.SECURITY_PRINCIPAL))

	   					propEnv.remove(Context.SECURITY_PRINCIPAL);
       if (null != propEnv.getProperty(Context.SECURITY_CREDENTIALS))
					 	propEnv.remove(Context.SECURITY_CREDENTIALS);
       if (null != propEnv.getProperty(Context.SECURITY_AUTHENTICATION))
					 	propEnv.remove(Context.SECURITY_AUTHENTICATION);


	   // pUserId must not be null, or equals throws NullPointerException; pPassword is only
	   // examined when the user id is non-empty.
	   if (! (pUserId.equals("")))
	   {
			 // an empty password would make an unauthenticated bind, which some servers accept
			 if (pPassword.equals(""))
				 return false;
			 propEnv.put(Context.SECURITY_PRINCIPAL,
			 		    "uid=" + pUserId + "," + sSearchBase);
		     propEnv.put(Context.SECURITY_CREDENTIALS, pPassword);
			 propEnv.put(Context.SECURITY_AUTHENTICATION, "simple");
	   }

 	  // The AuthenticationException catch must stay ahead of the NamingException one because it is
 	  // a subclass; rejected credentials give false, other naming errors throw, anything else is
 	  // traced and gives false.
 	  try
	   {
		   ctx = new InitialDirContext(propEnv);
       } 
      catch (AuthenticationException ae)
	   {
    	  return false;
       }
      catch(NamingException ne)
      {
		  throw new DirectorySystemException(ne.toString());
	  }
		catch(Throwable t)
	   {
		   TraceMessages.writeTrace("exception in DirectoryConnection="+t.toString());
		   return false;
	  }

	   return true;

  }

  /*---------------------------------------------------------------------------------------*/
  /*  Method                                                                              */
  /*                                                                                     */ 
  /*  public void deleteEntry(String userID)throws DirectorySystemException                          */
  /*  Returns    :  void                                                                 */
  /*  Description:  The deleteEntry method deletes the entry from the LDAP directory.     */
  /*  Arguments  :  user id to de deleted                                                */
     
  /*---------------------------------------------------------------------------------------*/

 public void deleteEntry(String userID)throws DirectorySystemException
 {
	 String name;
	 
	 // The name is relative to the search base, so only an entry directly under it is removed.
	 // Example: "jdoe" gives "uid=jdoe".
	 name = "uid="+userID;
		 
	 InitialDirContext curContext;
	 curContext = getDirectoryContext();
	 // No bound context means nothing is deleted and no error is raised.
	 if (curContext == null) 
		 return;
	 try
	 {
	   curContext.destroySubcontext(name);
	 }
	 catch (NamingException ne) 
	 {
		 throw new DirectorySystemException(ne.toString());
	 }
	 return;
 }

 
 /*---------------------------------------------------------------------------------------------------------*/
  /*  Method                                                                                                */
  /*                                                                                                        */ 
  /*  public boolean  findByUniqueAttribute(String sFilter)                                                 */
  /*  throws DirectorySystemException                                                                       */
  /*  Returns    :  boolean                                                                                 */
  /*  Description: The findByUniqueAttribute method searches for the entry in the LDAP directory.		     */
  /*  Arguments  :  sFilter - the LDAP search filter                                                        */
  /*---------------------------------------------------------------------------------------------------------*/
  
  

 public boolean findByUniqueAttribute(String sFilter)throws DirectorySystemException
  {
		DirContext ctx;
		SearchControls ctls;
		NamingEnumeration answer;

		ctx = getDirectoryContext();
		if (ctx == null) {
		  return false;
		}
			
		ctls = new SearchControls();
		ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
   		// An empty attribute list fetches no attributes, since only whether an entry exists
   		// matters.
   		ctls.setReturningAttributes(new String[0]);

		try {
		  answer = ctx.search("", sFilter, ctls);
  		  if (answer.hasMore()) {
  		    // The enumeration is closed after the first hit so the remaining results are released.
  		    answer.close();
	   		return true;
	   	  }
		}
		catch (NamingException ne) {
		  throw new DirectorySystemException(ne.toString());
		}
	
		return false;
 }

 /*------------------------------------------------------------------------------------------------*/
  /*  Method                                                                                                */
  /*                                                                                                        */ 
  /*  public boolean  findByUniqueAttribute(Attributes attribToSearchBy)                            */
  /*  throws DirectorySystemException                                                               */
  /*  Returns    :  boolean                                                                         */
  /*  Description: The findByUniqueAttribute method searches for the entry in the LDAP directory.		*/
  /*               																		            */
  /*  Arguments  :  attribToSearchBy - the attributes to match                                     */
  /*------------------------------------------------------------------------------------------------*/

 public boolean findByUniqueAttribute(Attributes attribToSearchBy)throws DirectorySystemException
 {
	DirContext ctx;
	NamingEnumeration answer;
	ctx = getDirectoryContext();
	if (ctx == null) {
	  return false;
	}
	try
	{
	  // This form searches a single context, the base entry's direct children, not the subtree the
	  // filter form covers.
	  answer = ctx.search("", attribToSearchBy);
	  if (answer.hasMore()) {
		answer.close();
		return true;
	  }
	}
	catch (NamingException ne) {
	 throw new DirectorySystemException(ne.toString());
	}
	return false;
 }

 /*---------------------------------------------------------------------------------------*/
  /*  Method                                                                              */
  /*                                                                                     */ 
  /*  protected  InitialDirContext  getDirectoryContext()                                */
  /*  Returns    :  InitialDirContext                                                    */
  /*  Description:  The getDirectoryContext method returns the directory context object  */
  /*  Arguments  :  -----                                                                */
  /*---------------------------------------------------------------------------------------*/

 protected InitialDirContext getDirectoryContext()
 {
 	// Null until a connect succeeds, and again after a failed close.
 	return ctx;
 }
// end of getDirectoryContext

 /*---------------------------------------------------------------------------------------*/
  /*  Method                                                                              */
  /*                                                                                     */ 
  /*  public  Properties  getEnvironmentProperties()                                      */
  /*  Returns    :  Properties                                                           */
  /*  Description:  The getEnvironmentProperties method returns environment properties.  */
  /*  Arguments  :  ---------                                                            */
  /*---------------------------------------------------------------------------------------*/

 public Properties getEnvironmentProperties()
 {
 	// The same object passed to initEnvironmentProperties, including any principal and password a
 	// bind has put in.
 	return propEnv;
 }
// end of getEnvironmentProperties

 /*---------------------------------------------------------------------------------------*/
  /*  Method                                                                              */
  /*                                                                                     */ 
  /*  public  String getSearchBase()                                                     */
  /*  Returns    :  String which holds the value of search base.                         */
  /*  Description:  The getSearchBase method returns search base                         */
  /*  Arguments  :  ---------                                                            */
  /*---------------------------------------------------------------------------------------*/

 public String getSearchBase()
 {
	 return sSearchBase;
 }
 // end of getSearchBase


 public String getServer() {
        return sServer;
 }

/*---------------------------------------------------------------------------------------*/
  /*  Method                                                                              */
  /*                                                                                     */ 
  /*  protected  String  getUserDN()                                                     */
  /*  Returns    :  String which holds the value of User DN                               */
  /*  Description:  The getUserDN method returns the User DN from the server property      */
  /*  Arguments  :  ---------                                                            */
  /*---------------------------------------------------------------------------------------*/


 protected String getUserDN()
 {
 	String sServerURL;
 	String sUserDN;
 	int iLastIndex;

	sServerURL = propEnv.getProperty(Context.PROVIDER_URL);
	if (sServerURL == null)  return "";
	// The split is at the last slash, so a DN that itself contains a slash is cut there.
	iLastIndex = sServerURL.lastIndexOf("/");
	if (iLastIndex <= 0) return "";
	sUserDN = sServerURL.substring(iLastIndex+1);
	return sUserDN;
 }
// method - getUserDN


 /*---------------------------------------------------------------------------------------*/
  /*  Method                                                                              */
  /*                                                                                     */ 
  /*  public boolean  initEnvironmentProperties(Properties propEnvPropertiesFile)        */
  /*  Returns    :  boolean                                                              */
  /*  Description:  The initEnvironmentProperties method configures the environment      */
  /*                properties with the property passed                                  */
  /*  Arguments  :  Properties propEnvPropertiesFile                                     */
  /*---------------------------------------------------------------------------------------*/

 public boolean initEnvironmentProperties(Properties propEnvPropertiesFile)
 {
    String sServerURL;
    int iLastIndex;
    
    propEnv =propEnvPropertiesFile;
	// Referral is written into the caller's Properties before the URL is checked, so it stays set
	// even when false is returned.
	propEnv.put(Context.REFERRAL, sReferral);

	sServerURL = propEnv.getProperty(Context.PROVIDER_URL);
	if (sServerURL == null)  return false;
	iLastIndex = sServerURL.lastIndexOf("/");
	if (iLastIndex <= 0) return false;
	sServer = sServerURL.substring(0,iLastIndex);
	sSearchBase = sServerURL.substring(iLastIndex+1);
	
	return true;
}

 



/*--------------------------------------------------------------------------------------------------------------*/
  /*  Method                                                                                                   */
  /*                                                                                                           */ 
  /*  public  Attributes  retrieveAttributes(String sCN,String[] sAttrToLookFor)                             */
  /*  Returns    :  Attributes                                                                          */
  /*  Description:  The retrieveAttributes method searches for particular attribute values and returns them */
  /*  Arguments  :  sCN, sAttrToLookFor                                                               		   */
  /*--------------------------------------------------------------------------------------------------------------*/

 
  	  

 public Attributes retrieveAttributes( String sCN,String[] sAttrToLookFor) 
 	throws NamingException
 {
        Attributes answer = null;

        InitialDirContext curContext = getDirectoryContext();

        if (curContext == null) {
          return answer;
        }
        // A null sAttrToLookFor asks JNDI for all attributes of the entry.
        answer = curContext.getAttributes(sCN,sAttrToLookFor );
          return answer;
 }
//end of retrieveAttributes





/*--------------------------------------------------------------------------------------------------------------*/
  /*  Method                                                                                                   */
  /*                                                                                                           */ 
  /* updateAttributes (String sCN, String[][] NamevalueParis)                                                  */
  /*  Returns    				: boolean                                                                         */
  /*  Description:  			: The updateAttributes method replaces attributes on the directory server          */
  /*                			  specified by parameters                                                 	    */
  /*  Arguments  				: NameValuePairs  												                */
  /*--------------------------------------------------------------------------------------------------------------*/

 public boolean updateAttributes(String sCN,String[][] sAttribNameValuePairs)
 	
 {
        String sAttribName = "";
        String sAttribValue = "";

        InitialDirContext curContext = getDirectoryContext();
        
        if (curContext == null) {
        	 TraceMessages.writeTrace("updateAttributes connection failed <---> ");
        	return false;
          }
        
		 
		try{ 
				   // Each row must hold {name, value}; a null array or a short row throws inside
				   // the try and yields false. All replacements go in one modifyAttributes call.
				   int iNoOfChanges = sAttribNameValuePairs.length;
				   ModificationItem[] mods = new ModificationItem[iNoOfChanges];
				   for (int index =0; index <iNoOfChanges;index++ ) {
					   sAttribName = sAttribNameValuePairs[index][0];
					   sAttribValue = sAttribNameValuePairs[index][1];
					   mods[index] = new 
						ModificationItem(DirContext.REPLACE_ATTRIBUTE,
						new BasicAttribute(sAttribName, sAttribValue));
				   }
				   curContext.modifyAttributes(sCN, mods);
			   
		} catch(Exception e){
			// Every failure, naming or otherwise, is traced and reported as false rather than
			// thrown.
			TraceMessages.writeTrace("updateAttributes failed <---> "+e.toString());
			return false;
		}
		return true;
 }
  
  

}

/*
 * Resolves a user id to one company code through a directory lookup, then fetches that code's
 * security record through an IDS data verb and returns it in a Command response. processCommand
 * drives the flow: doAuthorization loads directory settings into the shared fields and env,
 * authenticate uses them, and getSecurityInfo queries with the resulting code. authenticate relies
 * on doAuthorization having filled that shared state first.
 */
package com.fs.app.tpahomeutil;

import com.fs.app.tpahomeutil.authenticate.Authenticator;
import com.fs.app.tpahomeutil.authenticate.DirectorySystemException;
import com.fs.app.tpahomeutil.exception.TPANotAuthorized;
import com.fs.app.tpahomeutil.utility.TraceMessages;
import com.fs.is.cmd.Command;
import com.fs.is.cmd.IService;
import com.fs.is.cmd.ServiceClient;
import com.fs.is.configuration.ConfigurationFactory;
import com.fs.is.configuration.XMLConfiguration;
import com.fs.is.ids.DataAccessRequest;
import com.fs.is.ids.DataAccessResponse;
import com.fs.is.log.LOG;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

public class TPAAuthenticator  implements IService {

/**
 * Directory environment shared by every lookup; doAuthorization adds the naming factory and
 * authenticate overwrites the provider URL before each connection.
 */
protected	Properties env = new Properties();
	protected String sProvider_url_extgroups = "";
	protected String sProvider_url_extpeople = "";
	protected String sProvider_url_intpeople = "";
    protected String sExtGroupsDN = "";
	protected String sIntPeopleDN = "";
	protected String sExtPeopleDN = "";
    protected String sAdminID = "";
    protected String sAdminPW = "";
    protected String sconfig = "tpahomeutil.xml";
    protected String sURI = "";
	/**
	 * Returns the company-code table, or null when a directory bind fails, and throws
	 * TPANotAuthorized when neither people DN yields a table. The site address gets an "ARS"
	 * prefix, so site "X" is looked up as "ARSX".
	 */
	protected Hashtable authenticate(String sUserId, String sSiteAddress) throws DirectorySystemException, TPANotAuthorized{
		
		String sUserDN = "";

        	Authenticator sa = new Authenticator();
        	sUserDN = sExtPeopleDN;
			env.put( "java.naming.provider.url", sProvider_url_extgroups );
        	sa.initEnvironmentProperties(env);
        	
        	if(!sa.authenticate("","","")){
        		sa.close();
				return null;
        	}
        	Hashtable hCompanyCode;
        	try {
        		// The finally block closes the connection whether the lookup returns or throws; a
        		// DirectorySystemException still reaches the caller.
        		hCompanyCode = sa.lookUpCompanyCode(sUserId, "ARS" + sSiteAddress, sUserDN);
        	} finally {
        		sa.close();
        	}

			// not found under the external people DN, retry under the internal people DN
			if(hCompanyCode == null){
		    	// Second attempt repeats the bind and lookup with the internal people DN in place
		    	// of the external one.
		    	sUserDN = sIntPeopleDN;
				env.put( "java.naming.provider.url", sProvider_url_extgroups );
		    	sa.initEnvironmentProperties(env);
		    	if(!sa.authenticate("","","")){
					sa.close();
		    		return null;
		      	}
		  		try {
		     		hCompanyCode = sa.lookUpCompanyCode(sUserId, "ARS" + sSiteAddress, sUserDN);
		  		} finally {
		  			sa.close();
		  		}
		  	}  	  	  		        
			if((hCompanyCode == null)){
				throw new TPANotAuthorized("No Company code found)");
			}
			
		return hCompanyCode;
	}

	/**
	 * Returns the user's company code; configuration failures and directory errors are traced and
	 * rethrown as TPANotAuthorized.
	 */
	public String doAuthorization(String sUsername) throws TPANotAuthorized
    {		Hashtable hCompanyCode;
    		String sCompanyCode;
			String sConfigFile;
			try{
				XMLConfiguration configmgr = (XMLConfiguration)ConfigurationFactory.getConfiguration(sconfig);
				// The XML configuration only names a properties file; the URLs, DNs and URI come
				// from that file.
				sConfigFile	= configmgr.getAttribute("section/section/msg","FileNames/CONFIG/ConfigFileName","msgDescr");
    			FileInputStream fis = new FileInputStream(sConfigFile);
    		    Properties props = new Properties();
    		    try {
    		    	props.load(fis);
    		    } finally {
    		    	fis.close();
    		    }
				sURI				= props.getProperty("URI");
				String factory_initial = props.getProperty("java.naming.factory.initial");
				env.put( "java.naming.factory.initial", factory_initial );
				sProvider_url_extpeople = props.getProperty("java.naming.provider.url.extpeople");		
				sProvider_url_intpeople = props.getProperty("java.naming.provider.url.intpeople");		
				sProvider_url_extgroups = props.getProperty("java.naming.provider.url.extgroups");
				sExtGroupsDN 	      	= props.getProperty("ExtGroupDN");
				sIntPeopleDN 	      	= props.getProperty("IntPeopleDN");
				sExtPeopleDN 	      	= props.getProperty("ExtPeopleDN");
				sAdminID 	         		= props.getProperty("directory.admin");
				sAdminPW 	         		= props.getProperty("directory.password");		
				hCompanyCode	= null;
				sCompanyCode	= null;
			}catch (Throwable dse) {				
    			TraceMessages.writeTrace("TPAAAuthError " + dse.toString());
				throw new TPANotAuthorized(dse.toString());
			}
			try{
				hCompanyCode = authenticate(sUsername,sURI);
				// Exactly one entry is accepted; any other count, zero included, is rejected.
				if((hCompanyCode == null)){
					throw new TPANotAuthorized("No Company code found)");
				}
				else if(hCompanyCode.size() != 1){
					throw new TPANotAuthorized("Multiple Company codes found)", true);
	        	}     
				for (Enumeration e = hCompanyCode.keys(); e.hasMoreElements();) {
					sCompanyCode = (String)e.nextElement();
					// A key containing "TPAA" loses its first three characters, so "TPAA123"
					// becomes "A123"; other keys are returned unchanged.
					if (sCompanyCode.indexOf("TPAA") > -1)
						sCompanyCode = sCompanyCode.substring(3); // Strip off the leading "TPA"
					break;
				}
			  
			}catch (DirectorySystemException dse) {
				TraceMessages.writeTrace("TPAAAuthError " + dse.toString());				
				throw new TPANotAuthorized(dse.toString());
			}
			return sCompanyCode;	 
  	  	  		        
	}
    /**
     * Returns a TPASecurity for the code, or null after logging if anything throws.
     */
    private TPASecurity getSecurityInfo(String nid) {
		TPASecurity ts = null;
		try {
			ServiceClient serviceClient = new ServiceClient(sconfig);
			Map params	= new HashMap();
			params.put("tpaid", nid);
			params.put("XML_FILE", sconfig);
			DataAccessRequest request = new DataAccessRequest(params);
			Command cmd = new Command();
			cmd.setTarget("IDS");
			cmd.setConfig(sconfig);
			cmd.setRequest(request);
			cmd.setVerb("GetSecurityforId");		
			cmd = serviceClient.processCommand(cmd);
			DataAccessResponse resp = (DataAccessResponse) cmd.getResponse();
			int size = resp.getNumberOfRecords();
			if(size > 0)
			{
				Map[] maps	 = resp.getRecords();
				Map myRow;
				// Each row builds a new object, so with several records the last row wins.
				for(int z=0;z< size;z++){
					myRow = maps[z];
					ts = new TPASecurity(myRow);
				}
				return  ts;
			}
			else
			{
				// With no record, the code is still returned as login_id alone, so
				// IsTPAGenericUser reports true for it.
				ts = new TPASecurity();
			// nid was good so send back this 
				ts.login_id = nid;
				return ts;
			}
		}
		catch (Throwable th)
		{
			LOG.ERROR(sconfig, th.toString());						
			return null;
		}
	}
    /**
     * Treats the request as the user id and answers with a TPASecurity, or with a null response
     * and the TPANotAuthorized set as its exception; that exception is never thrown to the caller.
     */
    public Command processCommand(Command cmd) {
		Command cmdRequest = (Command) cmd.clone();
		Command cmdResponse = new Command();
		String suid = null;
		suid = (String) cmdRequest.getRequest();
		String nid = "";
		TPASecurity ts = null;
		try {
			// The value returned is the company code, and it becomes the key for the security
			// lookup.
			nid = this.doAuthorization(suid);
			if (nid != null)
				{
					ts = getSecurityInfo(nid);
					// getSecurityInfo signals failure by returning null, which becomes an
					// authorization error here.
					if(ts == null)
						throw  new TPANotAuthorized("error reading security info from db");
				} 
			
		} catch (TPANotAuthorized ex) {
			cmdResponse.setException(ex);
		} 		 
		cmdResponse.setResponse(ts);
		return cmdResponse;
	}

}

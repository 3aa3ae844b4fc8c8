/*
 * Helpers that send commands through ServiceClient using the tpahomeutil.xml configuration: code
 * and name lookups through IDS data verbs, and the user-to-security mapping through an Authorize
 * command.
 */
package com.fs.app.tpahomeutil;

import com.fs.app.tpahomeutil.data.TPACodeName;
import com.fs.app.tpahomeutil.exception.TPANotAuthorized;
import com.fs.is.cmd.Command;
import com.fs.is.cmd.ServiceClient;
import com.fs.is.ids.DataAccessRequest;
import com.fs.is.ids.DataAccessResponse;
import com.fs.is.log.LOG;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class TPAHomeAuthBI {
	
	/**
	 * Returns a TPACodeName built from the last row of getCodeINFO for the code, or null when
	 * there are no rows or the call throws.
	 */
	public TPACodeName getCodeName( String s){
		TPACodeName ti = null;
			try {	
				ServiceClient serviceClient = new ServiceClient(shomeconfig);
				Map params	= new HashMap();
				params.put("tp_code", s);
				params.put("XML_FILE", shomeconfig);
				DataAccessRequest request = new DataAccessRequest(params);
				Command cmd = new Command();
				cmd.setTarget("IDS");
				cmd.setConfig(shomeconfig);
				cmd.setRequest(request);
				cmd.setVerb("getCodeINFO");		
				cmd = serviceClient.processCommand(cmd);
				DataAccessResponse resp = (DataAccessResponse) cmd.getResponse();
				int size = resp.getNumberOfRecords();
				if(size > 0)
				{
					Map[] maps	 = resp.getRecords();
					Map myRow;
					for(int z=0;z< size;z++){
						myRow = maps[z];
						ti = new TPACodeName(myRow);
					}
					return  ti;
				}
				else
				{
					return ti;
				}
			}		catch (Throwable th)
			{
				LOG.ERROR(shomeconfig, th.toString());						
				return null;
			}
		}	
		/**
		 * Returns the tpa_code column of every GetCodesForId row in order; an empty Vector means
		 * no codes, while null means the call threw and was logged.
		 */
		public Vector getCodesList(String login_id) {
			Vector vCodes = new Vector();
				try {	
					ServiceClient serviceClient = new ServiceClient(shomeconfig);
					Map params	= new HashMap();
					params.put("tpaid", login_id);
					params.put("XML_FILE", shomeconfig);
					// The same login id is sent under both tpaid and TPA_CODE.
					params.put("TPA_CODE",login_id);
					DataAccessRequest request = new DataAccessRequest(params);
					Command cmd = new Command();
					cmd.setTarget("IDS");
					cmd.setConfig(shomeconfig);
					cmd.setRequest(request);
					cmd.setVerb("GetCodesForId");		
					cmd = serviceClient.processCommand(cmd);
					DataAccessResponse resp = (DataAccessResponse) cmd.getResponse();
					int size = resp.getNumberOfRecords();
					if(size > 0)
					{
						Map[] maps	 = resp.getRecords();
						Map myRow;
						for(int z=0;z< size;z++){
							myRow = maps[z];
							vCodes.add((String)myRow.get("tpa_code") );
						}
						return  vCodes;
					}
					else
					{
						return vCodes;
					}		
				}		catch (Throwable th)
				{
					LOG.ERROR(shomeconfig, th.toString());						
					return null;
				}
				}
		/**
		 * Pairs each code from getCodesList with its TPACodeName in the same order; an entry is
		 * null where getCodeName found nothing or failed, and the whole result is null if the code
		 * list could not be read.
		 */
		public Vector getCodesListandName(String login_id) {
			String s;
			Vector vCodeNames = new Vector();
			Vector vCodes = getCodesList(login_id);
			if (vCodes == null)
				return null;
			for(int i = 0 ; i< vCodes.size(); i++){
				s = (String) vCodes.elementAt(i);
				TPACodeName ti = getCodeName(s);
				vCodeNames.add(ti);
			}
			return vCodeNames;
		}
		/**
		 * An exception stored on the response command is rethrown so that it, like any other
		 * failure, is logged and rewrapped as TPANotAuthorized with its text as the message.
		 */
		public TPASecurity getTPAMapping(String uid)
				throws 
				TPANotAuthorized {
			try {				
				ServiceClient serviceClient = new ServiceClient(shomeconfig);
				Command cmd = new Command();
				cmd.setTarget("Authorize");
				cmd.setConfig("tpahomeutil.xml");
				cmd.setRequest(uid);
				cmd.setVerb("TPAAuthenticator");
				cmd = serviceClient.processCommand(cmd);				
				Throwable th = (Throwable)cmd.getException();				
				if(th != null)
					throw th;				
				TPASecurity resp = (TPASecurity) cmd.getResponse();
				return  resp;
			} catch (Throwable th) {
				LOG.ERROR(shomeconfig, th.toString());
				throw new TPANotAuthorized(th.toString());			
			}
		}
		protected String shomeconfig = "tpahomeutil.xml"; 
		protected TPASecurity tpasec = null;
}

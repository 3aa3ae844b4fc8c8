/*
 * Fetches all columns of the inquiry rows whose tpa_code equals the "tp_code" parameter and passes
 * the result set to the inherited populateResponse. The order of steps is: read the parameter, set
 * the connection options, prepare, bind, execute. SQL errors and any other Throwable come out as
 * DataServiceException.
 */
package com.fs.app.tpahomeutil.dataaccess;

import com.fs.is.ids.DataProcessor;
import com.fs.is.ids.exceptions.DataServiceException;

import java.sql.SQLException;

/**
 * Responsible for getting the inquiry records for a Tpa Code
 */

	public class getCodeINFO extends DataProcessor{
	
	//	-------------------------------------------------------------------------
	//	This method returns the sql script required to make the call
	//	-------------------------------------------------------------------------
		protected String getSQLScript() { 
			String s= "SELECT * from inquiry WHERE (tpa_code =?)";
		 			        
		  return s;
		}
		
		protected void processSQL()
			throws SQLException, DataServiceException {
		  
 	       String tpa_code =
		          (String) getParameter("tp_code", 1);		    	   
		    	   
		    	   
		  setConParameters(_con, 1, true, true);
		
		  try {
		         String s = getSQLScript();
		       		
		    _ps = _con.prepareStatement(s);
		    
		    // Unlike the login id lookups, the code is bound exactly as given, without
		    // upper-casing.
		    setParameter(_ps,1,tpa_code,1);
		       
		       
		     _rs = _ps.executeQuery();
		     
		     populateResponse(_response, _rs);

		   }
		   catch (DataServiceException se) { throw se; }
		   catch (SQLException sql) { throw new DataServiceException(sql); }
		   catch (Throwable t) { 
		     t.printStackTrace();
		     throw new DataServiceException(t); 
		   }
		}	
		
}

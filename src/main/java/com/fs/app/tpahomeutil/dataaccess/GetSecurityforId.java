/*
 * Looks up every security row whose login id matches the caller's "tpaid" parameter and hands the
 * result set to the inherited populateResponse. processSQL reads the parameter, sets the
 * connection options, prepares the statement from getSQLScript, binds the id and runs the query.
 * Failures other than DataServiceException are wrapped in one.
 */
package com.fs.app.tpahomeutil.dataaccess;

import com.fs.is.ids.DataProcessor;
import com.fs.is.ids.exceptions.DataServiceException;

import java.sql.SQLException;

/**
 * Responsible for getting the security records for a login id
 */

	public class GetSecurityforId extends DataProcessor{

	//	-------------------------------------------------------------------------
	//	This method returns the sql script required to make the call
	//	-------------------------------------------------------------------------
		protected String getSQLScript() { 
			// The query has no ORDER BY, so rows come back in whatever order the database returns
			// them.
			String s= "SELECT security.login_id, security.password, security.accessor_type, security.access_level, security.tpa_code FROM dbo.security security WHERE (security.login_id=?)";

		  
		  return s;
		}
		
		protected void processSQL()
			throws SQLException, DataServiceException {
		  
 	       String tpa_id =
		          (String) getParameter("tpaid", 1);		    	   
		    	   
		  setConParameters(_con, 1, true, true);
		
		  try {
		         String s = getSQLScript();
		       		
		    _ps = _con.prepareStatement(s);
		    
		    // The id is upper-cased before binding, so the lookup always uses its upper-case form.
		    // A null tpaid throws here, inside the try, and is wrapped by the Throwable handler.
		    setParameter(_ps,1,tpa_id.toUpperCase(),1);
		       
		       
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

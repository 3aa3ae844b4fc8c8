package com.fs.app.tpahomeutil.dataaccess;

import com.fs.is.ids.DataProcessor;
import com.fs.is.ids.exceptions.DataServiceException;

import java.sql.SQLException;

/**
 * Responsible for getting the security records (and their Tpa Codes) for a login id
 */

 // Returns every security record for the given id, ordered by tpa code.
	public class GetCodesForId extends DataProcessor{
	
	//	-------------------------------------------------------------------------
	//	This method returns the sql script required to make the call
	//	-------------------------------------------------------------------------
		protected String getSQLScript() { 
			// One row per security record for the login id; rows come back sorted by tpa_code so
			// callers see codes in a stable order.
			String s ="SELECT security.login_id, security.password, security.accessor_type, security.access_level, security.tpa_code "
				 + "FROM dbo.security security "
				 + "WHERE (security.login_id=?) order by security.tpa_code";
		        
		  return s;
		}
		
		protected void processSQL()
			throws SQLException, DataServiceException {
		  
 	       // The "tpaid" parameter must be present; a null value fails at toUpperCase and is
 	       // rethrown as a DataServiceException.
 	       String tpa_id =
		          (String) getParameter("tpaid", 1);		    	   
		    	   
		    	   
		  setConParameters(_con, 1, true, true);
		
		  try {
		         
		    String s = getSQLScript();
		       		
		    _ps = _con.prepareStatement(s);
		    
		    // The id is upper-cased before binding, so the match against login_id relies on stored
		    // ids being upper case too.
		    setParameter(_ps,1,tpa_id.toUpperCase(),1);
		       
		       
		     _rs = _ps.executeQuery();
		     
		     populateResponse(_response, _rs);

		   }
		   catch (DataServiceException se) { throw se; }
		   catch (SQLException sql) { throw new DataServiceException(sql); }
		   catch (Throwable t) { 
		     // Any unexpected failure is printed and wrapped, so callers only ever see
		     // DataServiceException.
		     t.printStackTrace();
		     throw new DataServiceException(t); 
		   }
		}	
		
}

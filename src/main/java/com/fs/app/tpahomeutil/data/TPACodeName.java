/*
 * Builds a display record from a map's tpa_code and name1 entries, using a single space for either
 * one when it is missing.
 */
package com.fs.app.tpahomeutil.data;

import java.io.Serializable;
import java.util.Map;

public class TPACodeName implements Serializable {

public String tpa_code;
public String codeName;
public String displayName;

	public TPACodeName(Map m){
		String s=null;
		s = (String) m.get("tpa_code");
		if (s==null){
			s=" ";
		}
		this.tpa_code=s;
		
		s = (String) m.get("name1");
		if (s==null){
			s=" ";
		}
		this.codeName=s;

		// For example, "T1" and "Main" give "T1 - Main".
		this.displayName = this.tpa_code+" - "+this.codeName;
		}
		
}

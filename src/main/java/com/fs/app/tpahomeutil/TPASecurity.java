package com.fs.app.tpahomeutil;

import java.io.Serializable;
import java.util.Map;

/**
 * TPASecurity
 *
 * Description: Contains the login id, accessor_type, and access_level
 * of a user logging into the home page
 *
 */
public class TPASecurity implements Serializable {

	public String login_id;
	public String accessor_type;
	public String access_level;
	/**
	 * The map must hold a non-null "login_id", or trim throws NullPointerException. Only login_id
	 * is trimmed.
	 */
	public TPASecurity(Map m) {
		String fdb = (String)m.get("login_id");
		accessor_type = (String)m.get("accessor_type");
		access_level = (String)m.get("access_level");
		login_id = fdb.trim();
	}
	/**
	 * All fields stay null, so IsTPAGenericUser returns true.
	 */
	public TPASecurity() {}
	

	/**
	 * Returns true if the accessor_type or the access_level is missing
	 */
	public boolean IsTPAGenericUser()
	{
		boolean b = false;		
		if(accessor_type == null)
			b = true;
		if(access_level == null)
			b = true;

		return b;
	}
	/**
	 * Returns true if both are set and the accessor_type is 'G'
	 */
	public boolean IsTPAHomeOfficeuser()
	{		
		boolean b = true;
		if(accessor_type == null)
			b = false;
		if(access_level == null)
			b = false;
		// The null checks come first, so compareToIgnoreCase never runs on null. Lower-case "g"
		// also matches.
		if(b)
			if(accessor_type.compareToIgnoreCase("G") != 0)
				b =false;
		return b;
	}
	/**
	 * Returns true if both are set and the accessor_type is 'T'
	 */
	public boolean IsTPAStandardUser()
	{
		boolean b = true;
		if(accessor_type == null)
			b = false;
		if(access_level == null)
			b = false;
		if(b)
			if(accessor_type.compareToIgnoreCase("T") != 0)
				b =false;
		return b;
	}
	
 }

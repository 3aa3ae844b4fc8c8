package com.fs.app.tpahomeutil.utility;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class WebUtilities
{

	//This function check to see if the specified cookie exists. If it does, then it is returned, otherwise
	//a blank cookie is returned.
	public static Cookie checkCookie(HttpServletRequest req, String sKey)
	{
		String sSourceSite = req.getParameter("sourcesite");

		// Only requests whose sourcesite parameter is exactly "SUL" are looked up; every other
		// request gets a blank cookie.
		if ((sSourceSite == null) || ( sSourceSite.equals("SUL") == false))
		{
			// A blank cookie (empty value) means "not found" to callers; null is never returned.
			return(new Cookie(sKey,""));
		}

		String sCookieData = req.getHeader("Cookie");

		boolean cookieFound = false;

		Cookie thisCookie = null;
		int i;
		Cookie[] cookies = req.getCookies();

		if (cookies == null)
		{
			// no cookies - exit
			TraceMessages.writeTrace("No cookies...Cookie header = " + sCookieData);
			// Every header is dumped to the trace to help diagnose why no cookie arrived.
			Enumeration e = req.getHeaderNames();
			if (e.hasMoreElements())
			{
				String name;
				while(e.hasMoreElements())
				{
					name = (String)e.nextElement();
					TraceMessages.writeTrace( name + ": " + req.getHeader(name));
				}
			}
			return(new Cookie(sKey,""));
		}

		for (i=0; i < cookies.length; i++)
		{
			thisCookie = cookies[i];
			if (thisCookie.getName().equals(sKey))
			{
				cookieFound = true;
				break;
			}
		}

		if (cookieFound)
		{
			return thisCookie;
		}


		// didn't find it with normal methods, let's try to parse the cookie string
		String sValue = "";

		// find cookie name, at the start of the header or after a separator, followed by '='
		int iName = (" " + sCookieData.replace(';', ' ')).indexOf(" " + sKey + "=");
		if (iName == -1)
		{
			// didn't find it???? - exit
			TraceMessages.writeTrace("Error reading cookie; Cookie header = " + sCookieData);
			Enumeration e = req.getHeaderNames();
			if (e.hasMoreElements())
			{
				String name;
				while(e.hasMoreElements())
				{
					name = (String)e.nextElement();
					TraceMessages.writeTrace( name + ": " + req.getHeader(name));
				}
			}
			return(new Cookie(sKey,""));
		}
		int iStart = sCookieData.indexOf("=", iName);
		if (iStart == -1)
		{
			// didn't find start of cookieValue???
			TraceMessages.writeTrace("Error reading cookie; Cookie header = " + sCookieData);
			Enumeration e = req.getHeaderNames();
			if (e.hasMoreElements())
			{
				String name;
				while(e.hasMoreElements())
				{
					name = (String)e.nextElement();
					TraceMessages.writeTrace( name + ": " + req.getHeader(name));
				}
			}
			return(new Cookie(sKey,""));
		}
		// we found the start; now look for cookie end
		int iEnd = sCookieData.indexOf(";", iName);
		// With no ';' after the name, the value runs to the end of the header.
		if (iEnd == -1)
		{
			// didn't find an end; use rest of String
			sValue = sCookieData.substring(iStart + 1);

		}
		else
		{
			sValue = sCookieData.substring(iStart + 1, iEnd);
		}

		// An empty value, such as "key=;", is treated the same as not found.
		if ((sValue == null) || (sValue.equals("")))
		{
			// still blank!
			TraceMessages.writeTrace("Error reading cookie; Cookie header = " + sCookieData);
			Enumeration e = req.getHeaderNames();
			if (e.hasMoreElements())
			{
				String name;
				while(e.hasMoreElements())
				{
					name = (String)e.nextElement();
					TraceMessages.writeTrace( name + ": " + req.getHeader(name));
				}
			}
			return(new Cookie(sKey,""));
		}

		return(new Cookie(sKey,sValue));

	}

	/*************************************************************************************************************
	*	insertHTMLValue(String html, String tagIndicator, String valueString)
	*	this method will search for the tagIndicator string and will replace it within the page
	*	with the valueString string and returns the new page, or an empty string if the tag is not found.
	*/
	public static String insertHTMLValue(String html, String tagIndicator, String valueString)
	{
		//search for the tagIndicator string in the page
		String sRetHtml = "";
		// An empty result means the tag was absent, which callers must not confuse with a page
		// that became empty.
		int insertPos = html.indexOf(tagIndicator);
		if (insertPos != -1)
		{
			// Only the first occurrence is replaced.
			sRetHtml = html.substring(0,insertPos) + valueString + html.substring(insertPos+tagIndicator.length());
		}
		//return the new page
		return sRetHtml;
	}


	/*************************************************************************************************************
	*	insertMultiHTMLValue(String html, String tagIndicator, String valueString)
	*	this method will search for the tagIndicator string till end of the page and will replace
	*	all occururences in this way, and return the new page.
	*/
	public static String insertMultiHTMLValue(String html, String tagIndicator, String valueString)
	{
		// An empty html input returns "" without looping.
		String sResult = "";
		String sCurPage = html;
		int insertPos;

		//while there are still occurances... replace them with valuestrings, searching on after each value
		while ((insertPos = sCurPage.indexOf(tagIndicator)) != -1)
		{
			sResult = sResult + sCurPage.substring(0,insertPos) + valueString;
			sCurPage = sCurPage.substring(insertPos+tagIndicator.length());
		}
		//return the new page.
		return sResult + sCurPage;
	}

	/*************************************************************************************************************
	*	loadPage(String pageLoc)
	*	this method will load the page from  a specified file location
	*	and return a page string
	*/
	public static String loadPage(String pageLoc)
	{
		//-- open the file (HTML File); it is closed on every path
		try (FileInputStream fin = new FileInputStream(pageLoc)) {

			//-- read the opened file as a buffered character input
			BufferedReader dataInput = new BufferedReader(new InputStreamReader(fin,"8859_1"));

			//-- setup the string to append in the loop
			String line = "";

			//-- start the buffer to return
			StringBuffer buffer = new StringBuffer();

			//-- loop thru each line and add to the string buffer
			while((line = dataInput.readLine()) != null) {
				//-- add a new line to the string buffer
				buffer.append(line+"\n");
			}
			//-- close input stream
			dataInput.close();

			//-- close file handle
			fin.close();

			//-- return a string loaded with the file
			return buffer.toString();
		}
		catch(Exception e){
			// Any read failure is logged and an empty string returned, so callers cannot tell a
			// missing file from an empty one.
			TraceMessages.writeTrace("WebUtilities class; method 'loadPage'; exception: " + e.toString(), TraceMessages.ERROR );


			//return a blank string
			return "";
		}
	}

}

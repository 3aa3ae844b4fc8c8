/*
 * Stand-in for the service framework's XMLConfiguration (the framework itself
 * is not available here): an XML file from the classpath, read with the JDK's
 * DOM parser.
 */
package com.fs.is.configuration;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLConfiguration
{
	private Element root;

	public XMLConfiguration(String sName) throws Exception
	{
		InputStream in = XMLConfiguration.class.getClassLoader().getResourceAsStream(sName);
		if (in == null)
			throw new java.io.FileNotFoundException(sName + " not found on the classpath");
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		}
		finally {
			in.close();
		}
	}

	/**
	 * Walks down the elements of sElementPath, at each step taking the child whose
	 * name attribute is the matching part of sNamePath, and returns the attribute
	 * sAttribute of the last one; null when there is no such element.
	 */
	public String getAttribute(String sElementPath, String sNamePath, String sAttribute)
	{
		String[] sElements = sElementPath.split("/");
		String[] sNames = sNamePath.split("/");
		Element current = root;
		for (int i = 0; i < sElements.length && current != null; i++) {
			Element found = null;
			for (Node n = current.getFirstChild(); n != null && found == null; n = n.getNextSibling()) {
				if (n instanceof Element && n.getNodeName().equals(sElements[i])
						&& sNames[i].equals(((Element) n).getAttribute("name")))
					found = (Element) n;
			}
			current = found;
		}
		if (current == null || !current.hasAttribute(sAttribute))
			return null;
		return current.getAttribute(sAttribute);
	}
}

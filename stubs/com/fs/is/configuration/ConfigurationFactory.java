/*
 * Stand-in for the service framework's ConfigurationFactory (the framework
 * itself is not available here): reads a named XML configuration from the
 * classpath.
 */
package com.fs.is.configuration;

public class ConfigurationFactory
{
	public static XMLConfiguration getConfiguration(String sName) throws Exception
	{
		return new XMLConfiguration(sName);
	}
}

/*
 * Stand-in for the service framework's ServiceClient (the framework itself is
 * not available here). The class that serves a command's target and verb is
 * named in the XML configuration under Services/target/verb. Target IDS runs
 * that DataProcessor on a JDBC connection to the database named under
 * Database/IDS; any other target creates that IService and hands it the command.
 */
package com.fs.is.cmd;

import com.fs.is.configuration.ConfigurationFactory;
import com.fs.is.configuration.XMLConfiguration;
import com.fs.is.ids.DataAccessRequest;
import com.fs.is.ids.DataProcessor;

import java.sql.Connection;
import java.sql.DriverManager;

public class ServiceClient
{
	private String sConfig;

	public ServiceClient(String pConfig)
	{
		sConfig = pConfig;
	}

	public Command processCommand(Command cmd) throws Exception
	{
		XMLConfiguration configmgr = ConfigurationFactory.getConfiguration(sConfig);
		String sClassName = configmgr.getAttribute("section/section/msg",
				"Services/" + cmd.getTarget() + "/" + cmd.getVerb(), "class");
		if (sClassName == null)
			throw new IllegalArgumentException("No service for " + cmd.getTarget() + "/" + cmd.getVerb() + " in " + sConfig);
		Object service = Class.forName(sClassName).getDeclaredConstructor().newInstance();

		if (!"IDS".equals(cmd.getTarget()))
			return ((IService) service).processCommand(cmd);

		Command cmdResponse = new Command();
		try (Connection con = DriverManager.getConnection(
				configmgr.getAttribute("section/section/msg", "Database/IDS/url", "msgDescr"),
				configmgr.getAttribute("section/section/msg", "Database/IDS/user", "msgDescr"),
				configmgr.getAttribute("section/section/msg", "Database/IDS/password", "msgDescr"))) {
			cmdResponse.setResponse(((DataProcessor) service).process(con, (DataAccessRequest) cmd.getRequest()));
		}
		return cmdResponse;
	}
}

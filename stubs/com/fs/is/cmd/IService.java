/*
 * Stand-in for the service framework's IService (the framework itself is not
 * available here): a service that the ServiceClient creates and hands a Command.
 */
package com.fs.is.cmd;

public interface IService
{
	Command processCommand(Command cmd);
}

/*
 * Stand-in for the service framework's Command (the framework itself is not
 * available here): a request sent to a service's target and verb, and the
 * response or exception that comes back.
 */
package com.fs.is.cmd;

import java.io.Serializable;

public class Command implements Cloneable, Serializable
{
	private String sTarget;
	private String sConfig;
	private String sVerb;
	private Object oRequest;
	private Object oResponse;
	private Throwable thException;

	public String getTarget() { return sTarget; }
	public void setTarget(String pTarget) { sTarget = pTarget; }
	public void setConfig(String pConfig) { sConfig = pConfig; }
	public String getVerb() { return sVerb; }
	public void setVerb(String pVerb) { sVerb = pVerb; }
	public Object getRequest() { return oRequest; }
	public void setRequest(Object pRequest) { oRequest = pRequest; }
	public Object getResponse() { return oResponse; }
	public void setResponse(Object pResponse) { oResponse = pResponse; }
	public Throwable getException() { return thException; }
	public void setException(Throwable pException) { thException = pException; }

	public Object clone()
	{
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}

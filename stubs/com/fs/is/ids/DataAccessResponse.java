/*
 * Stand-in for the service framework's DataAccessResponse (the framework
 * itself is not available here): the rows a data processor read, one Map a
 * row keyed by column label.
 */
package com.fs.is.ids;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataAccessResponse
{
	private List lRecords = new ArrayList();

	void addRecord(Map row)
	{
		lRecords.add(row);
	}

	public int getNumberOfRecords()
	{
		return lRecords.size();
	}

	public Map[] getRecords()
	{
		return (Map[]) lRecords.toArray(new Map[lRecords.size()]);
	}
}

/*
 * Stand-in for the service framework's DataProcessor (the framework itself is
 * not available here): runs one processor's SQL on a connection that the
 * ServiceClient opens, and gathers the rows into a DataAccessResponse.
 */
package com.fs.is.ids;

import com.fs.is.ids.exceptions.DataServiceException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public abstract class DataProcessor
{
	protected Connection _con;
	protected PreparedStatement _ps;
	protected ResultSet _rs;
	protected DataAccessResponse _response;
	private DataAccessRequest _request;

	protected abstract void processSQL() throws SQLException, DataServiceException;

	public DataAccessResponse process(Connection con, DataAccessRequest request) throws SQLException, DataServiceException
	{
		_con = con;
		_request = request;
		_response = new DataAccessResponse();
		try {
			processSQL();
		}
		finally {
			if (_rs != null) _rs.close();
			if (_ps != null) _ps.close();
		}
		return _response;
	}

	// The request's value of the parameter, or null when it has none.
	protected Object getParameter(String sName, int iIndex)
	{
		return _request == null ? null : _request.get(sName);
	}

	protected void setConParameters(Connection con, int iIsolation, boolean bReadOnly, boolean bAutoCommit) throws SQLException
	{
		con.setTransactionIsolation(iIsolation);
		con.setReadOnly(bReadOnly);
		con.setAutoCommit(bAutoCommit);
	}

	protected void setParameter(PreparedStatement ps, int iIndex, Object value, int iSqlType) throws SQLException
	{
		if (value == null)
			ps.setNull(iIndex, iSqlType);
		else
			ps.setObject(iIndex, value, iSqlType);
	}

	protected void populateResponse(DataAccessResponse response, ResultSet rs) throws SQLException, DataServiceException
	{
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			Map row = new HashMap();
			for (int i = 1; i <= md.getColumnCount(); i++)
				row.put(md.getColumnLabel(i), rs.getObject(i));
			response.addRecord(row);
		}
	}
}

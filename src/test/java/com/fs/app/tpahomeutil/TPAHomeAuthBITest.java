/*
 * Drives TPAHomeAuthBI end to end against live fixtures built once for the class. Setup reads
 * tpahomeutil.xml and the properties file it names, and starts an in-memory LDAP directory on the
 * port of the extgroups provider URL. It seeds that directory with company groups, then loads
 * tpahome.sql and rows into the IDS database from the same configuration. The tests only read this
 * shared data; the directory is shut down after the last test, and the inserted rows are not
 * removed.
 */
package com.fs.app.tpahomeutil;

import static org.junit.Assert.*;

import com.fs.app.tpahomeutil.data.TPACodeName;
import com.fs.app.tpahomeutil.exception.TPANotAuthorized;
import com.fs.is.configuration.ConfigurationFactory;
import com.fs.is.configuration.XMLConfiguration;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.FileInputStream;
import java.net.URI;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/*
 * The home page's jobs through TPAHomeAuthBI, against an in-memory directory on the
 * port of the shipped properties file and the database of the shipped tpahomeutil.xml.
 */
public class TPAHomeAuthBITest
{
	private static InMemoryDirectoryServer ds;
	private TPAHomeAuthBI bi = new TPAHomeAuthBI();

	@BeforeClass
	public static void startDirectoryAndDatabase() throws Exception
	{
		XMLConfiguration configmgr = ConfigurationFactory.getConfiguration("tpahomeutil.xml");
		Properties props = new Properties();
		// The properties file is found through the XML configuration, so both must be on hand
		// before the server can get its port.
		try (FileInputStream fis = new FileInputStream(configmgr.getAttribute("section/section/msg", "FileNames/CONFIG/ConfigFileName", "msgDescr"))) {
			props.load(fis);
		}
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=fs");
		// With no schema the server skips schema checks, so entries of class companygroup with
		// uniqueMember and businessCategory are accepted without definitions.
		config.setSchema(null);
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
				new URI(props.getProperty("java.naming.provider.url.extgroups")).getPort()));
		ds = new InMemoryDirectoryServer(config);
		ds.add("dn: o=fs", "objectClass: organization", "o: fs");
		ds.add("dn: ou=extgroups,o=fs", "objectClass: organizationalUnit", "ou: extgroups");
		// In the tests a group uid TPAA100 yields login id A100. Here twice sits in two groups for
		// the multiple-codes refusal, insider lives under intpeople, and newco has a group but no
		// security row.
		addGroup("TPAA100", "uid=jsmith,ou=extpeople,o=fs");
		addGroup("TPAA200", "uid=homer,ou=extpeople,o=fs");
		addGroup("TPAA300", "uid=twice,ou=extpeople,o=fs");
		addGroup("TPAA301", "uid=twice,ou=extpeople,o=fs");
		addGroup("TPAA400", "uid=insider,ou=intpeople,o=fs");
		addGroup("TPAA500", "uid=newco,ou=extpeople,o=fs");
		// Listening starts only after seeding, so no lookup sees a half-built tree.
		ds.startListening();

		try (Connection con = DriverManager.getConnection(
				configmgr.getAttribute("section/section/msg", "Database/IDS/url", "msgDescr"),
				configmgr.getAttribute("section/section/msg", "Database/IDS/user", "msgDescr"),
				configmgr.getAttribute("section/section/msg", "Database/IDS/password", "msgDescr"));
				Statement st = con.createStatement()) {
			// The script must run first, because it supplies the dbo.security and inquiry tables
			// the inserts need.
			st.execute("RUNSCRIPT FROM 'classpath:/tpahome.sql'");
			// A100 has two rows, giving the two codes T01 and T02. A200's G type makes homer a
			// home office user, and A400 backs insider. No row exists for A500.
			st.execute("INSERT INTO dbo.security VALUES ('A100', 'pw', 'T', '1', 'T01'), ('A100', 'pw', 'T', '1', 'T02'),"
					+ " ('A200', 'pw', 'G', '9', 'G01'), ('A400', 'pw', 'T', '2', 'T04')");
			// G01 gets no name here, which gives testGetCodeName its null case.
			st.execute("INSERT INTO inquiry VALUES ('T01', 'East'), ('T02', 'West')");
		}
	}

	private static void addGroup(String sCompanyCode, String sMemberDN) throws Exception
	{
		// Every group carries businessCategory ARStpahome, the category under which its members
		// are looked up.
		ds.add("dn: uid=" + sCompanyCode + ",ou=extgroups,o=fs", "objectClass: companygroup", "uid: " + sCompanyCode,
				"cn: Company " + sCompanyCode, "businessCategory: ARStpahome", "uniqueMember: " + sMemberDN);
	}

	@AfterClass
	public static void stopDirectory()
	{
		ds.shutDown(true);
	}

	@Test
	public void testGetTPAMappingOfStandardUser() throws Exception
	{
		TPASecurity ts = bi.getTPAMapping("jsmith");
		assertEquals("A100", ts.login_id);
		assertEquals("T", ts.accessor_type);
		assertEquals("1", ts.access_level);
		assertTrue(ts.IsTPAStandardUser());
		assertFalse(ts.IsTPAHomeOfficeuser());
		assertFalse(ts.IsTPAGenericUser());
	}

	@Test
	public void testGetTPAMappingOfOtherUsers() throws Exception
	{
		// found only under IntPeopleDN
		assertEquals("A400", bi.getTPAMapping("insider").login_id);
		assertTrue(bi.getTPAMapping("homer").IsTPAHomeOfficeuser());
		// no security row: a generic user carrying the login id
		TPASecurity ts = bi.getTPAMapping("newco");
		assertEquals("A500", ts.login_id);
		assertTrue(ts.IsTPAGenericUser());
		assertFalse(ts.IsTPAStandardUser());
	}

	@Test
	public void testGetTPAMappingRefusals()
	{
		try {
			bi.getTPAMapping("nobody");
			fail("a user in no company group is mapped");
		}
		catch (TPANotAuthorized ex) {
			// Each refusal is told apart by the text of its message, so changing those messages
			// breaks these assertions.
			assertTrue(ex.getMessage(), ex.getMessage().contains("No Company code"));
		}
		try {
			bi.getTPAMapping("twice");
			fail("a user in two company groups is mapped");
		}
		catch (TPANotAuthorized ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains("Multiple Company codes"));
		}
	}

	@Test
	public void testGetCodesList()
	{
		// A lowercase login still returns A100's codes in order T01, T02. An unknown login gives
		// an empty list, not null.
		assertEquals(Arrays.asList("T01", "T02"), bi.getCodesList("a100"));
		assertTrue(bi.getCodesList("NOBODY").isEmpty());
	}

	@Test
	public void testGetCodeName()
	{
		TPACodeName ti = bi.getCodeName("T01");
		assertEquals("T01", ti.tpa_code);
		assertEquals("East", ti.codeName);
		assertEquals("T01 - East", ti.displayName);
		// G01 has no inquiry row, so no TPACodeName comes back, just null.
		assertNull(bi.getCodeName("G01"));
	}

	@Test
	public void testGetCodesListandName()
	{
		Vector vname = bi.getCodesListandName("A100");
		assertEquals(2, vname.size());
		// displayName is the code and the name joined by " - ", in the same order as getCodesList.
		assertEquals("T01 - East", ((TPACodeName) vname.elementAt(0)).displayName);
		assertEquals("T02 - West", ((TPACodeName) vname.elementAt(1)).displayName);
	}
}

/*
 * Runs Authenticator and DirectoryConnection against a fresh in-memory directory for each test.
 * That directory holds an admin entry, jsmith with password secret, and one company group TPAA100
 * that lists jsmith under category ARStpahome. The JNDI environment points the standard LDAP
 * factory at that server with o=fs as base. The tests cover user binds, company-code lookups,
 * refused passwords, and admin-side edits, searches and deletion.
 */
package com.fs.app.tpahomeutil.authenticate;

import static org.junit.Assert.*;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/*
 * Password checks, company code lookups and entry maintenance against an in-memory directory.
 */
public class DirectoryConnectionTest
{
	private InMemoryDirectoryServer ds;
	private Properties env = new Properties();

	@Before
	public void startDirectory() throws Exception
	{
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("o=fs");
		config.setSchema(null);
		// Port 0 lets the system pick a free port; the real one is read back after listening
		// starts.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
		ds = new InMemoryDirectoryServer(config);
		ds.add("dn: o=fs", "objectClass: organization", "o: fs");
		ds.add("dn: uid=admin,o=fs", "objectClass: person", "uid: admin", "userPassword: adminpw");
		ds.add("dn: uid=jsmith,o=fs", "objectClass: person", "uid: jsmith", "cn: John Smith", "userPassword: secret");
		ds.add("dn: ou=extgroups,o=fs", "objectClass: organizationalUnit", "ou: extgroups");
		ds.add("dn: uid=TPAA100,ou=extgroups,o=fs", "objectClass: companygroup", "uid: TPAA100", "cn: Acme",
				"businessCategory: ARStpahome", "uniqueMember: uid=jsmith,o=fs");
		ds.startListening();
		env.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
		// Putting o=fs in the URL makes names such as uid=jsmith relative to that base.
		env.put("java.naming.provider.url", "ldap://localhost:" + ds.getListenPort() + "/o=fs");
	}

	@After
	public void stopDirectory()
	{
		ds.shutDown(true);
	}

	@Test
	public void testAuthenticateAndLookUpCompanyCode() throws Exception
	{
		Authenticator sa = new Authenticator();
		assertTrue(sa.initEnvironmentProperties(env));
		assertTrue(sa.authenticate("jsmith", "secret", "ARStpahome"));
		// The no-argument lookup reuses the user and category of the last authenticate call, so it
		// must come after a successful one.
		Hashtable hCompanyCode = sa.lookUpCompanyCode();
		assertEquals(1, hCompanyCode.size());
		assertEquals("Acme", hCompanyCode.get("TPAA100"));
		// The three-argument form, with an explicit base, must give the same table as the implicit
		// one.
		assertEquals(hCompanyCode, sa.lookUpCompanyCode("jsmith", "ARStpahome", "o=fs"));
		assertNull(sa.lookUpCompanyCode("nobody", "ARStpahome"));
		// An unknown user or an unmatched category yields null, not an empty table.
		assertNull(sa.lookUpCompanyCode("jsmith", "ARSother", "o=fs"));
		assertTrue(sa.close());
	}

	@Test
	public void testAuthenticateWithWrongPassword() throws Exception
	{
		Authenticator sa = new Authenticator();
		sa.initEnvironmentProperties(env);
		assertFalse(sa.authenticate("jsmith", "wrong", "ARStpahome"));
		assertFalse(sa.authenticate("nobody", "secret", "ARStpahome"));
		// An empty password is refused like a wrong one.
		assertFalse(sa.authenticate("jsmith", "", "ARStpahome"));
	}

	@Test
	public void testMaintainEntries() throws Exception
	{
		DirectoryConnection dc = new DirectoryConnection();
		dc.initEnvironmentProperties(env);
		assertTrue(dc.connectAsAdmin("admin", "adminpw"));
		// description is absent at first, so it is added before reading it back; the update then
		// replaces cn.
		dc.addAttribute("description", "new", "uid=jsmith");
		assertTrue(dc.updateAttributes("uid=jsmith", new String[][] { { "cn", "Johnny" } }));
		Attributes attribs = dc.retrieveAttributes("uid=jsmith", new String[] { "cn", "description" });
		assertEquals("Johnny", attribs.get("cn").get());
		assertEquals("new", attribs.get("description").get());
		assertTrue(dc.findByUniqueAttribute("(cn=Johnny)"));
		assertTrue(dc.findByUniqueAttribute(new BasicAttributes("uid", "jsmith")));
		// deleteEntry takes the bare uid value, while the other calls take uid=jsmith.
		dc.deleteEntry("jsmith");
		assertFalse(dc.findByUniqueAttribute("(uid=jsmith)"));
		assertFalse(dc.findByUniqueAttribute(new BasicAttributes("uid", "jsmith")));
		// Updating a deleted entry reports false instead of throwing.
		assertFalse(dc.updateAttributes("uid=jsmith", new String[][] { { "cn", "Johnny" } }));
		assertTrue(dc.close());
		// After close, a bind with a wrong password must still fail.
		assertFalse(dc.connectAsAdmin("admin", "wrong"));
	}
}

/*
 * Tests WebUtilities' cookie lookup and its HTML template helpers. Requests are dynamic proxies
 * that answer only four HttpServletRequest methods, and any other call throws. That makes a test
 * fail if checkCookie starts relying on something else. Templates come from a temporary file or
 * from literal strings.
 */
package com.fs.app.tpahomeutil.utility;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class WebUtilitiesTest
{
	// A request with the given sourcesite parameter, cookies and Cookie header.
	private static HttpServletRequest request(String sSourceSite, Cookie[] cookies, String sCookieHeader)
	{
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
						case "getParameter": return "sourcesite".equals(args[0]) ? sSourceSite : null;
						case "getCookies": return cookies;
						case "getHeader": return "Cookie".equals(args[0]) ? sCookieHeader : null;
						// Header names always list Cookie, even when the header value is null.
						case "getHeaderNames": return Collections.enumeration(Collections.singletonList("Cookie"));
						default: throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	@Test
	public void testCheckCookie()
	{
		Cookie[] cookies = { new Cookie("other", "1"), new Cookie("session", "abc") };
		// Here the cookie is present both in the cookie array and in the header.
		assertEquals("abc", WebUtilities.checkCookie(request("SUL", cookies, "other=1; session=abc"), "session").getValue());
	}

	@Test
	public void testCheckCookieBranches()
	{
		Cookie[] cookies = { new Cookie("other", "1") };
		// only in the header
		assertEquals("xyz", WebUtilities.checkCookie(request("SUL", cookies, "other=1; session=xyz; last=2"), "session").getValue());
		assertEquals("xyz", WebUtilities.checkCookie(request("SUL", cookies, "other=1; session=xyz"), "session").getValue());
		// another cookie whose name holds the key
		assertEquals("xyz", WebUtilities.checkCookie(request("SUL", cookies, "xsession=1; session=xyz"), "session").getValue());
		// absent, blank, no cookies at all, and a request without sourcesite
		assertEquals("", WebUtilities.checkCookie(request("SUL", cookies, "other=1"), "session").getValue());
		assertEquals("", WebUtilities.checkCookie(request("SUL", cookies, "other=1; session=;"), "session").getValue());
		// Missing, blank, or no cookies at all still give a cookie with an empty value rather than
		// null.
		assertEquals("", WebUtilities.checkCookie(request("SUL", null, null), "session").getValue());
		// Without a sourcesite parameter the value is empty even though the cookie exists, while
		// the name is kept.
		Cookie cookie = WebUtilities.checkCookie(request(null, new Cookie[] { new Cookie("session", "abc") }, "session=abc"), "session");
		assertEquals("session", cookie.getName());
		assertEquals("", cookie.getValue());
	}

	@Test
	public void testLoadPageAndInsertValues() throws Exception
	{
		File page = File.createTempFile("page", ".html");
		page.deleteOnExit();
		Files.write(page.toPath(), "<p>%NAME%</p>\n<b>%NAME%</b>".getBytes("ISO-8859-1"));
		String html = WebUtilities.loadPage(page.getPath());
		// loadPage ends every line with a newline, including a last line that had none.
		assertEquals("<p>%NAME%</p>\n<b>%NAME%</b>\n", html);
		// insertHTMLValue replaces only the first tag; the multi form replaces every one.
		assertEquals("<p>Ann</p>\n<b>%NAME%</b>\n", WebUtilities.insertHTMLValue(html, "%NAME%", "Ann"));
		assertEquals("<p>Ann</p>\n<b>Ann</b>\n", WebUtilities.insertMultiHTMLValue(html, "%NAME%", "Ann"));
	}

	/**
	 * The timeout guards against endless replacement when the inserted value holds the tag.
	 */
	@Test(timeout = 10000)
	public void testTemplateBranches()
	{
		// a value that holds the tag itself is inserted once
		assertEquals("<p>a%NAME%b</p>", WebUtilities.insertMultiHTMLValue("<p>%NAME%</p>", "%NAME%", "a%NAME%b"));
		// With the tag absent, insertHTMLValue returns an empty string, while the multi form
		// returns the input unchanged.
		assertEquals("", WebUtilities.insertHTMLValue("<p></p>", "%NAME%", "Ann"));
		assertEquals("<p></p>", WebUtilities.insertMultiHTMLValue("<p></p>", "%NAME%", "Ann"));
		// A missing file yields an empty string instead of an exception.
		assertEquals("", WebUtilities.loadPage(new File("target", "no-such-page.html").getPath()));
	}
}

/*
 * Checks HttpHelper's request methods against a StandInServer on the loopback address, and also
 * its case-insensitive replace. The server test registers a user and then drives the game login
 * and poll paths through four calls: a GET, a POST of name-value pairs, a static POST of a string
 * body and a POST of a map. The server is stopped in finally, so a failed assertion does not leave
 * it listening.
 */
package com.fendevel.qwsk;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
	private HttpHelper http = new HttpHelper();

	@Test
	public void requestsReachServer() throws Exception {
		StandInServer server = new StandInServer();
		try {
			// A login reply starts with the user's uid in its "i" field, followed by the time.
			String uid = server.addUser("player", "secret"), login = server.url() + "game/login";
			server.queueNews(uid, "energy");
			assertEquals("{\"l\":[\"energy\"]}", http.sendGet(server.url() + "game/poll", "u=" + uid + "&t=1"));
			String reply = http.POST(login, Arrays.asList(new BasicNameValuePair("u", "player"), new BasicNameValuePair("p", "secret")));
			assertTrue(reply, reply.startsWith("{\"i\":\"" + uid + "\""));
			reply = HttpHelper.sendPost(login, "u=player&p=secret");
			assertTrue(reply, reply.startsWith("{\"i\":\"" + uid + "\""));
			// the form is encoded, and a reply longer than one read comes back whole
			String odd = server.addUser("odd", "a&p=b+c%");
			// The password holds &, =, + and %. The map form must therefore be URL-encoded, or the
			// server would split it into other fields and the login would fail.
			reply = http.sendPost(login, Map.of("u", "odd", "p", "a&p=b+c%"));
			assertTrue(reply, reply.startsWith("{\"i\":\"" + odd + "\""));
			server.queueNews(uid, "x".repeat(40000));
			// 40010 is the 40000 x characters plus the 10 characters of {"l":[""]}, so a truncated
			// read would show up as a shorter length.
			assertEquals(40010, http.sendPost(server.url() + "game/poll", Map.of("u", uid, "t", "1")).length());
		} finally {
			server.stop();
		}
	}

	@Test
	public void eregiReplaceIgnoresCase() {
		// Both "ABC" and "abc" become X; a pattern absent from the input, as in the next line,
		// leaves the input unchanged.
		assertEquals("xXx X", http.eregi_replace("abc", "X", "xABCx abc"));
		assertEquals("abd", http.eregi_replace("c", "X", "abd"));
	}
}

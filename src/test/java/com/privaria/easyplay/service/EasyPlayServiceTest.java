/*
 * Calls the service layer directly against the stub server: register, a wrong and a right login,
 * and reading the user by session id. It counts the collectors on the transport's connection, read
 * by reflection, before and after these calls, so every call must remove the collectors it added.
 */
package com.privaria.easyplay.service;

import static org.junit.Assert.assertEquals;

import com.privaria.easyplay.bean.v1_9.User;
import com.privaria.xmpp.JabberRPC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;

import com.privaria.easyGame.Host;

@RunWith(RobolectricTestRunner.class)
public class EasyPlayServiceTest {

	@Test
	public void registersLogsInAndReadsTheUserThroughTheServerLeavingNoCollectorBehind() throws Exception {
		Host.start();
		EasyPlayService service = EasyPlayService.getEasyPlayService("60003");
		// transport is a static field of EasyPlayService and conn is a field of it; both are
		// reached by reflection.
		Object connection = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(EasyPlayService.class, "transport"), "conn");
		Collection<?> collectors = ReflectionHelpers.getField(connection, "collectors");
		int before = collectors.size();
		User user = new User();
		user.setUserName("player01");
		user.setPassword("secret01");
		user.setName("Player");
		// A successful registration returns a 24-character string, as does a successful login,
		// while a wrong password returns -1.
		assertEquals(24, service.registerUser(user).length());
		assertEquals("-1", service.userLogin("player01", "wrong00"));
		String sid = service.userLogin("player01", "secret01");
		assertEquals(24, sid.length());
		// Logging in also stores the session id in JabberRPC.sid, and that id is then used to read
		// the user back.
		assertEquals(sid, JabberRPC.sid);

		User read = service.getUserInfo(sid);
		assertEquals("player01", read.getUserName());
		assertEquals("Player", read.getName());
		assertEquals(before, collectors.size());
	}
}

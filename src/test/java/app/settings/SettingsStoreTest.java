/*
 * Exercises SettingsStore over real preferences under Robolectric. The test passes itself to the
 * store as its listener, so the store's clock, platform version and event log come from fields
 * here. Each test opens stores through start. Persistence is checked by opening a fresh store over
 * the same preferences, or by reading them directly through prefs.
 */
package app.settings;

import static org.junit.Assert.*;

import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.lib.sdk.core.PropertyMap;
import app.lib.sdk.util.AndroidContextHolder;
import app.lib.sdk.util.ContextSource;
import app.lib.sdk.util.PrefsStorage;
import app.lib.sdk.util.StringList;
import d.d.a.a.Task;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingsStoreTest implements AppInfo {
	final AndroidContextHolder src = new AndroidContextHolder(RuntimeEnvironment.getApplication());
	final PrefsStorage prefs = new PrefsStorage(src.context);
	final List<Integer> events = new ArrayList<>();
	String pv = "1";
	long now = 5000;

	@Override public ContextSource getContextSource() { return src; }
	@Override public String getPlatformVersion() { return pv; }
	@Override public long getTime() { return now; }
	/**
	 * Packs each event as the id shifted up one byte and the mask in the low byte, so id 0xb with
	 * mask 4 records 0xb04.
	 */
	@Override public void onEvent(SettingsApi s, int id, int mask, Object obj) { events.add(id << 8 | mask); }

	SettingsStore start() {
		SettingsStore s = new SettingsStore();
		s.initialize(src, "c", "https://api.example", "secret");
		s.setListener(this);
		return s;
	}

	/**
	 * Reaches the push entries kept for the store's base URL inside the pushV2 map.
	 */
	PropertyMap push(SettingsStore s) { return s.pushData.getMap("pushV2").getMap(s.baseUrl); }

	@Test
	public void firstRunWritesDefaultsAndRestartReadsThem() {
		String acc = ConfigStore.buildKey("c", null, "glympse_accounts_v2");
		prefs.write(acc, "{\"old\":{}}", false);
		// First run must clear the accounts key in the false-flag storage and reset the true-flag
		// copy to an empty object.
		prefs.write(acc, "{\"old\":{}}", true);
		SettingsStore s = start();
		assertTrue(s.isFirstRun());
		assertNull(prefs.read(acc, false));
		assertEquals("{}", prefs.read(acc, true));
		String id = s.getDeviceId();
		assertNotNull(id);
		ConfigMap dir = new ConfigMap(2);
		dir.putLong("src", 1);
		s.settings.putMap("g.dirProv", dir);
		s.setTrackingEnabled(false);
		SettingsStore r = start();
		assertFalse(r.isFirstRun());
		assertFalse(r.isTracking());
		assertEquals(id, r.getDeviceId());
		// The map put straight into settings is not what a restart returns: the directions
		// provider reads src 4.
		assertEquals(4, r.getDirectionsProvider().getLong("src"));
		assertEquals(5000, r.getRefreshRate());
		assertEquals(14400000, r.getMaxTicketLength());
		assertTrue(r.isTokenTerminationEnabled());
		PropertyMap xoa = ((ConfigMap) r.getAdvXoaProfile()).items.get(0);
		assertEquals("platform_prox", xoa.getString("id"));
		assertEquals(1000, xoa.getLong("filter_radius"));
		assertEquals(60, xoa.getLong("arrival_radius"));
	}

	@Test
	public void flagSettersNotifyOnlyOnChange() {
		SettingsStore s = start();
		s.setTrackingEnabled(true);
		s.setAccountLinked(true);
		s.setTrackingEnabled(false);
		s.setTrackingEnabled(false);
		s.setAccountLinked(false);
		// Only these two codes, in this order, are allowed; any extra notification fails the test.
		assertEquals(Arrays.asList(0xb04, 0xb08), events);
		assertFalse(start().isAccountLinked());
	}

	@Test
	public void accessTokenExpiresAndClears() {
		SettingsStore s = start();
		assertNull(s.getAccessToken());
		s.saveToken("t1", 1000);
		// Saved at 5000 with 1000 to live, the token is still returned at 6000 and is gone at
		// 6001.
		now = 6000;
		assertEquals("t1", start().getAccessToken());
		now = 6001;
		assertNull(s.getAccessToken());
		assertNull(start().getAccessToken());
		s.saveToken("t2", 1000);
		s.clearTokens();
		assertNull(start().getAccessToken());
	}

	@Test
	public void pushTokensKeptPerVersionForSevenDays() {
		SettingsStore s = start();
		s.registerPushToken("dev", "p1");
		assertEquals("p1", start().getPushTokenId("dev"));
		// Changing the stored version makes the entry invalid, and a fresh store afterwards has no
		// entry for the device.
		push(s).getMap("dev").putString("ver", "0.9");
		assertNull(s.getPushTokenId("dev"));
		assertFalse(push(start()).hasKey("dev"));
		s.registerPushToken("dev", "p2");
		// Stamping the entry eight days in the past makes it too old to be returned.
		push(s).getMap("dev").putLong("ts", System.currentTimeMillis() - 8 * 86400000L);
		assertNull(s.getPushTokenId("dev"));
		s.registerPushToken("dev", "p3");
		s.removePushToken("p3");
		assertNull(start().getPushTokenId("dev"));
	}

	@Test
	public void trustedUrlsDefaultAndInvite() {
		SettingsStore s = start();
		assertTrue(s.isTrustedUrl("share.example"));
		assertTrue(s.isTrustedUrl("share:"));
		assertTrue(s.isTrustedUrl(""));
		assertFalse(s.isTrustedUrl("evil.example"));
		assertFalse(s.isTrustedUrl("share-cards.example"));
		ConfigMap invite = new ConfigMap(2);
		invite.putBoolean("invite.example", true);
		// With cards enabled and invite URLs set, isTrustedUrl accepts the invite and cards hosts
		// and rejects the default share host.
		s.settings.putBoolean("g.cards", true);
		s.setInviteUrls(invite);
		assertTrue(s.isTrustedUrl("invite.example/"));
		assertTrue(s.isTrustedUrl("share-cards.example"));
		assertFalse(s.isTrustedUrl("share.example"));
	}

	@Test
	public void credentialsSavedEncryptedAndFoundForServer() {
		SettingsStore s = start();
		s.saveCredentials("ann", "pw123");
		String key = s.accountsStoreKey;
		// The value stored under enc. plus the key, once Base64-decoded, must not contain the
		// password as plain text.
		assertFalse(new String(Base64.decode(prefs.read("enc." + key, false), 0)).contains("pw123"));
		assertEquals("pw123", start().getAccountForServer().getString("psw"));
		// Moves the entry from true-flag storage into false-flag storage; a fresh store still
		// finds the account and moves it back.
		prefs.write(key, prefs.read(key, true), false);
		prefs.remove(key, true);
		PropertyMap acc = start().getAccountForServer();
		assertEquals("ann", acc.getString("un"));
		assertEquals("secret", acc.getString("key"));
		assertNull(prefs.read(key, false));
		assertNotNull(prefs.read(key, true));
	}

	@Test
	public void logLevelsParsedAndKept() {
		SettingsStore s = start();
		assertEquals(7, s.getDebugLogLevel());
		s.setDebugLogLevel("ERROR");
		s.setFileLogLevel("verbose");
		// Level names are accepted in any letter case: ERROR gives 5, verbose 7 and info 1.
		assertEquals(7, s.getFileLogLevel());
		s.setFileLogLevel("info");
		s.saveAll();
		SettingsStore r = start();
		assertEquals(5, r.getDebugLogLevel());
		assertEquals(1, r.getFileLogLevel());
	}

	@Test
	public void configVersionRecordedAndCompared() {
		SettingsStore s = start();
		assertTrue(s.needsConfigUpdate());
		s.updateConfigVersion();
		assertFalse(start().needsConfigUpdate());
		pv = "2";
		// The check compares the recorded version with the current platform version, so changing
		// pv makes it stale again.
		assertTrue(s.needsConfigUpdate());
	}

	@Test
	public void tasksAndCallbacksGoToEngine() {
		SettingsStore s = start();
		Task t = new Task() {};
		assertTrue(s.addTask(t));
		// A second add of the same task is refused, leaving one entry.
		assertFalse(s.addTask(t));
		assertTrue(s.containsTask(t));
		assertEquals(1, ((StringList<?>) s.getTaskList()).size());
		s.putCallback(7L, "cb");
		assertEquals("cb", s.engine.callbacks.get(7L));
	}

	@Test
	public void stopSavesAndDetaches() {
		SettingsStore s = start();
		s.setLogUrl("https://logs.example/");
		s.stop();
		assertNull(s.listener);
		// A second stop on a stopped store must not throw.
		s.stop();
		assertEquals("https://logs.example/", start().getLogUrl());
	}
}

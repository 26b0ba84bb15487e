/*
 * Loads, defaults and persists the client configuration for an Android app. The data lives in four
 * stores: a settings map kept by ConfigStore, and three maps (device and push data, account
 * credentials, access tokens) that SettingsCodec encodes into Storage under keys built from the
 * client id. initialize must run first. It reads the stored maps, or clears them on a first run,
 * then fills every missing setting and moves entries from older storage layouts. setListener
 * supplies the clock, context and platform version that later calls rely on, and on a first run it
 * saves everything once. Getters and setters work on the in-memory maps and save only where they
 * say so. stop saves all stores and drops the listener.
 */
package app.settings;

import android.content.Context;
import android.os.Build;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import d.d.a.a.Task;
import d.d.a.a.ConfigListener;
import app.lib.sdk.core.PropertyMap;
import app.lib.sdk.core.TaskList;
import app.lib.sdk.util.AndroidContextHolder;
import app.lib.sdk.util.ContextSource;
import app.lib.sdk.util.DeviceInfo;
import app.lib.sdk.util.PrefsStorage;
import app.lib.sdk.util.StringList;
import app.lib.sdk.util.Storage;
import app.lib.sdk.util.Strings;
import app.lib.sdk.util.Capabilities;
import app.shared.lang.text.StringUtils;
import app.lib.sdk.settings.codec.SettingsCodec;

public class SettingsStore implements SettingsApi {

	private static final String DEBUG_LOG = "g.dbgLog";
	private static final String FILE_LOG = "g.fileLog";
	private static final String LOG_URL = "g.logUrl";
	private static final String LOG_UPLOAD_FREQ = "g.logUpFrq";
	/**
	 * parseLogLevel maps info through critical to 1 to 6; this value 7 means logging is off, and
	 * it is also the default for both log settings.
	 */
	private static final int LOG_LEVEL_OFF = 7;

	private static final String INVALIDATE_PUSH = "g.invPolPsh";

	private static final String POINT_PLUGGED = "g.ptRtPlgHg";
	private static final String ACCOUNT_PLUGGED = "g.accPlgHg";
	private static final String POINT_STREAM_LOW = "g.ptRtStLw";
	private static final String ACCOUNT_STREAM_LOW = "g.accStLw";

	/**
	 * 604,800,000 ms. The int product fits before it is widened to long. It is the token lifetime
	 * when termination is off, and the maximum age of a push token.
	 */
	private static final long SEVEN_DAYS_MS = 7*24*60*60*1000;
	private static final long TWO_DAYS_MS = 2*24*60*60*1000;

	/**
	 * 600,000 ms, the token lifetime while TOKEN_TERMINATION_ON is true.
	 */
	private static final long TEN_MINUTES_MS = 10*60*1000;
	private static final String TOKEN_TERMINATION_ON = "g.tkTrmEn";


	/**
	 * Opened under the config_v2 name in initialize, written by saveSettings and stopped in stop.
	 */
	public ConfigStore configStore = new ConfigStore();

	/**
	 * initialize sets this and never leaves it null, so the accessors below assume it is present.
	 */
	public PropertyMap settings;

	/**
	 * True when ConfigStore held no data at initialize; setListener then saves every store once.
	 */
	public boolean firstRun	 = false;
	/**
	 * Cached copies of boolean settings, filled by loadFlag. The setters compare against them to
	 * skip saving a value that has not changed.
	 */
	public boolean tracking	 = true;
	public boolean accountLinked = true;
	public boolean cardsCreated  = true;
	public boolean cardsPolling  = false;
	public boolean cardsRefresh  = false;
	public boolean poiCreated	 = false;

	/**
	 * Holds the task list and callback table used by the task and callback methods, and dispatches
	 * listener notifications.
	 */
	public ConfigEngine engine  = new ConfigEngine("Config");
	public ContextSource source;
	/**
	 * Set by setListener and cleared by stop; the clock, platform version and context for version
	 * checks come from it.
	 */
	public AppInfo       listener;

	public Storage storage;

	/**
	 * accounts and tokens hold one entry per baseUrl. pushData holds the device id and, under
	 * pushV2, the push-token records for each server. Each map is encoded and written to its own
	 * key.
	 */
	public PropertyMap accounts;
	public PropertyMap pushData;
	public PropertyMap tokens;

	/**
	 * The device and token keys include packageHash; the accounts key passes null in its place.
	 */
	public String deviceStoreKey;
	public String accountsStoreKey;
	public String tokensStoreKey;

	public String clientId;
	public String baseUrl;
	public String apiKey;
	/**
	 * Hash of the UTF-8 package name, or null if hashing threw.
	 */
	public String packageHash;

	public String deviceStoreName   = "glympse_device_v2";
	public String accountsStoreName = "glympse_accounts_v2";
	public String tokensStoreName   = "glympse_tokens_v2";

	/**
	 * Built lazily by getTrustedUrls; setInviteUrls sets it back to null so the next call rebuilds
	 * it.
	 */
	public StringList<String> urlList = null;

	public String shareLocKey = "g.shareLoc";
	public String shareSpKey = "g.shareSp";

	/**
	 * Must run before any other method. It records identity, opens the config store, loads or
	 * resets the three Storage maps, and gives every expected key a value, so later getters always
	 * find one.
	 */
	@Override
	public void initialize(ContextSource contextSource, String clientId, String baseUrl, String packageSecret) {
		this.source = contextSource;
		this.clientId = clientId;
		// The /v2/ suffix is added before normalizing. The result keys the per-server entries in
		// accounts, tokens, push data and invite URLs.
		this.baseUrl = Strings.normalize(baseUrl + "/v2/");
		this.apiKey = packageSecret;
		// The context source must be an AndroidContextHolder; any other implementation fails here
		// with ClassCastException.
		Context context = ((AndroidContextHolder) contextSource).context;
		String appId = "unknown_id";
		try {
			appId = context.getPackageName();
		} catch (Throwable t) {
			// keep the fallback id
		}
		// If reading the package name threw, the fallback id is hashed instead, so packageHash is
		// null only when hashing itself fails.
		try {
			byte[] bytesOfMessage = appId.getBytes("UTF-8");
			this.packageHash = DeviceInfo.hash(bytesOfMessage);
		} catch (Throwable t) {
			this.packageHash = null;
		}
		// hasData is checked right after open and before anything is saved, so firstRun reflects
		// only data that already existed.
		configStore.open(source, this.clientId, null, "config_v2");
		firstRun = !configStore.hasData();
		settings = configStore.getSettings();
		this.deviceStoreKey = ConfigStore.buildKey(clientId, packageHash, deviceStoreName);
		this.accountsStoreKey = ConfigStore.buildKey(clientId, null, accountsStoreName);
		this.tokensStoreKey = ConfigStore.buildKey(clientId, packageHash, tokensStoreName);
		this.storage = new PrefsStorage(((AndroidContextHolder) source).context);
		// On a later run each map is decoded from its stored string. An empty string leaves the
		// map null, and the fallbacks further down create it.
		if (!firstRun) { // not first run
			String str = storage.read(deviceStoreKey, true);
			pushData = Strings.isEmpty(str) ? null : SettingsCodec.decode(str);

			String accStr = storage.read(accountsStoreKey, true);
			if (Strings.isEmpty(accStr)) {
				// Move account data stored without encryption
				accStr = storage.read(accountsStoreKey, false);
				// The false-flag slot is read only when the true-flag slot is empty. After the
				// rewrite the next start finds the data under the true flag, so this move happens
				// once.
				if (!Strings.isEmpty(accStr)) {
					storage.remove(accountsStoreKey, false);
					storage.write(accountsStoreKey, accStr, true);
				}
			}
			accounts = Strings.isEmpty(accStr) ? null : SettingsCodec.decode(accStr);

			String tokenStr = storage.read(tokensStoreKey, true);
			tokens = Strings.isEmpty(tokenStr) ? null : SettingsCodec.decode(tokenStr);
		} else {
			// Leftover entries under these keys are removed in both account slots, so a first run
			// always starts from empty maps.
			storage.remove(deviceStoreKey, true);
			storage.remove(accountsStoreKey, false);
			storage.remove(accountsStoreKey, true);
			storage.remove(tokensStoreKey, true);
			pushData = new ConfigMap(2);
			accounts = new ConfigMap(2);
			tokens = new ConfigMap(2);
		}
		if (settings == null) settings = new ConfigMap(2);

		if (!settings.hasKey("g.cfgLabel")) settings.putString("g.cfgLabel", "");

		// Each flag is read from settings, or written with its default when absent, so the map and
		// the cached field agree from the start.
		tracking	  = loadFlag("g.tkSt", true);
		accountLinked = loadFlag("g.accLnkd", true);
		cardsCreated  = loadFlag("g.crdCrtd", true);
		cardsPolling  = loadFlag("g.crdPoll", false);
		cardsRefresh  = loadFlag("g.crdRfr", false);
		poiCreated	 = loadFlag("g.poiCrtd", true);

		// Defaults are written only for absent keys, so values already stored survive restarts.
		if (!settings.hasKey(shareLocKey)) settings.putBoolean(shareLocKey, true);
		if (!settings.hasKey(shareSpKey)) settings.putBoolean(shareSpKey, true);
		if (!settings.hasKey("g.pGrAWa")) settings.putBoolean("g.pGrAWa", false);
		if (!settings.hasKey(TOKEN_TERMINATION_ON)) settings.putBoolean(TOKEN_TERMINATION_ON, true);
		if (!settings.hasKey("g.expOnAr")) settings.putLong("g.expOnAr", 1);
		if (!settings.hasKey("g.delAfCom")) settings.putLong("g.delAfCom", 0);
		if (!settings.hasKey("g.frcGlyProx")) settings.putBoolean("g.frcGlyProx", false);
		if (!settings.hasKey("g.debug")) settings.putBoolean("g.debug", false);
		if (!settings.hasKey("g.initProf")) settings.putBoolean("g.initProf", true);
		if (!settings.hasKey("g.frcRfr")) settings.putBoolean("g.frcRfr", false);
		if (!settings.hasKey("g.cards")) settings.putBoolean("g.cards", false);
		if (!settings.hasKey("g.pois")) settings.putBoolean("g.pois", false);
		if (!settings.hasKey("g.notifMsg")) settings.putString("g.notifMsg", "");
		if (!settings.hasKey(DEBUG_LOG)) settings.putLong(DEBUG_LOG, LOG_LEVEL_OFF);
		if (!settings.hasKey(FILE_LOG)) settings.putLong(FILE_LOG, LOG_LEVEL_OFF);
        if (!settings.hasKey(LOG_URL)) settings.putString(LOG_URL, "https://upload.share.example/");

		if (!settings.hasKey(LOG_UPLOAD_FREQ)) settings.putLong(LOG_UPLOAD_FREQ, 0L);
        if (!settings.hasKey("g.diagDat")) settings.putBoolean("g.diagDat", true);
        if (!settings.hasKey("g.getRt")) settings.putLong("g.getRt", 5000);
		// Both values are in milliseconds: 4 h is 14,400,000 and 2 min is 120,000.
		if (!settings.hasKey("g.mxTktLen")) settings.putLong("g.mxTktLen", 4*60*60*1000L);
		if (!settings.hasKey("g.ptRtPrd")) settings.putLong("g.ptRtPrd", 2*60*1000L);
		if (!settings.hasKey("g.mxNmLen")) settings.putLong("g.mxNmLen", 64L);
		if (!settings.hasKey(POINT_PLUGGED)) settings.putBoolean(POINT_PLUGGED, true);
		if (!settings.hasKey(ACCOUNT_PLUGGED)) settings.putBoolean(ACCOUNT_PLUGGED, true);
		if (!settings.hasKey(POINT_STREAM_LOW)) settings.putBoolean(POINT_STREAM_LOW, false);
		if (!settings.hasKey(ACCOUNT_STREAM_LOW)) settings.putBoolean(ACCOUNT_STREAM_LOW, false);

		if (!settings.hasKey(INVALIDATE_PUSH)) settings.putBoolean(INVALIDATE_PUSH, true);

		if (!settings.hasKey("g.dirProv")) {
			ConfigMap val = new ConfigMap(2);
			val.putLong("src", 4L);
			settings.putMap("g.dirProv", val);
		} else if (1 == settings.getMap("g.dirProv").getLong("src")) {
			// a stored source of 1 is replaced by 4
			ConfigMap val = new ConfigMap(2);
			val.putLong("src", 4L);
			settings.putMap("g.dirProv", val);
		}

		// Builds a one-item list. xoaList, created with argument 1, is filled through its items
		// vector; the profile, created with 2, gets an id and two radius entries put straight into
		// its entries table. Each step skips writing when that backing collection is null.
		if (!settings.hasKey("g.advXoaPrf")) {
			ConfigMap xoaList = new ConfigMap(1);
			ConfigMap xoaProf1 = new ConfigMap(2);
			xoaProf1.putString("id", "platform_prox");
			Hashtable filterEntries = xoaProf1.entries;
			if (filterEntries != null) filterEntries.put("filter_radius", new ConfigMap(1000.0));
			Hashtable arrivalEntries = xoaProf1.entries;
			if (arrivalEntries != null) arrivalEntries.put("arrival_radius", new ConfigMap(60.0));
			Vector items = xoaList.items;
			if (items != null) items.addElement(xoaProf1);
			settings.putMap("g.advXoaPrf", xoaList);
		}

		// Start from empty maps when nothing was stored
		if (accounts == null) {
			accounts = new ConfigMap(2);
		}

		if (tokens == null) {
			tokens = new ConfigMap(2);
		}

		// Move device data stored under the key without the package hash
		if (pushData == null) {
			// Reached only when no device data was decoded under the hashed key. Data found under
			// the old key is deleted there and rewritten under deviceStoreKey at once, so the move
			// runs only once.
			String oldStoreKey = ConfigStore.buildKey(clientId, null, deviceStoreName);
			String pushDataStr = storage.read(oldStoreKey, true);
			if (Strings.isEmpty(pushDataStr)) {
				pushData = new ConfigMap(2);
			} else {
				pushData = SettingsCodec.decode(pushDataStr);
				storage.remove(oldStoreKey, true);
				saveDeviceStore();
			}
		}

		// An id is generated only when none is stored, so the device id stays the same across
		// starts.
		if (!pushData.hasKey("id")) {
			pushData.putString("id", DeviceInfo.generateId());
		}
		// Guarantees the pushV2 map exists for registerPushToken and removePushToken, which return
		// early without it.
		if (!pushData.hasKey("pushV2")) {
			ConfigMap pushMap = new ConfigMap(2);
			pushData.putMap("pushV2", pushMap);
		}
	}

	/**
	 * Saving on a first run happens here, not in initialize, so that defaults and the new device
	 * id reach storage. stop does nothing until a listener has been set.
	 */
	@Override
	public void setListener(AppInfo listener) {
		this.listener = listener;
		if(this.firstRun) {
			this.saveAll();
		}
	}

	@Override
	public boolean isFirstRun() {
		return this.firstRun;
	}

	/**
	 * The task and callback members up to putCallback only delegate to the engine's collections.
	 */
	@Override
	public boolean containsTask(Task task) {
		return this.engine.containsTask(task);
	}

	@Override
	public TaskList<Task> getTaskList() {
		return this.engine.tasks;
	}

	@Override
	public boolean addTask(Task task) {
		return this.engine.addTask(task);
	}

	@Override
	public void putCallback(long cookie, Object callback) {
		this.engine.callbacks.put(cookie, callback);
	}

	/**
	 * Records the app version, OS release and platform version under g.cfgVer and saves at once;
	 * needsConfigUpdate compares against these three values. The listener must be set, since the
	 * context and platform version come from it.
	 */
	@Override
	public void updateConfigVersion() {
		PropertyMap map = settings.getMap("g.cfgVer");
		if (map == null)  map = new ConfigMap(2);

		String av = DeviceInfo.getAppVersion(((AndroidContextHolder) listener.getContextSource()).context);
		String ov = Build.VERSION.RELEASE;
		String pv = listener.getPlatformVersion();

		map.putString("av", av);
		map.putString("ov", ov);
		map.putString("pv", pv);

		settings.putMap("g.cfgVer", map);

		saveSettings();
	}

	/**
	 * Returns true when no version map is stored or any of the three values differs. For example,
	 * after an OS update the stored ov no longer equals Build.VERSION.RELEASE.
	 */
	@Override
	public boolean needsConfigUpdate() {
		boolean needsUpdate = true;
		PropertyMap map = settings.getMap("g.cfgVer");
		if (map != null) {
			String av = DeviceInfo.getAppVersion(((AndroidContextHolder) listener.getContextSource()).context);
			String ov = Build.VERSION.RELEASE;
			String pv = listener.getPlatformVersion();

			if(Strings.isEqual(map.getString("av"), av) &&
					Strings.isEqual(map.getString("ov"), ov) &&
					Strings.isEqual(map.getString("pv"), pv)) {
				needsUpdate = false;
			}
		}
		return needsUpdate;
	}

	// Setters & Getters
	@Override
	public void setAccountLinked(boolean isLinked) {
		// The field, the settings entry, the save and the notification (id 0xb, mask 0x8) happen
		// only on a real change. setTrackingEnabled uses mask 0x4 and setShareLocation uses mask
		// 0x2.
		if (isLinked == accountLinked) return; // no change
		accountLinked = isLinked;
		settings.putBoolean("g.accLnkd", isLinked);
		saveSettings();
		if (listener != null) notifyListener(listener, 0xb, 0x8, null);
	}

	@Override
	public boolean isAccountLinked() {
		return accountLinked;
	}

	/**
	 * The plugged and stream-low setters below only change the map; the values reach storage at
	 * the next saveSettings, saveAll or stop.
	 */
	@Override
	public boolean isAccountPlugged() {
		return settings.getBoolean(ACCOUNT_PLUGGED);
	}

	@Override
	public void setAccountPlugged(boolean isAccountPlugged) {
		settings.putBoolean(ACCOUNT_PLUGGED, isAccountPlugged);
	}

	@Override
	public boolean isPointRtPlugged() {
		return settings.getBoolean(POINT_PLUGGED);
	}

	@Override
	public void setPointRtPlugged(boolean isPointPlugged) {
		settings.putBoolean(POINT_PLUGGED, isPointPlugged);
	}

	@Override
	public boolean isAccountStreamLow() {
		return settings.getBoolean(ACCOUNT_STREAM_LOW);
	}

	@Override
	public void setAccountStreamLow(boolean isStreamLow) {
		settings.putBoolean(ACCOUNT_STREAM_LOW, isStreamLow);
	}

	@Override
	public boolean isPointStreamLow() {
		return settings.getBoolean(POINT_STREAM_LOW);
	}

	@Override
	public void setPointStreamLow(boolean isStreamLow) {
		settings.putBoolean(POINT_STREAM_LOW, isStreamLow);
	}

	@Override
	public void setAccountCreatedTime(long time) {
		settings.putLong("g.accCrtd", time);
	}

	@Override
	public long getAccountCreatedTime() {
		return settings.getLong("g.accCrtd");
	}

	/**
	 * Returns the stored boolean, or stores defaultVal under the key and returns it, so the key
	 * exists after the call.
	 */
	public final boolean loadFlag(String key, boolean defaultVal) {
		boolean val;
		if (settings.hasKey(key)) {
			val = settings.getBoolean(key);
		} else {
			val = defaultVal;
			settings.putBoolean(key, defaultVal);
		}
		return val;
	}

	@Override
	public void setTrackingEnabled(boolean isTracking) {
		if (isTracking == tracking) return; // no change
		tracking = isTracking;
		settings.putBoolean("g.tkSt", isTracking);
		saveSettings();
		if (listener != null) notifyListener(listener, 0xb, 0x4, null);
	}

	@Override public boolean isTracking() { return tracking; }

	@Override
	public boolean isPoiCreated() {
		return poiCreated;
	}

	@Override
	public void setPoiCreated(boolean isPoiCreated) {
		// Saves on change but, unlike tracking and account link, does not notify the listener.
		if (isPoiCreated == poiCreated) return; // no change
		poiCreated = isPoiCreated;
		settings.putBoolean("g.poiCrtd", isPoiCreated);
		saveSettings();
	}

	@Override
	public boolean isCardsCreated() {
		return cardsCreated;
	}

	@Override
	public void setCardsCreated(boolean isCardsCreated) {
		if (isCardsCreated == cardsCreated) return; // no change
		cardsCreated = isCardsCreated;
		settings.putBoolean("g.crdCrtd", isCardsCreated);
		saveSettings();
	}

	@Override
	public boolean isCardsPolling() { return cardsPolling; }

	@Override
	public boolean isCardsRefreshEnabled() { return cardsRefresh; }

	@Override
	public boolean isShareLocation() {
		return settings.getBoolean(shareLocKey);
	}

	@Override
	public void setShareLocation(boolean share) {
		// Notifies with mask 0x2 but does not save; the value is stored at the next settings save.
		settings.putBoolean(shareLocKey, share);
		if (listener != null) notifyListener(listener, 0xb, 0x2, null);
	}

	@Override
	public boolean isShareSpecialEnabled() {
		return settings.getBoolean(shareSpKey);
	}

	@Override
	public boolean hasPois() {
		return settings.getBoolean("g.pois");
	}

	@Override
	public boolean isCardsEnabled() {
		return settings.getBoolean("g.cards");
	}

	@Override
	public boolean isProximityForced() {
		// True when the setting forces it, or when Capabilities reports the feature as unavailable
		// for this context.
		return settings.getBoolean("g.frcGlyProx") || !Capabilities.isAvailable(((AndroidContextHolder) source).context);
	}

	@Override
	public boolean isDiagnosticDataEnabled() {
		return settings.getBoolean("g.diagDat");

	}

	@Override
	public boolean isTokenTerminationEnabled() {
		return settings.getBoolean(TOKEN_TERMINATION_ON);
	}

	@Override
	public boolean isForceRefresh() {
		return settings.getBoolean("g.frcRfr");
	}

	@Override
	public String getLogUrl() {
		return settings.getString(LOG_URL);
	}

	@Override
	public void setLogUrl(String url) {
		settings.putString(LOG_URL, url);
	}

	@Override
	public long getLogUploadFrequency() {
		return settings.getLong(LOG_UPLOAD_FREQ);
	}

	@Override
	public void setLogUploadFrequency(long frequencySec) {
		settings.putLong(LOG_UPLOAD_FREQ, frequencySec);
	}

	@Override
	public long getDebugLogLevel() {
		return settings.getLong(DEBUG_LOG);
	}

	@Override
	public long getFileLogLevel() {
		return settings.getLong(FILE_LOG);
	}

	@Override
	public void setDebugLogLevel(String level) {
		// An unknown or empty name gives 7, so setting an unrecognized level turns this log off.
		settings.putLong(DEBUG_LOG, parseLogLevel(level));
	}

	@Override
	public void setFileLogLevel(String level) {
		settings.putLong(FILE_LOG, parseLogLevel(level));
	}

	@Override
	public boolean isBackgroundLocationGranted() {
		return settings.getBoolean("g.pGrAWa");
	}

	@Override
	public void setBackgroundLocationGranted(boolean granted) {
		settings.putBoolean("g.pGrAWa", granted);
	}

	@Override
	public int getPointReportPeriod() {
		// The stored long is cast to int; the default of 120,000 fits.
		return (int) settings.getLong("g.ptRtPrd");
	}

	@Override
	public void setPointReportPeriod(int reportPeriod) {
		settings.putLong("g.ptRtPrd", reportPeriod);
	}

	@Override
	public int getMaxNameLength() {
		return (int) settings.getLong("g.mxNmLen");
	}

	@Override
	public void setMaxNameLength(int maxLength) {
		settings.putLong("g.mxNmLen", maxLength);
	}

	@Override
	public int getExpireOnArrive() {
		return (int) settings.getLong("g.expOnAr");
	}

	@Override
	public int getDeleteAfterComplete() {
		return (int) settings.getLong("g.delAfCom");
	}

	@Override
	public long getTokenLifetimeMs() {
		// Gives 600,000 ms while g.tkTrmEn is true, which is its default, and 604,800,000 ms
		// otherwise.
		return settings.getBoolean(TOKEN_TERMINATION_ON) ? TEN_MINUTES_MS : SEVEN_DAYS_MS;
	}

	@Override
	public long getTokenMaxAge() { return TWO_DAYS_MS; }

	@Override
	public String getAccessToken() {
		// Only the current server's token is considered. Example: saved at time 1,000 with
		// lifetime 600,000, valid is 601,000. At time 601,000 the token is still returned; at
		// 601,001 it is cleared, saved and null is returned.
		PropertyMap tokenMap = tokens.getMap(baseUrl);
		if (tokenMap == null) return null;
		long now = listener.getTime();
		long validUntil = tokenMap.getLong("valid");
		if (validUntil < now) {
			clearTokens();
			return null;
		}
		return tokenMap.getString("token");
	}

	@Override
	public void clearTokens() {
		// Removes only this server's entry and writes the tokens store at once.
		tokens.remove(baseUrl);
		saveTokens();
	}

	@Override
	public void saveToken(String token, long lifetimeMs) {
		// The expiry uses the listener clock, the same clock getAccessToken compares against, and
		// replaces any earlier token for this server.
		ConfigMap map = new ConfigMap(2);
		map.putString("token", token);
		map.putLong("valid", listener.getTime() + lifetimeMs);
		tokens.putMap(baseUrl, map);
		saveTokens();
	}

	@Override
	public String getDeviceId() {
		return pushData.getString("id");
	}

	@Override
	public void setDeviceId(String deviceId) {
		// determine if device id in settings should be replaced
		if (!Strings.isEmpty(deviceId) || pushData == null) {
			pushData.putString("id", deviceId);
			saveDeviceStore();
		}
	}

	@Override
	public void setViewer(String viewer) {
		settings.putString("g.viewer", viewer);
	}

	@Override
	public String getViewer() {
		return settings.getString("g.viewer");
	}

	@Override
	public String getConfigLabel() {
		return settings.getString("g.cfgLabel");
	}

	@Override
	public void setConfigLabel(String label) {
		settings.putString("g.cfgLabel", label);
	}

	@Override
	public void setInvalidatePush(boolean value) {
		settings.putBoolean(INVALIDATE_PUSH, value);
	}

	@Override
	public void registerPushToken(String deviceToken, String pushTokenId) {
		// Entries are nested under pushV2, then baseUrl, then the device token, and hold a
		// timestamp, the token id and the normalized app version, which getPushTokenId checks
		// later. Empty device tokens are ignored. The per-server map is created on first use, and
		// an existing entry for the same device token is replaced.
		PropertyMap tmpPushV2Data = pushData.getMap("pushV2");
		if (tmpPushV2Data == null || Strings.isEmpty(deviceToken)) return;

		PropertyMap tmpPushV2AccountData = tmpPushV2Data.getMap(baseUrl);
		if (tmpPushV2AccountData == null) {
			tmpPushV2AccountData = new ConfigMap(2);
			tmpPushV2Data.putMap(baseUrl, tmpPushV2AccountData);
		}

		ConfigMap tmpPushV2TokenInfo = new ConfigMap(2);
		long ts = System.currentTimeMillis();
		tmpPushV2TokenInfo.putLong("ts", ts);
		tmpPushV2TokenInfo.putString("id", pushTokenId);
		String apiVersion = Strings.normalize(DeviceInfo.getAppVersion(((AndroidContextHolder) source).context));
		tmpPushV2TokenInfo.putString("ver", apiVersion);
		tmpPushV2AccountData.putMap(deviceToken, tmpPushV2TokenInfo);

		saveDeviceStore();
	}

	@Override
	public void removePushToken(String pushTokenId) {
		PropertyMap tmpPushV2Data = pushData.getMap("pushV2");
		// Once the per-server map exists, the store is saved even when no entry matched.
		if (tmpPushV2Data == null || Strings.isEmpty(pushTokenId)) return;

		PropertyMap tmpPushV2AccountData = tmpPushV2Data.getMap(baseUrl);
		if (tmpPushV2AccountData == null) return;

		// Entries are keyed by device token; the one whose id matches is removed.
		for (String deviceToken : Collections.list(tmpPushV2AccountData.keys())) {
			if (Strings.isEqual(pushTokenId, tmpPushV2AccountData.getMap(deviceToken).getString("id"))) {
				tmpPushV2AccountData.remove(deviceToken);
			}
		}
		saveDeviceStore();
	}

	@Override
	public String getPushTokenId(String deviceToken) {
		// The id is returned only if it was recorded under the current app version and less than
		// seven days ago. A stale entry is deleted and saved, then null is returned.
		if (Strings.isEmpty(deviceToken)) return null;
		PropertyMap tmpPushV2Data = pushData.getMap("pushV2");
		PropertyMap tmpPushV2AccountData = tmpPushV2Data.getMap(baseUrl);
		if (tmpPushV2AccountData == null) return null;
		PropertyMap tmpPushV2TokenInfo = tmpPushV2AccountData.getMap(deviceToken);
		if (tmpPushV2TokenInfo == null) return null;

		String apiVersion = Strings.normalize(DeviceInfo.getAppVersion(((AndroidContextHolder) source).context));
		String oldAPIVersion = tmpPushV2TokenInfo.getString("ver");
		if (!Strings.isEqual(apiVersion, oldAPIVersion)) {
			// token is created for different version of API
			tmpPushV2AccountData.remove(deviceToken);
			saveDeviceStore();
			return null;
		}

		long ts = tmpPushV2TokenInfo.getLong("ts");
		// Example: recorded at ts 0, the id is still returned at 604,800,000 ms and dropped at
		// 604,800,001.
		if (ts + SEVEN_DAYS_MS < System.currentTimeMillis()) {
			tmpPushV2AccountData.remove(deviceToken);
			saveDeviceStore();
			return null;
		}
		return tmpPushV2TokenInfo.getString("id");
	}

	@Override
	public String getNotifMessage() {
		return settings.getString("g.notifMsg");
	}

	@Override
	public PropertyMap getAdvXoaProfile() {
		return settings.getMap("g.advXoaPrf");
	}

	@Override
	public boolean isTrustedUrl(String url) {
		// an empty url or uninitialized settings count as trusted
		if (Strings.isEmpty(url) || settings == null || baseUrl == null) return true;

		// A slash is added unless the URL ends in / or :, to match the stored entries. So
		// share.example matches share.example/, and share: matches as is. Matching is exact
		// equality, not a prefix check.
		if (!url.endsWith("/") && !url.endsWith(":")) {
			url = StringUtils.concat(url, "/");
		}

		TaskList<String> urls = getTrustedUrls();
		int len = urls.size();
		for (int i = 0; i < len; i++) {
			if (urls.elementAt(i).equals(url)) return true;
		}
		return false;
	}

	@Override
	public TaskList<String> getTrustedUrls() {
		if (urlList == null) {
			StringList<String> list = new StringList<>();
			PropertyMap urls = settings.getMap("g.iurls");
			PropertyMap domains = (urls == null) ? null : urls.getMap(baseUrl);

			if (domains == null) {
				list.addElement("share.example/");
				list.addElement("share-link.example/");
			} else {
				Enumeration<String> keys = domains.keys();
				while (keys.hasMoreElements()) {
					String url = keys.nextElement();
					// Stored domain keys get a trailing slash so they compare equal to the URLs
					// normalized in isTrustedUrl.
					if (!url.endsWith("/")) url = StringUtils.concat(url, "/");
					list.addElement(url);
				}
			}

			//cards
			if (isCardsEnabled()) {
				list.addElement("share-cards.example/");
			}

			// custom url schemes
			list.addElement("share:");

			list.addElement("share2:");
			list.addElement("share3:");
			list.addElement("share4:");
			list.addElement("share5:");
			list.addElement("share6:");

			urlList = list;
		}

		return urlList;
	}

	@Override
	public void setInviteUrls(PropertyMap map) {
		// Replaces this server's invite domain map and clears the cached list; settings are not
		// saved here.
		PropertyMap urls = settings.getMap("g.iurls");
		if (urls == null) {
			urls = new ConfigMap(2);
			settings.putMap("g.iurls", urls);
		}
		urls.putMap(baseUrl, map);
		urlList = null;
	}

	@Override
	public void saveCredentials(String username, String password) {
		// Stores the API key, username and password for the current server and writes the whole
		// accounts map at once.
		ConfigMap val = new ConfigMap(2);
		val.putString("key", apiKey);
		val.putString("un", username);
		val.putString("psw", password);
		accounts.putMap(baseUrl, val);
		storage.write(accountsStoreKey, SettingsCodec.encode(accounts), true);
	}

	@Override
	public PropertyMap getAccounts() {
		return this.accounts;
	}

	@Override
	public PropertyMap getAccountForServer() {
		// Returns null when accounts is null or no entry exists for the current baseUrl.
		return (this.accounts == null) ? null : this.accounts.getMap(baseUrl);
	}

	@Override
	public long getRefreshRate() {
		return settings.getLong("g.getRt");
	}

	@Override
	public long getMaxTicketLength() {
		return settings.getLong("g.mxTktLen");
	}

	@Override
	public void setMaxTicketLength(long seconds) {
		settings.putLong("g.mxTktLen", seconds);
	}

	@Override
	public PropertyMap getDirectionsProvider() {
		return settings.getMap("g.dirProv");
	}

	@Override
	public PropertyMap getSettings() {
		return this.settings;
	}

	// Utils
	public static long parseLogLevel(String level) {
		if (Strings.isEmpty(level)) return LOG_LEVEL_OFF;
		if  (level.equalsIgnoreCase("info")) {
			return 1;
		} else if  (level.equalsIgnoreCase("dump")) {
			return 2;
		} else if  (level.equalsIgnoreCase("notice")) {
			return 3;
		} else if  (level.equalsIgnoreCase("warning")) {
			return 4;
		} else if  (level.equalsIgnoreCase("error")) {
			return 5;
		} else if  (level.equalsIgnoreCase("critical")) {
			return 6;
		}

		return LOG_LEVEL_OFF;
	}

	@Override
	public void notifyListener(ConfigListener config, int id, int mask, Object obj) {
		// Passes this store to the engine along with the notification.
		engine.notifyListener(this, config, id, mask, obj);
	}

	// Persistance
	@Override
	public void saveAll() {
		// Writes settings, device data, accounts and tokens, in that order.
		this.saveSettings();
		this.saveDeviceStore();
		storage.write(accountsStoreKey, SettingsCodec.encode(accounts), true);
		saveTokens();
	}

	@Override
	public void stop() {
		// Without a listener it returns without saving, so stop before setListener, or a second
		// stop, does nothing.
		if (listener == null) return;

		saveAll();
		configStore.stop();
		listener = null;
	}

	// Serialization

	public final void saveSettings() {
		// Each save helper writes the whole current map and overwrites what was stored before.
		this.configStore.save(settings);
	}

	public final void saveDeviceStore() {
		storage.write(deviceStoreKey, SettingsCodec.encode(pushData), true);
	}

	public final void saveTokens() {
		storage.write(tokensStoreKey, SettingsCodec.encode(tokens), true);
	}

}

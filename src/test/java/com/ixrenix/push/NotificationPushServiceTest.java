/*
 * Tests the notification push service against JSON feeds served over HTTP on the loopback address
 * by a small socket server. CountedService drives the service's loop: getUrlNotification chooses
 * the url from the number of passes recorded so far, and getTimeCheck records notification id 1
 * after each pass and calls onDestroy after the last one. The tests cover the choice of language
 * with an English fallback, posting once per version, and posting nothing when notify is off or
 * the package is already installed or is the app's own. They also cover the broadcast receiver
 * that starts the service and UrlPlus reading gzip and plain JSON.
 */
package com.ixrenix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.gi.libraryutility.util.storage.FilePlus;
import com.gi.libraryutility.utils.UrlPlus;
import com.ixrenix.Host;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NotificationPushServiceTest {

	/**
	 * The English entry shared by the feeds, written with single quotes that feed turns into
	 * double quotes.
	 */
	private static final String EN = "{'language':'en','url':'http://example.com/en','title':'Other Game','description':'A new game to try.'}";

	/** Feeds by path, served on 127.0.0.1. */
	private final Map<String, byte[]> feeds = new ConcurrentHashMap<>();
	private ServerSocket server;
	private String base;

	/** The service's loop makes one pass per url, then onDestroy ends it; records what is shown after each pass. */
	public static class CountedService extends NotificationPushService {
		/**
		 * Static because Robolectric creates the service instance; run sets both fields before
		 * each run.
		 */
		static String[] urls;
		static List<Notification> shown;

		@Override
		protected String getUrlNotification() {
			// Before the first pass shown is empty, so urls[0] is used; after two passes, urls[2].
			return urls[shown.size()];
		}

		@Override
		protected long getTimeCheck() {
			// The check stops onDestroy's own call from recording again once the list is full; a
			// pass that posted nothing records null, and returning 0 leaves no wait between
			// passes.
			if (shown.size() < urls.length) { // after a pass; onDestroy asks too
				shown.add(shadowOf((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).getNotification(1));
				if (shown.size() == urls.length) {
					try {
						onDestroy();
					} catch (SecurityException exit) {
						// its System.exit(2), refused
					}
				}
			}
			return 0;
		}
	}

	@Before
	public void setUp() throws IOException {
		Host.start();
		// Port 0 lets the system pick a free port, with a backlog of 50.
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		base = "http://127.0.0.1:" + server.getLocalPort();
		// A daemon thread, so it never keeps the JVM running.
		Thread serving = new Thread(this::serve);
		serving.setDaemon(true);
		serving.start();
	}

	@After
	public void tearDown() throws IOException {
		// Closing the socket makes the pending accept throw, which ends serve's loop.
		server.close();
		Host.stop();
	}

	/** Answers each request with its feed, or 404. */
	private void serve() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				// The path is the second word of the request line, so "GET /v1 HTTP/1.1" gives
				// "/v1".
				byte[] body = feeds.get(in.readLine().split(" ")[1]);
				// The request headers are read up to the blank line before the answer is sent.
				while (!in.readLine().isEmpty()) {
				}
				ByteArrayOutputStream answer = new ByteArrayOutputStream();
				// The HTTP/1.0 status carries no headers, so the body ends when the socket is
				// closed.
				answer.write(("HTTP/1.0 " + (body == null ? "404 Not Found" : "200 OK") + "\r\n\r\n").getBytes());
				// the body's first line arrives alone, as it may over a network
				int split = answer.size() + (body == null ? 0 : new String(body).indexOf('\n') + 1);
				answer.write(body == null ? new byte[0] : body);
				socket.getOutputStream().write(answer.toByteArray(), 0, split);
				socket.getOutputStream().flush();
				// The 50 ms gap is what makes the client read the reply in two parts.
				Thread.sleep(50);
				socket.getOutputStream().write(answer.toByteArray(), split, answer.size() - split);
			} catch (IOException | RuntimeException | InterruptedException e) {
				// closed, or a broken request
			}
		}
	}

	private void feed(String path, String json) {
		feeds.put(path, json.replace('\'', '"').getBytes());
	}

	/** Runs the service with the feeds at paths, one pass each, exit refused. */
	private List<Notification> run(Intent intent, String... paths) {
		// Each path becomes a full url and gets one pass of the loop.
		CountedService.urls = Arrays.stream(paths).map(path -> base + path).toArray(String[]::new);
		CountedService.shown = new ArrayList<>();
		// handleIntent runs the service's handling on the test thread, so shown is complete when
		// it returns.
		Robolectric.buildIntentService(CountedService.class, intent).create().handleIntent();
		return CountedService.shown;
	}

	@Test
	@Config(qualifiers = "es")
	public void postsOncePerVersionInThePhonesLanguageElseEnglish() throws Exception {
		feed("/v1", "{'notify':true,'version':1,'name_package':'com.example.othergame','languages':[" + EN
				+ ",{'language':'es','url':'http://example.com/es','title':'Otro Juego','description':'Un juego nuevo.'}]}");
		feed("/v2", "{'notify':true,'version':2,'name_package':'com.example.othergame','languages':[" + EN + "]}");

		// /v1 is served twice and then /v2, so the repeated version must not post again.
		List<Notification> shown = run(new Intent(), "/v1", "/v1", "/v2");

		Notification first = shown.get(0);
		assertEquals("Otro Juego", first.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals("Un juego nuevo.", first.extras.getCharSequence(Notification.EXTRA_TEXT));
		assertEquals("http://example.com/es", shadowOf(first.contentIntent).getSavedIntent().getDataString());
		assertEquals(Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR | Notification.FLAG_SHOW_LIGHTS, first.flags);
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, first.defaults);
		assertEquals(Arrays.asList(0xff902981, 300, 1000), Arrays.asList(first.ledARGB, first.ledOnMS, first.ledOffMS));
		// The same notification object is still shown after the second /v1 pass.
		assertSame(first, shown.get(1));
		// The version 2 feed has no Spanish entry, so the English one is used.
		assertEquals("Other Game", shown.get(2).extras.getCharSequence(Notification.EXTRA_TITLE));
		// The stored feed file keeps the last version seen.
		assertEquals(2, FilePlus.readContentJsonFileExternal(ConstantLauncher.PATH_RELATIVE_FILE).getInt("version"));
	}

	@Test
	public void postsNothingWhenOffInstalledOrOwnButReadsAdOnlyOneClick() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		installed.versionName = "1.0";
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		// Registering the package with the shadow package manager makes it count as installed.
		shadowOf(context.getPackageManager()).installPackage(installed);
		feed("/off", "{'notify':false,'adonlyoneclick':true,'version':1,'name_package':'com.example.othergame','languages':[" + EN + "]}");
		feed("/installed", "{'notify':true,'version':1,'name_package':'com.example.installed','languages':[" + EN + "]}");
		feed("/own", "{'notify':true,'version':1,'name_package':'com.example.own','languages':[" + EN + "]}");

		// The "package" extra differs from the feed's name_package only in case.
		List<Notification> shown = run(new Intent().putExtra("package", "com.example.Own"), "/off", "/installed", "/own");

		// No notification with id 1 exists after any of the three passes.
		assertEquals(Arrays.asList(null, null, null), shown);
		// adonlyoneclick is still read from the /off feed even though notify is false.
		assertTrue(NotificationPushService.adOnlyOneClick);
	}

	@Test
	public void receiverStartsTheService() {
		Application application = RuntimeEnvironment.getApplication();
		// onReceive is called directly with an empty intent.
		new OnReceiverIntentNotification().onReceive(application, new Intent());
		Intent started = shadowOf(application).getNextStartedService();
		assertEquals(OnReceiverIntentNotification.SERVICE_NOTIFICATION_NAME, started.getAction());
		// Resolving the started intent through the package manager shows that its action reaches
		// NotificationPushService.
		assertEquals(NotificationPushService.class.getName(),
				application.getPackageManager().resolveService(started, 0).serviceInfo.name);
	}

	@Test
	public void urlPlusReadsGzipAndPlainJsonAndTellsLiveFromDead() throws Exception {
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		try (OutputStream out = new GZIPOutputStream(gzip)) {
			// The newline inside the JSON is where serve splits the plain body; the gzip bytes are
			// split wherever a newline byte happens to fall.
			out.write("{\"version\":\n3}".getBytes());
		}
		feeds.put("/gzip", gzip.toByteArray());
		feed("/plain", "{'version':\n4}");

		assertEquals(3, ((JSONObject) UrlPlus.readUrlInJson(base + "/gzip", "UTF-8")).getInt("version"));
		assertEquals(4, ((JSONObject) UrlPlus.readUrlInJson(base + "/plain", "UTF-8")).getInt("version"));
		assertTrue(UrlPlus.existsUrl(new URL(base + "/plain")));
		// /dead has no feed, so the server answers 404.
		assertFalse(UrlPlus.existsUrl(new URL(base + "/dead")));
	}
}

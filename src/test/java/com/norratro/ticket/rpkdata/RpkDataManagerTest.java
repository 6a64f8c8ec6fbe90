/*
 * Robolectric tests that serve a temporary directory over a real Python HTTP server and drive
 * MainActivity through install, update check, uninstall and back-out. Each test gets a fresh
 * server whose port is passed in through the norratro.server property. await polls a condition
 * while running queued main-looper work.
 */
package com.norratro.ticket.rpkdata;

import static com.norratro.ticket.rpkdata.RpkDataManager.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import com.norratro.vividruntime.gg_1549.*;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Callable;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RpkDataManagerTest {
	Path rpk;
	Process server;

	@Before
	public void serve() throws Exception {
		rpk = Files.writeString(Files.createTempDirectory(null).resolve(R.class.getPackageName() + ".rpk"), "v1");
		// Port 0 lets the OS choose a free port. -u keeps the output unbuffered, so the port line
		// can be read at once.
		server = new ProcessBuilder("python3", "-um", "http.server", "0", "-d", "" + rpk.getParent()).start();
		// findInLine returns, e.g., "port 8123"; substring(5) drops "port " and leaves 8123.
		System.setProperty("norratro.server", "http://localhost:"
				+ new Scanner(server.getInputStream()).findInLine("port \\d+").substring(5) + "/");
	}

	@After
	public void stop() throws Exception {
		server.destroyForcibly().waitFor();
	}

	static void await(Callable<Boolean> done) throws Exception {
		// Up to 99 tries 100 ms apart, about 10 s. Idling the main looper runs handler messages
		// that would otherwise stay queued.
		for(int i = 0; i < 99 && !done.call(); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	static RpkDataManager launch(boolean installed) throws Exception {
		RpkDataManager manager = Robolectric.setupActivity(MainActivity.class).manager;
		// With installed false it returns at once, and later steps wait for dialogs.
		await(() -> !installed || manager.installState.state == 2);
		return manager;
	}

	static void shows(int message) throws Exception {
		// Concatenating with "" turns the CharSequence message into a String so that equals can
		// match.
		await(() -> getApplication().getString(message).equals("" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	static android.content.SharedPreferences check() throws Exception {
		// Waits until the service has stopped itself.
		await(shadowOf(Robolectric.setupService(GameDataRPKUpdateCheckService.class))::isStoppedBySelf);
		return getApplication().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
	}

	@Test
	public void installsRpkOnFirstStartOnly() throws Exception {
		assertEquals("v1", Files.readString(launch(true).rpkFile().toPath()));
		// With the local copy present and no flag set, the second launch must reach state 2
		// without the server file.
		Files.delete(rpk);
		launch(true);
	}

	@Test
	public void showsDownloadOutcomes() throws Exception {
		// The server now answers 404 for the RPK.
		Files.delete(rpk);
		RpkDataManager manager = launch(false);
		shows(R.string.ggee_ticket_apk_error);
		await(manager.activity::isFinishing);
		assertEquals("market://details?id=" + R.class.getPackageName(), shadowOf(manager.activity).getNextStartedActivity().getDataString());
		// Killing the server makes the next launch fail to connect. The @After call later on the
		// dead process does nothing more.
		stop();
		launch(false);
		shows(R.string.ggee_ticket_network_error);
		assertNull(check().getString(DATE_KEY, null));
	}

	@Test
	public void checkFindsUpdatesAndRestartInstallsRpk() throws Exception {
		File saved = launch(true).rpkFile();
		Files.writeString(rpk.resolveSibling(R.class.getPackageName() + ".txt"), "2.0");
		// The future timestamp makes the served file newer than the saved copy, so the HEAD check
		// answers 200.
		Files.writeString(rpk, "v2").toFile().setLastModified(System.currentTimeMillis() + 9000);
		var prefs = check();
		assertEquals("2.0", prefs.getString(APK_KEY, null));
		assertNotNull(prefs.getString(DATE_KEY, null));
		assertEquals(1, shadowOf(getApplication()).getBroadcastIntents().size());
		await(() -> Files.readString(saved.toPath()).equals("v2") && "false".equals(prefs.getString(RPK_KEY, null)));
	}

	@Test
	public void uninstallsFromMenu() throws Exception {
		RpkDataManager manager = launch(true);
		File other = manager.activity.getFileStreamPath("other.rpk");
		other.createNewFile();
		shadowOf(manager.activity).clickMenuItem(0);
		shows(R.string.ggee_ticket_rpk_uninstall_complete);
		assertTrue(other.exists() && !manager.rpkFile().exists());
		shadowOf(manager.activity).clickMenuItem(1);
		shows(R.string.ggee_ticket_rpk_all_uninstall_complete);
		await(() -> !other.exists() && manager.activity.isFinishing());
	}

	@Test
	public void backOnSpinnerLeaves() throws Exception {
		// SIGSTOP freezes the server, so requests hang and the wait dialog stays up. The SIGKILL
		// from destroyForcibly in @After still ends it.
		Runtime.getRuntime().exec("kill -STOP " + server.pid()).waitFor();
		RpkDataManager manager = launch(false);
		await(() -> manager.waitDialog != null);
		manager.waitDialog.onBackPressed();
		await(manager.activity::isFinishing);
	}
}

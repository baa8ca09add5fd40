package info.bks.menu.eng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import asmx.AsmxService;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from MainActivity against the replacement service, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * The service starts once a JVM run. Its port is kept because stopService and
	 * AsmxService.start overwrite http.proxyPort.
	 */
	private static String servicePort;
	protected MainActivity main;

	@Before
	public void resetApp() throws IOException {
		if (servicePort == null) {
			AsmxService.start();
			servicePort = System.getProperty("http.proxyPort");
		}
		// Restores the shared port each test, undoing a stopService or a second server from an
		// earlier test.
		System.setProperty("http.proxyPort", servicePort);
		// The screens, the choices and the notice cache are statics, which live across the tests of one run.
		BasicInfoFragment.z_stdcode = null;
		BasicInfoFragment.z_subjectcode = null;
		BasicInfoFragment.basicinfo = null;
		BasicInfoFragment.popupWindow = null;
		AppFragment.appView = null;
		MainActivity.z_noticeflag = 0;
	}

	/** Points the app at a port where nothing listens. */
	protected static void stopService() throws IOException {
		// Port 0 gets a free port. Closing the socket leaves nothing listening there, so every
		// call fails to connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		}
	}

	protected void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	protected static void idle() {
		// Runs the main looper's tasks due within one second of simulated time, so posted UI
		// updates land before asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	protected void click(int id) {
		main.findViewById(id).performClick();
		idle();
	}

	protected static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		idle();
	}

	/** Taps a standard's button, picks a subject in its popup and dismisses it. */
	protected void pickSubject(int stdButton, int subject) {
		click(stdButton);
		select(BasicInfoFragment.popupSubject, subject);
		// popupView is a static of the fragment. The popup is dismissed so the next taps reach the
		// main screen.
		BasicInfoFragment.popupView.findViewById(R.id.dismiss).performClick();
		idle();
	}

	protected static void tapChapters(int... positions) {
		for (int position : positions) {
			shadowOf(BasicInfoFragment.listView).performItemClick(position);
		}
	}

	protected static RowItem row(int position) {
		return (RowItem) BasicInfoFragment.listView.getAdapter().getItem(position);
	}

	/** Builds the activity that the given one started last. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// The intent is taken off the queue, so a later call sees the activity started after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Built from the intent so the new activity gets the intent that was really sent.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}
}

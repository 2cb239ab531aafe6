/*
 * Launches SplashActivity under Robolectric and waits for the Intent it starts. It then builds
 * MainActivity from that Intent and prints the screen title, the started class's short name and
 * each category row. AppTest also uses started to wait for the splash.
 */
package im.dev.anekdot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, with Robolectric playing Android: the launcher, SplashActivity,
 * then the main screen it opens, whose categories are printed. Not a test (surefire leaves it out
 * of the test run); the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** The intent that the activity starts, once the main thread has run what others posted. */
	static Intent started(Activity activity) throws InterruptedException {
		Intent next = null;
		// The loop sleeps between idles so that work from other threads can reach the main looper.
		// 1000 tries of 10 ms give about ten seconds before started returns null.
		for (int i = 0; i < 1000 && next == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity removes the Intent from the queue, so each started Intent is
			// returned once.
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void start() throws InterruptedException {
		Intent next = started(Robolectric.setupActivity(SplashActivity.class));
		// MainActivity is built from the splash's own Intent, as Android would start it.
		ListActivity main = (ListActivity) Robolectric.buildActivity(MainActivity.class, next).setup().get();
		System.out.println(main.getTitle() + " - " + next.getComponent().getShortClassName() + ":");
		for (String row : AppTest.texts(main.getListView())) {
			System.out.println("  " + row);
		}
	}
}

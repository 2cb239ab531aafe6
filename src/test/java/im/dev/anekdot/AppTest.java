/*
 * Runs the screens under Robolectric against the real seeded database and checks what each screen
 * shows and which Intent it starts. Helpers build launch intents, tap rows through the list's own
 * adapter views and read every row's text back. Record ids in the assertions follow DATA's
 * insertion order: 1 to 3 are Toasts and 4 to 6 are Jokes. setFavorite writes to the table before
 * a screen opens, because the lists read the table only in onCreate.
 */
package im.dev.anekdot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's jobs, screen by screen, as the app joins the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Supplies the int id and the title name, the extras that ToastsActivity and ViewActivity
	 * read.
	 */
	static Intent open(Class<?> screen, int id, String name) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id).putExtra("name", name);
	}

	/** Taps a list row as the user would, on the row view that the list shows. */
	static Intent tap(Activity activity, ListView list, int position) {
		// The clicked view comes from getView, so it carries the record id set by ListAdapterdata;
		// the click handlers read view.getId(), not the id argument. The method returns null when
		// the tap started nothing.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	static String[] texts(ListView list) {
		// Calling getView with no recycled view inflates a fresh row for each index, so every row
		// is read, even rows the list has not laid out.
		String[] texts = new String[list.getCount()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = ((TextView) list.getAdapter().getView(i, null, list)).getText().toString();
		}
		return texts;
	}

	static void setFavorite(int id, int favorite) {
		// Writes the flag directly, so a test can mark favorites before the screen that lists them
		// is built.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
				.execSQL("UPDATE data SET favorite = ? WHERE _id = ?", new Object[] { favorite, id });
	}

	@Test
	public void splashOpensMainScreenOnceDatabaseIsSet() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		// Start.started polls until the splash has started something. It returns null after about
		// ten seconds if nothing is ever started.
		Intent next = Start.started(splash);

		// Checks that the splash created the database file before moving on.
		assertTrue(splash.getDatabasePath("anekdot.db").exists());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void categoryTapOpensItsRecords() {
		ListActivity main = Robolectric.setupActivity(MainActivity.class);
		// Rows follow category insertion order, so position 1 is Jokes with _id 2, which the next
		// assertions check.
		assertArrayEquals(new String[] { "Toasts", "Jokes" }, texts(main.getListView()));

		Intent toasts = tap(main, main.getListView(), 1);
		assertEquals(ToastsActivity.class.getName(), toasts.getComponent().getClassName());
		assertEquals(2, toasts.getIntExtra("id", 0));
		assertEquals("Jokes", toasts.getStringExtra("name"));
	}

	@Test
	public void categoryListShowsRecordsAndOpensViewer() {
		// buildActivity with open() supplies the id and name extras that the screen needs;
		// setupActivity would start it without them.
		ToastsActivity toasts = Robolectric.buildActivity(ToastsActivity.class, open(ToastsActivity.class, 1, "Toasts")).setup().get();
		ListView list = toasts.findViewById(R.id.listView1);
		assertEquals("Toasts", ((TextView) toasts.findViewById(R.id.title)).getText().toString());
		assertEquals(3, list.getCount());
		// Row 2 shows the stored backslash-quotes turned back into plain quotes by
		// DatabaseHelper.read.
		assertEquals("To our host, who said \"one more\" three times tonight!", texts(list)[2]);

		Intent view = tap(toasts, list, 2);
		assertEquals(ViewActivity.class.getName(), view.getComponent().getClassName());
		// The viewer receives the record's _id, 3, not the list position, 2.
		assertEquals(3, view.getIntExtra("id", 0));
		assertEquals("To the host", view.getStringExtra("name"));
		// The second record has no name: the viewer opens under the list's title.
		view = tap(toasts, list, 1);
		assertEquals(2, view.getIntExtra("id", 0));
		assertEquals("Toasts", view.getStringExtra("name"));
	}

	@Test
	public void favoritesListMarkedRecordsAndOpenThemAll() {
		// Records 2 and 4 are the nameless toast and The cat. They are marked before
		// FavoriteActivity is built because it reads only in onCreate.
		setFavorite(2, 1);
		setFavorite(4, 1);
		FavoriteActivity favorites = Robolectric.setupActivity(FavoriteActivity.class);
		ListView list = favorites.findViewById(R.id.listView1);
		assertArrayEquals(new String[] { "May your glass be always full and your heart never empty.",
				"My cat sits on the keyboard. He says he is debugging." }, texts(list));

		Intent view = tap(favorites, list, 1);
		assertTrue(view.hasExtra("favorite"));
		assertEquals(4, view.getIntExtra("id", 0));
		assertEquals("The cat", view.getStringExtra("name"));
		ActivityController<ViewActivity> controller = Robolectric.buildActivity(ViewActivity.class, view).setup();
		ViewActivity viewer = controller.get();
		// Idling the main looper lets work posted by the viewer run before its counter is read.
		shadowOf(viewer.getMainLooper()).idle();
		// The result is 2/2 because the viewer holds both favorites and starts at the tapped one,
		// the second.
		assertEquals("2/2", ((TextView) viewer.findViewById(R.id.textView12)).getText().toString());
		// A record unmarked in the viewer is gone from it when the viewer comes back, and with
		// none left the viewer closes.
		for (int left = 1; left >= 0; left--) {
			viewer.findViewById(R.id.check).performClick();
			controller.pause().resume();
			shadowOf(viewer.getMainLooper()).idle();
			assertEquals(left == 0, viewer.isFinishing());
		}
		// After the final pass the counter still shows the last rebuild with one record. The
		// favorites screen was never recreated, so its list still holds both rows even though both
		// were unmarked.
		assertEquals("1/1", ((TextView) viewer.findViewById(R.id.textView12)).getText().toString());
		// A favorite without a name opens under the screen's title.
		assertEquals("Favorites", tap(favorites, list, 0).getStringExtra("name"));
	}

	@Test
	public void shareButtonSharesTheApp() {
		ToastsActivity toasts = Robolectric.buildActivity(ToastsActivity.class, open(ToastsActivity.class, 1, "Toasts")).setup().get();
		toasts.findViewById(R.id.btShare).performClick();

		Intent chooser = shadowOf(toasts).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The actual share intent travels inside the chooser as EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(toasts.getString(R.string.shareSubject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(toasts.getString(R.string.shareBody), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutButtonOpensAbout() {
		ToastsActivity toasts = Robolectric.buildActivity(ToastsActivity.class, open(ToastsActivity.class, 1, "Toasts")).setup().get();
		// About is reached through the Toasts screen's button.
		toasts.findViewById(R.id.btAbout).performClick();
		Intent about = shadowOf(toasts).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

		// AboutActivity sets a bare TextView as its content, so that view is the first child of
		// android.R.id.content.
		ViewGroup content = Robolectric.buildActivity(AboutActivity.class, about).setup().get().findViewById(android.R.id.content);
		assertEquals(toasts.getString(R.string.about), ((TextView) content.getChildAt(0)).getText().toString());
	}
}

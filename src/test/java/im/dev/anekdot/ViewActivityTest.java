/*
 * Opens ViewActivity directly for a record id and checks its pager, counter, title, favorite box
 * and share button against the seeded Toasts records 1 to 3. open builds the activity with id and
 * name extras and idles the main looper so posted setup has run. swipe moves the pager and idles
 * again so the page-change handling can update the screen. favorite reads the flag straight from
 * the table, and sharedText clicks sendmail and unwraps the chooser to get the text.
 */
package im.dev.anekdot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The viewer: paging, the favorite box and sharing the shown record.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewActivityTest {

	private ActivityController<ViewActivity> controller;

	private ViewActivity viewer;

	private void open(int id, String name) {
		controller = Robolectric.buildActivity(ViewActivity.class, AppTest.open(ViewActivity.class, id, name)).setup();
		viewer = controller.get();
		shadowOf(viewer.getMainLooper()).idle();
	}

	private ViewPager pager() {
		// The pager is the first child of flipcontainer; resumeRebuildsOnePagerAtTheRecord checks
		// that it is the only child.
		return (ViewPager) ((LinearLayout) viewer.findViewById(R.id.flipcontainer)).getChildAt(0);
	}

	private void swipe(int page) {
		pager().setCurrentItem(page);
		shadowOf(viewer.getMainLooper()).idle();
	}

	private String shown(int id) {
		return ((TextView) viewer.findViewById(id)).getText().toString();
	}

	private int favorite(int id) {
		// Reads with its own helper, so the check sees what the viewer stored rather than what the
		// screen shows.
		Cursor row = new DatabaseHelper(viewer).getReadableDatabase().rawQuery("SELECT favorite FROM data WHERE _id = ?", new String[] { "" + id });
		row.moveToFirst();
		return row.getInt(0);
	}

	private String sharedText() {
		viewer.findViewById(R.id.sendmail).performClick();
		Intent chooser = shadowOf(viewer).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void pagesThroughTheRecordsCategory() {
		// Record 2 is the second of three Toasts, so the pager starts at index 1, shown as 2/3.
		// Record 2 has no name, so the passed title stays.
		open(2, "Toasts");
		assertEquals(3, pager().getAdapter().getCount());
		assertEquals(1, pager().getCurrentItem());
		assertEquals("2/3", shown(R.id.textView12));
		assertEquals("Toasts", shown(R.id.title));

		swipe(2);
		assertEquals("3/3", shown(R.id.textView12));
		assertEquals("To the host", shown(R.id.title));
		// A record without a name keeps the title.
		swipe(1);
		assertEquals("To the host", shown(R.id.title));
	}

	@Test
	public void favoriteBoxMarksTheShownRecordAndKeepsIt() {
		open(1, "To friends");
		CheckBox check = viewer.findViewById(R.id.check);
		assertFalse(check.isChecked());
		// The click stores favorite=1 for record 1 at once, before any page change.
		check.performClick();
		assertEquals(1, favorite(1));

		// Swiping away and back shows that the box follows each page's stored flag rather than
		// staying as it was clicked.
		swipe(1);
		assertFalse(check.isChecked());
		swipe(0);
		assertTrue(check.isChecked());
		assertEquals(1, favorite(1));

		// Unchecking stores 0, and the swipes show that this survives the round trip.
		check.performClick();
		swipe(1);
		swipe(0);
		assertFalse(check.isChecked());
		assertEquals(0, favorite(1));
	}

	@Test
	public void sendmailSharesTheShownRecord() {
		open(1, "To friends");
		assertEquals("To friends: the family we choose for ourselves!", sharedText());
		swipe(2);
		// The shared text is the shown record's text, not its name, and for record 3 the quotes
		// come back unescaped.
		assertEquals("To our host, who said \"one more\" three times tonight!", sharedText());
	}

	@Test
	public void resumeRebuildsOnePagerAtTheRecord() {
		open(2, "Toasts");
		// Resuming rebuilds the pager; the next checks confirm it replaces the old pager instead
		// of adding a second, and keeps the current record.
		controller.pause().resume();
		shadowOf(viewer.getMainLooper()).idle();

		assertEquals(1, ((LinearLayout) viewer.findViewById(R.id.flipcontainer)).getChildCount());
		assertEquals(3, pager().getAdapter().getCount());
		assertEquals("2/3", shown(R.id.textView12));
		((CheckBox) viewer.findViewById(R.id.check)).performClick();
		// The box now acts on record 2, the one shown after the rebuild, and leaves record 1
		// alone.
		assertEquals(0, favorite(1));
		assertEquals(1, favorite(2));
	}
}

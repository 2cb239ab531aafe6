/*
 * Shows records one per page in a ViewPager and lets the user mark each as favorite. With a
 * "favorite" extra it pages through every favorite record; otherwise it pages through the category
 * of the record whose _id is the "id" extra, opening at that record. onResume calls setData, which
 * rebuilds the pages through runQuery and AddPage and re-wires the buttons, so changes made
 * elsewhere show on return. Each page stores its record _id as the ScrollView id, its title as
 * that view's content description and its favorite flag as the TextView's content description, and
 * the listeners read them back.
 */
package im.dev.anekdot;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

public class ViewActivity extends Activity {

	private Typeface tf;

	/**
	 * A new pager is created on each setData call.
	 */
	private ViewPager flipper;

	/**
	 * One RelativeLayout per record in query order; setData clears and refills it.
	 */
	private ArrayList<View> pages;

	public ImageButton shareBt;

	private String sql;

	/**
	 * Page index to open on, set by runQuery when a row's _id matches the "id" extra.
	 */
	private int current;

	public TextView txt;

	/**
	 * Record id of the page shown; favorite updates are written to it.
	 */
	private int _id;

	private CheckBox check;

	private TextView titles;

	private String pageText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view);

		AdView adview = (AdView) findViewById(R.id.adView);
		adview.loadAd(new AdRequest());

		tf = Typeface.createFromAsset(getAssets(), "lobster.ttf");
		((TextView) findViewById(R.id.app_name)).setTypeface(tf);

		titles = ((TextView) findViewById(R.id.title));
		titles.setText(getIntent().getExtras().getString("name"));
		
		check = (CheckBox) findViewById(R.id.check);

		// Pages are filled in onResume through setData, not here.
		pages = new ArrayList<View>();
	}

	private void setData() {

		pages.clear();
		current = 0;

		if (getIntent().hasExtra("favorite")) {
			sql = "SELECT data, _id,favorite, name FROM data WHERE favorite = 1";
		} else {
			// The subquery finds the category of the given record, so for a record in category 3
			// every row with cid 3 is paged.
			sql = "SELECT data, _id,favorite, name FROM data WHERE cid IN (SELECT cid FROM data WHERE _id=" + getIntent().getExtras().getInt("id")
					+ ")";
		}

		// runQuery returns true in every case, so a failed query leaves pages empty and ends in
		// finish below.
		if (runQuery(sql, 1, getIntent().getExtras().getInt("id"))) {

			// No record is left to show, as when every favorite was unmarked.
			if (pages.isEmpty()) {
				finish();
				return;
			}

			// The posted jump runs after setData returns, when flipper already holds the new pager
			// built below.
			Handler mHandler = new Handler();
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					
					// The opening page's _id and favorite flag are read here so the checkbox
					// matches it before any swipe.
					flipper.setCurrentItem(current, true);
					RelativeLayout tmp = (RelativeLayout) pages.get(current);
					ScrollView scroll = (ScrollView) tmp.getChildAt(0);
					_id = scroll.getId();
					pageText = ((TextView) scroll.getChildAt(0)).getText().toString();
					if ( scroll.getChildAt(0).getContentDescription().equals("1") ) {
						check.setChecked(true);
					}else{
						check.setChecked(false);
					}

				}
			});

			check = (CheckBox) findViewById(R.id.check);
			// setChecked from the page code fires this listener only when the state changes. _id
			// is updated first, so the write stores the flag that record already has. The shown
			// page keeps the new flag, so it reads it back when the user returns to it.
			check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					// The flag is stored on the TextView of the page at the pager's current index.
					RelativeLayout tmp = (RelativeLayout) pages.get(flipper.getCurrentItem());
					((ScrollView) tmp.getChildAt(0)).getChildAt(0).setContentDescription(isChecked ? "1" : "0");

					if (isChecked) {
						runQuery("UPDATE data SET favorite=1 WHERE _id=" + _id, 2, _id);
					} else {
						runQuery("UPDATE data SET favorite=0 WHERE _id=" + _id, 2, _id);
					}

				}
			});

			ImageButton btFavorite = (ImageButton) findViewById(R.id.btFavorite);
			btFavorite.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent favorites = new Intent(getApplicationContext(), FavoriteActivity.class);
					startActivity(favorites);
				}
			});

			// It shares the text of the page shown when it is tapped.
			shareBt = (ImageButton) findViewById(R.id.sendmail);
			shareBt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

					shareIntent.setType("text/plain");

					shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.shareSubject));
					RelativeLayout tmp = (RelativeLayout) pages.get(flipper.getCurrentItem());
					ScrollView scroll = (ScrollView) tmp.getChildAt(0);
					_id = scroll.getId();
					String shareBody = ((TextView) scroll.getChildAt(0)).getText().toString();

					shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

					// This shares the page text; the header btShare below shares the fixed app
					// text through ShareButton.
					startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.sharePozdr)));

				}
			});

			ImageButton btShare = (ImageButton) findViewById(R.id.btShare);
			new ShareButton().setShareButton(this, btShare);

			ImageButton btAbout = (ImageButton) findViewById(R.id.btAbout);
			btAbout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent about = new Intent(getApplicationContext(), AboutActivity.class);
					startActivity(about);

				}
			});

			// The old pager is dropped by removeAllViews below; the listener and adapter are
			// attached before the new one is added.
			flipper = new ViewPager(this);

			flipper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int state) {
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(final int position) {					

					TextView counter = (TextView) findViewById(R.id.textView12);
					// Counter is one-based: position 2 of 5 pages shows "3/5".
					counter.setText((position + 1) + "/" + pages.size());

					RelativeLayout tmp = (RelativeLayout) pages.get(position);
					ScrollView scroll = (ScrollView) tmp.getChildAt(0);
					// An empty title keeps the header text already shown, first taken from the
					// "name" extra.
					if(!scroll.getContentDescription().equals("")) {
						titles.setText(scroll.getContentDescription());
					}
					
					_id = scroll.getId();
					pageText = ((TextView) scroll.getChildAt(0)).getText().toString();
					if ( scroll.getChildAt(0).getContentDescription().equals("1") ) {
						check.setChecked(true);
					}else{
						check.setChecked(false);
					}

				}
			});

			SamplePagerAdapter pagerAdapter = new SamplePagerAdapter(pages);

			flipper.setAdapter(pagerAdapter);

			LinearLayout flipcontainer = (LinearLayout) findViewById(R.id.flipcontainer);

			flipcontainer.removeAllViews();
			flipcontainer.addView(flipper);

			TextView counter = (TextView) findViewById(R.id.textView12);
			// The counter starts at "1/N" whatever current is.
			counter.setText(1 + "/" + pages.size());
		}
	}

	@Override
	protected void onResume() {
		// setData runs on each resume, so a favorite unmarked on another screen drops out here on
		// return.
		setData();
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Type 1 runs the query as a SELECT, adding one page per row and setting current; type 2
	 * executes it as a statement; other values run nothing. Helper and database are closed in
	 * finally, and true is returned whether or not an exception occurred.
	 */
	private boolean runQuery(String query, int type, int id) {

		SQLiteDatabase myDb = null;

		DatabaseHelper myDbHelper;

		myDbHelper = new DatabaseHelper(this);

		myDbHelper.initializeDataBase();

		try {

			myDb = myDbHelper.getWritableDatabase();

			if (type == 1) {

				Cursor arr = myDb.rawQuery(query, null);

				for (int i = 0; i < arr.getCount(); i++) {

					arr.moveToNext();

					// Columns are read in the order data, _id, favorite, name, which both SELECTs
					// in setData use.
					AddPage(i, arr.getString(0).replace("\\\"", "\""), arr.getCount(), arr.getInt(1), arr.getInt(2), arr.getString(3));

					// Compares against the intent's "id" extra, not the id argument. If no row
					// matches, current stays 0, the first page.
					if (getIntent().getExtras().getInt("id") == arr.getInt(1)) {
						current = i;
					}

				}

				arr.close();

			}

			if (type == 2) {
				myDb.execSQL(query);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				myDbHelper.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				myDb.close();
			}

		}

		return true;
	}

	/**
	 * Builds one page as RelativeLayout holding a ScrollView holding a TextView and appends it to
	 * pages; the page listener, checkbox setup and share button read the page through this exact
	 * nesting.
	 */
	public void AddPage(int i, String term, int count, int id, int favorite, String title) {

		RelativeLayout main = new RelativeLayout(this);
		main.setId(i);
		ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		main.setLayoutParams(params1);

		ScrollView scr = new ScrollView(this);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		scr.setId(id);
		scr.setContentDescription(title);
		scr.setLayoutParams(lp);

		txt = new TextView(this);
		txt.setText(term);
		txt.setTextSize(20);
		txt.setTextColor(getResources().getColor(R.color.white));
		txt.setShadowLayer(1, 0, 1, getResources().getColor(R.color.blak));
		// The flag becomes text, so 1 is stored as "1", the value the checkbox code compares
		// against.
		txt.setContentDescription("" + favorite);
		txt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		txt.setPadding(15, 20, 15, 15);

		scr.addView(txt);

		main.addView(scr);

		pages.add(main);

	}

}

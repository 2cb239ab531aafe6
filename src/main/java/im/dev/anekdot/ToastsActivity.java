/*
 * Lists the records of one category. The intent's "id" extra selects rows of the data table by
 * cid, and its "name" extra becomes the screen title. getModel reads those rows into Modeldata
 * objects for a ListAdapterdata, and tapping a row opens ViewActivity for that record. The header
 * buttons open favorites, share the app through ShareButton and open the about screen.
 */
package im.dev.anekdot;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ToastsActivity extends Activity {

	/**
	 * Lobster font loaded from assets, applied to the app-name header.
	 */
	private Typeface tf;

	private ArrayAdapter<Modeldata> adapter;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		
		AdView adview = (AdView)findViewById(R.id.adView);
		adview.loadAd(new AdRequest());
		
		tf = Typeface.createFromAsset(getAssets(), "lobster.ttf");
		((TextView) findViewById(R.id.app_name)).setTypeface(tf);

		((TextView) findViewById(R.id.title)).setText(getIntent().getExtras().getString("name"));
		
		adapter = new ListAdapterdata(this, getModel());

		ListView list = (ListView) findViewById(R.id.listView1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent more = new Intent(getApplicationContext(), ViewActivity.class);
				// The row view's own id, not the list position, is sent as "id"; ViewActivity
				// treats it as a record _id and pages through that record's category.
				more.putExtra("id", view.getId());
				// A record with an empty name opens under this list's title instead.
				if (adapter.getItem(position).getName().equals("")) {
					more.putExtra("name", getIntent().getExtras().getString("name"));
				} else {
					more.putExtra("name", adapter.getItem(position).getName());
				}				
				startActivity(more);								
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
	}

	/**
	 * Opens the database for reading and turns each row's text, _id and name into a Modeldata, in
	 * query order. On any exception the stack trace is printed and the rows read so far are
	 * returned.
	 */
	private List<Modeldata> getModel() {
		List<Modeldata> list = new ArrayList<Modeldata>();
		String row = "";

		SQLiteDatabase myDb = null;

		DatabaseHelper myDbHelper;

		myDbHelper = new DatabaseHelper(this);

		myDbHelper.initializeDataBase();

		try {

			myDb = myDbHelper.getReadableDatabase();

			// The cid comes from an int extra, so the concatenated value is always a number.
			Cursor arr = myDb.rawQuery("SELECT data, _id,name FROM data WHERE cid=" + getIntent().getExtras().getInt("id"), null);

			// The cursor starts before the first row, so each moveToNext lands on row i.
			for (int i = 0; i < arr.getCount(); i++) {

				arr.moveToNext();

				row = arr.getString(0);
				
				// Turns each backslash-quote pair back into a plain quote, so \"hi\" is shown as
				// "hi".
				row = row.replace("\\\"", "\"");

				list.add(get(row, arr.getInt(1), arr.getString(2)));

			}

			arr.close();

		} catch (Exception ex) {
			ex.printStackTrace();

		} finally {
			try {
				myDbHelper.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// The database close sits in an inner finally, so it runs even when closing the
				// helper throws.
				myDb.close();
			}

		}

		return list;
	}

	/**
	 * Argument order follows the Modeldata constructor: text, id, name.
	 */
	private Modeldata get(String text, int id, String name) {
		return new Modeldata(text, id, name);
	}

}

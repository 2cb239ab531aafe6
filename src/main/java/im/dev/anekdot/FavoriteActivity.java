/*
 * Reads the records whose favorite flag is 1 into a list under the Favorites title and starts the
 * viewer for a tapped row. The list is read once, in onCreate, so marks changed elsewhere appear
 * only when this screen is created again. A tap sends the viewer three things: the favorite flag,
 * the row view's id (which ListAdapterdata sets to the record _id) and a title.
 */
package im.dev.anekdot;

import android.app.Activity;
import android.content.Intent;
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

/**
 * Lists the favorite records. A tap opens them all in ViewActivity, at the tapped one.
 */
public class FavoriteActivity extends Activity {

	private ArrayAdapter<Modeldata> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		((AdView) findViewById(R.id.adView)).loadAd(new AdRequest());
		((TextView) findViewById(R.id.app_name)).setTypeface(Typeface.createFromAsset(getAssets(), "lobster.ttf"));
		((TextView) findViewById(R.id.title)).setText(R.string.favorites);

		// The flag is bound as the string "1". The INTEGER affinity of the favorite column makes
		// the comparison numeric, so rows holding 1 match.
		adapter = new ListAdapterdata(this, new DatabaseHelper(this).read("SELECT data, _id, name FROM data WHERE favorite = ?", "1"));

		ListView list = (ListView) findViewById(R.id.listView1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent more = new Intent(getApplicationContext(), ViewActivity.class);
				more.putExtra("favorite", true);
				// The view id is the record _id, set by ListAdapterdata. The position would be
				// wrong here, because it counts only favorites: the second favorite could be
				// record 4.
				more.putExtra("id", view.getId());
				String name = adapter.getItem(position).getName();
				// An empty name falls back to the Favorites string, so the viewer always receives
				// a non-empty title.
				more.putExtra("name", name.equals("") ? getString(R.string.favorites) : name);
				startActivity(more);
			}
		});

		// This screen is the favorites, so its own button is hidden.
		findViewById(R.id.btFavorite).setVisibility(View.GONE);

		new ShareButton().setShareButton(this, (ImageButton) findViewById(R.id.btShare));

		findViewById(R.id.btAbout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), AboutActivity.class));
			}
		});
	}
}

/*
 * Lists the categories from the database and starts ToastsActivity for a tapped one, passing along
 * its _id and name.
 */
package im.dev.anekdot;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

/**
 * The main screen: the categories. A tap opens the category's records.
 */
public class MainActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// name is selected twice because read expects text, _id and name. Column 0 becomes the row
		// text and column 2 the name.
		setListAdapter(new ListAdapterdata(this, new DatabaseHelper(this).read("SELECT name, _id, name FROM categories")));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent toasts = new Intent(getApplicationContext(), ToastsActivity.class);
		// v.getId() is the category _id that ListAdapterdata set, for example 2 for Jokes.
		toasts.putExtra("id", v.getId());
		toasts.putExtra("name", ((Modeldata) l.getItemAtPosition(position)).getName());
		startActivity(toasts);
	}
}

/*
 * Adapts Modeldata lists to one-line rows and tags each row view with its record's id, so click
 * handlers can recover the record from the view alone.
 */
package im.dev.anekdot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each record's text in a row. The row view's id is the record's _id, which the click
 * handlers read back.
 */
public class ListAdapterdata extends ArrayAdapter<Modeldata> {

	public ListAdapterdata(Context context, List<Modeldata> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// simple_list_item_1 is a single TextView, so the cast holds. The text that super sets
		// from toString() is replaced on the next line.
		TextView row = (TextView) super.getView(position, convertView, parent);
		row.setText(getItem(position).getText());
		// A recycled row is re-tagged here on every call, so its id always belongs to the record
		// now at this position.
		row.setId(getItem(position).getId());
		return row;
	}
}

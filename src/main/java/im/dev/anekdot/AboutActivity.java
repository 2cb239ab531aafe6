/*
 * Builds the about screen in code, with no layout file: one TextView holding the about string
 * becomes the whole content view.
 */
package im.dev.anekdot;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The app's name (the screen's title) and a short text about it.
 */
public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView about = new TextView(this);
		about.setText(R.string.about);
		// setPadding takes raw pixels, not dp, so these margins look smaller on denser screens.
		about.setPadding(15, 20, 15, 15);
		setContentView(about);
	}
}

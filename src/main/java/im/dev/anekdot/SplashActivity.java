/*
 * Shows the splash layout, runs database setup on a background thread, then switches to
 * MainActivity on the UI thread and finishes itself so Back does not return here.
 */
package im.dev.anekdot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		Thread th = new Thread(new Runnable() {
			public void run() {

				// initDB returns true whenever initializeDataBase returns, so reaching this branch
				// only waits for setup to finish.
				if (initDB()) {

					// Starting the next activity and finishing are posted to the UI thread, not
					// run on the worker thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							Intent main = new Intent(getApplicationContext(), MainActivity.class);
							startActivity(main);
							finish();
						}
					});

				}
			}

		});
		th.start();
	}

	private boolean initDB() {

		DatabaseHelper myDbHelper;

		myDbHelper = new DatabaseHelper(this);

		myDbHelper.initializeDataBase();

		return true;
	}

}

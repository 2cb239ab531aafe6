/*
 * Wires an image button so each tap sends an ACTION_SEND plain-text intent through the system
 * chooser, with subject, body and chooser title all read from the given context's string
 * resources.
 */
package im.dev.anekdot;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

public class ShareButton {

	public void setShareButton(final Context context, ImageButton shareBt) {
		shareBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

				shareIntent.setType("text/plain");

				// Add data to the intent, the receiving app will decide what to
				// do with it.
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.shareSubject));

				String shareBody = context.getResources().getString(R.string.shareBody);

				shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				// startActivity is called on the passed context, and both callers shown pass their
				// Activity.
				context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.shareCaption)));
			}
		});
	}
}

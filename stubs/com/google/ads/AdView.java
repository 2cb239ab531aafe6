// Stand-in for the ad service's banner view (not rebuilt here): it takes no room and shows no ad.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This method does nothing in this stub, unlike the ad library's loadAd, which starts fetching
	 * a banner into the view.
	 */
	public void loadAd(AdRequest request) {
	}
}

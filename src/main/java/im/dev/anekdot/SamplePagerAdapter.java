/*
 * Pages are fixed views created up front. The pager attaches a page when it needs it and detaches
 * it when it drops it, and each view serves as its own key.
 */
package im.dev.anekdot;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Serves the given views as the pager's pages.
 */
public class SamplePagerAdapter extends PagerAdapter {

	private ArrayList<View> pages;

	public SamplePagerAdapter(ArrayList<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// ViewPager expects instantiateItem to attach the page to the container itself. Without
		// this add the page would never be drawn.
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the key, so an identity comparison is enough.
		return view == object;
	}
}

/*
 * Shows a swipeable guide with one page per entry in guideTexts, an extra blank page at the end,
 * and a row of indicator nodes that highlights the current guide page. The finish button and a
 * long drag on the last guide page run the same exit steps: record the guide as seen with
 * KwaiApp.deviceModel, start MainActivity and finish this activity. onCreate must fill guideTexts
 * before it sets the adapter and builds the nodes, because getCount, instantiateItem and
 * selectPage all read its length.
 */
package com.kuaishou.athena.business.appguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kuaishou.athena.AppPreferences;
import com.kuaishou.athena.KwaiApp;
import com.kuaishou.athena.MainActivity;
import com.kuaishou.athena.base.BaseActivity;
import com.galvivo.uget.R;

@SuppressWarnings("deprecation")
public class GuideActivity extends BaseActivity {

	ViewPager mViewPager;
    private LinearLayout nodeContainer;
	private Button finishButton;
	/**
	 * Set in onPageSelected and then passed to selectPage.
	 */
	int currentPage =0;
	String[] guideTexts;
	/**
	 * Pages are built on demand. Each guide page pairs an inflated text view with a full-size
	 * ImageView that is added to the same container. The two are linked through the item view's
	 * tag so that destroyItem can remove both.
	 */
	private final class GuidePagerAdapter extends PagerAdapter {
        @Override
		public final int getCount() {
			// one extra empty page after the last guide, swiping into it opens the main screen
			return guideTexts != null ? guideTexts.length +1 : 0;
		}

        @Override
		public final boolean isViewFromObject(final View v, final Object o) {
			// ViewPager matches a page to the object instantiateItem returned, and here that
			// object is the inflated view itself.
			return v == o;
		}

		@Override
		public final Object instantiateItem(final ViewGroup container, final int position) {
			// The view is inflated with no parent. It is attached to the container further down,
			// but only for guide pages.
			final View itemView = ((LayoutInflater)container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.appguide_viewpager_item, null);
			// With three texts, positions 0 to 2 are filled. Position 3, the blank page, gets a
			// view that is returned without being added to the container.
			if(position <= guideTexts.length -1){
				ImageView iv = new ImageView(container.getContext());
				// Both -1 arguments are ViewGroup.LayoutParams.MATCH_PARENT, so the image fills
				// the pager in width and height.
				container.addView(iv, -1, -1 );
				itemView.setTag(iv);
				TextView tv = (TextView) itemView.findViewById(R.id.tv_guide);
				tv.setText(guideTexts[position]);
				container.addView(itemView);
			}
			return itemView;
		}

		@Override
		public final void destroyItem(final ViewGroup container, final int position, final Object object) {
			// Only guide pages carry an ImageView tag, so the blank page takes just the removal of
			// the item view.
			Object extra = ((View)object).getTag();
			if (extra instanceof View) {
				container.removeView((View)extra);
			}
			container.removeView((View)object);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appguide_main_activity);
		mViewPager = (ViewPager) findViewById(R.id.pager_guide);
	    nodeContainer = (LinearLayout) findViewById(R.id.ll_node);
	    finishButton = (Button) findViewById(R.id.btn_finish);
	    // Three entries make four pager pages and three indicator nodes.
	    guideTexts = new String[]{"引导页1", "引导页2", "引导页3"};
		mViewPager.setAdapter(new GuidePagerAdapter());

		for(int i=0; i < guideTexts.length; i++) {
		    // Each node is 21 by 3 dp with 5 dp margins on both sides. It starts disabled so that
		    // the drawable shows its unselected state.
		    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(21), dpToPx(3));
		    params.setMargins(dpToPx(5), 0, dpToPx(5), 0);
		    ImageView node = new ImageView(getBaseContext());
		    node.setLayoutParams(params);
		    node.setImageResource(R.drawable.appguide_backlog_node);
		    node.setEnabled(false);
		    nodeContainer.addView(node);
		}

		// getChildAt(0) needs at least one guide text. selectPage(0) below sets the same node
		// again.
		nodeContainer.getChildAt(0).setEnabled(true);

		selectPage(0);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		    @Override
			public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
				// dragging the last guide page by more than a third of the screen width leaves the guide
				if(position ==guideTexts.length-1 && positionOffsetPixels > ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()/3){
					mViewPager.setOnPageChangeListener(null);
	            	AppPreferences.setStartGuideVersion(KwaiApp.deviceModel);
	            	startActivity(new Intent(GuideActivity.this, MainActivity.class));
	            	finish();
				}
			}

		    @Override
			public final void onPageScrollStateChanged(final int state) {

			}

		    @Override
			public final void onPageSelected(final int position) {
		    	// Selecting the blank page passes 3 to selectPage. That call returns at once, so
		    	// the last node stays highlighted.
		    	currentPage = position;
		    	selectPage(currentPage);

			}
		});

		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppPreferences.setStartGuideVersion(KwaiApp.deviceModel);
            	startActivity(new Intent(GuideActivity.this, MainActivity.class));
            	finish();
			}
		});
	}

	private int dpToPx(final int dp) {
	    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	    // Adding 0.5 before truncating rounds to the nearest pixel. For example, 21 dp at density
	    // 2.75 gives 57.75 + 0.5 = 58.25, which becomes 58.
	    return (int) ((dp * displayMetrics.density) + 0.5f);
	}

	/**
	 * Moves the pager to the page and leaves exactly one node enabled. An index past the last
	 * guide page is ignored completely, so neither the pager nor the nodes change.
	 */
	final void selectPage(final int currentPage) {
		if(currentPage > guideTexts.length - 1){
			return;
		}
		mViewPager.setCurrentItem(currentPage);
        for(int i =0; i < nodeContainer.getChildCount(); i++) {
            nodeContainer.getChildAt(i).setEnabled(false);
        }
        // This guards against a negative index before the node is enabled.
        if(currentPage >= 0 && currentPage < nodeContainer.getChildCount()) {
        	nodeContainer.getChildAt(currentPage).setEnabled(true);
        }
	}

}

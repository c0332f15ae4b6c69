/*
 * Lets the user pick a radio station from two swipeable lists, favourites first and recommended
 * second, and hands the chosen station back to the activity that started it. Each list is a
 * StationListFragment kept in the fragments vector. The vector's order matches the pager
 * positions, so a page index finds its fragment and the header title follows each swipe. Replies
 * from the phone reach OnReceiveNewDataFromPhone, which adds stations one at a time to the
 * matching fragment, or sets the recommended list's refresh interval.
 */
package uk.co.eldavan.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.Vector;

import uk.co.eldavan.controller.adapter.PagerAdapter;
import uk.co.eldavan.controller.fragment.StationListFragment;
import uk.co.eldavan.model.RadioPlayerWearItem;
import uk.co.radioplayerwear.base.R;

public class StationChooserActivity extends RadioplayerWearableBaseActivity implements StationListFragment.StationSelectListener {
	
	/**
	 * 1000 * 30 = 30,000 ms, a 30-second refresh of the recommended list unless the phone sends
	 * another value.
	 */
	private static final long DEFAULT_LIST_UPDATE_RATE = 1000 * 30; //milliseconds

	private StationListFragment recommendedListFragment, favouritesListFragment;
	private Vector<Fragment> fragments;
	private PagerAdapter mPagerAdapter;
	
	private Context appContext;
	private StationChooserActivity actCntx;
	
	/**
	 * Class.toString prefixes the name with "class ", so the key reads "class
	 * uk.co.eldavan.controller.activity.StationChooserActivity_activity_result".
	 */
	public static final String EXTRA_ACTIVITY_RESULT = StationChooserActivity.class.toString() + "_activity_result";
	public static final int ACTIVITY_REQUEST_CODE = 9999;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_station_chooser);
	    
		actCntx = this;
		appContext = getApplicationContext();
		
		final TextView sectionHeaderTitle = (TextView) findViewById(R.id.sectionHeaderTitle);
		
		ViewPager mPager = (ViewPager) findViewById(R.id.viewpager);
		
		fragments = new Vector<>();
		
		Bundle extras = new Bundle();
		// The list type goes into the arguments as an int, so each fragment learns which list it
		// shows through its arguments.
		extras.putInt("list_type", StationListFragment.ListType.getValue(StationListFragment.ListType.FAVOURITES));
		favouritesListFragment = StationListFragment.newInstance(extras);
		fragments.add(favouritesListFragment);
		
		extras = new Bundle();
		extras.putInt("list_type", StationListFragment.ListType.getValue(StationListFragment.ListType.RECOMMENDED));
		recommendedListFragment = StationListFragment.newInstance(extras);
		fragments.add(recommendedListFragment);
		
		// Set up the PagerAdapter for the ViewPager.
		mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
		// The adapter gets the same vector, so page 0 is favourites and page 1 is recommended.
		mPager.setAdapter(mPagerAdapter);
		
		// Get lists titles
		StationListFragment.RECOMMENDED_LIST_TITLE = appContext.getResources().getString(R.string.androidwear_recommended_stations_title);
		StationListFragment.FAVOURITES_LIST_TITLE = appContext.getResources().getString(R.string.androidwear_favourites_stations_title);
		StationListFragment.UNKNOWN_LIST_TYPE_TITLE = appContext.getResources().getString(R.string.androidwear_unknown_stations_title);
		
		// Set first list name in list
		sectionHeaderTitle.setText(StationListFragment.ListType.getName(StationListFragment.ListType.FAVOURITES));
		
		//Bind the page indicator to the pager
		CirclePageIndicator circleIndicator = (CirclePageIndicator)findViewById(R.id.index);
	    circleIndicator.setViewPager(mPager);
	    circleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	    	
			@Override
			public void onPageSelected(int pos) {
				// Every entry added to fragments is a StationListFragment, so the cast holds for
				// each valid page index.
				StationListFragment frag = (StationListFragment)fragments.get(pos);
				sectionHeaderTitle.setText(frag.getListName());
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		});
	    
	    // Must come after the recommended fragment is created, because
	    // setRecommendedListUpdateRate uses it with no null check.
	    setRecommendedListUpdateRate(DEFAULT_LIST_UPDATE_RATE);
	    
	}	

	@Override
	public void OnNewStationSelected(RadioPlayerWearItem rpsi) {
		Bundle extras = new Bundle();
		// The station travels as a Serializable extra under EXTRA_ACTIVITY_RESULT.
		extras.putSerializable(EXTRA_ACTIVITY_RESULT, rpsi);
  	  	
		Intent resultIntent = new Intent();
		resultIntent.putExtras(extras);
		
  	    // Returning RESULT_OK with the station and then finishing ends the chooser at the first
  	    // selection.
  	    setResult(RESULT_OK, resultIntent);
  	    finish();
	}
	
	@Override
	public void OnReceiveNewDataFromPhone(String messagePath, Bundle bundle) {
		
		if (messagePath.equalsIgnoreCase("/station_data")) {
			
			// The reply names the request it answers, and a reply without it is dropped.
			String originalMessage = bundle.getString("original_message");
			if (originalMessage == null) { return; }
			
			// Forward messages to appropriate fragment
			if (originalMessage.equalsIgnoreCase("/get_recommended_station_list")) {
				if (recommendedListFragment != null) {						
					// Each reply with a count above zero adds one station built from the bundle. A
					// count of zero, or a missing count, shows the empty state.
					int totalPackets = bundle.getInt("total_data_packets", 0);
					if (totalPackets > 0) { 
						recommendedListFragment.addStation(new RadioPlayerWearItem(bundle)); 
					} else {
						recommendedListFragment.showNoStations();
					}
				}
			} else if (originalMessage.equalsIgnoreCase("/get_favourites_station")) {
				if (favouritesListFragment != null) {						
					int totalPackets = bundle.getInt("total_data_packets", 0);
					if (totalPackets > 0) { 
						favouritesListFragment.addStation(new RadioPlayerWearItem(bundle)); 
					} else {
						favouritesListFragment.showNoStations();
					}
				}
			}
			
		} else if (messagePath.equalsIgnoreCase("/recommended_list_config")) {
			
			// The phone sends seconds, and the default is 30000 / 1000 = 30. Multiplying by 1000
			// turns it back into milliseconds, so 60 becomes 60,000 ms.
			long newRefreshRate = bundle.getLong(
					"recommended_refresh_rate", DEFAULT_LIST_UPDATE_RATE / 1000);
			
			if (recommendedListFragment != null) {
				setRecommendedListUpdateRate(newRefreshRate * 1000);
			}
		}
		
	}
	
	private void setRecommendedListUpdateRate(long newRefreshRate) {
		recommendedListFragment.setOnRefreshTimer(newRefreshRate);
	}

	@Override
	public void OnReceiveNewMessageFromPhone(String messagePath, Bundle bundle) {}
	
}

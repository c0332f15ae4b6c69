package uk.co.eldavan.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import uk.co.radioplayerwear.base.R;

/**
 * Shows a single button and reports its clicks to a listener.
 */
public class ChooseStationButtonFragment extends Fragment {
	
	private OnStationButtonClickListener stationButtonClickListener;
	
	public void setOnStationButtonClickListener(OnStationButtonClickListener listener) {
		stationButtonClickListener = listener;
	}
	
	/**
	 * Each call creates a new fragment. The listener is kept in a plain field, not in
	 * the arguments. A null args leaves the fragment without arguments.
	 */
	public static ChooseStationButtonFragment newInstance(Bundle args, OnStationButtonClickListener listener) {
		ChooseStationButtonFragment videoFragment = new ChooseStationButtonFragment();
		videoFragment.setOnStationButtonClickListener(listener);
		
		if (args != null) {
			videoFragment.setArguments(args);
		}
		
		return videoFragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
	    super.onCreateView(inflater, container, savedInstanceState);
	    
	    //Inflate the layout for this fragment
	    View view = inflater.inflate(R.layout.fragment_choose_station_button, container, false);
	    final Button btn = (Button)view.findViewById(R.id.chooseStationButton);
	    btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				// With no listener, clicks are ignored.
				if (stationButtonClickListener != null) {
					stationButtonClickListener.chooseStationButtonClicked();
				}
			}
	    });
	    
	    return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the listener field across activity recreation.
		setRetainInstance(true); 
	}
	
	/**
	 * Interface used to listen for clicks on the choose station button
	 *
	 */
	public interface OnStationButtonClickListener {
		void chooseStationButtonClicked();
	}

}

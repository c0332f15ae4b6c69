package uk.co.eldavan.controller.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import uk.co.eldavan.model.RadioPlayerWearItem;
import uk.co.radioplayerwear.base.R;

/**
 * Binds RadioPlayerWearItem entries to list rows and passes taps to a StationListCallback.
 */
public class StationListViewAdapter extends RecyclerView.Adapter<StationListViewAdapter.ItemViewHolder> {

	  // Field of the application context
	  private final Context mContext;

	  // Field inflating views
	  private final LayoutInflater mInflater;

	  // Field containing the stations for this adapter
	  private ArrayList<RadioPlayerWearItem> mDataset;

	  // Field containing callback to view selection
	  private final StationListCallback mCallback;
	  
	  // Placeholder image
	  private final Drawable placeHolder;

	  /**
	   * Constructor for the StationListViewAdapter class.
	   * @param context
	   * @param dataset
	   * @param callback
	   */
	  public StationListViewAdapter(Context context, ArrayList<RadioPlayerWearItem> dataset, StationListCallback callback) {
	    mContext = context;
	    mInflater = LayoutInflater.from(context);
	    // The list is held by reference. update() clears and refills this same list, so the
	    // caller's list changes too.
	    mDataset = dataset;
	    mCallback = callback;
	    // The play icon, tinted with rp_color, is shared by every row that has no station image.
	    placeHolder = colorDrawable(ContextCompat.getColor(context, R.color.rp_color), ContextCompat.getDrawable(context, R.drawable.button_player_play));
	  }

	  @Override
	  public StationListViewAdapter.ItemViewHolder onCreateViewHolder(ViewGroup radioPlayerWearItemHolder, int i) {
	    StationListViewAdapter.ItemViewHolder itemViewHolder = new StationListViewAdapter.ItemViewHolder(mInflater.inflate(R.layout.station_list_item, null));
	    return itemViewHolder;
	  }

	  @Override
	  public void onBindViewHolder(StationListViewAdapter.ItemViewHolder itemViewHolder, int i) {
	    RadioPlayerWearItem rpsi = mDataset.get(i);
	    TextView textView = itemViewHolder.textView;
	    ImageView imageView = itemViewHolder.imageView;
	    textView.setText(rpsi.name);
	    if (rpsi.imageAsBytes != null) {
			// The image bytes are decoded again on every bind. If the bytes cannot be decoded, the
			// bitmap is null and the image view is left empty.
			Bitmap bmp = BitmapFactory.decodeByteArray(rpsi.imageAsBytes, 0, rpsi.imageAsBytes.length);
			imageView.setImageBitmap(bmp);
		} else {
			imageView.setImageDrawable(placeHolder);
		}
	  }

	  /**
	   * Update the dataset and refresh our UI
	   * @param rpsi
	   */
	  public void update(ArrayList<RadioPlayerWearItem> rpsi) {
	    // With no dataset, updates are ignored. rpsi must not be null, because addAll would throw
	    // on it.
	    if (mDataset == null) {
	      return;
	    }

	    // Clear and add the new data
	    mDataset.clear();
	    mDataset.addAll(rpsi);

	    // Notify the UI we have changed
	    StationListViewAdapter.this.notifyDataSetChanged();
	  }

	  @Override
	  public int getItemCount() {
	    return mDataset.size();
	  }
	  
	  /**
	   * Returns null for a null drawable. mutate() keeps the tint from spreading to other
	   * drawables loaded from the same resource. SRC_ATOP keeps the icon's shape and replaces its
	   * colour.
	   */
	  public static Drawable colorDrawable(int color, Drawable drawable) {
		    
		    if (drawable == null) {
		    	return null;
		    }
		    
		    drawable.mutate()
		            .setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		    return drawable;
		}

	  /**
	   * Class for the view holder to reduce method calls.
	   */
	  class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	    /**
	     * Variable holding the name of the station.
	     */
	    private TextView textView;
	    
	    /**
	     * Variable holding an image of the station
	     */
	    private final ImageView imageView;

	    /**
	     * Constructor for the ItemViewHolder class.
	     * @param itemView
	     */
	    ItemViewHolder(View itemView) {
	      super(itemView);
	      itemView.setOnClickListener(this);
	      textView = (TextView) itemView.findViewById(R.id.name);
	      imageView = (ImageView)itemView.findViewById(R.id.circle);
	    }

	    @Override
	    public void onClick(View view) {
	      // With no callback, taps are ignored.
	      if (mCallback == null) {
	        return;
	      }
	      // This uses the holder's current adapter position, not the position at bind time, so the
	      // item stays right after rows move.
	      int position = getAdapterPosition();
	      if (position == RecyclerView.NO_POSITION) {
	        return;
	      }
	      mCallback.onStationSelected(mDataset.get(position));
	    }
	  }

	  /**
	   * Interface for the callback used with this adapter.
	   */
	  public interface StationListCallback {
	    /**
	     * Called when a view is selected
	     * @param radioPlayerWearItem
	     */
	    void onStationSelected(RadioPlayerWearItem radioPlayerWearItem);
	  }
	}

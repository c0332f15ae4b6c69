/*
 * Fills the layout for an RPDataManagementFragmentVM: four text views each get a resource title
 * joined to a model value, and the reset button calls the model's resetApp. setViewModel and the
 * model's property notices (through onFieldChange) set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and refreshes only the affected
 * views. Bits 0x1 to 0x80 stand for the model and its seven properties and 0x100 for a full
 * refresh. Bits from 0x200 up are set inside executeBindings to record which text variant a
 * has-flag chose, so only that variant's string is built.
 */
package uk.co.eldavan.base.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import uk.co.eldavan.base.BR;
import uk.co.eldavan.base.R;
import uk.co.eldavan.base.viewmodel.fragment.datamanagment.RPDataManagementFragmentVM;

public class FragmentRpdataManagementBindingImpl extends FragmentRpdataManagementBinding implements uk.co.eldavan.base.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // All six views are found by their binding tags, so there is no id-only table.
        sViewsWithIds = null;
    }

    // views
    private final android.widget.ScrollView scrollView;
    private final com.renvolia.framework.view.AimTextView locationText;
    private final com.renvolia.framework.view.AimTextView favouriteStationsText;
    private final com.renvolia.framework.view.AimTextView favouriteShowsText;
    private final com.renvolia.framework.view.AimTextView advertisingIdText;
    private final com.renvolia.framework.view.AimButton resetButton;
    // listeners
    private final android.view.View.OnClickListener mCallback36;

    public FragmentRpdataManagementBindingImpl(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6,
                sIncludes, sViewsWithIds));
    }

    private FragmentRpdataManagementBindingImpl(android.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // One observed local field, slot 0, for the view model.
        super(bindingComponent, root, 1
        );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.locationText = (com.renvolia.framework.view.AimTextView) bindings[1];
        this.locationText.setTag(null);
        this.favouriteStationsText = (com.renvolia.framework.view.AimTextView) bindings[2];
        this.favouriteStationsText.setTag(null);
        this.favouriteShowsText = (com.renvolia.framework.view.AimTextView) bindings[3];
        this.favouriteShowsText.setTag(null);
        this.advertisingIdText = (com.renvolia.framework.view.AimTextView) bindings[4];
        this.advertisingIdText.setTag(null);
        this.resetButton = (com.renvolia.framework.view.AimButton) bindings[5];
        this.resetButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback36 = new uk.co.eldavan.base.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 alone is enough for a full refresh, since every mask in executeBindings
            // includes it.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RPDataManagementFragmentVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(RPDataManagementFragmentVM ViewModel) {
        // Observes the model as local field 0 so its property notices reach onFieldChange. Bit 0x1
        // then refreshes all four texts, but the click listener is set only on a full refresh
        // (0x100).
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((RPDataManagementFragmentVM) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(RPDataManagementFragmentVM ViewModel, int fieldId) {
        // Bits by field: _all 0x1, hasLocation 0x2, location 0x4, hasFavouriteStations 0x8,
        // favouriteStations 0x10, hasFavouriteShows 0x20, favouriteShows 0x40, advertisingId 0x80.
        // An unknown field returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.hasLocation) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.location) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.hasFavouriteStations) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.favouriteStations) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.hasFavouriteShows) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.favouriteShows) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.advertisingId) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags in one locked step, so changes made during the pass set
            // bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean viewModelHasFavouriteShows = false;
        boolean viewModelHasLocation = false;
        boolean viewModelHasFavouriteStations = false;
        java.lang.String viewModelAdvertisingId = null;
        java.lang.String viewModelFavouriteStations = null;
        java.lang.String viewModelFavouriteShows = null;
        java.lang.String viewModelLocation = null;
        java.lang.String advertIdTitleViewModelAdvertisingId = null;
        java.lang.String favouriteStationsTitleViewModelFavouriteStations = null;
        java.lang.String favouriteStationsTitleViewModelFavouriteStationsNoFavourites = null;
        java.lang.String favouriteShowsTitleViewModelFavouriteShows = null;
        java.lang.String favouriteShowsTitleViewModelFavouriteShowsNoFavourites = null;
        java.lang.String yourLocationViewModelLocation = null;
        java.lang.String yourLocationViewModelLocationNoLocation = null;
        java.lang.String locationTextValue = null;
        java.lang.String favouriteStationsTextValue = null;
        java.lang.String favouriteShowsTextValue = null;
        RPDataManagementFragmentVM viewModel = mViewModel;

        // 0x1ff is any model or full-refresh bit. The has-flags read in this block decide, through
        // bits 0x200 and up, which strings the later blocks build.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x161 covers the model, hasFavouriteShows, favouriteShows or a full refresh. A
            // changed favouriteShows must re-read hasFavouriteShows, because that flag picks the
            // text variant; a null model counts as having no favourites.
            if ((dirtyFlags & 0x161L) != 0) {
                // read viewModel.hasFavouriteShows
                viewModelHasFavouriteShows = (viewModel != null) ? viewModel.hasFavouriteShows : false;
                if ((dirtyFlags & 0x161L) != 0) {
                    if (viewModelHasFavouriteShows) {
                        // 0x400 asks for the plain text and 0x200 for the no-favourites text; the
                        // 0x600 block below reads these bits.
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            // 0x181 covers the model, advertisingId or a full refresh. This text has no variant,
            // and with a null model it is the title followed by the word null, as Java
            // concatenation renders a null String.
            if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read viewModel.advertisingId
                    viewModelAdvertisingId = viewModel.advertisingId;
                }


                // read @string/data_management_advert_id_title + viewModel.advertisingId
                advertIdTitleViewModelAdvertisingId = advertisingIdText.getResources().getString(R.string.data_management_advert_id_title) + viewModelAdvertisingId;
            }
            // 0x107 covers the model, hasLocation, location or a full refresh; it sets 0x1000 for
            // the plain text or 0x800 for the no-location text.
            if ((dirtyFlags & 0x107L) != 0) {
                // read viewModel.hasLocation
                viewModelHasLocation = (viewModel != null) ? viewModel.hasLocation : false;
                if ((dirtyFlags & 0x107L) != 0) {
                    if (viewModelHasLocation) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            }
            // 0x119 covers the model, hasFavouriteStations, favouriteStations or a full refresh;
            // it sets 0x4000 or 0x2000 for the two stations text variants.
            if ((dirtyFlags & 0x119L) != 0) {
                // read viewModel.hasFavouriteStations
                viewModelHasFavouriteStations = (viewModel != null) ? viewModel.hasFavouriteStations : false;
                if ((dirtyFlags & 0x119L) != 0) {
                    if (viewModelHasFavouriteStations) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            }
        }
        // Reached only through a bit set above, so it runs only when the stations text is due. The
        // title plus stations string is needed by both variants.
        if ((dirtyFlags & 0x6000L) != 0) {

            if (viewModel != null) {
                // read viewModel.favouriteStations
                viewModelFavouriteStations = viewModel.favouriteStations;
            }


            // read @string/data_management_favourite_stations_title + viewModel.favouriteStations
            favouriteStationsTitleViewModelFavouriteStations = favouriteStationsText.getResources().getString(R.string.data_management_favourite_stations_title) + viewModelFavouriteStations;
            // Example: favouriteStations changes while hasFavouriteStations is false. 0x10 & 0x119
            // leads to 0x2000 being set, this block appends the no-favourites text, and the 0x119
            // block below picks that longer string for favouriteStationsText.
            if ((dirtyFlags & 0x2000L) != 0) {

                // read @string/data_management_favourite_stations_title + viewModel.favouriteStations + @string/data_management_no_favourites
                favouriteStationsTitleViewModelFavouriteStationsNoFavourites = favouriteStationsTitleViewModelFavouriteStations + favouriteStationsText.getResources().getString(R.string.data_management_no_favourites);
            }
        }
        // Same pattern for the shows text: both variants start from the title plus favouriteShows,
        // and 0x200 adds the no-favourites suffix.
        if ((dirtyFlags & 0x600L) != 0) {

            if (viewModel != null) {
                // read viewModel.favouriteShows
                viewModelFavouriteShows = viewModel.favouriteShows;
            }


            // read @string/data_management_favourite_shows_title + viewModel.favouriteShows
            favouriteShowsTitleViewModelFavouriteShows = favouriteShowsText.getResources().getString(R.string.data_management_favourite_shows_title) + viewModelFavouriteShows;
            if ((dirtyFlags & 0x200L) != 0) {

                // read @string/data_management_favourite_shows_title + viewModel.favouriteShows + @string/data_management_no_favourites
                favouriteShowsTitleViewModelFavouriteShowsNoFavourites = favouriteShowsTitleViewModelFavouriteShows + favouriteShowsText.getResources().getString(R.string.data_management_no_favourites);
            }
        }
        // Same pattern for the location text: 0x800 adds the no-location suffix to the title plus
        // location.
        if ((dirtyFlags & 0x1800L) != 0) {

            if (viewModel != null) {
                // read viewModel.location
                viewModelLocation = viewModel.location;
            }


            // read @string/data_management_your_location + viewModel.location
            yourLocationViewModelLocation = locationText.getResources().getString(R.string.data_management_your_location) + viewModelLocation;
            if ((dirtyFlags & 0x800L) != 0) {

                // read @string/data_management_your_location + viewModel.location + @string/data_management_no_location
                yourLocationViewModelLocationNoLocation = yourLocationViewModelLocation + locationText.getResources().getString(R.string.data_management_no_location);
            }
        }

        // The variant left unbuilt stays null, but it is never picked, because the same flag
        // decided which one was built.
        if ((dirtyFlags & 0x161L) != 0) {
            // read viewModel.hasFavouriteShows ? @string/data_management_favourite_shows_title + viewModel.favouriteShows : @string/data_management_favourite_shows_title + viewModel.favouriteShows + @string/data_management_no_favourites
            favouriteShowsTextValue = (viewModelHasFavouriteShows) ? favouriteShowsTitleViewModelFavouriteShows : favouriteShowsTitleViewModelFavouriteShowsNoFavourites;
        }
        if ((dirtyFlags & 0x119L) != 0) {
            // read viewModel.hasFavouriteStations ? @string/data_management_favourite_stations_title + viewModel.favouriteStations : @string/data_management_favourite_stations_title + viewModel.favouriteStations + @string/data_management_no_favourites
            favouriteStationsTextValue = (viewModelHasFavouriteStations) ? favouriteStationsTitleViewModelFavouriteStations : favouriteStationsTitleViewModelFavouriteStationsNoFavourites;
        }
        if ((dirtyFlags & 0x107L) != 0) {
            // read viewModel.hasLocation ? @string/data_management_your_location + viewModel.location : @string/data_management_your_location + viewModel.location + @string/data_management_no_location
            locationTextValue = (viewModelHasLocation) ? yourLocationViewModelLocation : yourLocationViewModelLocationNoLocation;
        }
        // Each text view is written only when its own mask matched, so a change to one property
        // leaves the other texts untouched.
        if ((dirtyFlags & 0x107L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.locationText, locationTextValue);
        }
        if ((dirtyFlags & 0x119L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.favouriteStationsText, favouriteStationsTextValue);
        }
        if ((dirtyFlags & 0x161L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.favouriteShowsText, favouriteShowsTextValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.advertisingIdText, advertIdTitleViewModelAdvertisingId);
        }
        // The listener is attached only on a full refresh; mCallback36 is final, so a new model
        // does not require setting it again.
        if ((dirtyFlags & 0x100L) != 0) {

            this.resetButton.setOnClickListener(mCallback36);
        }
    }
    // callback impls

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        RPDataManagementFragmentVM viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // Reads mViewModel once into a local so the null check and the call use the same model.
        // sourceId and the clicked view are not consulted, because only the reset button uses this
        // callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // With no model set, a click does nothing.
            viewModel.resetApp();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}

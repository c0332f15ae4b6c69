/*
 * Shows a button that asks the paired phone to start its main activity, then swaps the button for
 * a loading view while the request is sent. The request goes out through
 * AimAndroidWearWearable.connect as the /start_main_activity message. When the send completes, the
 * hosting activity is told through OpenOnPhoneListener; if connecting fails, the button comes back
 * for a retry. Passing EXTRA_START_IMMEDIATELY as true in the arguments sends the request as soon
 * as the view is created.
 */
package uk.co.eldavan.controller.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.renvolia.utilsandroidwear.AimAndroidWear;
import com.renvolia.utilsandroidwear.AimAndroidWearWearable;
import com.renvolia.utilsandroidwear.async.SendMessageAsyncTask;

import uk.co.radioplayerwear.base.R;

public class OpenOnPhoneFragment extends Fragment {

    /**
     * Implemented by the hosting activity to learn that the send has finished; it is called
     * whether the send succeeded or not.
     */
    public interface OpenOnPhoneListener{
        void onOpenOnPhone();
    }

    public static final String EXTRA_START_IMMEDIATELY = "immediate_start";

    private RelativeLayout buttonWrapper;
    private LinearLayout loadingWrapper;

    private boolean openImmediately;

    public static OpenOnPhoneFragment newInstance(Bundle args) {
        OpenOnPhoneFragment openOnPhoneFragment = new OpenOnPhoneFragment();
        if(args != null)
            openOnPhoneFragment.setArguments(args);
        return openOnPhoneFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null){
            // Defaults to false, so the user must tap the button unless the caller asks otherwise.
            openImmediately = getArguments().getBoolean(EXTRA_START_IMMEDIATELY, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.fragment_open_on_phone, container, false);

        buttonWrapper = (RelativeLayout) view.findViewById(R.id.buttonWrapper);
        loadingWrapper = (LinearLayout) view.findViewById(R.id.loadingWrapper);

        buttonWrapper.setVisibility(View.VISIBLE);
        loadingWrapper.setVisibility(View.INVISIBLE);

        Button openOnPhoneButton = (Button) view.findViewById(R.id.openOnPhoneButton);
        openOnPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });

        // Runs only after both wrappers are found, because open() changes their visibility.
        if(openImmediately){
            open();
        }

        return view;
    }

    /**
     * Starts the request, then shows the loading view; a connection failure restores the button.
     */
    private void open(){
        openOnPhone();
        buttonWrapper.setVisibility(View.INVISIBLE);
        loadingWrapper.setVisibility(View.VISIBLE);
    }

    public void openOnPhone() {

        AimAndroidWearWearable.connect(getActivity(), new AimAndroidWear.AimAndroidWearConnectionStatusCallback() {
            @Override
            public void onConnected(AimAndroidWear wear) {
                wear.sendMessage("/start_main_activity", new SendMessageAsyncTask.OnSendMessageResultListener() {
                    @Override
                    public void onSendMessageComplete(boolean result) {
                        if (getActivity() instanceof OpenOnPhoneListener) {
                            ((OpenOnPhoneListener) getActivity()).onOpenOnPhone();
                        }
                    }
                }, null);
            }

            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                // Show the button again so the user can retry.
                if (buttonWrapper != null && loadingWrapper != null) {
                    buttonWrapper.setVisibility(View.VISIBLE);
                    loadingWrapper.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}

/*
 * Builds the settings screen from a data-binding layout and hands control to a view model, which
 * calls back through the view interface to bind itself and to open pages or dialogs. The About and
 * data management pages are started as activities, and only while the fragment has an activity.
 * The advanced DAB dialog reads its starting values from the application object and writes the
 * edited ones back when OK is pressed. Each edited number is parsed on its own, so one bad field
 * doesn't stop the others from being saved.
 */
package uk.co.eldavan.base.controller.fragment.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.about.RPAboutActivity;
import uk.co.eldavan.base.controller.activity.datamanagment.RPDataManagementActivity;
import uk.co.eldavan.base.controller.fragment.RPFragment;
import uk.co.eldavan.base.databinding.FragmentRpsettingsBinding;
import uk.co.eldavan.base.model.Services;
import uk.co.eldavan.base.viewmodel.fragment.settings.RPSettingsFragmentVM;

/**
 * Settings content: the switches bound to the view model, the About and data management pages,
 * and, when the config turns DAB debugging on, a dialog to tune the DAB switching parameters.
 */
public class RPSettingsFragment
        extends RPFragment<RPSettingsFragmentVM, RPSettingsFragmentCallback, FragmentRpsettingsBinding>
        implements RPSettingsFragmentVM.ViewInterface {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The binding and root view are set before the base onCreateView runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpsettings, container, false);
        rootView = binding.getRoot();
        super.onCreateView(inflater, container, savedInstanceState);

        vm = new RPSettingsFragmentVM();
        // The view is attached before init is called with the application.
        vm.setView(this);
        vm.init(rpApp);

        return rootView;
    }

    @Override
    public void bindData(final RPSettingsFragmentVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    public void launchAboutPage() {
        // getActivity is null while the fragment is detached, and then no page is started.
        if (getActivity() == null) {
            return;
        }
        startActivity(new Intent(getActivity(), RPAboutActivity.class));
    }

    @Override
    public void showDataManagementPage() {
        if (getActivity() == null) {
            return;
        }
        startActivity(new Intent(getActivity(), RPDataManagementActivity.class));
    }

    /**
     * Shows the current DAB parameters, and the services the last scan found, for editing. OK
     * stores every field that holds a number; the others keep their value.
     */
    @Override
    public void showAdvancedDABSettings() {
        if (getActivity() == null || rpApp == null) {
            return;
        }

        // Inflated with no parent, because the dialog supplies the container when setView is
        // called.
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_advanced_dab_settings, null);
        final EditText edtScanCyclePeriod = dialogView.findViewById(R.id.edtScanCyclePeriod);
        final EditText edtScanChannelTimeout = dialogView.findViewById(R.id.edtScanChannelTimeout);
        final EditText edtSignalAcceptPeriod = dialogView.findViewById(R.id.edtSignalAcceptPeriod);
        final EditText edtServiceSwitchWindow = dialogView.findViewById(R.id.edtServiceSwitchWindow);
        final EditText edtMaxBadDAB = dialogView.findViewById(R.id.edtMaxBadDAB);
        final EditText edtMaxBadAntennaLevel = dialogView.findViewById(R.id.edtMaxBadAntennaLevel);
        final EditText edtMaxSwitchAttempts = dialogView.findViewById(R.id.edtMaxSwitchAttempts);
        final TextView txtVwScanResults = dialogView.findViewById(R.id.txtVwScanResults);

        // Each field starts with the value now held by the application, so leaving a field
        // unchanged stores the same value again.
        edtScanCyclePeriod.setText(String.valueOf(rpApp.getScanCyclePeriod()));
        edtScanChannelTimeout.setText(String.valueOf(rpApp.getScanChannelTimeout()));
        edtSignalAcceptPeriod.setText(String.valueOf(rpApp.getDABSignalAcceptPeriod()));
        edtServiceSwitchWindow.setText(String.valueOf(rpApp.getServiceSwitchWindow()));
        edtMaxBadDAB.setText(String.valueOf(rpApp.getMaxBadDAB()));
        edtMaxBadAntennaLevel.setText(String.valueOf(rpApp.getMaxBadAntennaLevel()));
        edtMaxSwitchAttempts.setText(String.valueOf(rpApp.getMaxDABSwitchAttempts()));
        txtVwScanResults.setText(getScanResultsText(rpApp.getDABScanResults()));

        new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                .setTitle(R.string.settings_dab_advanced_title)
                .setView(dialogView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The settings screen may have gone while the dialog was open.
                        if (rpApp != null) {
                            // Reused for each field in turn; a field that can't be read leaves its
                            // setting untouched.
                            Long value;
                            if ((value = readNumber(edtScanCyclePeriod)) != null) rpApp.setScanCyclePeriod(value);
                            if ((value = readNumber(edtScanChannelTimeout)) != null) rpApp.setScanChannelTimeout(value);
                            // Settings stored as ints take intValue, which wraps values outside
                            // the int range; 2147483648 becomes -2147483648.
                            if ((value = readNumber(edtSignalAcceptPeriod)) != null) rpApp.setDABSignalAcceptPeriod(value.intValue());
                            if ((value = readNumber(edtServiceSwitchWindow)) != null) rpApp.setServiceSwitchWindow(value);
                            if ((value = readNumber(edtMaxBadDAB)) != null) rpApp.setMaxBadDAB(value.intValue());
                            if ((value = readNumber(edtMaxBadAntennaLevel)) != null) rpApp.setMaxBadAntennaLevel(value.intValue());
                            if ((value = readNumber(edtMaxSwitchAttempts)) != null) rpApp.setMaxDABSwitchAttempts(value.intValue());
                        }
                        // The dialog is dismissed even when the application object is gone and
                        // nothing was saved.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Cancel dismisses the dialog and saves none of the fields.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Null for an empty field or one that is not a whole number.
     */
    private static Long readNumber(EditText editText) {
        try {
            // Whitespace is trimmed first, so " 42 " gives 42, while an empty field or "1.5"
            // throws and returns null.
            return Long.valueOf(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * One service name per line, or a note that the last scan found none.
     */
    private String getScanResultsText(ArrayList<Services.Service> services) {
        // A null list and an empty list both show the same no-results text.
        if (services == null || services.isEmpty()) {
            return getString(R.string.settings_dab_no_scan_results);
        }
        StringBuilder text = new StringBuilder();
        for (Services.Service service : services) {
            // A newline goes in only before the second and later names, so the text has no
            // trailing line break.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(service.getServiceName());
        }
        return text.toString();
    }
}

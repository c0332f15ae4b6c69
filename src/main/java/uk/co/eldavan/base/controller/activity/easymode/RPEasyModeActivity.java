package uk.co.eldavan.base.controller.activity.easymode;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.activity.playbar.RPPlaybarActivity;
import uk.co.eldavan.base.databinding.ActivityRpeasyModeBinding;
import uk.co.eldavan.base.utils.RPDataBindingComponent;
import uk.co.eldavan.base.viewmodel.activity.easymode.RPEasyModeActivityVM;

/**
 * Easy mode (car mode): four big preset buttons for the first four favourite stations and one
 * large play/stop button. With no favourites, the user is told to add some first.
 */
public class RPEasyModeActivity extends RPPlaybarActivity<RPEasyModeActivityVM, ActivityRpeasyModeBinding> implements RPEasyModeActivityVM.ViewInterface {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (hasAppBeenDestroyed()) {
            return;
        }

        // The binding must exist before init, which binds the view model and may show the dialog.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rpeasy_mode, RPDataBindingComponent.getInstance(rpApp));

        vm = new RPEasyModeActivityVM();
        vm.setView(this);
        vm.init(rpApp);
    }

    @Override
    public void bindData(RPEasyModeActivityVM vm) {
        binding.setViewModel(vm);
    }

    @Override
    public void showNoFavouritesDialog() {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(R.string.easy_mode_no_favourites_title)
                .setMessage(R.string.easy_mode_no_favourites_message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}

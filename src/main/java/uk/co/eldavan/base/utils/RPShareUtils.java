/*
 * Shares a text and an optional image through a bottom sheet listing the apps that accept
 * plain-text shares. share loads the image with Glide; once it is ready, the bitmap is written to
 * a file and exposed as a content Uri, and _share builds the app list and shows the sheet. Tapping
 * an app sends the text, adding the image for packages whose name contains "twitter". It then
 * clears the sheet's view model and dismisses the dialog.
 */
package uk.co.eldavan.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import uk.co.eldavan.base.R;
import uk.co.eldavan.base.controller.RPMainApplication;
import uk.co.eldavan.base.controller.adapter.share.ShareIntentListAdapter;
import uk.co.eldavan.base.databinding.BottomSheetShareDialogBinding;
import uk.co.eldavan.base.viewmodel.view.RPShareSheetVM;

public class RPShareUtils {

    public static void share(Activity activity, String text, String imageUrl, int errorPlaceholder) {
        if (activity == null) return;
        // The given drawable resource becomes Glide's error image for this load.
        RequestOptions options = new RequestOptions().error(errorPlaceholder);

        final Activity context = activity;
        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable imageDrawable, @Nullable Transition<? super Drawable> transition) {
                Uri u = null;
                try {
                    Drawable drawable = imageDrawable;
                    // The cast assumes a BitmapDrawable. Any exception here, including a failed
                    // cast or file write, goes to the catch, which still shares the text, with u
                    // null if no Uri was made yet.
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    File f = RPViewUtils.getFileFor(context, bitmap);
                    // The authority is the package name plus ".provider", so it must match the
                    // FileProvider authority declared for the app; otherwise getUriForFile throws
                    // and the share goes ahead without an image.
                    u = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", f);
                    _share(context, text, u);
                } catch (Exception e) {
                    com.renvolia.framework.utils.Log.w(Log.getStackTraceString(e));
                    _share(context, text, u);
                }
            }
        };

        Glide.with(activity).applyDefaultRequestOptions(options).load(imageUrl).into(target);
    }

    private static void _share(Activity activity, String text, Uri u) {
        final Uri imageUri = u;
        final String text_ = text;

        final Activity context = activity;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        PackageManager pm = activity.getPackageManager();
        // The calling activity is left out of the results, and MATCH_DEFAULT_ONLY keeps only
        // activities that accept the default category.
        List<ResolveInfo> resInfo = pm.queryIntentActivityOptions(context.getComponentName(), null, shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        List<ApplicationInfo> appList = activity.getPackageManager().getInstalledApplications(0);

        // Keyed by package name, so an app with several share activities appears once; the
        // LinkedHashMap keeps the order in which packages were first matched from resInfo.
        HashMap<String, ApplicationInfo> applicationInfoHashMap = new LinkedHashMap<>();

        // Each resolved activity is matched against the installed applications by package name to
        // get the ApplicationInfo the adapter displays.
        for (ResolveInfo res : resInfo) {
            for (ApplicationInfo appInfo : appList) {
                if (RPUtils.areStringsEqual(res.activityInfo.packageName, appInfo.packageName)) {
                    applicationInfoHashMap.put(appInfo.packageName, appInfo);
                }
            }
        }
        final List<ApplicationInfo> resolveInfosPackages = new ArrayList<>(applicationInfoHashMap.values());

        final String title = activity.getString(R.string.share_title);

        BottomSheetShareDialogBinding binding;
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(activity);
        // Inflated without a parent, because the root is handed to the dialog as its content
        // below.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.bottom_sheet_share_dialog, null, false);
        final RPShareSheetVM viewModel = new RPShareSheetVM(title);
        binding.setViewModel(viewModel);

        RecyclerView recyclerView = (RecyclerView) binding.getRoot().findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ShareIntentListAdapter adapter = new ShareIntentListAdapter(RPMainApplication.getInstance(), resolveInfosPackages, new ShareIntentListAdapter.ItemListener() {
            @Override
            public void onItemClick(String packageName) {
                if (context == null || packageName == null) return;

                try {
                    // A substring match, so any package containing "twitter" gets an image/png
                    // intent with the stream attached when a Uri exists; every other package
                    // receives only the text.
                    if (packageName.contains("twitter")) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setPackage(packageName);
                        shareIntent.setType("image/png");

                        if (imageUri != null) {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        }

                        shareIntent.putExtra(Intent.EXTRA_TEXT, text_);
                        context.startActivity(shareIntent);
                    } else {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setPackage(packageName);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, text_);
                        context.startActivity(shareIntent);
                    }
                } catch (ActivityNotFoundException e) {
                    com.renvolia.framework.utils.Log.w(Log.getStackTraceString(e));
                }

                if (viewModel != null) viewModel.clearDown();
                mBottomSheetDialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        mBottomSheetDialog.setContentView(binding.getRoot());
        mBottomSheetDialog.show();
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

    }
}

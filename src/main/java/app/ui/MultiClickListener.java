/*
 * Runs one of five click actions chosen by kind: opening the story list from a grid cell, possibly
 * behind an interstitial ad; copying a bundled asset to the downloads folder; forwarding a toolbar
 * click to the window callback as a menu selection; running an item action; or opening a gallery
 * app. target holds the object a branch reads state from, and argument holds its extra input. Each
 * branch casts these to the type it needs, so the kind passed in must agree with the objects
 * given.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.selnedor.detector.prank.ghostradar.app.R;
import com.selnedor.detector.prank.ghostradar.app.activities.ScaryStroriesCatagoryActivity;
import com.selnedor.detector.prank.ghostradar.app.activities.StoryListActivity;
import com.selnedor.detector.prank.ghostradar.app.detector.Ghost_Finder;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import action.ItemAction;
import ads.AdManager;
import app.listeners.AdCallback;
import app.ui.media.GridContext;
import app.ui.media.ImageViewHolder;
import app.ui.media.MediaAdapter;
import menu.PopupMenuBuilder;
import policy.AdPolicy;

/**
 * Click listener shared by several views; {@code kind} selects the action to run.
 */
public final class MultiClickListener implements
        android.view.View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Per-kind extra input: the asset name for kind 2, the menu item for kind 1, the action for
     * kind 0 and the activity for any kind without a numbered branch; kind 3 ignores it.
     */
    public final Object argument;

    @Override
    public final void onClick(View v) {
        int state = kind;
        Object obj = target;
        Object listener = argument;
        switch (state) {
            case 3 -> {
                var imageViewHolder = (ImageViewHolder) obj;
                // The adapter's context must be the ScaryStroriesCatagoryActivity, which also
                // serves as the GridContext.
                GridContext clickListener = (GridContext) imageViewHolder.adapter.host;
                int adapterPosition = imageViewHolder.getAdapterPosition();
                ScaryStroriesCatagoryActivity activity = (ScaryStroriesCatagoryActivity) clickListener;
                Intent intent = new Intent(activity, StoryListActivity.class);
                intent.putExtra("pos", adapterPosition);
                // show a loaded interstitial first; its callback opens the story list
                if (AdPolicy.canShowAd(activity)) {
                    // Both the policy check and a non-null ad are needed; otherwise the story list
                    // opens directly.
                    InterstitialAd interstitialAd = AdManager.interstitialAd;
                    if (interstitialAd != null) {
                        interstitialAd.setFullScreenContentCallback(new AdCallback(activity, 0, intent));
                        // Returning skips the direct startActivity below, leaving the intent to
                        // the callback.
                        AdManager.interstitialAd.show(activity);
                        return;
                    }
                }
                activity.startActivity(intent);
            }
            case 2 -> {
                // copies the asset named by the argument into the public downloads folder
                var mediaAdapter = (MediaAdapter) obj;
                // The folder path joins the public Download directory, a slash, the package name
                // and the asset name as they are. Whatever the asset, the file inside is always
                // myringtone.ogg, so each asset gets its own folder.
                File path = new File(Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/"
                        + mediaAdapter.context.getPackageName()
                        + ((String) listener));
                path.mkdirs();
                // A failure to create the output file, such as when mkdirs could not make the
                // folder, reaches the outer catch and shows the same error toast.
                // Opening truncates an earlier copy, so downloading the same asset again
                // overwrites it. Both streams are closed on every path.
                try (OutputStream myOutput = new FileOutputStream(new File(path, "myringtone.ogg"))) {
                    AssetManager am = mediaAdapter.context.getResources().getAssets();
                    try (InputStream myInput = am.open((String) listener)) {
                        // A 1 MiB (1,048,576-byte) buffer is allocated on each click. read returns
                        // -1 at the end of the asset and otherwise the count to write, which may
                        // be less than the buffer size.
                        byte[] buffer = new byte[1024 * 1024];
                        int length;
                        while ((length = myInput.read(buffer)) != -1)
                            myOutput.write(buffer, 0, length);
                        myInput.close();
                        myOutput.flush();
                        myOutput.close();
                        // Shown only after every byte has been written and flushed; any read or
                        // write error skips it and shows the error toast instead.
                        Toast.makeText(mediaAdapter.context, "DOWNLOAD COMPLETE", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mediaAdapter.context, "DOWNLOAD ERROR",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mediaAdapter.context, "DOWNLOAD ERROR",
                            Toast.LENGTH_SHORT).show();
                }
            }
            case 1 -> {
                var toolbar = (ToolbarMenuHolder) obj;
                Window.Callback windowCallback = toolbar.windowCallback;
                // Nothing happens until the menu has been prepared and a window callback is set.
                if (windowCallback != null && toolbar.menuPrepared) {
                    PopupMenuBuilder menu = (PopupMenuBuilder) listener;
                    // Feature id 0 is Window.FEATURE_OPTIONS_PANEL, so the selection is reported
                    // as if it came from the options menu, with the builder made in the
                    // one-argument constructor as the item.
                    windowCallback.onMenuItemSelected(0, menu);
                }
            }
            case 0 -> {
                // Kind 0 ignores target and just runs the supplied action.
                ItemAction callback = (ItemAction) listener;
                callback.perform();
            }
            default -> {
                // opens the first installed app that can show or pick images
                Ghost_Finder ghostFinderActivity = (Ghost_Finder) listener;
                Intent defaultGalleryIntent = new Intent(Intent.ACTION_VIEW,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent internalGalleryIntent = new Intent(Intent.ACTION_VIEW,
                        MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                Intent pickImageIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The order sets the preference: an external image viewer, then an internal one,
                // then a picker. For example, when only a picker app is installed the first two
                // fail to resolve and the third starts.
                Intent[] intentArray = {defaultGalleryIntent, internalGalleryIntent, pickImageIntent};
                PackageManager packageManager = ghostFinderActivity.getPackageManager();
                for (Intent intent : intentArray) {
                    if (intent.resolveActivity(packageManager) != null) {
                        ghostFinderActivity.startActivity(intent);
                        return;
                    }
                }
                // Reached only when none of the three intents resolves to an installed activity.
                Toast.makeText(ghostFinderActivity, R.string.no_gallery_app_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The first parameter becomes target and the third becomes argument, despite their names.
     */
    public MultiClickListener(Object listener, int state, Object obj) {
        kind = state;
        target = listener;
        argument = obj;
    }

    public MultiClickListener(ToolbarMenuHolder toolbarMenuHolder) {
        kind = 1;
        target = toolbarMenuHolder;
        // Builds the menu item once from the toolbar's context and title, so every click reports
        // the same instance.
        argument = new PopupMenuBuilder(toolbarMenuHolder.toolbar.getContext(), toolbarMenuHolder.title);
    }
}

/*
 * Shows bundled asset photos as square thumbnails in a grid (or list), opens a detail activity
 * when one is tapped, and offers a long-press menu to set a photo as wallpaper or share it.
 * onCreate sizes the cells from the display and builds GalleryAdapter, whose view holders report
 * taps through PhotoClickListener and build the context menu; onContextItemSelected then routes
 * the chosen action by menu group id. The wallpaper path checks storage permission, copies the
 * asset into a public Pictures subfolder, finds or creates its MediaStore entry and hands it to a
 * "set as" chooser, with WallpaperManager.setStream as a fallback. The wallpaperPending flag is
 * shared with WallpaperChangeReceiver, which is registered in onCreate and unregistered in
 * onDestroy, to decide whether a success toast appears.
 */
package com.mivorio.dev680484.app772215;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery138969 extends MivorioActivity  implements PhotoClickListener{
    /**
     * Computed once when the class loads; it gates the wallpaper context menu entry and both
     * wallpaper paths for every instance.
     */
    private static boolean wallpaperSupported = !DeviceChecks.isWallpaperRestricted();
    /**
     * Private and never reassigned in this class, so the share entry is always offered.
     */
    private static boolean shareSupported = true;

    private static MivorioActivity.PromoHelper promoHelper = new MivorioActivity.PromoHelper();
    /**
     * A value of -1 means not loaded yet; onCreate fills it from IndexStore only in that case.
     */
    int currentIndex = -1;
    private int previousIndex = -1;
    GalleryAdapter adapter ;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Photo position picked from the context menu, kept so the permission callback can reuse it
     * after the asynchronous grant.
     */
    private int selectedPosition;
    /**
     * Request code passed to the permission request from the rationale dialog; set to 2 so
     * onRequestPermissionsResult matches it.
     */
    int pendingRequestCode;
    /**
     * True from the start of a direct setStream until the wallpaper-changed broadcast arrives or
     * the write fails; only then does the receiver toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Side length in pixels of each square thumbnail cell, derived in onCreate from the display
     * size.
     */
    private int photoCellWidth = 0;
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutType = 1;


    /** Set photo as wallpaper */
    private void setAsWallpaper(int position) {
        // Does nothing when wallpapers are restricted on this device.
        if (wallpaperSupported) {
            // On Gingerbread and newer this test is always true, so the direct setStream below
            // runs only on older devices where the helper reports no chooser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsChooser()) {
                openSetAsChooser(position);
                return;
            }
            // Set the wallpaper directly through the Wallpaper API
            String url = getAssetPath(position);
            if (url == "") {
                return;
            }
            try {
                // Raised before setStream because setStream triggers the wallpaper-changed
                // broadcast that the receiver checks; it is cleared again on failure so no false
                // success toast appears later.
                wallpaperPending = true;
                final AssetManager am = getResources().getAssets();
                InputStream is = am.open(url);
                WallpaperManager wm = WallpaperManager.getInstance(this);
                try {
                    // The stream is closed in the finally block whether or not setStream succeeds.
                    wm.setStream(is);
                } finally {
                    is.close();
                }
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * itemId is a photo position, resolved to an asset path the same way as in setAsWallpaper.
     */
    private void openSetAsChooser(int itemId) {
        if (!wallpaperSupported) {
            return;
        }
        String url = getAssetPath(itemId);
        if (url == "") {
            return;
        }

        // Passing wallpaperSupported (true at this point) saves the copy under the base name
        // "wallpaper" plus a suffix that keeps it unique.
        Uri savedUri = saveAssetToPictures(itemId, wallpaperSupported);
        if (savedUri == null) {
            return;
        }
        File savedFile = new File(savedUri.getPath());
        // A MediaStore content URI is needed because the receiving app reads the image through it,
        // using the grant flags added below.
        Uri mediaStoreUri = Gallery138969.findMediaStoreUri(this, savedFile);

        if (mediaStoreUri == null) {
            return;
        }

        // ACTION_ATTACH_DATA is the standard "set as" action that wallpaper and contact pickers
        // handle.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA );
        intent.setDataAndType( mediaStoreUri, "image/*" );
        intent.putExtra("mimeType", "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
        // NEW_TASK lets the chooser start as its own task.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            startActivity(chooserIntent);
        } catch (ActivityNotFoundException e) {
            // With no chooser handler, the helper's fallback is tried first; only without it is
            // the wallpaper written directly from the asset.
            if (WallpaperHelper.isFallbackAvailable()) {
                WallpaperHelper.launchFallback(this);
                return;
            }
            try {
                // No chooser available, set the wallpaper directly
                if (url != "") {
                    try {
                        // Same flag handling as setAsWallpaper: set before setStream, cleared on
                        // failure.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(url);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (NullPointerException npe) {
                // Ignored
            }
        }
    }


	/**
	 * Handles the result of the storage permission request made from the context menu.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// Code 2 is the request made for the wallpaper action; on a grant the stored
			// selectedPosition is retried, and on a denial or cancel nothing happens.
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(selectedPosition);
				}
				return;
			}

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
    public final String[] getActivityClasses()
    {
        // List of activity classes read from a string array resource for the base activity.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

	@Override
    protected final boolean isAdsEnabled()
    {
        return false;
    }

	/** Index activity title. */
	@Override
    protected final String getIndexTitle()
    {
		return "Photo Index";
    }

	/** Activity title. */
	@Override
    protected final String getActivityTitle()
    {
		return getString(R.string.Gallery138969_activity_title);
    }

	/** Set up and return whther ads should be displayed. */
	@Override
    protected final boolean shouldShowAds()
    {
		// Delegates to the PromoHelper shared by all instances, with the key "none".
		return promoHelper.shouldShow(this, "none");
    }

	/** Set the main layout for the activity */
	@Override
    protected final void setMainLayout()
    {
        setContentView(R.layout.photo_index_main);
    }

	/** Display ads */
	@Override
    public final void loadAds()
    {
		super.loadAds();
		// Ads go into the contentAdLayout container of the main layout.
		LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdsLoader.showAds(this, contentAdLayout);
	}

    /**
     * Opens the detail screen for the tapped photo position.
     */
    @Override
    public final void onPhotoClick(int position) {
        try {
            // The detail activity is resolved by class name at run time; if the class is absent
            // the tap is silently ignored.
            Class<?> cls = Class.forName("com.mivorio.dev680484.app772215.Gallery138969_Content");
            Intent intent = new Intent(this, cls);
            // CLEAR_TOP reuses an existing detail activity in the back stack instead of stacking
            // another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the photo position from the "index_position" extra.
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * The adapter is used to provide "views" to the recyclerview. In this instance it inflates view using
     * the index_grid_entry.xml template and populates the thumbnail view.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
        private PhotoClickListener clickListener;
        private final LayoutInflater inflater;
        Resources resources ;
        private int thumbnailSize;
        /**
         * Thumbnails come from the index files array, while getAssetPath uses the photo files
         * array under the same folder, so both arrays must list photos in the same order for
         * positions to match.
         */
        int photoFilesArrayId = R.array.Gallery138969_photo_index_files;

        private ImageCache imageCache = null;
        /**
         * Loaded once in the constructor; its length is the item count.
         */
        String[] photoFiles;

        /**
         * Holds one thumbnail cell and forwards taps and long-press menu creation for its adapter
         * position.
         */
        public static final class GalleryViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener photoClickListener;

            /**
             * The thumbnail is forced to a square of thumbnailSize pixels so every cell in the
             * grid has the same size.
             */
            public GalleryViewHolder( View itemView, int thumbnailSize, PhotoClickListener listener) {
                super(itemView);
                this.photoClickListener = listener;
                itemView.setOnClickListener(this);

                  // The context menu listener is attached only when at least one menu action is
                  // available.
                  if (wallpaperSupported || shareSupported) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    LinearLayout.LayoutParams thumbnailLayout = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(thumbnailLayout);
                }
            }

            @Override
            public final void onClick(View view) {
                if (photoClickListener != null) {
                    // The current adapter position, not the one at bind time, so taps stay correct
                    // after items shift.
                    int position = getAdapterPosition();
                    photoClickListener.onPhotoClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // Each item's id carries the photo position and its group id picks the action (1
                // wallpaper, 3 share); onContextItemSelected decodes both.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperSupported) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareSupported) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
        /**
         * Builds the adapter from the context's resources; thumbnailSize is the cell width
         * computed in onCreate.
         */
        public GalleryAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
            super();
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(this.photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // One cell per entry of the index files array.
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GalleryAdapter.GalleryViewHolder viewHolder = (GalleryAdapter.GalleryViewHolder)holder;
            // Skips binding when the inflated layout has no thumbnail view.
            if (viewHolder != null && viewHolder.thumbnail != null) {
                // Asset path relative to the assets root, e.g. "Gallery138969/gallery_0/" followed
                // by the array entry.
                String thumbnailPath = "Gallery138969/gallery_0/" + this.photoFiles[position];
                ThumbnailLoadTask loadTask = new ThumbnailLoadTask(viewHolder.thumbnail, thumbnailPath);
                // The tag records the path this view is waiting for; when the cache returns a
                // drawable immediately the tag is cleared, otherwise the path stays and loading is
                // left to loadTask, which was handed to the cache.
                viewHolder.thumbnail.setTag(thumbnailPath);
                BitmapDrawable bd = this.imageCache.getDrawable(thumbnailPath, loadTask);
                if (bd != null) {
                    viewHolder.thumbnail.setImageDrawable(bd);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        /**
         * Inflates one grid entry per holder; attachToRoot is false because RecyclerView attaches
         * the view itself.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.index_grid_entry, parent, false);
            GalleryAdapter.GalleryViewHolder viewHolder = new GalleryAdapter.GalleryViewHolder(contentView, thumbnailSize, clickListener);

            return viewHolder;
        }
    }


    /** Shows a confirmation when the wallpaper changes after it was set from this activity. */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        /**
         * Runs on every wallpaper change, including changes made outside this activity.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only toast when the wallpaper was set from within this activity.
                if (wallpaperPending) {
                    Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                    // Cleared so later wallpaper changes made elsewhere do not toast again.
                    wallpaperPending = false;
                }
        }
    }

	/** Perform activity creation for Activity: Gallery138969, Page: Photo Index */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The base class runs first; it is expected to set the main layout that findViewById below
        // reads from.
        super.onCreate(savedInstanceState);

        // Register to receive notification when wallpaper is changed.
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        this.registerReceiver(this.wallpaperReceiver, iFilter);

        // Keeps a value that is already set and reads the stored index only on first use.
        if (currentIndex == -1) {
            currentIndex = IndexStore.getIndex(this);
        }
        initializeLayout();
        recyclerView = ((RecyclerView) findViewById(R.id.recycler));

        // All sizing and adapter setup is skipped when the layout has no recycler view.
        if (recyclerView != null) {
            // Add scaling items to fit user to the screen with minimal empty space
            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Number of cells to fit along the shorter side of the display.
            final int idealWidth = 3;

            // Assumes square images
            photoCellWidth = Math.min(display.getWidth() / idealWidth, display.getHeight() / idealWidth);
            columnCount = ((display.getWidth() / photoCellWidth));

            // Rounds the column count up when cells do not divide the width evenly: in that
            // example 3 < 3.003, so it becomes 4 columns.
            if (columnCount < (double) display.getWidth() / (double) photoCellWidth) {
                ++columnCount;
            }

            // Shrinks cells to fill the width exactly: 1000 / 4 = 250 pixels. A 1080-wide display
            // gives 360-pixel cells, 3 columns and no change.
            photoCellWidth = (display.getWidth() / columnCount);

            recyclerView.setHasFixedSize(true);


            // Type 1 gives a grid with the computed column count; any other value falls back to a
            // single-column list.
            switch (layoutType) {
            case 0:
                layoutManager = new LinearLayoutManager(this);
                break;
            case 1:
                layoutManager = new GridLayoutManager(this, columnCount);
                break;
            default:
                layoutManager = new LinearLayoutManager(this);
                break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new GalleryAdapter(this, photoCellWidth, this);

            // Spacing between cells is added only for the grid layout.
            if (layoutType == 1) {
                float margin = 4.0f;
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, margin));
            }

            recyclerView.setAdapter(adapter);
        }

        // Display ads
        LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
        AdsLoader.showAds(this, contentAdLayout);

    }

	@Override
	public void onPause() {
		super.onPause();
    }

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

        // Matches the registration in onCreate so the receiver does not outlive the activity.
        this.unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
        // The item id is the photo position set in GalleryViewHolder.onCreateContextMenu.
        int menuItemIndex = item.getItemId();

        // An id of -1 carries no photo position, so the item goes to the superclass.
        if (menuItemIndex == -1) {
            return super.onContextItemSelected(item);
        }

        // Group 1 sets the wallpaper, group 2 is consumed with no action, and group 3 shares.
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperSupported) {
                    this.pendingRequestCode = 2;
                    this.selectedPosition = menuItemIndex;
                    // Write access is needed because the chooser path copies the photo into the
                    // public Pictures directory.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // When the user has denied the permission before, a dialog explains why
                        // before asking again; both buttons share one listener, but only the
                        // positive one requests.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery138969.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                pendingRequestCode);
                                    }
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(getString(R.string.file_save_permission_request))
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener);
                            builder.create().show();

                        } else {
                            // Uses the same code 2 that onRequestPermissionsResult handles.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // The permission is already granted, so the wallpaper is set at once.
                        setAsWallpaper(this.selectedPosition);
                    }
                }
                return true;
            case 2:

                return true;
            case 3:
                // Shares the asset through a content URI served by the app's file asset provider,
                // so no copy to storage is needed.
                if (shareSupported) {
                    Intent shareChooser;

                    if (shareSupported) {
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");

                        String text = "";
                        Uri imageUri = null;
                        String itemPath = getAssetPath(menuItemIndex);

                        if (itemPath != "") {
                            // The provider URI ends with the asset-relative path, e.g.
                            // ".../Gallery138969/gallery_0/" followed by the file name.
                            imageUri = Uri.parse("content://com.mivorio.dev680484.app772215.provider.FileAssetProvider/" + itemPath);
                            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            text = getString(R.string.share_using);
                            shareChooser = Intent.createChooser(sendIntent, text);
                        } else {
                            shareChooser = null;
                        }
                    } else {
                        shareChooser = null;
                    }

                    // No chooser is shown when the photo has no asset path.
                    if (shareChooser != null) {
                        startActivity(shareChooser);
                    }
                }

                return true;
            }
        return super.onContextItemSelected(item);
        }

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
        super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
         return super.onCreateOptionsMenu(menu);
     }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
         return super.onOptionsItemSelected(item);
     }

	/**
	 * Copies the asset of the given photo to the app's folder in the
	 * public Pictures directory
	 * 
	 * @param index Index of the photo.
	 * @param asWallpaper true to save it under the name "wallpaper", false otherwise.
	 * @return The Uri of the saved file
	 */
    private Uri saveAssetToPictures(int index, boolean asWallpaper) 
    {
    	// An empty path skips everything, and null is returned.
    	String assetPath = getAssetPath(index);
    	Uri uri = null;

        if (assetPath != "") {
            // The relative asset path is parsed only to take its last segment, the file name.
            Uri assetUri = Uri.parse(assetPath);

            if (assetUri != null) {
                // Find the name of the file
                String whole = assetUri.getLastPathSegment();
                int idx = whole.lastIndexOf(".");
                String filename = whole;
                // The extension keeps its dot, e.g. "photo.jpg" gives ".jpg".
                String ext = whole.substring(idx);

                // Saving for use as wallpaper
                if (asWallpaper) {
                	if (filename == null || "".equals(filename)) {
                		filename = "wallpaper";
                        ext = ".jpg";
                	}
                	else {
                		filename = "wallpaper";
                        idx = whole.lastIndexOf(".");
                		ext = whole.substring(idx);
                	}
                }
                // Saving as a plain image
                else {
                	if (filename == null || "".equals(filename)) {
                    	filename = "image";
                		ext = ".jpg";
                	}
                }

                // Find the pictures directory
                File dir;

                // From Froyo on, the public Pictures directory comes from the platform API; older
                // versions build the same path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(
                            Environment
                                    .getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES),
                            File.separator + "American Football Wallpapers");
                } else {
                    dir = new File(
                            Environment.getExternalStorageDirectory()
                                    + File.separator + "Pictures" + File.separator 
                                    + "American Football Wallpapers");
                }
                
                // Creates the app folder and any missing parents on first save.
                if (!dir.exists()) {
                	dir.mkdirs();
                }

                String path = dir.getAbsolutePath();
                // Ensure that we do not overwrite an existing file.
                if (path != null) {
                	path = uniqueFileUrl(path, filename, ext);
                }
                
                File destFile = null;
                if (path != null) {
	                uri = Uri.parse(path);
	        
	                if (uri != null) {
		                destFile = new File(uri.getPath());
	                }
                }
                
                // Copy the asset to the pictures directory
                if (destFile != null) {
                	try {
                		// openFd needs the asset to be stored uncompressed in the package.
                		AssetFileDescriptor sourceFd = getResources().getAssets().openFd(assetPath);
						copyAssetToFile(sourceFd, destFile);
		                // Asks the media scanner to index the new file so findMediaStoreUri can
		                // find it.
		                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy makes the method return null, so the caller stops.
						uri = null;
					}
                }
            }
        }
        
        // Null when the asset path is empty or the copy failed.
        return uri;
    }

    /**
     * Copies the asset bytes in 8 KiB chunks until read returns -1; both streams are closed in
     * finally, and any IOException is logged and rethrown.
     */
    private static void copyAssetToFile(AssetFileDescriptor sourceFd, File destFile) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        byte[] buffer = null;

        try {
			buffer = new byte[8192];

            is = new BufferedInputStream(sourceFd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));

            int nbrRead = 0;

            while ((nbrRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, nbrRead);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
	                os.close();
	            }
	        } catch (IOException e) {
	
	            e.printStackTrace();
                throw e;
	        }
        }
    }
    /** Gets the asset path to saved photo with the specified id */
    private String getAssetPath(int itemId) {
    	// Get the current asset path
    	String currentUrl = "";
        // The array is read from resources on each call; itemId must be a valid index into it.
        String[] photoFiles = this.getResources().getStringArray(R.array.Gallery138969_photo_files);
        
        if (photoFiles[itemId] != "") {
        	currentUrl = "Gallery138969/gallery_0/" + photoFiles[itemId];
        }

        return currentUrl;
    }

    /**
     * Finds a unique file url with the given path, filename and
     * extension. If the filename already exists it appends a number
     * to the end (e.g., filename1.png, filename2.png).
     *
     * @param filePath Root of the saved file
     * @param filename Name of the thing I am trying to saved
     * @param extension Ext that will be appended
     * @return
     */
    private static String uniqueFileUrl(String filePath, String filename, String extension) {

        // Tries the bare name first, then numbered names: if "wallpaper.jpg" exists,
        // "wallpaper1.jpg", then "wallpaper2.jpg", until one is free.
        String name = filename+extension;

        int i = 0;
        File file = new File(filePath, name);
        while (file.exists())
        {
            i++;
            name = filename+i+extension;
            file = new File(filePath, name);
        }
        return "file://"+filePath+File.separator+name;
    }

    /**
     * Finds the MediaStore image row whose _data column equals the file's absolute path and
     * returns its content URI.
     */
    private static Uri findMediaStoreUri(Context context, File file) {
        final String path = file.getAbsolutePath();
        final String selection = "_data=? ";
        ContentResolver mediaStoreContentResolver = context.getContentResolver();

        String[] projection = { MediaStore.Images.Media._ID };
        Cursor cursor = mediaStoreContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, new String[]{path}, null);

        try {
            // The first matching row's id is appended to the external images URI, e.g.
            // ".../images/media/42".
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(id));
            } else {
                // When the scanner has not indexed the file yet, a row is inserted with its path
                // and the new URI is returned; a missing file gives null.
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, path);

                    return mediaStoreContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } finally {
            // The cursor is closed on every return path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

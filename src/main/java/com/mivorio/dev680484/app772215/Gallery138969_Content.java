/*
 * Shows a swipeable pager of photos read from assets, with a caption toggle, sharing and
 * set-as-wallpaper offered from the options and context menus. onCreate builds a PhotoPagerAdapter
 * over the photo file array, registers a wallpaper-change receiver and hooks this activity up as
 * the page listener. Caption state lives in captionsVisible: page callbacks and the captions menu
 * item push it into the fragments, and it is saved and restored with the instance state. A
 * wallpaper request passes through checkStoragePermission and then setWallpaper. setWallpaper
 * either writes the asset straight to WallpaperManager or copies it to public Pictures storage,
 * registers it in MediaStore and opens an ACTION_ATTACH_DATA chooser. Sharing copies the asset
 * into internal files and sends it as a FileProvider URI.
 */
package com.mivorio.dev680484.app772215;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Pages through the photos listed in R.array.Gallery138969_photo_files, which are read from assets
 * under Gallery138969/gallery_0/. It offers a caption toggle, sharing and set-as-wallpaper, and
 * receives the pager's page callbacks.
 */
public class Gallery138969_Content extends MivorioActivity
  	implements ViewPager.OnPageChangeListener
{
	/**
	 * One helper for every instance of this activity; shouldShowAds asks it with the key "none".
	 */
	private static MivorioActivity.PromoHelper promoHelper = new MivorioActivity.PromoHelper();

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	/**
	 * Start page taken from the launching intent's "index_position" extra; -1 means no extra was
	 * given, so the pager stays on its default page.
	 */
	int index = -1;
    private boolean useIntentIndex = true;

	// Whether the set-as-wallpaper options are offered; they are turned off when
	// DeviceChecks.isWallpaperRestricted() reports true.
	private boolean wallpaperEnabled = !DeviceChecks.isWallpaperRestricted();

	// True if the Share item should be added to the context menu, false otherwise.
	private boolean shareEnabled = true;

	// True if captions should be displayed by default, false otherwise.
	private boolean captionsEnabled = true;

	/**
	 * Shows the success toast for ACTION_WALLPAPER_CHANGED only while wallpaperPending is set,
	 * which happens just before this activity calls WallpaperManager.setStream. A wallpaper
	 * changed elsewhere therefore gives no toast. Clearing the flag limits each request to one
	 * toast.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending)
            {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private final WallpaperChangeReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    private boolean wallpaperPending = false;
	/**
	 * Caption state shared by all pages; getItem passes it to each new fragment, so pages created
	 * later match the current toggle.
	 */
	private boolean captionsVisible = captionsEnabled;
	
	private Uri saveImageToGallery(int position, boolean wallpaper)
	{
		// This is the image path to be shared or set as the wallpaper.
		String imagePath = getPhotoPath(position);
		if (imagePath != "")
		{
			Uri imageUri = Uri.parse(imagePath);
			if (imageUri != null) {
				String lastPathSegment = imageUri.getLastPathSegment();
				String ext = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
				String fileName = null;
				if (wallpaper) {
					if (lastPathSegment != null && !"".equals(lastPathSegment)) {
						ext = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
						fileName = "wallpaper";
					} else {
						fileName = "wallpaper";
						ext = ".jpg";
					}
				} else {
					if (lastPathSegment != null && !"".equals(lastPathSegment)) {
						fileName = lastPathSegment;
					} else {
						fileName = "image";
						ext = ".jpg";
					}
				}

				// URI of the saved copy.
				Uri savedUri = null;

				File dir = null;
				// getExternalStoragePublicDirectory exists only from FROYO on, so older releases
				// build the Pictures path by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dir = new File(
							Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "American Football Wallpapers");
				} else {
					dir = new File (Environment.getExternalStorageDirectory() + File.separator
							+ "Pictures" + File.separator + "American Football Wallpapers");
				}
				if (!dir.exists()) {
					dir.mkdirs();
				}
				String path = dir.getAbsolutePath();
				if (path != null) {
					path = uniqueFileUrl(path, fileName, ext);
				}

				File f = null;
				if (path != null) {
					savedUri = Uri.parse(path);
					if (savedUri != null) {
						f = new File(savedUri.getPath());
					}
				}
				if (f != null) {
					try {
						// AssetFileDescriptor.openFd throws an IOException for an asset stored
						// compressed; the catch below then makes the method return null.
						AssetFileDescriptor afd = getResources().getAssets().openFd(imagePath);
						copyStream(afd, f);

						// The media scan broadcast makes the new file visible to gallery apps.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// A failed copy gives no URI, so no caller goes on with a partial file.
						savedUri = null;
					}
				}

				return savedUri;
			}
		}

		return null;
	}

    // Add an image to the MediaStore if needed and return the URI.
	private static Uri insertImageUri(Context context, File imageFile)
	{
		String localPath = imageFile.getAbsolutePath();
		// Looks up a MediaStore row whose DATA column equals the file's absolute path. A match
		// returns EXTERNAL_CONTENT_URI with the row id appended. With no match and an existing
		// file, a row holding only DATA is inserted and its URI is returned; otherwise the result
		// is null.
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			    new String[] { MediaStore.Images.Media._ID },
			    MediaStore.Images.Media.DATA + "=? ",
			    new String[] { localPath }, null);
		try
		{
			if (cursor != null && cursor.moveToFirst())
			{
				int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				return Uri.withAppendedPath(baseUri, "" + id);
			}
			else if (imageFile.exists())
			{
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, localPath);
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			else
			{
				return null;
			}
		}
		finally
		{
			// The finally block closes the cursor on every return path above.
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}
	
	private static String uniqueFileUrl(String path, String fileName, String ext)
	{
	    String f = fileName + ext;
	    File d = new File(path, f);
	    int i = 0;
	    while (d.exists())
	    {
	        i++;
	        f = fileName + i + ext;
	        d = new File(path, f);
	    }
	    return "file://" + path  + File.separator + f;
	}	
	
	/**
	 * Applies a caption state to the page at position and ignores positions out of range, such as
	 * pos + 1 on the last page. FragmentStatePagerAdapter.instantiateItem returns the fragment it
	 * already holds for that position when there is one, so the live page is the one updated.
	 */
	private void refreshPhoto(int position, boolean newState,
		boolean animate)
	{
        if (position >= 0 && position < pagerAdapter.getCount())
        {
        	PhotoViewerFragment fragment = (PhotoViewerFragment)
				pagerAdapter.instantiateItem(pager, position);
            if (fragment != null)
            {
			    fragment.setCaptionVisible(newState, animate);
            }
        }
	}
	
	/**
	 * Serves one PhotoViewerFragment per entry of the photo file array. fragments keeps weak
	 * references by position, so the captions menu item can reach live pages without keeping them
	 * alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		Map<Integer, WeakReference<Fragment>> fragments =
			new HashMap<Integer, WeakReference<Fragment>>();
		
	    public PhotoPagerAdapter(FragmentManager fragmentManager)
	    {
		    super(fragmentManager);
	    }

	    @Override
		public final int getCount()
	    {
      		Resources res = getResources();
      		// The count comes from the file array alone; getItem indexes the titles and captions
      		// arrays with the same position, so those arrays need at least as many entries.
      		return res.getStringArray(R.array.Gallery138969_photo_files).length;
	    }

	    @Override
		public final Fragment getItem(int position)
	    {
	    	Resources res = getResources();
      		
	    	if (res != null)
	    	{
		      	String[] photos = res.getStringArray(R.array.Gallery138969_photo_files);
		      	String[] titles = res.getStringArray(R.array.Gallery138969_photo_titles);
		      	String[] descriptions = res.getStringArray(R.array.Gallery138969_photo_captions);
		      	if (photos != null && titles != null && descriptions != null)
		      	{
			      	// The asset path uses the same folder prefix as getPhotoPath. The current
			      	// captionsVisible is baked into the new fragment.
			      	return PhotoViewerFragment.newInstance(String.format("Gallery138969/gallery_0/%s", photos[position]), 
			      			titles[position], descriptions[position], captionsVisible,
			      			imageCache);
		      	}
	    	}
	    	
	    	return null;
	    }
	    
	    @Override
		public final Object instantiateItem(ViewGroup container, int position)
	    {
	    	Object fragment = super.instantiateItem(container, position);
	    	if (fragment != null) {
	    		PhotoViewerFragment pvf = (PhotoViewerFragment)fragment;
    			// A reference held earlier for this position is cleared before the new one
    			// replaces it.
    			WeakReference<Fragment> existingRef = fragments.get(position);
    			if (existingRef != null) {
    				existingRef.clear();
    			}
    			fragments.put(position, new WeakReference<Fragment>(pvf));
	    	}
	    	return fragment;
	    }
	    
	    @Override
		public final void destroyItem(ViewGroup container, int position, Object object)
	    {
	    	super.destroyItem(container, position, object);
	    	// The map entry stays after the page is destroyed, but its reference is cleared; get()
	    	// then returns null, and the captions loop skips that position.
	    	WeakReference<Fragment> existingRef = fragments.get(position);
	    	if (existingRef != null) {
	    		existingRef.clear();
	    	}
	    }
	}
	
    /**
     * Copies the descriptor's stream into f in 8 KB chunks. Exceptions are printed and rethrown,
     * so saveImageToGallery drops the URI. Both streams are closed in finally.
     */
    private static void copyStream(AssetFileDescriptor assetFileDesc, File f) throws IOException
    {
        InputStream is = null;
        OutputStream os = null;
        
        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(assetFileDesc.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(f));

            int readCount;
            while ((readCount = is.read(buffer)) != -1)
            {
                os.write(buffer, 0, readCount);
            }
        }
        catch (IOException e) {
          e.printStackTrace();
          throw e;
        }
        finally
        {
            try
            {
                if (is != null) 
                {
                    is.close();
                }

                if (os != null)
                {
                    os.close();
                }
            }
            catch (IOException e)
            {
              e.printStackTrace();
              throw e;
            }
        }
    }
    
    /**
     * Shows a dialog with the given message; both buttons use the same listener.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener handler)
    {
        // Both buttons share one handler, so the handler has to check which button was pressed;
        // checkStoragePermission acts only on BUTTON_POSITIVE.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
        builder.setMessage(message).setPositiveButton(android.R.string.ok, handler)
            .setNegativeButton(android.R.string.cancel, handler).create().show();
    }
    
    /**
     * Builds an ACTION_SEND intent for a copy of the asset in getFilesDir. The copy is named by
     * the current time in milliseconds plus the asset's extension. Returns null when sharing is
     * off, the path is empty or any step throws.
     */
    private Intent buildShareIntent(int pos)
    {
    	Intent intent = null;

    	if (shareEnabled) {
	  		intent = new Intent(Intent.ACTION_SEND);
	  		intent.setType("image/*");

	      	String photoUrl = getPhotoPath(pos);
      		if (photoUrl != "") {
		    	String ext = photoUrl.substring(photoUrl.lastIndexOf("."));
		    	String fileName = System.currentTimeMillis() + ext;
		    	File file = new File(getFilesDir(), fileName);
		    	InputStream is = null;
		    	FileOutputStream fos = null;
		    	try {
		    		is = getAssets().open(photoUrl);		    		
		    		// Copies in 1 KB chunks; a read that returns 0 or -1 ends the loop.
		    		int size = 1024;		    		
		    		byte[] buffer = new byte[size];
		    		fos = new FileOutputStream(file);
		    		while (true) {
		    		    int count = is.read(buffer, 0, size);
		    		    if (count <= 0) {
		    		    	break;
		    		    }
		    		    fos.write(buffer, 0, count);
		    		}
		    		fos.close();
		    		is.close();

	    			// The authority is the package name followed by ".provider".
	    			Uri photoUri = FileProviderWrapper.getUriForFile(getApplicationContext(),
	    					getPackageName() + ".provider", file);
	    			// The read grant lets the chosen app open the content URI without holding any
	    			// storage permission of its own.
	    			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	    			intent.putExtra(Intent.EXTRA_STREAM, photoUri);
		    	} catch (Exception e) {
		    		intent = null;
		    		// The streams are closed here too when the copy fails.
		    		try {
		    			if (fos != null) {
		    				fos.close();
		    			}
		    			if (is != null) {
		    				is.close();
		    			}
		    		} catch (IOException e2) {
		    		}
		    	}
			} else {
				intent = null;
			}
		}

    	return intent;
    }

	/**
	 * Wraps the share intent in a chooser titled share_using. Returns null when sharing is off or
	 * building the intent failed, and callers then start nothing.
	 */
	private Intent createShareChooser(int position)
    {
    	Intent result = null;
    	if (shareEnabled)
    	{
			Intent intent = buildShareIntent(position);
			// Only set up the item if sharing the current selection works.
			if (intent != null)
			{
				result = Intent.createChooser(intent, getResources().getString(R.string.share_using));
			}
    	}
    	return result;
	}

	@Override
  	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		// Items for disabled features are removed after inflation. The Share item is added in code
		// under R.id.share, so the share case in onOptionsItemSelected matches it.
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled)
		{
			MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (menuItem != null) {
				menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				menuItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();

        Intent intent;
        switch (itemId)
        {
            // Optional item for set as wallpaper action.
            case R.id.set_as_wallpaper:
                {
                	// Storage permission comes first, because the wallpaper path can write the
                	// photo to external storage.
                	checkStoragePermission();
                }
                return true;
            // Share action.
            case R.id.share:
                {
					intent = createShareChooser(pager.getCurrentItem());
					if (intent != null)
					{
						startActivity(intent);
					}
                }
                return true;
                // set captions state
        	case R.id.captions:
        		{
        			// The current page's caption changes with animation. Every other page that is
        			// still alive, reached through the adapter's weak references, changes without
        			// animation.
        			captionsVisible = !captionsVisible;
            		int pos = pager.getCurrentItem();
        			refreshPhoto(pos, captionsVisible, true);
        			
        			for (int i = 0; i < pagerAdapter.getCount(); i++)
        			{
        				PhotoViewerFragment fragment = null;
        				WeakReference<Fragment> fragmentRef = pagerAdapter.fragments.get(i);
        				if (fragmentRef != null)
        				{
        					fragment = (PhotoViewerFragment)fragmentRef.get();
        				}
        				
        				if (i != pos && fragment != null)
        				{
				    		fragment.setCaptionVisible(captionsVisible, false);
        				}
        			}
        		}
        		return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Saves the photo to external storage and offers a chooser to set it as the wallpaper.
     *
     * @param pos The index of the image to be used as the wallpaper.
     */
    private void openSetAsWallpaper(int pos)
    {
    	// Runs only when wallpaper is enabled. The photo is saved, registered in MediaStore, and
    	// offered through an ACTION_ATTACH_DATA chooser. If no activity can take the chooser,
    	// WallpaperHelper's fallback is used, or else the asset is written straight to
    	// WallpaperManager.
    	if (wallpaperEnabled) {
			// This is the image path to be shared or set as the wallpaper.
			String imagePath = getPhotoPath(pos);
			if (imagePath != "") {
				// wallpaperEnabled is true inside this branch, so the copy is always named as a
				// wallpaper.
				Uri imageUri = saveImageToGallery(pos, wallpaperEnabled);
				// Add the file to the MediaStore.
				Uri mediaStore = imageUri == null ? null :
						insertImageUri(this, new File(imageUri.getPath()));
				// A null URI from either step stops here and nothing is shown to the user.
				if (mediaStore != null) {
					Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					setAsIntent.setDataAndType(mediaStore, "image/*");
					setAsIntent.putExtra("mimeType", "image/*");
					setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					Intent chooserIntent = Intent.createChooser(setAsIntent,
							getString(R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						if (WallpaperHelper.isFallbackAvailable()) {
							WallpaperHelper.launchFallback(Gallery138969_Content.this);
						} else {
							try {
								// This is the image path to be used for the wallpaper.
								String imgPath = getPhotoPath(pos);
								if (imgPath != "") {
									InputStream is = getResources().getAssets().open(imgPath);
									// The flag is set before setStream, so the
									// ACTION_WALLPAPER_CHANGED receiver can show the success
									// toast.
									wallpaperPending = true;
									try {
										WallpaperManager.getInstance(this).setStream(is);
									} finally {
										is.close();
									}
								}
							} catch (IOException e2) {
								// Clearing the flag on failure keeps a later wallpaper change from
								// producing a success toast.
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							} catch (NullPointerException e2) {
								// Ignore
							}
						}
					}
				}
			}
		}
    }

    /**
     * Returns the asset path for pos, or an empty string when pos is outside the file array.
     * Example: pos 0 with first entry "a.jpg" gives "Gallery138969/gallery_0/a.jpg".
     */
    private String getPhotoPath(int pos)
    {
    	String filePath = "";
    	
        Resources res = getResources();
        String[] photos = res.getStringArray(R.array.Gallery138969_photo_files);
        if (pos >= 0 && pos < photos.length && photos[pos] != "")
        {
        	filePath = "Gallery138969/gallery_0/" + photos[pos];
        }
        
        return filePath;
    }

    private void setWallpaper(int pos)
    {
    	if (wallpaperEnabled)
    	{
			// The asset is written straight to WallpaperManager only below GINGERBREAD and when
			// WallpaperHelper reports no chooser support; in every other case the chooser path is
			// taken.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsChooser()) {
				// This is the image path to be used for the wallpaper.
				String imagePath = getPhotoPath(pos);
				if (imagePath != "") {
					try {
						InputStream is = getResources().getAssets().open(imagePath);
						wallpaperPending = true;
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				openSetAsWallpaper(pos);
			}
		}
    }

	private ImageCache imageCache = null;
    
    /**
     * Set to 2 before a permission request; onRequestPermissionsResult matches code 2 to go on
     * with setWallpaper.
     */
    private int permissionRequestCode;

	private void checkStoragePermission()
    {
		permissionRequestCode = 2;
    	// When the permission is already granted, the current page is set as wallpaper at once.
    	// Otherwise the permission is requested, with a rationale dialog first when the system
    	// asks for one, and a grant continues in onRequestPermissionsResult.
    	if (ContextCompat.checkSelfPermission(Gallery138969_Content.this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
	    	if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery138969_Content.this,
            		Manifest.permission.WRITE_EXTERNAL_STORAGE))
	        {
            	showConfirmDialog(getString(R.string.file_save_permission_request),
            		new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								ActivityCompat.requestPermissions(Gallery138969_Content.this,
                                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                        permissionRequestCode);
							}
						}
            		}
            	);
			}
			else
			{
                ActivityCompat.requestPermissions(Gallery138969_Content.this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						2);
			}
		}
		else
		{
			int pos = pager.getCurrentItem();
			setWallpaper(pos);
		}
    }

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery138969_activity_title);
	}

	@Override
	protected final String getIndexTitle() {
		return "Photo";
	}

	@Override
	protected final boolean shouldShowAds() {
		// Whether ads are shown is delegated to the shared promoHelper.
		return promoHelper.shouldShow(this, "none");
	}

	@Override
	protected final void setMainLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected final boolean supportsCaptions() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The layout must be in place before findViewById looks up the pager below.
		initializeLayout();

        // captionsVisible is settled before the adapter is created, so the first pages use the
        // restored state; a missing key defaults to visible.
        captionsVisible = (savedInstanceState != null ?
			savedInstanceState.getBoolean("CaptionState", true) :
            captionsEnabled);

		imageCache = ImageCache.getInstance(this);

		// Listen to changes to the wallpaper so that we can report to the user if they did
		// indeed set the wallpaper.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

		pager = (PhotoViewPager)findViewById(R.id.pager);
		// The 16 dp page margin is converted to pixels for this display's density.
		pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
        	getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

		// Check whether the photo index was passed in, and update the UI to match.
        if (useIntentIndex)
        {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				index = extras.getInt("index_position", -1);
			}

			// The pager jumps to the given page without animation, and only when an index extra
			// was present.
			if (index != -1) {
				pager.setCurrentItem(index, false);
			}
		}

		// Load the in-content ad into its layout.
		AdsLoader.loadContentAd(this, (LinearLayout)findViewById(R.id.contentAdLayout),
				AdConfig.Position.CONTENT);
	}

    @Override
	public final void onPageScrollStateChanged(int value)
    {
    }

	@Override
	public final void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels)
	{
		// During a swipe, both the page at pos and the page entering from the right get the
		// current caption state, so no page shows a stale caption while it slides in.
		refreshPhoto(pos, captionsVisible, false);
        refreshPhoto(pos + 1, captionsVisible, false);
	}

    @Override
	public final void onPageSelected(int pos)
    {
        pager.activeItem = null;
    	refreshPhoto(pos, captionsVisible, false);
    }

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Matches the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected final int getThemeStyle() {
		// The two unpinned detail themes map to their pinned versions; any other theme is returned
		// unchanged.
		int themeId = super.getThemeStyle();
		if (themeId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			themeId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (themeId == R.style.DetailOverrides_UnpinnedNoImage) {
			themeId = R.style.DetailOverrides_PinnedNoImage;
		}
		return themeId;
	}

	@Override
	public final void loadAds()
	{
		super.loadAds();
		// After the base class loads its ads, the content ad is reloaded into the same layout that
		// onCreate filled.
		AdsLoader.loadContentAd(this, (LinearLayout)findViewById(R.id.contentAdLayout),
				AdConfig.Position.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
    	// Context items are told apart by group id: 1 for wallpaper and 3 for share. Every item id
    	// is 0.
    	menu.setHeaderTitle(R.string.photo_context_menu_title);
    	if (wallpaperEnabled) {
    		menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    	}
    	if (shareEnabled) {
    		menu.add(3, 0, 0, R.string.photo_context_menu_share);
    	}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		int pos = pager.getCurrentItem();
		if (pos != -1) {
			Intent intent;
			switch (item.getGroupId()) {
				// Set as wallpaper context item
				case 1: {
					if (wallpaperEnabled) {
						// The wallpaper flag is checked again here, so the action is blocked even
						// if the item was added while the flag was set.
						checkStoragePermission();
					}
				}
				return true;
				case 2:
					return true;
				// Share context item
				case 3: {
					if (shareEnabled) {
						intent = createShareChooser(pager.getCurrentItem());
						if (intent != null) {
							startActivity(intent);
						}
					}
				}
				return true;
			}
		}
		return super.onContextItemSelected(item);
	}

    @Override
	public void onResume()
    {
    	super.onResume();
    }

    @Override
	public void onPause()
    {
    	super.onPause();
    }
    
    @Override
	public void onStart()
    {
    	super.onStart();
    }
    
    @Override
	public void onStop()
    {
    	super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            // Saved under "CaptionState"; onCreate and onRestoreInstanceState read it back with a
            // default of true.
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }
    
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
        	captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

    	super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
	public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults)
    {
        switch (requestCode)
        {
            case 2: {
                // grantResults is empty when the request is cancelled, so the length check keeps
                // the index access in range.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int pos = pager.getCurrentItem();
                    setWallpaper(pos);
                }
            } break;

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } break;
        }
    }
}

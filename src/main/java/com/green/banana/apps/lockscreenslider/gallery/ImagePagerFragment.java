/*
 * Shows the images bundled under the asset folder imagebackground in two ways: a ViewPager of full
 * pages loaded asynchronously through Universal Image Loader, and a Gallery strip of 150x150
 * thumbnails decoded straight from assets. Both read the same file list, so pager page i, gallery
 * item i and assetFiles[i] name the same image. Tapping a thumbnail moves the pager there. Either
 * set-wallpaper button stores the chosen asset file name in shared preferences, blanks
 * deviceimagebackground, shows a toast and finishes the activity. onCreate builds the file list
 * and loader options before onCreateView uses them, and the banner ad stays hidden until it loads.
 */
package com.green.banana.apps.lockscreenslider.gallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.green.banana.apps.lockscreenslider.AttrIds;
import com.green.banana.apps.lockscreenslider.MainPreferenceActivity;
import com.green.banana.apps.lockscreenslider.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;

public class ImagePagerFragment extends Fragment {

	Context context;
	Gallery gallery;
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	int mode = Context.MODE_PRIVATE;
	/**
	 * File names listed from the asset folder in onCreate; this array sets the gallery count and
	 * is the value saved as the chosen background.
	 */
	String[] assetFiles = null;
	boolean firstRun = true;
	List<Object> itemlist = new Vector<Object>();
	private int currentIndex = 0;
	AdView adView;
	String[] imagePaths;
	ProgressBar loadingBar;
	Button setWallpaperButton;

	/**
	 * Display settings shared by every pager page, built once in onCreate.
	 */
	DisplayImageOptions options;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final AssetManager assetManager = getActivity().getAssets();
		this.context = getActivity();

		prefs = getActivity().getSharedPreferences(MainPreferenceActivity.PREFS_NAME,
				mode);

		editor = prefs.edit();
		try {
			// list returns names relative to the folder, not full paths.
			assetFiles = assetManager.list("imagebackground");
			Log.d("bbbbbbbbb", "" + assetFiles);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		imagePaths = new String[assetFiles.length];

		for (int i = 0; i < assetFiles.length; i++) {

			imagePaths[i] = "assets://imagebackground/" + assetFiles[i];
			Log.e("SIZE", imagePaths[i]);

		}

		// Pages show ic_empty for an empty URI and ic_error on failure. resetViewBeforeLoading
		// clears stale content, EXACTLY scales down to the target view size, RGB_565 uses two
		// bytes per pixel instead of four, and the image fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public void onDestroy() {
		// The ad view exists only after onCreateView has run, hence the null check here and in
		// onPause and onResume.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fr_image_pager,
				container, false);
		final ViewPager pager = (ViewPager) rootView
				.findViewById(R.id.pager);
		adView = (AdView) rootView.findViewById(R.id.adView);
		prefs = getActivity().getSharedPreferences(MainPreferenceActivity.PREFS_NAME,
				mode);

		final ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();
		pager.setAdapter(imagePagerAdapter);

		gallery = (Gallery) rootView.findViewById(R.id.gallery123);
		gallery.setAdapter(new BackgroundGalleryAdapter(getActivity()));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The gallery position serves directly as the pager index, which holds because
				// both adapters are built from the same asset list.
				currentIndex = position;
				pager.setCurrentItem(currentIndex);
				imagePagerAdapter.notifyDataSetChanged();
			}
		});

		((Button) rootView.findViewById(R.id.buttonSetWall))
				.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The saved name comes from the page currently shown, not from the gallery, though
				// a gallery tap keeps the two in step.
				int index = pager.getCurrentItem();
				editor.putString("imagebackground", assetFiles[index]);
				editor.putString("deviceimagebackground", "");
				// commit writes synchronously, so both values are stored before finish closes the
				// activity.
				editor.commit();

				Toast.makeText(getActivity(),
						getString(R.string.set_wallpaper), Toast.LENGTH_SHORT)
						.show();
				getActivity().finish();
			}

		});

		// The ad stays hidden until onAdLoaded makes it visible, so a failed load leaves no empty
		// space.
		adView.setVisibility(View.GONE);

		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

				adView.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}

		});

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		return rootView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	/**
	 * Builds one page per entry in imagePaths. The page's root view serves as its own key object,
	 * so isViewFromObject compares the view to the key and destroyItem just removes it. No pager
	 * state is saved or restored.
	 */
	private final class ImagePagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;

		ImagePagerAdapter() {
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public void destroyItem(final ViewGroup container, final int position,
				final Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return imagePaths.length;
		}

		@Override
		public Object instantiateItem(final ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
					false);
			assert imageLayout != null;
			final ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image);
			// Each page hides its own progress bar
			final ProgressBar pageLoadingBar = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			// Each new page overwrites this field, so it tracks whichever page was created last;
			// the callbacks below use the local variable instead.
			loadingBar = pageLoadingBar;

			setWallpaperButton = (Button) imageLayout
					.findViewById(R.id.setwallpaper);

			// Loading runs asynchronously; both completion and failure hide this page's progress
			// bar.
			ImageLoader.getInstance().displayImage(imagePaths[position],
					imageView, options, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							String message = null;
							// Maps the loader's failure type to a short toast message.
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
							}
							Toast.makeText(getActivity(), message,
									Toast.LENGTH_SHORT).show();

							pageLoadingBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							

							pageLoadingBar.setVisibility(View.GONE);
						}
					});

			// Each page's own button saves the position it was built for, with the same effect as
			// the fragment-level buttonSetWall.
			setWallpaperButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("imagebackground", assetFiles[position]);
					editor.putString("deviceimagebackground", "");
					editor.commit();

					Toast.makeText(getActivity(),
							getString(R.string.set_wallpaper),
							Toast.LENGTH_SHORT).show();
					getActivity().finish();
				}

			});

			// The page is added to the container before being returned as its key.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(final View view, final Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(final Parcelable state, final ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	/**
	 * Feeds the Gallery one thumbnail per asset file; items are identified by position alone.
	 */
	public final class BackgroundGalleryAdapter extends BaseAdapter {

		private Context context;
		int mGalleryItemBackground;

		public BackgroundGalleryAdapter(final Context context) {
			this.context = context;
			TypedArray themeStyle = getActivity().obtainStyledAttributes(
					AttrIds.StyleableIds.backgroundAttr);
			// getResourceId returns the given default when the theme does not resolve the
			// attribute; recycle hands the TypedArray back and must come after the last read.
			mGalleryItemBackground = themeStyle.getResourceId(0, 3);
			themeStyle.recycle();
		}

		@Override
		public int getCount() {

			return assetFiles.length;
		}

		@Override
		public Object getItem(final int position) {

			return position;
		}

		@Override
		public long getItemId(final int position) {

			return position;
		}

		@Override
		public View getView(final int position, final View convertView,
				final ViewGroup parent) {
			// A new ImageView is built and the asset decoded again on every call; convertView is
			// not reused.
			final ImageView imageView = new ImageView(context);
			try {
				// get input stream
				InputStream ims = getActivity().getAssets().open(
						"imagebackground/" + assetFiles[position]);

				// load image as Drawable
				Drawable d = Drawable.createFromStream(ims, null);

				// set image to ImageView
				imageView.setImageDrawable(d);
				ims.close();

			} catch (IOException ex) {
				// If opening the asset fails, the view is still returned with its size and
				// background but no image.
				ex.printStackTrace();
			}

			// Cells are 150x150 pixels, and FIT_XY stretches each image to fill them whatever its
			// aspect ratio.
			imageView.setLayoutParams(new Gallery.LayoutParams(150, 150));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setBackgroundResource(mGalleryItemBackground);

			return imageView;
		}

	}

}

/*
 * Holds constant int arrays of attribute ids, one array per styleable group, for callers to pass
 * to obtainStyledAttributes. The static initializer fills every array once, when StyleableIds is
 * first loaded. Within each array, the order of ids sets the index a caller reads from the
 * returned TypedArray.
 */
package com.green.banana.apps.lockscreenslider;

public final class AttrIds {

	// Attribute id arrays passed to obtainStyledAttributes
	public static final class StyleableIds {

		public static final int[] sliderAttrs;
		public static final int[] pagerAttrs;
		public static final int[] indicatorAttrs;
		public static final int[] bannerAttrs;
		public static final int[] titleAttrs;
		public static final int[] themeAttrs;
		public static final int[] backgroundAttr;
		public static final int[] frameAttrs;
		public static final int[] borderAttrs;
		public static final int[] iconAttrs;
		public static final int[] galleryAttrs;

		static {
			// Order within each array matters: an id at position k is read back with TypedArray
			// index k, so moving an entry breaks callers that read fixed indices.
			sliderAttrs = new int[] { 2130771968, 2130771969,
					2130771970 };
			pagerAttrs = new int[] { 2130772010,
					2130772011, 2130772012,
					2130772013 };
			indicatorAttrs = new int[] { 2130772014, 2130772015 };
			bannerAttrs = new int[] { 2130772009 };
			titleAttrs = new int[] { 2130771974, 2130771975,
					2130771976 };
			themeAttrs = new int[] {
					2130771977,
					2130771978,
					2130771979,
					2130771980,
					2130771981,
					2130771982,
					2130771983,
					2130771984,
					2130771985,
					2130771986,
					2130771987,
					2130771988,
					2130771989,
					2130771990,
					2130771991,
					2130771992,
					2130771993 };
			// The only entry is the platform galleryItemBackground attribute, which
			// BackgroundGalleryAdapter reads at index 0 to give each thumbnail its background.
			backgroundAttr = new int[] { android.R.attr.galleryItemBackground };
			frameAttrs = new int[] { 2130771971, 2130771972,
					2130771973 };
			borderAttrs = new int[] { 2130772016, 2130772017,
					2130772018 };
			iconAttrs = new int[] { 2130771994, 2130771995, 2130771996,
					2130771997 };
			galleryAttrs = new int[] { 2130771998,
					2130771999, 2130772000,
					2130772001, 2130772002,
					2130772003, 2130772004, 2130772005,
					2130772006, 2130772007, 2130772008 };
		}
	}

}

package com.perfectgames.mysdk;

/**
 * Stand-in for the maker's ad SDK: where the banner sits.
 */
public enum AdBannerType {
	CENTER_BOTTOM
}

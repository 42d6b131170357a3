/*
 * Holds one module as Gson reads it from the configuration's homeInfo modules list. Each field is
 * filled from the JSON key with the same name, so renaming a field changes the key it reads.
 * Fields missing from a module's JSON stay null, or false for the booleans, which is how the
 * fields of other module types appear.
 */
package com.renbera.general;

import com.renbera.general.api.ItemDetails;
import com.renbera.general.api.Link;

import java.util.List;

/**
 * One module of the configuration's home screen; which fields are filled depends on its type.
 */
public class MyModule {
	private String moduleType;
	private String moduleTitle;
	private String moduleId;
	/**
	 * Nested details, parsed through ItemDetails, Detail and DetailValues.
	 */
	private ItemDetails moduleDetails;
	/**
	 * Read from the JSON key "URL", the field's name as it stands.
	 */
	private Link URL;
	private boolean webviewExternalLink;
	private boolean webviewExternalNav;
	private boolean calendarEventFeed;
	private String calendarFeedConfigUri;
	private String audioConfigUri;
	private String iTunesPodcastConfig;
	private String idWelcomeCopy;
	private String idCreatedCopy;
	private String idBarcodeFormat;
	/**
	 * Each Link keeps its urlLink as stored JSON text; ParcelableUrlList turns that text into a
	 * URI.
	 */
	private List<Link> urlListData;
	private String rssUrl;
	/**
	 * A string, not a boolean, so the key's text comes through unchanged.
	 */
	private String rssUseVisualFeed;
	private String videoFeedUrl;
	private String videoFeedRefreshUrl;
	private String locationInfoUrl;
	private String locationInfoRefreshUrl;
	private String checkinConfigUrl;
	private String campaignInfoUrl;
	private String pollingInfoUrl;
	private String expandedVideoConfigUrl;
	private String expandedVideoRefreshUrl;
	private String contentOnlyConfigUrl;

	public String getModuleType() {
		return moduleType;
	}

	public String getModuleTitle() {
		return moduleTitle;
	}

	public String getModuleId() {
		return moduleId;
	}

	public ItemDetails getModuleDetails() {
		return moduleDetails;
	}

	public Link getURL() {
		return URL;
	}

	public boolean getWebviewExternalLink() {
		return webviewExternalLink;
	}

	public boolean getWebviewExternalNav() {
		return webviewExternalNav;
	}

	public boolean getCalendarEventFeed() {
		return calendarEventFeed;
	}

	public String getCalendarFeedConfigUri() {
		return calendarFeedConfigUri;
	}

	public String getAudioConfigUri() {
		return audioConfigUri;
	}

	public String getiTunesPodcastConfig() {
		return iTunesPodcastConfig;
	}

	public String getIdWelcomeCopy() {
		return idWelcomeCopy;
	}

	public String getIdCreatedCopy() {
		return idCreatedCopy;
	}

	public String getIdBarcodeFormat() {
		return idBarcodeFormat;
	}

	public List<Link> getUrlListData() {
		return urlListData;
	}

	public String getRssUrl() {
		return rssUrl;
	}

	public String getRssUseVisualFeed() {
		return rssUseVisualFeed;
	}

	public String getVideoFeedUrl() {
		return videoFeedUrl;
	}

	public String getVideoFeedRefreshUrl() {
		return videoFeedRefreshUrl;
	}

	public String getLocationInfoUrl() {
		return locationInfoUrl;
	}

	public String getLocationInfoRefreshUrl() {
		return locationInfoRefreshUrl;
	}

	public String getCheckinConfigUrl() {
		return checkinConfigUrl;
	}

	public String getCampaignInfoUrl() {
		return campaignInfoUrl;
	}

	public String getPollingInfoUrl() {
		return pollingInfoUrl;
	}

	public String getExpandedVideoConfigUrl() {
		return expandedVideoConfigUrl;
	}

	public String getExpandedVideoRefreshUrl() {
		return expandedVideoRefreshUrl;
	}

	public String getContentOnlyConfigUrl() {
		return contentOnlyConfigUrl;
	}
}

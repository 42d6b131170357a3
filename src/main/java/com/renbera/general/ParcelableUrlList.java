/*
 * Flattens a list of links into two parallel lists, titles and URIs, that share indexes, and
 * writes both to a Parcel so they can pass between screens in an intent.
 */
package com.renbera.general;

import android.os.Parcel;
import android.os.Parcelable;

import com.renbera.general.api.Link;
import com.renbera.helpers.JsonUrlParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A module's list of links, by title and URI, to hand to UrlListView.
 */
public class ParcelableUrlList implements Parcelable {
	public final ArrayList<String> titles = new ArrayList<String>();
	public final ArrayList<String> uris = new ArrayList<String>();

	public ParcelableUrlList(List<Link> links) {
		if (links != null) {
			for (Link link : links) {
				titles.add(link.getUrlTitle());
				// A link whose stored JSON has no readable uri adds null here, which keeps both
				// lists the same length.
				uris.add(JsonUrlParser.uriFromJsonString(link.getUrlLink()));
			}
		}
	}

	private ParcelableUrlList(Parcel in) {
		// Read in the order writeToParcel wrote them: titles first, then uris.
		in.readStringList(titles);
		in.readStringList(uris);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeStringList(titles);
		out.writeStringList(uris);
	}

	public static final Creator<ParcelableUrlList> CREATOR = new Creator<ParcelableUrlList>() {
		@Override
		public ParcelableUrlList createFromParcel(Parcel in) {
			return new ParcelableUrlList(in);
		}

		@Override
		public ParcelableUrlList[] newArray(int size) {
			return new ParcelableUrlList[size];
		}
	};
}

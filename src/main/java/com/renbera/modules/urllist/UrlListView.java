/*
 * Lists a ParcelableUrlList's titles and, on a tap, starts InternalWebview with that link's title
 * and URI under the keys InternalWebview reads.
 */
package com.renbera.modules.urllist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renbera.general.ParcelableUrlList;
import com.renbera.modules.ccb.ModuleActivity;
import com.renbera.modules.webview.InternalWebview;

/**
 * The URL list module's screen: its links by title; a tap opens the link.
 */
public class UrlListView extends ModuleActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry this extra, because the screen reads list.titles right away.
		final ParcelableUrlList list = getIntent().getParcelableExtra("com.renbera.modules.urllist.list");
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list.titles));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(UrlListView.this, InternalWebview.class);
				i.putExtra("com.renbera.webview.title", list.titles.get(position));
				// Both lists share indexes, so the tapped row's position picks the matching URI,
				// which may be null when that link's JSON held none.
				i.putExtra("com.renbera.webview.uri", list.uris.get(position));
				startActivity(i);
			}
		});
		setContentView(listView);
	}
}

/*
 * Builds the home screen from the stored configuration's module list and falls back to no modules
 * when none is stored. showModules draws the list, and HomeHorizontalActivity replaces only that
 * step; openModule is the shared path into a module.
 */
package com.renbera.general;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.renbera.configuration.ConfigurationManager;
import com.renbera.configuration.HomeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the configuration's modules as tiles, by title. A tap opens the module; a
 * "moduleID" extra opens that module at once.
 */
public class HomeActivity extends Activity {
	/**
	 * Starts empty so that showModules and the moduleID loop still work when no configuration is
	 * stored.
	 */
	protected List<MyModule> modules = new ArrayList<MyModule>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HomeInfo homeInfo = ConfigurationManager.getInstance(this).getHomeInfo();
		if (homeInfo != null && homeInfo.getModules() != null) {
			modules = homeInfo.getModules();
		}
		showModules();
		// Every module whose id equals this extra is opened after the tiles are drawn; a missing
		// extra matches no module.
		String moduleId = getIntent().getStringExtra("moduleID");
		for (MyModule m : modules) {
			if (m.getModuleId() != null && m.getModuleId().equals(moduleId)) {
				openModule(m);
			}
		}
	}

	protected List<String> moduleTitles() {
		List<String> titles = new ArrayList<String>();
		for (MyModule m : modules) {
			titles.add(m.getModuleTitle());
		}
		return titles;
	}

	protected void showModules() {
		GridView grid = new GridView(this);
		grid.setNumColumns(2);
		grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, moduleTitles()));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tile positions match list indexes because moduleTitles walks modules in order.
				openModule(modules.get(position));
			}
		});
		setContentView(grid);
	}

	protected void openModule(MyModule m) {
		// When pairModuleIntent returns null, nothing is started.
		Intent i = AppSupport.pairModuleIntent(m, this);
		if (i != null) {
			startActivity(i);
		}
	}
}

package com.renbera.general;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The home screen for layout styles other than tiles: the modules in one horizontal row.
 */
public class HomeHorizontalActivity extends HomeActivity {
	@Override
	protected void showModules() {
		LinearLayout row = new LinearLayout(this);
		// Final so each button's listener keeps its own module.
		for (final MyModule m : modules) {
			Button button = new Button(this);
			button.setText(m.getModuleTitle());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openModule(m);
				}
			});
			row.addView(button);
		}
		// The row scrolls sideways when its buttons are wider than the screen.
		HorizontalScrollView scroll = new HorizontalScrollView(this);
		scroll.addView(row);
		setContentView(scroll);
	}
}

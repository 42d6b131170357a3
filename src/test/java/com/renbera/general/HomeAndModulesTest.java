/*
 * Tests the two home screens and how modules map to screens. The configuration is loaded with
 * fetchConfiguration, then the home activities are built and their module tiles clicked.
 * AppSupport.pairModuleIntent turns a MyModule, parsed from JSON, into the intent of its screen,
 * and open() builds the activity that intent names. loadedUrl then reads the URL that the screen's
 * WebView last loaded. Changes to homeInfo() must be made before fetchConfiguration to take
 * effect.
 */
package com.renbera.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renbera.modules.idcard.IdCard;
import com.renbera.modules.urllist.UrlListView;
import com.renbera.modules.webview.InternalWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeAndModulesTest extends AppTestBase {

	/**
	 * Gson's fromJson is lenient, so the test JSON may use unquoted names and single quotes; "{}"
	 * gives a MyModule whose fields are all defaults.
	 */
	private static MyModule module(String json) {
		return new Gson().fromJson(json, MyModule.class);
	}

	/**
	 * Builds the class named in the intent's component, so it suits explicit intents only; an
	 * intent without a component, such as ACTION_VIEW, would throw here.
	 */
	private static Activity open(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * Assumes the content view's first child is a WebView, as it is for each screen this is used
	 * on.
	 */
	private static String loadedUrl(Activity screen) {
		return shadowOf((WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void tileHomeListsModulesAndTapOpensThem() throws Exception {
		fetchConfiguration();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
		// The configuration has nine modules, and each grid item is the module's title string.
		assertEquals(9, grid.getCount());
		assertEquals("Member Card", grid.getItemAtPosition(3));

		// The view is null and position 3 picks the fourth module; the click handler takes the
		// module from the position.
		grid.performItemClick(null, 3, 3);
		Intent intent = shadowOf(home).getNextStartedActivity();
		// Both header images travel as intent extras pointing at the server's port.
		assertEquals("http://127.0.0.1:18852/images/card-header.png", intent.getStringExtra("com.aware3.module.header"));
		assertEquals("http://127.0.0.1:18852/images/card-header-wide.png", intent.getStringExtra("com.aware3.module.header_wide"));
		IdCard card = (IdCard) open(intent);
		assertEquals("Member Card", card.getTitle().toString());
		LinearLayout copy = (LinearLayout) ((ViewGroup) card.findViewById(android.R.id.content)).getChildAt(0);
		// The ID card screen shows the module's copy in the first TextView of its LinearLayout.
		assertEquals("Welcome, member!", ((TextView) copy.getChildAt(0)).getText().toString());

		grid.performItemClick(null, 0, 0);
		Activity web = open(shadowOf(home).getNextStartedActivity());
		assertTrue(web instanceof InternalWebview);
		assertEquals("http://127.0.0.1:18852/pages/website", loadedUrl(web));

		// getNextStartedActivity removes what it returns, and the earlier clicks were consumed, so
		// null proves this click started nothing.
		grid.performItemClick(null, 8, 8); // chat is off: nothing opens
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void horizontalHomeOpensTheGivenModuleAtOnce() throws Exception {
		fetchConfiguration();
		// The moduleID extra makes the horizontal home start module m2 as soon as it is set up.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeHorizontalActivity.class).putExtra("moduleID", "m2");
		HomeHorizontalActivity home = Robolectric.buildActivity(HomeHorizontalActivity.class, start).setup().get();
		// Content view, then its first child, then that child's first child: the row holding one
		// button per module.
		ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals(9, row.getChildCount());
		assertEquals("Our Website", ((Button) row.getChildAt(0)).getText().toString());
		UrlListView list = (UrlListView) open(shadowOf(home).getNextStartedActivity());
		assertEquals("Resources", list.getTitle().toString());
		AdapterView<?> links = (AdapterView<?>) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
		// Each list item is the link's label; "Give" at position 1 opens an internal web view on
		// its page.
		assertEquals("Give", links.getItemAtPosition(1));
		links.performItemClick(null, 1, 1);
		assertEquals("http://127.0.0.1:18852/pages/give", loadedUrl(open(shadowOf(list).getNextStartedActivity())));
	}

	@Test
	public void everyModuleTypeOpensItsScreenWithTitleAndContent() throws Exception {
		// Chat is switched on before the configuration is fetched; without it chat gives no
		// intent, as the last test shows.
		homeInfo().addProperty("chat_enabled", true);
		fetchConfiguration();
		// A plain Activity is enough as the context pairModuleIntent builds intents from.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		String url = "http://127.0.0.1:18852/content";
		String[][] cases = {
			// type, the module's other fields, the screen, the URL it shows (null: none)
			{ "audio", "audioConfigUri: '" + url + "'", "AudioActivity", url },
			{ "podcast-itunes", "iTunesPodcastConfig: '" + url + "'", "AudioActivity", url },
			{ "webview", "URL: {urlLink: \"{'uri': '" + url + "'}\"}", "InternalWebview", url },
			{ "calendar-feed", "calendarEventFeed: true, calendarFeedConfigUri: '" + url + "'", "CalendarEventActivity", url },
			{ "calendar-feed", "calendarFeedConfigUri: '" + url + "'", "CalendarFeedActivity", url },
			{ "rss-feed", "rssUrl: '" + url + "'", "RSSActivity", url },
			{ "video", "videoFeedUrl: '" + url + "'", "VideoFeedActivity", url },
			{ "location-info", "locationInfoUrl: '" + url + "'", "LocationInfoActivity", url },
			{ "checkin", "checkinConfigUrl: '" + url + "'", "CheckinActivity", url },
			{ "campaign", "campaignInfoUrl: '" + url + "'", "ModulePageActivity", url },
			{ "polling", "pollingInfoUrl: '" + url + "'", "ModulePageActivity", url },
			{ "expanded-video", "expandedVideoConfigUrl: '" + url + "'", "ExpandedVideoActivity", url },
			{ "content-only", "contentOnlyConfigUrl: '" + url + "'", "ContentOnlyActivity", url },
			{ "ccb-groupfinder", "", "CCBGroupQueryChooserActivity", null },
			{ "ccb-calendar", "", "CCBCalendarActivity", null },
			{ "id-card", "", "IdCard", null },
			{ "url_listview", "urlListData: []", "UrlListView", null },
			{ "notifications", "", "NotificationsActivity", null },
			{ "about_us", "", "AboutUs", null },
			{ "group-feature", "", "GroupFeatureActivity", null },
			{ "chat", "", "ChatChannelActivity", null },
			{ "profile", "", "ProfileActivity", null },
		};
		for (String[] c : cases) {
			MyModule m = module("{moduleId: 'x1', moduleTitle: 'Shown', moduleType: '" + c[0] + "'" + (c[1].isEmpty() ? "" : ", " + c[1]) + "}");
			// The two calendar-feed rows differ only in calendarEventFeed, which switches the
			// screen from CalendarFeedActivity to CalendarEventActivity.
			Intent intent = AppSupport.pairModuleIntent(m, caller);
			assertEquals("x1", intent.getStringExtra("com.aware3.module.module_id"));
			Activity screen = open(intent);
			// Each message is the module type, so a failure names the row that broke.
			assertEquals(c[0], c[2], screen.getClass().getSimpleName());
			// Chat and profile screens keep the app's title "Transformation" instead of the module
			// title.
			boolean untitled = c[0].equals("chat") || c[0].equals("profile");
			assertEquals(c[0], untitled ? "Transformation" : "Shown", screen.getTitle().toString());
			if (c[3] != null) {
				assertEquals(c[0], c[3], loadedUrl(screen));
			}
		}
	}

	@Test
	public void externalLinksViewTheirUriAndUnknownOrSwitchedOffTypesGiveNull() throws Exception {
		fetchConfiguration();
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// With webviewExternalLink the module gives an ACTION_VIEW intent on the uri inside
		// urlLink instead of the internal web view.
		Intent view = AppSupport.pairModuleIntent(module("{moduleType: 'webview', webviewExternalLink: true, URL: {urlLink: \"{'uri': 'https://example.org/x'}\"}}"), caller);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://example.org/x", view.getDataString());
		// Chat while switched off, an unknown type and a module without any type each give null.
		assertNull(AppSupport.pairModuleIntent(module("{moduleType: 'chat'}"), caller));
		assertNull(AppSupport.pairModuleIntent(module("{moduleType: 'hologram'}"), caller));
		assertNull(AppSupport.pairModuleIntent(module("{}"), caller));
	}
}

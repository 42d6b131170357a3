/*
 * Static helpers shared by the app's screens: reading string settings from the loaded
 * configuration, building SOAP envelopes for the links call, creating stock alert dialogs, and
 * turning a configured module into the Intent that opens it. Configuration values flow from
 * ConfigurationManager through getStringFromDefaultSharePrefs into the endpoint URLs and into the
 * credential string placed in each request body. pairModuleIntent picks a target activity by
 * module type and fills that type's extras. It then adds shared extras (module id, header images)
 * and drops the Intent when moduleIsSupported rejects the module. The class extends Activity, but
 * every member is static and works only through the Context or Activity passed in.
 */
package com.renbera.general;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.renbera.configuration.ConfigurationInfo;
import com.renbera.configuration.ConfigurationManager;
import com.renbera.configuration.HomeInfo;
import com.renbera.general.api.Detail;
import com.renbera.general.api.DetailValues;
import com.renbera.general.api.ItemDetails;
import com.renbera.general.api.Links;
import com.renbera.helpers.DotVersion;
import com.renbera.helpers.JsonUrlParser;
import com.renbera.modules.aboutus.AboutUs;
import com.renbera.modules.audio.AudioActivity;
import com.renbera.modules.calendarfeed.CalendarEventActivity;
import com.renbera.modules.calendarfeed.CalendarFeedActivity;
import com.renbera.modules.ccb.ModuleActivity;
import com.renbera.modules.ccb.calendar.CCBCalendarActivity;
import com.renbera.modules.ccb.smallgroups.CCBGroupQueryChooserActivity;
import com.renbera.modules.chat.ChatChannelActivity;
import com.renbera.modules.checkin.CheckinActivity;
import com.renbera.modules.contentonly.ContentOnlyActivity;
import com.renbera.modules.expandedvideo.ExpandedVideoActivity;
import com.renbera.modules.groupfeature.GroupFeatureActivity;
import com.renbera.modules.idcard.IdCard;
import com.renbera.modules.locations.LocationInfoActivity;
import com.renbera.modules.modulepage.ModulePageActivity;
import com.renbera.modules.notifications.NotificationsActivity;
import com.renbera.modules.profile.ProfileActivity;
import com.renbera.modules.rss.RSSActivity;
import com.renbera.modules.urllist.UrlListView;
import com.renbera.modules.videofeed.VideoFeedActivity;
import com.renbera.modules.webview.InternalWebview;

import hu.javaforum.android.androidsoap.HttpTransport;
import hu.javaforum.android.androidsoap.Transport;
import hu.javaforum.android.androidsoap.soap.Envelope;
import hu.javaforum.android.androidsoap.soap.impl.SimpleBody;
import hu.javaforum.android.androidsoap.soap.impl.SimpleEnvelope;
import hu.javaforum.android.androidsoap.soap.impl.SimpleHeader;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import javadz.beanutils.PropertyUtils;

/**
 * AppSupport provides generic methods for retrieving info from configurations and generating
 * objects specific to the app environment.
 */

public class AppSupport extends Activity {

    /**
     * getStringFromDefaultSharePrefs
     * - Returns a specific configuration value
     * - Returns null if no configuration has been loaded.
     *
     * @param con Context
     * @param key Preference ID.
     * @return the configuration value, or null
     */
    public static String getStringFromDefaultSharePrefs(Context con, String key) {
        String returnValue = null;
        // When the manager has no configuration loaded yet, the method skips all reflection and
        // returns null.
        ConfigurationInfo info = ConfigurationManager.getInstance(con).getConfigurationInfo();
        if (info != null) {
            Field k = null;
            try {
                // getDeclaredField serves only as an existence check. A key that is not a field
                // declared directly on the configuration class throws NoSuchFieldException, which
                // is printed and leaves k null, so the lookup returns null.
                k = info.getClass().getDeclaredField(key);
                // Disables Java's access checks for this field
                k.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (k != null) {
                try {
                    // The value is read through PropertyUtils, which goes through the bean getter
                    // for the key rather than the field itself. A missing getter or a value that
                    // is not a String throws; the exception is printed and the result stays null.
                    returnValue = (String) PropertyUtils.getProperty(info, key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return returnValue;
    }

    /**
     * Wraps a paging start value in its tag pair; for example "20" becomes <start>20</start>.
     */
    private static String generateStartTag(String start) {
        return "<start>" + start + "</start>";
    }

    /**
     * Wraps a paging limit the same way; for example "25" becomes <limit>25</limit>.
     */
    private static String generateLimitTag(String limit) {
        return "<limit>" + limit + "</limit>";
    }

    /**
     * Creates an empty parameter map for objects that are served to APIs.
     */
    public static HashMap<String, Object> generateHashMap() {
        return new HashMap<String, Object>();
    }

    /**
     * Retrieves an object given an APIs contract.
     *
     * @param con A context, used to retrieve preferences
     * @throws Exception generic exception
     */
    public static Links getLinks(Context con) throws Exception {
        // Both the transport endpoint and, inside the envelope, the namespace come from
        // configuration keys via getStringFromDefaultSharePrefs, so they are null when no
        // configuration is loaded.
        Transport trans = new HttpTransport(AppSupport.getStringFromDefaultSharePrefs(con, "httpTransURL"));
        HashMap<String, String> headers = new HashMap<String, String>();
        // The links operation sends an empty request. Its body therefore carries only the
        // credential prefix plus empty start, limit and record tags.
        Envelope env = AppSupport.generateEnvelopeWithRequest("urn:links", "", con);
        headers.put("Soapaction", "urn:amp#links");
        // The response is mapped onto Links. Any transport or parsing failure propagates to the
        // caller through the declared Exception.
        Links links = trans.call(env, Links.class, headers);
        return links;
    }

    /**
     * Generate an envelope with a specified operation name and request.
     */
    private static Envelope generateEnvelopeWithRequest(String operationName, String request, Context con) {
        // The namespace comes from the envURL configuration value. The header is empty, and the
        // body holds the operation name with the single parameter map built by
        // generateDefaultRequestsWithRequestID.
        Envelope env = new SimpleEnvelope(AppSupport.getStringFromDefaultSharePrefs(con, "envURL"));
        env.setHeader(new SimpleHeader());
        env.setBody(new SimpleBody(operationName, AppSupport.generateDefaultRequestsWithRequestID(request, con)));
        return env;
    }

    /**
     * Both the OK button and a cancel, such as the back key, dismiss the dialog and finish con.
     * Showing it therefore ends the screen that could not reach the network.
     */
    public static Dialog generateInternetErrorDialog(final Activity con) {
        AlertDialog.Builder ad = new AlertDialog.Builder(con);
        ad.setTitle("Connection Error");
        ad.setMessage("Please check your network connection and try again.");
        ad.setNegativeButton(R.string.error_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                con.finish();
            }
        });
        ad.setCancelable(true);
        ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                con.finish();
            }
        });
        return ad.create();
    }

    /**
     * Its single Ok button only dismisses the dialog and leaves the activity open, unlike
     * generateInternetErrorDialog.
     */
    public static Dialog generateEmptyDataDialog(Context con, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setMessage(message);
        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Convenience overload that uses the app's default empty-query message resource as the text.
     */
    public static Dialog generateEmptyDataDialog(Context con) {
        String msg = con.getString(R.string.module_default_empty_query);
        return generateEmptyDataDialog(con, msg);
    }

    /**
     * Credential prefix for each request: appID, appKey and devNum concatenated with no separator,
     * followed by empty start and limit tags, so no paging values are sent.
     */
    private static String defaultString(Context con) {
        return getStringFromDefaultSharePrefs(con, "appID") + getStringFromDefaultSharePrefs(con, "appKey") + getStringFromDefaultSharePrefs(con, "devNum") + "<start></start>" + "<limit></limit>";
    }

    /**
     * Same prefix as defaultString, but with caller-supplied paging. For example, start "0" and
     * limit "25" end the string with <start>0</start><limit>25</limit>.
     */
    private static String defaultStringWithStartLimit(String startVal, String limitVal, Context con) {
        return getStringFromDefaultSharePrefs(con, "appID") + getStringFromDefaultSharePrefs(con, "appKey") + getStringFromDefaultSharePrefs(con, "devNum") + generateStartTag(startVal) + generateLimitTag(limitVal);
    }

    private static String generateRequestTag(String request) {
        return "<record>" + request + "</record>";
    }

    /**
     * Builds the single "requests" parameter the envelope body carries: the credential prefix
     * followed by the request wrapped in record tags. An empty request ends the string with
     * <record></record>.
     */
    private static HashMap<String, Object> generateDefaultRequestsWithRequestID(String request, Context context) {
        HashMap<String, Object> paramaters = generateHashMap();
        paramaters.put("requests", defaultString(context) + generateRequestTag(request));
        // Only the key names are logged, so the assembled string holding the appID, appKey and
        // devNum values stays out of this log line.
        Log.d(AppSupport.class.getSimpleName(), "params: " + paramaters.keySet());
        return paramaters;
    }

    /**
     * Check to see whether or not a particular module is supported in this version of the
     * app or not.
     *
     * @param m Module
     * @return Returns false if the feature requires a newer version than our app's version
     */
    public static boolean moduleIsSupported(MyModule m) {
        // A null type, or any type not listed in the switch, keeps neededVersion at 0. That skips
        // the comparison below and counts the module as supported.
        String type = m.getModuleType();
        int neededVersion = 0;

        if (type != null) {
            switch (type) {
                case "audio":
                    neededVersion = 140402;
                    break;
                case "id-card":
                    neededVersion = 140800;
                    break;
                case "video":
                    neededVersion = 150500;
                    break;
                case "podcast-itunes":
                    neededVersion = 141200;
                    break;
                case "calendar-feed":
                    // Calendar feeds have two thresholds. The event-style feed
                    // (getCalendarEventFeed true) needs a larger number than the plain feed, which
                    // matches the two activities pairModuleIntent chooses between.
                    if (m.getCalendarEventFeed()) {
                        neededVersion = 220800;
                    } else {
                        neededVersion = 141000;
                    }
                    break;
                case "rss-feed":
                    neededVersion = 140300;
                    break;
                case "location-info":
                    neededVersion = 170400;
                    break;
                case "checkin":
                    neededVersion = 180100;
                    break;
                case "campaign":
                    neededVersion = 190300;
                    break;
                case "chat":
                    neededVersion = 210000;
                    break;
                case "profile":
                    neededVersion = 210100;
                    break;
                case "expanded-video":
                    neededVersion = 230000;
                    break;
                case "group-feature":
                    neededVersion = 240100;
                    break;
                case "content-only":
                    neededVersion = 240900;
                    break;
                default:
                    neededVersion = 0;
                    break;
            }
        }

        if (neededVersion != 0) {
            // The required value is wrapped in DotVersion and compared with the app's own version,
            // 25.3.0. A compareTo result of exactly 1 rejects the module; any other result,
            // including equal versions, accepts it.
            DotVersion full = new DotVersion(neededVersion);
            DotVersion compare = new DotVersion("25.3.0");

            if (full.compareTo(compare) == 1) {
                Log.d("AppSupport", " - feature requires version " + neededVersion);
                return false;
            }
        }

        return true;
    }

    /**
     * Pair Module Intent:
     * - Returns an Intent given a module that is paired to it.
     * - returns null if the item is not part of this version of the app
     *
     * @param m   Module
     * @param con Activity
     * @return Module Intent
     */
    public static Intent pairModuleIntent(MyModule m, Activity con) {
        // i stays null unless one of the type branches below builds it.
        Intent i = null;
        String moduleType = m.getModuleType();

        if (moduleType != null) {
            if (moduleType.contentEquals("audio")) {
                i = new Intent(con, AudioActivity.class);
                i.putExtra(AudioActivity.CONFIG_URL, m.getAudioConfigUri());
                i.putExtra("com.aware3.module.title", m.getModuleTitle());
                // not a podcast
                i.putExtra(AudioActivity.IS_PODCAST, false);
                // don't jump to details
                i.putExtra(AudioActivity.JUMP_TO_DETAILS, false);
                i.putExtra(AudioActivity.AUDIO_MODULE_ID, m.getModuleId());
            } else if (moduleType.contentEquals("webview")) {
                // External links open the URL with ACTION_VIEW in a new task, handled by whatever
                // app claims it. Internal ones open InternalWebview with the title and the
                // external-navigation flag. Both read the link through
                // JsonUrlParser.uriFromJsonString.
                if (m.getWebviewExternalLink()) {
                    i = new Intent(Intent.ACTION_VIEW);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setData(Uri.parse(JsonUrlParser.uriFromJsonString(m.getURL().getUrlLink())));
                } else {
                    i = new Intent(con, InternalWebview.class);
                    i.putExtra("com.renbera.webview.title", m.getModuleTitle());
                    i.putExtra("com.renbera.webview.external_nav", m.getWebviewExternalNav());

                    i.putExtra("com.renbera.webview.uri", JsonUrlParser.uriFromJsonString(m.getURL().getUrlLink()));
                }
            } else if (moduleType.contentEquals("calendar-feed")) {
                if (m.getCalendarEventFeed()) {
                    i = new Intent(con, CalendarEventActivity.class);
                    i.putExtra("com.aware3.module.title", m.getModuleTitle());
                    i.putExtra(CalendarEventActivity.CONFIG_FEED_URL, m.getCalendarFeedConfigUri());
                } else {
                    i = new Intent(con, CalendarFeedActivity.class);
                    i.putExtra("com.renbera.modules.calendarfeed.title", m.getModuleTitle());
                    i.putExtra(CalendarFeedActivity.CONFIG_RAW_URL, m.getCalendarFeedConfigUri());
                }
            } else if (moduleType.contentEquals("ccb-groupfinder")) {
                i = new Intent(con, CCBGroupQueryChooserActivity.class);
                // These two module kinds get their extras from ModuleActivity.addIntentExtras
                // instead of setting them here.
                ModuleActivity.addIntentExtras(i, m);
            } else if (moduleType.contentEquals("ccb-calendar")) {
                i = new Intent(con, CCBCalendarActivity.class);
                ModuleActivity.addIntentExtras(i, m);
            } else if (moduleType.contentEquals("id-card")) {
                i = new Intent(con, IdCard.class);
                i.putExtra("com.renbera.modules.idcard.title", m.getModuleTitle());
                i.putExtra("com.renbera.modules.idcard.welcome", m.getIdWelcomeCopy());
                i.putExtra("com.renbera.modules.idcard.created", m.getIdCreatedCopy());

                // A missing barcode format is sent as an empty string, so the extra is never a
                // null String.
                if (m.getIdBarcodeFormat() == null) {
                    i.putExtra("com.renbera.modules.idcard.barcode_format", "");
                } else {
                    i.putExtra("com.renbera.modules.idcard.barcode_format",
                            m.getIdBarcodeFormat());
                }
            } else if (moduleType.contentEquals("url_listview")) {
                i = new Intent(con, UrlListView.class);
                i.putExtra("com.renbera.modules.urllist.id", m.getModuleId());
                i.putExtra("com.aware3.module.title", m.getModuleTitle());
                i.putExtra("com.renbera.modules.urllist.list",
                        new ParcelableUrlList(m.getUrlListData()));
            } else if (moduleType.contentEquals("notifications")) {
                // Notifications take their header images from the home configuration. A
                // single-value header or header_wide in the module details, applied below,
                // overwrites these under the same keys.
                HomeInfo homeInfo = ConfigurationManager.getInstance(con).getHomeInfo();
                i = new Intent(con, NotificationsActivity.class);
                i.putExtra("com.aware3.module.title", m.getModuleTitle());
                i.putExtra("com.aware3.module.header", homeInfo.getNotification_header());
                i.putExtra("com.aware3.module.header_wide", homeInfo.getNotification_header_wide());
            } else if (moduleType.contentEquals("about_us")) {
                i = new Intent().setClass(con, AboutUs.class);
                i.putExtra("com.aware3.module.title", m.getModuleTitle());
            } else if (moduleType.contentEquals("podcast-itunes")) {
                i = new Intent().setClass(con, AudioActivity.class);
                i.putExtra(AudioActivity.CONFIG_URL, m.getiTunesPodcastConfig());
                i.putExtra("com.aware3.module.title", m.getModuleTitle());
                i.putExtra(AudioActivity.IS_PODCAST, true);
                i.putExtra(AudioActivity.JUMP_TO_DETAILS, false);
                i.putExtra(AudioActivity.AUDIO_MODULE_ID, m.getModuleId());
            } else if (moduleType.contentEquals("rss-feed")) {
                i = new Intent().setClass(con, RSSActivity.class);
                i.putExtra(RSSActivity.FEED_URL, m.getRssUrl());

                // An unset visual-feed option defaults to the String "true" rather than a boolean.
                // A configured value is passed exactly as getRssUseVisualFeed returns it.
                if (m.getRssUseVisualFeed() == null) {
                    i.putExtra(RSSActivity.IS_VISUAL_FEED, "true");
                } else {
                    i.putExtra(RSSActivity.IS_VISUAL_FEED, m.getRssUseVisualFeed());
                }
                i.putExtra("com.aware3.module.title", m.getModuleTitle());
            } else if (moduleType.contentEquals("video")) {
                i = new Intent().setClass(con, VideoFeedActivity.class);
                i.putExtra("com.renbera.modules.videofeed.feedurl", m.getVideoFeedUrl());
                i.putExtra("com.renbera.modules.videofeed.title", m.getModuleTitle());
                i.putExtra("com.renbera.modules.videofeed.refreshurl", m.getVideoFeedRefreshUrl());
            } else if (moduleType.contentEquals("location-info")) {
                i = new Intent().setClass(con, LocationInfoActivity.class);
                i.putExtra("com.renbera.modules.locationinfo.configurl", m.getLocationInfoUrl());
                i.putExtra("com.renbera.modules.locationinfo.refreshurl", m.getLocationInfoRefreshUrl());
                i.putExtra("com.aware3.module.title", m.getModuleTitle());
            } else if (moduleType.contentEquals("checkin")) {
                i = new Intent().setClass(con, CheckinActivity.class);
                i.putExtra("com.aware3.module.title", m.getModuleTitle());
                i.putExtra("CHECKIN_CONFIG_URI", m.getCheckinConfigUrl());
            } else if (moduleType.contentEquals("campaign")) {
                i = new Intent().setClass(con, ModulePageActivity.class);
                i.putExtra("com.aware3.module.title", m.getModuleTitle());
                i.putExtra("com.renbera.modules.modulepage.configurl", m.getCampaignInfoUrl());
            } else if (moduleType.contentEquals("polling")) {
                // Polling reuses ModulePageActivity like campaign; only the source of the config
                // URL differs.
                i = new Intent().setClass(con, ModulePageActivity.class);
                i.putExtra("com.aware3.module.title", m.getModuleTitle());
                i.putExtra("com.renbera.modules.modulepage.configurl", m.getPollingInfoUrl());
            } else if (moduleType.contentEquals("chat")) {
                ConfigurationManager config = ConfigurationManager.getInstance(con);
                // Chat opens only when the home configuration enables it. Otherwise i stays null
                // and the caller gets no Intent.
                if (config.getHomeInfo().isChat_enabled()) {
                    i = new Intent().setClass(con, ChatChannelActivity.class);
                }
            } else if (moduleType.contentEquals("profile")) {
                i = new Intent().setClass(con, ProfileActivity.class);
            } else if (moduleType.contentEquals("expanded-video")) {
                i = new Intent().setClass(con, ExpandedVideoActivity.class);
                i.putExtra("com.aware3.module.title", m.getModuleTitle());
                i.putExtra("com.renbera.modules.expandedvideo.configurl", m.getExpandedVideoConfigUrl());
                i.putExtra("com.renbera.modules.expandedvideo.refreshurl", m.getExpandedVideoRefreshUrl());
            } else if (moduleType.contentEquals("group-feature")) {
                i = new Intent().setClass(con, GroupFeatureActivity.class);
                i.putExtra("com.aware3.module.title", m.getModuleTitle());
                i.putExtra("com.renbera.modules.groupfeature.moduleid", m.getModuleId());
            } else if (moduleType.contentEquals("content-only")) {
                i = new Intent().setClass(con, ContentOnlyActivity.class);
                i.putExtra("com.aware3.module.title", m.getModuleTitle());
                i.putExtra("com.aware3.contentonly.configurl", m.getContentOnlyConfigUrl());
            } else {
                // Unrecognised types are logged and leave i null.
                Log.e("AppSupport", "Tried to get a module pair, but couldn't identify a type for : " + moduleType);
            }
        }

        // Pass the module's header images from its details
        ItemDetails details = m.getModuleDetails();

        // Extras shared by all module types are added only when an Intent was built: first the
        // module id, then header images from the module details.
        if (i != null) {
            i.putExtra("com.aware3.module.module_id", m.getModuleId());

            if (details != null) {
                // A detail contributes only when it holds exactly one value and that value is
                // non-null; details with zero or several values are ignored. A later matching
                // detail overwrites an earlier one, so two single-value header details leave the
                // second.
                for (Detail d : details.getItem()) {
                    DetailValues values = d.getDetailValues();
                    List<String> items = values.getItem();
                    switch (d.getDetailType()) {
                        case "header":
                            if (items.size() == 1) {
                                String s = items.get(0);
                                if (s != null) {
                                    i.putExtra("com.aware3.module.header", s);
                                }
                            }
                            break;
                        case "header_wide":
                            if (items.size() == 1) {
                                String s = items.get(0);
                                if (s != null) {
                                    i.putExtra("com.aware3.module.header_wide", s);
                                }
                            }
                    }
                }
            }
        }

        // The version check runs last, so an unsupported module returns null even when an Intent
        // was fully built. Callers must handle null.
        if (!moduleIsSupported(m)) {
            i = null;
        }
        return i;
    }
}

/*
 * Holds the app's shared state as public static fields: relative API paths and category query
 * fragments, flags and counters, preference handles, and many lists of string-keyed maps that
 * screens fill and read. It also has three helpers. parseapi runs a blocking GET on a worker
 * thread, stores the body in response and returns it. parseDate turns a server timestamp into a
 * relative age or a date, and compareVersions orders dotted version strings. Every field is static
 * and mutable with no locking, so each value is shared by all callers in the process and the last
 * writer wins.
 */
package com.melrevo.activities;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.melrevo.internetconnection.ConnectionDetector;
import com.melrevo.modules.VideoEnabledWebChromeClient;
import com.melrevo.modules.VideoEnabledWebView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class Constant {
	public static int pagecount = 0;

	/**
	 * Starts empty and is overwritten by parseapi only when a request succeeds, so after a failure
	 * it still holds the previous body.
	 */
	public static String response="";
	public static String titlename;
	public static String currentdesc;
	public static ConnectionDetector cd;
	/**
	 * These are boxed Boolean objects, not primitives; they start false, and testing one that
	 * holds null throws NullPointerException on unboxing.
	 */
	public static Boolean isInternetPresent = false;
	public static Boolean out=false;
	public static Boolean boo_login=false;

	public static String newsid_comment="";
	public static String Zoom="";
	public static int youtube_back_stop = 1;
	public static int view_pager_stop=1;
	public static int selected_page=0;
	public static int toptenselected=0;
	public static VideoEnabledWebView description_web;
	public static VideoEnabledWebChromeClient webChromeClient;
	public static int tab_postion;
	public static String meme_selected="";
	public static String Micro_page_select="";
	public static String Micro_id="";

	public static int stop_memes = 1;

	/**
	 * Preference handles start null, so reading or editing through them before they are assigned
	 * throws NullPointerException.
	 */
	public static SharedPreferences preferences = null;
	public static SharedPreferences.Editor preferences_editor = null;
	public static boolean backpressed = false;
	public static boolean relatedloaded=false;

	public static String array_json_name="";
	public static int publicnews=0;
	public static String Bookmark_stop="";

	public static boolean topnews = true;
	public static int stop_viewpager = 0;

	public static int poppub = 1;

	/**
	 * API paths here are relative, with no host, so they only form a request once joined to a base
	 * address.
	 */
	public static String menuapi="v2/menu";

	public static String tabselect="";

	public static int stop_fragment = 0;

	/**
	 * Each list holds rows as maps from field names to string values; each list created here is a
	 * single shared object, so clearing or refilling it affects every holder of a reference.
	 */
	public static ArrayList<HashMap<String, String>> Meme_Activity = new ArrayList<HashMap<String, String>>();

	public static ArrayList<HashMap<String, String>> Full_news = new ArrayList<HashMap<String, String>>();

	/**
	 * Ends in offset= so a number must be appended to form a valid query.
	 */
	public static String newsapi="v2/posts?offset=";
	public static String homeapi="v2/home";
	/**
	 * pushdetail and relatednews end in a slash so an id is appended as the last path segment;
	 * newsjshare ends in id= for the same purpose.
	 */
	public static String pushdetail="v2/newsdetails/";
	public static String newsjshare="share/news.php?id=";
	public static String highlight="v2/highlight";

	public static int position = 0;

	public static String ticker="v2/ticker";

	public static String relatednews="v2/relatednews/";


	public static String FeaturedVideo="";

	public static String Interstitial = "YOUR_AD_UNIT_ID";


	public static String Micro_page_id = "";

	public static int delete_tap = 0;

	public static ArrayList<HashMap<String, String>> Bookmark = new ArrayList<HashMap<String, String>>();

	public static ArrayList<HashMap<String, String>> categorylist = new ArrayList<HashMap<String, String>>();

	public static ArrayList<HashMap<String, String>> Tab_Arraylist = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> Micropage = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> Delete_micropage = new ArrayList<HashMap<String, String>>();

	public static ArrayList<HashMap<String, String>> newsArray = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> newsArray_temp = new ArrayList<HashMap<String, String>>();

	public static ArrayList<HashMap<String, String>> justinnewslist = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> detailnewslist = new ArrayList<HashMap<String, String>>();

	public static ArrayList<HashMap<String, String>> searchlist = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> moreimagelist = new ArrayList<HashMap<String, String>>();

	public static ArrayList<HashMap<String, String>> Sample = new ArrayList<HashMap<String, String>>();

	public static ArrayList<HashMap<String, String>> relatednewslist = new ArrayList<HashMap<String, String>>();

	public static ArrayList<HashMap<String, String>> relateddetaillist = new ArrayList<HashMap<String, String>>();

	public static ArrayList<HashMap<String, String>> Comment = new ArrayList<HashMap<String, String>>();



	public static List<String> District = new ArrayList<String>();
	public static List<String> City = new ArrayList<String>();


		public static ArrayList<HashMap<String, String>> tamilnadu = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> justin = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> india = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> world = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> sports = new ArrayList<HashMap<String, String>>();
	    public static ArrayList<HashMap<String, String>> politics = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> cinema = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> bussiness = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> video = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> district = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> weather = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> home = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> Illakkiyam = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> news = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> toptennewslist = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> toptendetailnewslist = new ArrayList<HashMap<String, String>>();

		public static ArrayList<HashMap<String, String>> generalnewslist = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> generaldetailnewslist = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> homelatestVideos = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> Gallery = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> Popup = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> toptenmemes = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> playlist_videos = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> relatedtemplist = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> toptentemplist = new ArrayList<HashMap<String, String>>();

		public static ArrayList<HashMap<String, String>> justin_list = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> highlightnewslist = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> highlightpushdetaillist = new ArrayList<HashMap<String, String>>();



		public static ArrayList<String> tabs = new ArrayList<String>();



		/**
		 * Each category fragment begins with & so it can only follow an existing query, e.g.
		 * newsapi, then 20, then cat_india gives v2/posts?offset=20&category=india.
		 */
		public static String cat_headline_main = "&category=headlines";
		public static String cat_headline = "&category=home";
		public static String cat_justin = "&category=justin";
		public static String cat_tamil = "&category=tamilnadu";
		public static String cat_district = "&category=gen";
		public static String cat_india = "&category=india";
		public static String cat_world = "&category=world";
		public static String cat_politics = "&category=political";
		public static String cat_sports = "&category=sports";
		public static String cat_buss = "&category=finance";
		public static String cat_cinema = "&category=cinema";
		public static String cat_chennai = "&category=chennai";
		public static String cat_video = "&category=video";

		public static int forward_increment=0;
		public static int video_position=0;

		public static int continue_stop=1;
		public static int stop_push_main_onbackpress=0;

		public static String curentvideo_title="";

		public static int selected_videopos=0;

		public static String appurl="http://play.google.com/store/apps/details?id=com.melrevo.newsj";


		public static int vals=0;

		public static int notificationcount=0;
		public static String message="";
		public static Bitmap message_bitmap=null;
		/**
		 * Three more preference and editor pairs, each null until set; changes made through an
		 * editor persist only after commit or apply.
		 */
		public static SharedPreferences dayee=null;
		public static SharedPreferences.Editor daycom=null;
		public static SharedPreferences loginee=null;
		public static SharedPreferences.Editor logincom=null;
		public static SharedPreferences baseurl=null;
		public static SharedPreferences.Editor baseurlcom=null;
		/**
		 * Unlike most string fields here, newsid starts null rather than empty, so string calls on
		 * it before assignment throw.
		 */
		public static String newsid=null;

		public static boolean pushlivtv=false;
		public static String devicename="";
		public static String modelno="";
		public static String osversion="";

		public static String sharetitle="";
		public static String sharenewsid="";
		public static String dynamicurl="";


		public static String rollingtext="";
		public static boolean entered=false;
		public static boolean slidehighlight=false;
		public static String nointernet="No Internet Connection!";
		public static String Stream_url="";
		public static String developer_key="YOUR_API_KEY";
		public static String Channel_id="YOUR_CHANNEL_ID";

		public static String PlayList_id="";
		public static int stoppagenation=0;
		public static int push_stop=0;

		public static String Homepagetoken="";
		public static String PlayList_Homepagetoken="";
		public static String PlayListItem_Homepagetoken="";



		/**
		 * Home differs from home above only by letter case; they are two separate lists.
		 */
		public static ArrayList<HashMap<String, String>> Home = new ArrayList<HashMap<String, String>>();

		public static ArrayList<HashMap<String, String>> genaratekey = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> PlayList = new ArrayList<HashMap<String, String>>();
		public static ArrayList<HashMap<String, String>> PlayList_Item = new ArrayList<HashMap<String, String>>();

		// Fetches the api on a background thread into response and returns it
		public static String parseapi(final String api) {
			// A one-element array lets the anonymous Runnable write the result, since captured
			// locals must be effectively final; it stays empty when the request fails.
			final String[] result = {""};
			// The request runs on its own thread, and exceptions are only logged.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					try {
						WebClient webClient = new WebClient();
						try {
							result[0] = webClient.doGetReq(api);
							// response is set only on success, and because it is a shared static,
							// concurrent calls overwrite each other's value.
							response = result[0];

						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (Exception ex) {
						// Any other exception from the client or request is logged under the
						// feature ex tag and leaves the result empty.
						ex.printStackTrace();
						Log.d("feature ex", String.valueOf(ex));
					}
				}
			});
			thread.start();
			// Waits for the request, so the body returned is this request's.
			try {
				thread.join();
			} catch (InterruptedException e) {
				// If the wait is interrupted, the interrupt is only logged and the method returns
				// whatever result[0] holds at that moment, often still the empty string.
				e.printStackTrace();
			}
			return result[0];
		}

		// Server timestamp calculation
		public static String parseDate(String Str)
		{
			String time;
			// Str must not be null, since equalsIgnoreCase is called on it; an empty string
			// returns an empty result without parsing.
			if(Str.equalsIgnoreCase(""))
			{
				time = "";
			}
			else {
				time = " ";
				// Now is formatted as Kolkata wall-clock text and parsed back with the same zone,
				// and Str is parsed with that zone too, so both are compared as Kolkata times; Str
				// must follow yyyy-MM-dd HH:mm:ss.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Set New Delhi time zone
				formatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
				// Get current datetime in Asia/Kolkata time zone
				String todayDate = formatter.format(new Date());
				Calendar.getInstance();
				SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMM");
				SimpleDateFormat myTime = new SimpleDateFormat("hh:mm aa");
				String date=null;
				// This block builds the dd-MMM form, kept only as the fallback result for the
				// catch at the end; if Str fails to parse here, date stays null.
				try {
					date = myFormat.format(fromUser.parse(Str));
					String date2 = myTime.format(fromUser.parse(Str));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				try {
					{
						Date CurrentDate = formatter.parse(todayDate);
						Date CreateDate = formatter.parse(Str);
						// Math.abs makes the age non-negative, so a timestamp in the future reads
						// the same as one equally far in the past.
						long different = Math.abs(CurrentDate.getTime() - CreateDate.getTime());

						// The difference is split into whole days, then hours, minutes and seconds
						// of the remainder; e.g. 5,400,000 ms (90 minutes) gives 0 days, 1 hour
						// and 30 minutes.
						long secondsInMilli = 1000;
						long minutesInMilli = secondsInMilli * 60;
						long hoursInMilli = minutesInMilli * 60;
						long daysInMilli = hoursInMilli * 24;
						long elapsedDays = different / daysInMilli;
						different = different % daysInMilli;
						long elapsedHours = different / hoursInMilli;
						different = different % hoursInMilli;
						long elapsedMinutes = different / minutesInMilli;
						different = different % minutesInMilli;
						long elapsedSeconds = different / secondsInMilli;
						long elapsedMilliSeconds=different%secondsInMilli;

						// Only the largest nonzero unit is shown: the 90-minute example has 0 days
						// and 1 hour, so it reads 1 hr ago and the 30 minutes are dropped.
						if (elapsedDays == 0) {
							if (elapsedHours == 0) {
								if (elapsedMinutes == 0) {
									// The difference is already made non-negative, so this branch
									// cannot run, and anything under a minute reads "Just now".
									if (elapsedSeconds < 0) {
										time = "0 s";
									} else if (elapsedSeconds < 60) {

										time = "Just now";
									}

								} else {

									if (elapsedMinutes > 1) {

										time = String.valueOf(elapsedMinutes) + " mins ago";

									} else {

										time = String.valueOf(elapsedMinutes) + " min ago";

									}

								}
							} else {

								if (elapsedHours > 1) {

									time = String.valueOf(elapsedHours) + " hrs ago";

								} else {

									time = String.valueOf(elapsedHours) + " hr ago";

								}

							}
						} else {

							// From one day on, Str is re-parsed as "yyyy-MM-dd HH:mm:ss" and shown
							// as the full "dd MMM yyyy" date.
							SimpleDateFormat spf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							Date newDate= spf.parse(Str);
							spf= new SimpleDateFormat("dd MMM yyyy");
							time = spf.format(newDate);
						}
					}
				} catch (ParseException e) {
					e.printStackTrace();
					// On a parse failure the result falls back to the dd-MMM string from the first
					// block, which is null if that block also failed, so callers can get null
					// back.
					time = date;
				}
			}
			return time;
		}

		// Compares dotted version names part by part as numbers, so "1.10" is newer than "1.9".
		// A part that is not a number throws NumberFormatException.
		public static int compareVersions(String a, String b) {
			// Each side is trimmed and split on literal dots, and parts are trimmed again, so "1.
			// 2" parses as 1 and 2; an empty string yields one empty part, which throws.
			String[] x = a.trim().split("\\.");
			String[] y = b.trim().split("\\.");
			// Loops over the longer array; a part missing from the shorter one counts as 0, so 1.0
			// and 1 compare equal and 1.0.1 is newer than 1.
			for (int i = 0; i < Math.max(x.length, y.length); i++) {
				long p = i < x.length ? Long.parseLong(x[i].trim()) : 0;
				long q = i < y.length ? Long.parseLong(y[i].trim()) : 0;
				if (p != q) {
					// Returns -1 when a is older and 1 when a is newer, at the first differing
					// part; e.g. 2.0.3 against 2.1 differ at part two, 0 < 1, giving -1.
					return p < q ? -1 : 1;
				}
			}
			return 0;
		}
	}

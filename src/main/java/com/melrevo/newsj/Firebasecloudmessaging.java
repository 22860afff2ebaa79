/*
 * Turns incoming Firebase data messages into custom-layout notifications. onMessageReceived reads
 * the topic, page_link and message keys and applies the alternating stop_push gate and the "push"
 * and "dayfun" preference switches. It then hands the message to generateNotification for the
 * breaking topic or to generateNotificationwhite for the general topic. Both builders read the
 * same payload keys and advance the shared Constant.vals slot over request_codes. They fetch a
 * shortened share link and, for media types, an image over HTTP, and pick a target activity and
 * RemoteViews layout from the "type" key. setNotification then builds, configures and posts the
 * notification. State is split between instance fields and static fields of Constant, so values
 * such as Constant.vals, Constant.newsid and Constant.message_bitmap carry over from one message
 * to the next.
 */
package com.melrevo.newsj;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melrevo.activities.Constant;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Each builder call rewrites the instance fields below, such as message, newsid, imageurl and
 * title. Between calls they hold the values of the last message handled, not per-notification
 * state.
 */
public class Firebasecloudmessaging extends FirebaseMessagingService{
	private SpannableStringBuilder msg=null;
	/**
	 * Ten request codes kept as strings and parsed with Integer.valueOf at each use. Constant.vals
	 * indexes this array and wraps when it reaches the array length, so valid indices are 0 to 9.
	 * For example, vals 9 selects "11". The chosen code is used both as the PendingIntent request
	 * code and as part of the notification id.
	 */
	private String [] request_codes={"1","21","3","41","5","61","7","81","9","11"};
	/**
	 * The static breaking string is only read, compared by reference with "", and both outcomes of
	 * every such comparison assign the same launcher drawable. So icon is ic_launcher wherever the
	 * builders set it.
	 */
	private int icon;private static String breaking="";
	/**
	 * context is assigned to the service itself in onMessageReceived. loadover and setNotification
	 * read this field rather than a parameter, so they depend on onMessageReceived having run
	 * first.
	 */
	private Context context;private String tinyUrl=null,message=null,title=null;
	private String newsid=null,imageurl=null,icons=null,videourl;private String shareurl="";
	/**
	 * T_URL is the prefix to which getTinyUrl appends the long URL as is. web_url comes from the
	 * payload's page_link key and is forwarded to the detail screen as the "weburl" extra.
	 */
	private String notifi_on;private String topic=null;public String web_url; private static String T_URL = "http://tinyurl.com/api-create.php?url=";
	private String shareBody=null;
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		// This must come before any builder call, because setNotification builds the notification
		// and reads the "register" preferences through this field.
		context=this;
		if(remoteMessage!=null){
			// getData returns the payload's string map, so a key the sender left out reads as null
			// here.
			topic=remoteMessage.getData().get("topic");
			web_url=remoteMessage.getData().get("page_link");
			message =remoteMessage.getData().get("message");
			// stop_push toggles between 1 and 2, so every second delivery is skipped
			if(stop_push==1){
				stop_push++;
				// The "push" preference file is opened into the static Constant fields, which
				// other code holding Constant can also see.
				Constant.preferences = getSharedPreferences("push", MODE_PRIVATE);
				Constant.preferences_editor = Constant.preferences.edit();
				if(Constant.preferences!=null){
					Constant.preferences = getSharedPreferences("push", MODE_PRIVATE);
					Constant.preferences_editor = Constant.preferences.edit();
					// With the "push" flag true, or never stored (the default is true), both
					// topics may notify. With it false, the else branch lets only the breaking
					// topic through.
					if(Constant.preferences.getBoolean("push", true)){
						Constant.dayee = getSharedPreferences("dayfun", MODE_PRIVATE);
						// The "noty" flag from the "dayfun" file defaults to true. It is turned
						// into the text "true" or "false" and compared as a string below.
						String notifi=String.valueOf(Constant.dayee.getBoolean("noty", true));
						Log.d("boolnotification",notifi);
						if(notifi.equals("false")){
							notifi_on="0";
						}else{
							notifi_on="1";
						}
						// Routing: "androidnewsj" goes to the general builder only while noty is
						// true, and "newsjandroidbreaking" goes to the breaking builder whatever
						// noty says. Any other topic posts nothing.
						if(topic.equals("androidnewsj")){
							if(notifi.equals("false")){
								notifi_on="0";
							}else{
								generateNotificationwhite(getApplicationContext(),remoteMessage);
							}
						}else if(topic.equals("newsjandroidbreaking")){
							generateNotification(getApplicationContext(), remoteMessage);
						}
					}else{
						// These re-reads return the same values already read at the top of the
						// method, since the message map has not changed.
						topic=remoteMessage.getData().get("topic");
						web_url=remoteMessage.getData().get("page_link");
						if(topic.equals("newsjandroidbreaking")){
							generateNotification(getApplicationContext(), remoteMessage);
						}
					}
				}
			}else if(stop_push==2){
				// A skipped delivery neither reads preferences nor posts anything; it only re-arms
				// the gate so the next message is handled.
				stop_push=1;
			}
		}
	}
	/**
	 * Builds and posts the notification for the breaking topic. Its text-type layouts carry a
	 * "Breaking News" label, and unlike the general builder it adds no "key" extra to the Live or
	 * Splashscreen intents. The payload's "type" picks the branch: image and video share one media
	 * layout, text splits on whether news_id is empty, and unknown types open the splash screen.
	 */
	@SuppressLint("NewApi") 
	private void generateNotification(Context context,RemoteMessage androidpush) {
		// cycle the request code used for pending intents and notification ids
		Constant.vals++;
		// The counter is incremented before the wrap check, so the slot moves first and is then
		// used. For example, vals 9 becomes 10, equals the length 10, and resets to 0, so this
		// call uses "1". This keeps vals in 0 to 9 as long as it starts in that range.
		if(request_codes.length==Constant.vals){
			Constant.vals=0;
		}
		Intent notificationIntent=null;
		String messages;
		messages = androidpush.getData().get("message");
		// These fields are overwritten on every call, so a key missing from this payload leaves
		// null rather than the previous message's value.
		newsid= androidpush.getData().get("news_id");
		icons = androidpush.getData().get("icon");
		shareurl = androidpush.getData().get("share");
		videourl = androidpush.getData().get("video");
		imageurl = androidpush.getData().get("image");
		// A missing or empty message falls back to the app name.
		if (messages == null || messages.length() == 0) {
			msg = null;
		}
		else {
			msg = new SpannableStringBuilder(messages);
		}
		// Both branches leave Constant.newsid equal to newsid, including null, so other code
		// reading Constant sees the latest message's id.
		if(newsid!=null){
			Constant.newsid=newsid;
		}else{
			Constant.newsid=null;
		}
		// After this step and the fallback below, message holds either the payload text or the app
		// name, and is never null for the length-based codes used later.
		if (msg!=null && msg.toString()!=null) {
			message = msg.toString();
		}else {
			message=null;
		}
		if(message==null){
			message=context.getString(R.string.app_name);
		}
		Calendar c = Calendar.getInstance(); 
		// "hh:mm a" gives 12-hour time with an AM/PM marker in the default locale. For example,
		// 14:05 is shown as "02:05 PM" in the layout's time view.
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
		String strDate = sdf.format(c.getTime());
		NotificationManager notificationManager =(NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		title=context.getString(R.string.app_name);
		String type = androidpush.getData().get("type");
		// This local shadows the icons field with the same value from the same key, and the media
		// branches below read this local.
		String icons = androidpush.getData().get("icon");
		//////////////////////////////Sharing Notification Start///////////////////////////////////
		Constant.baseurl=getSharedPreferences("baseurl", MODE_PRIVATE );
		// The base URL defaults to an empty string when never stored. In that case the long URL is
		// just Constant.newsjshare followed by the news id.
		Constant.dynamicurl=Constant.baseurl.getString("baseurl", "");
		// getTinyUrl does a blocking HTTP read on the thread running this method and returns an
		// empty string on any failure. So shareBody can be empty inside the share text.
		shareBody = getTinyUrl(Constant.dynamicurl+Constant.newsjshare+newsid);
		getTinyUrl(shareBody);
		//////////////////////////////Sharing Notification End///////////////////////////////////
		////////////////////////////////////////////Image Notification/////////////////////////////////
		Bitmap bits=Constant.message_bitmap;
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.small_icon);
		loadover(bits, bitmap);
		////////////////////////////////////////////Image Notification/////////////////////////////////			
		Bundle bundle = new Bundle();
		// Types null, "0" and "2" show nothing, yet the slot counter and the request_codes lookup have
		// already advanced.
		if(type==null || type.contentEquals("0")){
		}
		else if (type.contentEquals("image")) {
			// The share button's plain-text payload joins the message, the shortened link and
			// Constant.appurl, separated by CRLF line breaks.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,title);
			sharingIntent.putExtra(Intent.EXTRA_TEXT,"NewsJ: "+message+"...Read More \r\n"+shareBody+"\r\n                  \r\nDownload NewsJ TV App \r\n"+Constant.appurl);
			// FLAG_UPDATE_CURRENT makes a later PendingIntent with the same request code and an
			// equal intent replace this one's extras. The share and open intents here use the same
			// code, but they target different things, so both are kept.
			PendingIntent intentshare=PendingIntent.getActivity(context, Integer.valueOf(request_codes[Constant.vals]), sharingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Intent shareintent =new Intent(context,Pushdetailnews.class);
			shareintent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// setFlags replaces rather than adds, so only this second set remains: NEW_TASK,
			// SINGLE_TOP, CLEAR_TOP and CLEAR_TASK. The NO_HISTORY flag from the line above does
			// not reach the intent.
			shareintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
			shareintent.putExtra("noticount", newsid);
			shareintent.putExtra("type",type);
			shareintent.putExtra("imageurl",imageurl);
			Constant.message=title;
			if(breaking==""){
				icon=R.drawable.ic_launcher;

			}else{
				icon=R.drawable.ic_launcher;

			}
			// Tapping the notification opens Pushdetailnews with the news id as "noticount", the
			// type, and the page link as "weburl".
			notificationIntent = new Intent(context,Pushdetailnews.class );
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
			notificationIntent.putExtra("noticount", newsid);
			notificationIntent.putExtra("type", type);
			notificationIntent.putExtra("weburl",web_url);
			PendingIntent intents = PendingIntent.getActivity(context, Integer.valueOf(request_codes[Constant.vals]), notificationIntent,PendingIntent. FLAG_UPDATE_CURRENT);
			// Image and video types both use the noty_vid layout. Its share button is wired to the
			// share PendingIntent, while the body tap uses the content intent passed to
			// setNotification.
			RemoteViews expandedView = new RemoteViews(context.getPackageName(),R.layout.noty_vid);
			expandedView.setTextViewText(R.id.notyi_title, title);
			expandedView.setTextViewText(R.id.notyi_time, strDate);
			expandedView.setTextViewText(R.id.notyi_subtitle, message);
			expandedView.setOnClickPendingIntent(R.id.notyi_share, intentshare);
			DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
			int   width = displaymetrics.widthPixels;
			Bitmap btimap = null;
			// The image is downloaded synchronously. If the URL does not parse or the download
			// fails, btimap stays null and the layout's image view keeps whatever its layout
			// defines.
			if (imageurl != null) {
				try {
					URL url = new URL(imageurl);
					btimap = getbitmap(url);
					// Constant.message_bitmap is replaced whenever the URL parses, even with null
					// when the download failed. Its next reader sees that value.
					Constant.message_bitmap=btimap;
				} catch (final MalformedURLException e) {
					e.printStackTrace();
				}
			} else {
				btimap = null;
			}
			if (btimap != null) {
				expandedView.setImageViewBitmap(R.id.notyi_main_image_view, btimap);
			}
			Bitmap lar = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
			// An "icon" value of "app" selects the launcher bitmap as the large icon. Any other
			// value uses the downloaded image, which may be null.
			if(icons.equals("app")){
				setNotification(intents, notificationManager, expandedView, lar, message,title);
			}else{
				setNotification(intents, notificationManager, expandedView, btimap, message,title);
			}
		}else if (type.contentEquals("2")) {
		} else if (type.contentEquals("video")) {
			// The video branch repeats the image branch; only the prefix of the share text
			// differs.
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,title);
			sharingIntent.putExtra(Intent.EXTRA_TEXT,"NewsJ TV: "+message+"...Read More \r\n"+shareBody+"\r\n                  \r\nDownload NewsJ TV App \r\n"+Constant.appurl);
			PendingIntent intentshare=PendingIntent.getActivity(context, Integer.valueOf(request_codes[Constant.vals]), sharingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Intent shareintent =new Intent(context,Pushdetailnews.class);
			shareintent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			shareintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
			shareintent.putExtra("noticount", newsid);
			shareintent.putExtra("type",type);
			shareintent.putExtra("imageurl",imageurl);
			Constant.message=title;
			if(breaking==""){
				icon=R.drawable.ic_launcher;

			}else{
				icon=R.drawable.ic_launcher;

			}
			notificationIntent = new Intent(context,Pushdetailnews.class );
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
			notificationIntent.putExtra("noticount", newsid);
			notificationIntent.putExtra("type", type);
			notificationIntent.putExtra("weburl",web_url);
			PendingIntent intents = PendingIntent.getActivity(context, Integer.valueOf(request_codes[Constant.vals]), notificationIntent,PendingIntent. FLAG_UPDATE_CURRENT);
			RemoteViews expandedView = new RemoteViews(context.getPackageName(),R.layout.noty_vid);
			expandedView.setTextViewText(R.id.notyi_title, title);
			expandedView.setTextViewText(R.id.notyi_time, strDate);
			expandedView.setTextViewText(R.id.notyi_subtitle, message);
			expandedView.setOnClickPendingIntent(R.id.notyi_share, intentshare);
			DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
			int   width = displaymetrics.widthPixels;
			Bitmap btimap = null;
			if (imageurl != null) {
				try {
					URL url = new URL(imageurl);
					btimap = getbitmap(url);
					Constant.message_bitmap=btimap;
				} catch (final MalformedURLException e) {
					e.printStackTrace();
				}
			} else {
				btimap = null;
			}
			if (btimap != null) {
				expandedView.setImageViewBitmap(R.id.notyi_main_image_view, btimap);
			}
			Bitmap lar = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
			if(icons.equals("app")){
				setNotification(intents, notificationManager, expandedView, lar, message,title);
			}else{
				setNotification(intents, notificationManager, expandedView, btimap, message,title);
			}
		} else if(type.contentEquals("text")){
			// A text push with an empty news_id opens the Live screen, while one with an id opens
			// the detail screen. Both use the noty_txt_live layout.
			if(newsid.length()==0){
				if(breaking==""){
					icon=R.drawable.ic_launcher;

				}else{
					icon=R.drawable.ic_launcher;

				}
				// These static flags are set for screens outside this class; Live-bound pushes
				// also set Constant.push_stop to 1.
				Constant.pushlivtv=true;
				Constant.push_stop=1;
				notificationIntent= new Intent(context,Live.class);
				notificationIntent.addCategory(Intent.CATEGORY_HOME);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// As in the media branches, each setFlags call replaces the earlier ones, so the
				// intent ends with only NEW_TASK, SINGLE_TOP, CLEAR_TOP and CLEAR_TASK, plus the
				// HOME category added above.
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
				notificationIntent.putExtra("noticount", newsid);
				notificationIntent.putExtra("type",type);
				// The request code here is the message length, for example 25 for a 25-character
				// message, and the flags are 0. With flags 0, an existing matching PendingIntent
				// is returned unchanged, keeping its original extras.
				PendingIntent intents = PendingIntent.getActivity(context,message.length(), notificationIntent, 0);
				RemoteViews expandedView = new RemoteViews(context.getPackageName(),
						R.layout.noty_txt_live);
				expandedView.setImageViewResource(R.id.notyt_icon, icon);
				expandedView.setTextViewText(R.id.notyt_title, title);
				expandedView.setTextViewText(R.id.notyt_time, strDate);
				expandedView.setTextViewText(R.id.notyt_subtitle, message);
                // This label is what tells the breaking layout apart; the general builder writes
                // an empty string into the same view.
                expandedView.setTextViewText(R.id.notyt_live, "Breaking News");
				Bitmap lar = BitmapFactory.decodeResource(getResources(), icon);
				setNotification(intents, notificationManager, expandedView, lar, message,title);
			}
			else{
				if(breaking==""){
					icon=R.drawable.ic_launcher;

				}else{
					icon=R.drawable.ic_launcher;
				}
				Constant.pushlivtv=true;
				notificationIntent = new Intent(context,Pushdetailnews.class );
				notificationIntent.putExtra("noticount", newsid);
				notificationIntent.putExtra("type", type);
				notificationIntent.putExtra("weburl",web_url);
				notificationIntent.addCategory(Intent.CATEGORY_HOME);

				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
				notificationIntent= new Intent(context,Pushdetailnews.class );
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
				notificationIntent.putExtra("noticount", newsid);
				notificationIntent.putExtra("type", type);
				notificationIntent.putExtra("weburl",web_url);
				// Unlike the Live case, this open intent uses the rotating slot code with
				// FLAG_UPDATE_CURRENT, so its extras are refreshed when the slot comes round
				// again.
				PendingIntent intents = PendingIntent.getActivity(context, Integer.valueOf(request_codes[Constant.vals]), notificationIntent,PendingIntent. FLAG_UPDATE_CURRENT);
				RemoteViews expandedView = new RemoteViews(context.getPackageName(),
						R.layout.noty_txt_live);
				expandedView.setImageViewResource(R.id.notyt_icon, icon);
				expandedView.setTextViewText(R.id.notyt_title, title);
				expandedView.setTextViewText(R.id.notyt_time, strDate);
				expandedView.setTextViewText(R.id.notyt_subtitle, message);
                expandedView.setTextViewText(R.id.notyt_live, "Breaking News");
			 	Bitmap lar = BitmapFactory.decodeResource(getResources(), icon);
				setNotification(intents, notificationManager, expandedView, lar, message,title);
			}
		} else {
			if(breaking==""){
				icon=R.drawable.ic_launcher;

			}else{
				icon=R.drawable.ic_launcher;

			}
			Constant.pushlivtv=true;
			// Any type not matched above opens Splashscreen with the plain noty_txt_white layout,
			// keyed by message length like the Live case.
			notificationIntent = new Intent(context,Splashscreen.class );
			notificationIntent.addCategory(Intent.CATEGORY_HOME);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
			PendingIntent intents = PendingIntent.getActivity(context,message.length(), notificationIntent, 0);
			RemoteViews expandedView = new RemoteViews(context.getPackageName(),
					R.layout.noty_txt_white);
			expandedView.setImageViewResource(R.id.notyt_icon, icon);
			expandedView.setTextViewText(R.id.notyt_title, title);
			expandedView.setTextViewText(R.id.notyt_time, strDate);
			expandedView.setTextViewText(R.id.notyt_subtitle, message);
			Bitmap lar = BitmapFactory.decodeResource(getResources(), icon);
			setNotification(intents, notificationManager, expandedView, lar, message,title);
		}
	}
	/**
	 * Builds and posts the notification for the general topic, following the same steps as the
	 * breaking builder. The differences are that the share-text prefixes of the image and video
	 * branches are swapped, the Live and Splashscreen intents carry an int "key" extra of 1, and
	 * the text layouts get an empty label instead of "Breaking News".
	 */
	@SuppressLint("NewApi")
	private void generateNotificationwhite(Context context,RemoteMessage androidpush) {
		// cycle the request code used for pending intents and notification ids
		Constant.vals++;
		if(request_codes.length==Constant.vals){
			Constant.vals=0;
		}
		Intent notificationIntent=null;
		String messages;
		messages = androidpush.getData().get("message");
		newsid= androidpush.getData().get("news_id");
		icons = androidpush.getData().get("icon");
		shareurl = androidpush.getData().get("share");
		videourl = androidpush.getData().get("video");
		// Payload fields are read into the same instance fields the breaking builder uses, so
		// whichever builder ran last owns their values.
		imageurl = androidpush.getData().get("image");
		if (messages == null || messages.length() == 0) {
			msg = null;
		}
		else {
			msg = new SpannableStringBuilder(messages);
		}
		if(newsid!=null){
			Constant.newsid=newsid;
		}else{
			Constant.newsid=null;
		}
		if (msg!=null && msg.toString()!=null) {
			message = msg.toString();
		}else {
			message=null;
		}
		if(message==null){
			// Same fallback as the breaking path: the app name stands in when the push carries no
			// message text.
			message=context.getString(R.string.app_name);
		}
		Calendar c = Calendar.getInstance(); 
		SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
		// The timestamp is taken when the notification is built, not when the message was sent.
		String strDate = sdf.format(c.getTime());
		NotificationManager notificationManager =(NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		title=context.getString(R.string.app_name);
		String type = androidpush.getData().get("type");
		String icons = androidpush.getData().get("icon");
		//////////////////////////////Sharing Notification Start///////////////////////////////////
		Constant.baseurl=getSharedPreferences("baseurl", MODE_PRIVATE );
		Constant.dynamicurl=Constant.baseurl.getString("baseurl", "");
		// Same request_codes lookup as the breaking path; it runs even when the type shows nothing.
		shareBody = getTinyUrl(Constant.dynamicurl+Constant.newsjshare+newsid);
		getTinyUrl(shareBody);
		//////////////////////////////Sharing Notification End///////////////////////////////////
		////////////////////////////////////////////Image Notification/////////////////////////////////
		Bitmap bits=Constant.message_bitmap;
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.small_icon);
		loadover(bits, bitmap);
		////////////////////////////////////////////Image Notification/////////////////////////////////			
		Bundle bundle = new Bundle();
		if(type==null || type.contentEquals("0")){
		}
		else if (type.contentEquals("image")) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
			// The share text has the same shape as in the breaking builder: message, short link
			// and app link on CRLF-separated lines.
			sharingIntent.putExtra(Intent.EXTRA_TEXT, "NewsJ TV: "+message+"...Read More \r\n"+shareBody+"\r\n                  \r\nDownload NewsJ TV App \r\n"+Constant.appurl);
			PendingIntent intentshare=PendingIntent.getActivity(context, Integer.valueOf(request_codes[Constant.vals]), sharingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Intent shareintent =new Intent(context,Pushdetailnews.class);
			shareintent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			shareintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
			shareintent.putExtra("noticount", newsid);
			shareintent.putExtra("type",type);
			shareintent.putExtra("imageurl",imageurl);
			Constant.message=title;
			if(breaking==""){
				icon=R.drawable.ic_launcher;

			}else{
				icon=R.drawable.ic_launcher;

			}
			notificationIntent = new Intent(context,Pushdetailnews.class );
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
			notificationIntent.putExtra("noticount", newsid);
			notificationIntent.putExtra("type", type);
			notificationIntent.putExtra("weburl",web_url);
			// The slot code from request_codes ties this PendingIntent to the current value of
			// Constant.vals. Ten slots means the eleventh call reuses the first slot's code.
			PendingIntent intents = PendingIntent.getActivity(context, Integer.valueOf(request_codes[Constant.vals]), notificationIntent,PendingIntent. FLAG_UPDATE_CURRENT);
			RemoteViews expandedView = new RemoteViews(context.getPackageName(),R.layout.noty_vid);
			expandedView.setTextViewText(R.id.notyi_title, title);
			expandedView.setTextViewText(R.id.notyi_time, strDate);
			expandedView.setTextViewText(R.id.notyi_subtitle, message);
			expandedView.setOnClickPendingIntent(R.id.notyi_share, intentshare);
			DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
			int   width = displaymetrics.widthPixels;
			Bitmap btimap = null;
			if (imageurl != null) {
				try {
					URL url = new URL(imageurl);
					btimap = getbitmap(url);
					Constant.message_bitmap=btimap;
				} catch (final MalformedURLException e) {
					e.printStackTrace();
				}
			} else {
				btimap = null;
			}
			if (btimap != null) {
				expandedView.setImageViewBitmap(R.id.notyi_main_image_view, btimap);
			}
			Bitmap lar = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
			// The large icon is chosen the same way as in the breaking builder: the launcher
			// bitmap for "app", otherwise the downloaded image or null.
			if(icons.equals("app")){
				setNotification(intents, notificationManager, expandedView, lar, message,title);
			}else{
				setNotification(intents, notificationManager, expandedView, btimap, message,title);
			}
		}else if (type.contentEquals("2")) {
		}else if (type.contentEquals("video")) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
			sharingIntent.putExtra(Intent.EXTRA_TEXT,"NewsJ : "+message+"...Read More \r\n"+shareBody+"\r\n                  \r\nDownload NewsJ TV App \r\n"+Constant.appurl);
			PendingIntent intentshare=PendingIntent.getActivity(context, Integer.valueOf(request_codes[Constant.vals]), sharingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Intent shareintent =new Intent(context,Pushdetailnews.class);
			shareintent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			shareintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
			shareintent.putExtra("noticount", newsid);
			shareintent.putExtra("type",type);
			shareintent.putExtra("imageurl",imageurl);
			Constant.message=title;
			if(breaking==""){
				icon=R.drawable.ic_launcher;

			}else{
				icon=R.drawable.ic_launcher;

			}
			notificationIntent = new Intent(context,Pushdetailnews.class );
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
			notificationIntent.putExtra("noticount", newsid);
			notificationIntent.putExtra("type", type);
			notificationIntent.putExtra("weburl",web_url);
			PendingIntent intents = PendingIntent.getActivity(context, Integer.valueOf(request_codes[Constant.vals]), notificationIntent,PendingIntent. FLAG_UPDATE_CURRENT);
			RemoteViews expandedView = new RemoteViews(context.getPackageName(),R.layout.noty_vid);
			expandedView.setTextViewText(R.id.notyi_title, title);
			expandedView.setTextViewText(R.id.notyi_time, strDate);
			expandedView.setTextViewText(R.id.notyi_subtitle, message);
			expandedView.setOnClickPendingIntent(R.id.notyi_share, intentshare);
			DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
			int   width = displaymetrics.widthPixels;
			Bitmap btimap = null;
			if (imageurl != null) {
				try {
					URL url = new URL(imageurl);
					btimap = getbitmap(url);
					Constant.message_bitmap=btimap;
				} catch (final MalformedURLException e) {
					e.printStackTrace();
				}
			} else {
				btimap = null;
			}
			if (btimap != null) {
				expandedView.setImageViewBitmap(R.id.notyi_main_image_view, btimap);
			}
			Bitmap lar = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
			if(icons.equals("app")){
				setNotification(intents, notificationManager, expandedView, lar, message,title);
			}else{
				setNotification(intents, notificationManager, expandedView, btimap, message,title);
			}
		}else if(type.contentEquals("text")){

			if(newsid.length()==0){
				if(breaking==""){
					icon=R.drawable.ic_launcher;

				}else{
					icon=R.drawable.ic_launcher;

				}
				Constant.pushlivtv=true;
				Constant.push_stop=1;
				notificationIntent= new Intent(context,Live.class);
				// The int extra "key" with value 1 is added only by this builder, which lets the
				// receiving screen tell general pushes apart from breaking ones.
				notificationIntent.putExtra("key", 1);
				notificationIntent.addCategory(Intent.CATEGORY_HOME);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
				notificationIntent.putExtra("noticount", newsid);
				notificationIntent.putExtra("type",type);
				PendingIntent intents = PendingIntent.getActivity(context,message.length(), notificationIntent, 0);
				RemoteViews expandedView = new RemoteViews(context.getPackageName(),
						R.layout.noty_txt_live);
				expandedView.setImageViewResource(R.id.notyt_icon, icon);
				expandedView.setTextViewText(R.id.notyt_title, title);
				expandedView.setTextViewText(R.id.notyt_time, strDate);
				expandedView.setTextViewText(R.id.notyt_subtitle, message);
				// The label view is cleared rather than hidden, so the layout keeps its space but
				// shows no text.
				expandedView.setTextViewText(R.id.notyt_live, "");
				Bitmap lar = BitmapFactory.decodeResource(getResources(), icon);
				setNotification(intents, notificationManager, expandedView, lar, message,title);
			}
			else{
				if(breaking==""){
					icon=R.drawable.ic_launcher;

				}else{
					icon=R.drawable.ic_launcher;

				}
				Constant.pushlivtv=true;
				notificationIntent = new Intent(context,Pushdetailnews.class );
				notificationIntent.putExtra("noticount", newsid);
				notificationIntent.putExtra("type", type);
				notificationIntent.putExtra("weburl",web_url);
				notificationIntent.addCategory(Intent.CATEGORY_HOME);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
				notificationIntent = new Intent(context,Pushdetailnews.class );
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
				notificationIntent.putExtra("noticount", newsid);
				notificationIntent.putExtra("type", type);
				notificationIntent.putExtra("weburl",web_url);
				// The open intent for a text push with an id uses the slot code and
				// FLAG_UPDATE_CURRENT, like the media branches.
				PendingIntent intents = PendingIntent.getActivity(context, Integer.valueOf(request_codes[Constant.vals]), notificationIntent,PendingIntent. FLAG_UPDATE_CURRENT);
				RemoteViews expandedView = new RemoteViews(context.getPackageName(),
						R.layout.noty_txt_live);
				expandedView.setImageViewResource(R.id.notyt_icon, icon);
				expandedView.setTextViewText(R.id.notyt_title, title);
				expandedView.setTextViewText(R.id.notyt_time, strDate);
				expandedView.setTextViewText(R.id.notyt_subtitle, message);
				expandedView.setTextViewText(R.id.notyt_live, "");
				Bitmap lar = BitmapFactory.decodeResource(getResources(), icon);
				setNotification(intents, notificationManager, expandedView, lar, message,title);
			}
		} else {
			if(breaking==""){
				icon=R.drawable.ic_launcher;

			}else{
				icon=R.drawable.ic_launcher;

			}
			Constant.pushlivtv=true;
			notificationIntent = new Intent(context,Splashscreen.class );
			// The general builder's fallback also passes "key" = 1 to Splashscreen; the breaking
			// fallback does not.
			notificationIntent.putExtra("key", 1);
			notificationIntent.addCategory(Intent.CATEGORY_HOME);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK );
			// With flags 0 and a length-based code, two messages of equal length share one
			// PendingIntent for this intent.
			PendingIntent intents = PendingIntent.getActivity(context,message.length(), notificationIntent, 0);
			RemoteViews expandedView = new RemoteViews(context.getPackageName(),
					R.layout.noty_txt_white);
			expandedView.setImageViewResource(R.id.notyt_icon, icon);
			expandedView.setTextViewText(R.id.notyt_title, title);
			expandedView.setTextViewText(R.id.notyt_time, strDate);
			expandedView.setTextViewText(R.id.notyt_subtitle, message);
			Bitmap lar = BitmapFactory.decodeResource(getResources(), icon);
			setNotification(intents, notificationManager, expandedView, lar, message,title);
		}
	}
	/**
	 * Draws fg stretched to the screen width by 500 pixels, then bg in the top-left 700 by 200
	 * pixels at alpha 60 of 255 (about 24 percent opaque) on top. For a 1080-pixel-wide screen the
	 * ARGB_8888 canvas takes 1080 × 500 × 4 = 2,160,000 bytes. Any exception is swallowed. If it
	 * occurs before createBitmap returns, the result is null; if later, the bitmap is returned
	 * partly drawn.
	 */
	@SuppressWarnings("deprecation")
	private Bitmap loadover(Bitmap fg, Bitmap bg) {
		Bitmap bmOverlay = null;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width  = metrics.widthPixels;
		try {
			bmOverlay = Bitmap.createBitmap(width, 500, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bmOverlay);		
			Drawable dd = new BitmapDrawable(fg);
			Drawable dd1 = new BitmapDrawable(bg);
			dd.setBounds(0, 0, width,500);
			dd1.setBounds(0,0,700,200);
			dd1.setAlpha(60);	
			dd.draw(c); 	
			dd1.draw(c);
		} catch (Exception e) {
		}	
		return bmOverlay;
	}
	/**
	 * Sends the long URL, appended to T_URL, in one blocking GET and concatenates the response
	 * lines with no separators. If anything throws, including a malformed URL or a network error,
	 * the method returns whatever was read so far, usually an empty string. The finally block
	 * closes the reader whenever it was opened. The method is static and uses no instance state.
	 */
	public static String getTinyUrl(String longUrl) {
		String shortUrl = "";
		String line = "";
		String aURL = T_URL + longUrl;
		URL url;
		BufferedReader rd = null;
		try {
			url = new URL(aURL);
			rd = new BufferedReader(new InputStreamReader(url
					.openStream()));
			while ((line = rd.readLine()) != null) {
				shortUrl += line;
			}
		} catch (Exception e) {
		} finally {
			if (rd != null) {
				try {
					rd.close();
				} catch (Exception e) {
				}
			}
		}
		return shortUrl;
	}
	/**
	 * Downloads and decodes an image, returning null for a non-200 status, an undecodable body, an
	 * OutOfMemoryError during decoding or any exception. Other exceptions are logged under the
	 * "getbitmap" tag.
	 */
	private Bitmap getbitmap(URL url) {
		Bitmap bm = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			// getResponseCode already sends the request, so the following connect call has no
			// further effect. Only an HTTP 200 reply is decoded.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				try {
					bm = BitmapFactory.decodeStream(bis);
				} catch (OutOfMemoryError e) {
				} finally {
					// The streams are closed in the inner finally even if decoding fails, and
					// disconnect below releases the connection on every path.
					bis.close();
					is.close();
				}
			}
		} catch (Exception e) {
			Log.e("getbitmap", "image download failed", e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bm;
	}
	/**
	 * Builds the notification on the resource-defined channel with the given title, text, large
	 * icon and content intent, then attaches the expanded view and the user's sound and vibration
	 * choices, and posts it. Every branch of both builders ends here, and the id it posts under
	 * decides which earlier notification gets replaced.
	 */
	@SuppressLint("NewApi")
	private void setNotification(PendingIntent intents,
								 NotificationManager notificationManager, RemoteViews expandedView,
								 Bitmap largeicon, String message,String title) {
		String channelId = getString(R.string.default_notification_channel_id);
		Notification localNotification = new NotificationCompat.Builder(this.context,channelId)
                .setSmallIcon(R.drawable.small_icon)
                .setAutoCancel(true)
                .setLargeIcon(largeicon)
                .setContentIntent(intents)
                .setContentTitle(title)
                .setContentText(message)
                .build();


		// Since android Oreo notification channel is needed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String channelTitle = "Channel human readable title";
			NotificationChannel channel = new NotificationChannel(channelId,
					channelTitle,
					NotificationManager.IMPORTANCE_DEFAULT);
			// On Android 8 and later the channel must exist before posting. Creating it again on
			// each call leaves an existing channel's importance as first set.
			notificationManager.createNotificationChannel(channel);
		}
        // The custom RemoteViews becomes the expanded layout; the collapsed form shows the
        // builder's title and text.
        localNotification.bigContentView = expandedView;
		SharedPreferences pt=this.context.getSharedPreferences("register", this.context.MODE_PRIVATE);
		// Sound and vibration are read as strings from the "register" file. Only the exact text
		// "true" turns each on; a missing key, null or any other value keeps the defaults.
		if(pt.contains("psound")){
			if(pt.getString("psound", null)!=null){
				if(pt.getString("psound", null).contentEquals("true"))
					localNotification.sound = Uri.parse("android.resource://"
							+ this.context.getPackageName() + "/raw/noti");
			}
		}
		if(pt.contains("pvibrate")){
			if(pt.getString("pvibrate", null)!=null){
				if(pt.getString("pvibrate", null).contentEquals("true"))
					localNotification.defaults = Notification.DEFAULT_VIBRATE;
			}
		}
		// Assigning flags replaces the whole field, so FLAG_AUTO_CANCEL is the only flag left,
		// matching setAutoCancel above.
		localNotification.flags = Notification.FLAG_AUTO_CANCEL;
		// The id is the message length plus the current request_codes entry, so a 40-character message at
		// slot 1 gets 40 + 21 = 61. Any later notification whose sum is the same replaces this one
		// in the shade.
		notificationManager.notify(message.length()+Integer.valueOf(request_codes[Constant.vals]) ,
				localNotification);		
	}
	private AsyncHttpResponseHandler responsereg = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			String res = new String(response);
			if(res.equalsIgnoreCase("error") || res==null){ 
			}else{ 
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
			new String(errorResponse);
		}
	};
	/**
	 * The gate starts at 1, so the first message a service instance receives is processed. Because
	 * it is an instance field, a newly created service instance starts the alternation over.
	 */
	private int stop_push=1;
}

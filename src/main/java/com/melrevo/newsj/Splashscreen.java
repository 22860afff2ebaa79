/*
 * Opens the local database and reads the installed version name. It sets up the remote config with
 * defaults from XML, then either waits for a fetch when online or goes straight on when offline.
 * displayVersionMessage then stores the base URL and compares versions, which leads to the update
 * dialog or to openHome. When the local category table is empty, openHome loads the menu on a
 * worker thread and stores it; otherwise it loads the stored categories. In both cases startMain
 * waits duration milliseconds before opening MainActivity.
 */
package com.melrevo.newsj;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.melrevo.activities.Constant;
import com.melrevo.activities.WebClient;
import com.melrevo.internetconnection.ConnectionDetector;
import com.melrevo.localrepository.LoginDataBaseAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. It reads the remote config (base URL, latest version, forced update), keeps the
 * base URL for the other screens, and either asks for the update or, when the app is current,
 * stores the menu's categories on first start and opens MainActivity.
 */
public class Splashscreen extends AppCompatActivity {

    /**
     * Keys read from the remote config; a key that has no fetched value falls back to the value
     * under the same name in R.xml.remote_config_defaults.
     */
    private static final String VERSION = "appversion";
    private static final String FORCEUPDATE = "forceupdate";
    private static final String BASEURL = "baseurl";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private LoginDataBaseAdapter db;
    private String currentVersion;
    /**
     * Delay in milliseconds before moving on to MainActivity, as on the highlight screens.
     */
    private int duration = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        db = new LoginDataBaseAdapter(getApplicationContext());
        db.open();
        try {
            // If the lookup fails, currentVersion stays null and is handed to the comparison
            // inside its try below.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Online, the decision waits for the fetch; offline it uses the values already active or
        // the defaults
        Constant.cd = new ConnectionDetector(Splashscreen.this);
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
        if (Constant.isInternetPresent) {
            // A fetch within 3600 seconds of the last one is served from cache. Developer mode is
            // set off above, so the branch below leaves this at 3600.
            long cacheExpiration = 3600;
            if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
                cacheExpiration = 0;
            }
            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(Splashscreen.this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // displayVersionMessage runs whether the fetch succeeded or not. After
                            // a failure, the values already active or the defaults apply, so
                            // startup still goes on.
                            if (task.isSuccessful()) {
                                // Without this, getString would keep returning the values that
                                // were active before the fetch.
                                mFirebaseRemoteConfig.activateFetched();
                            }
                            displayVersionMessage();
                        }
                    });
        } else {
            Toast.makeText(getApplicationContext(), Constant.nointernet, Toast.LENGTH_SHORT).show();
            displayVersionMessage();
        }
    }

    private void displayVersionMessage() {
        String baseurl = mFirebaseRemoteConfig.getString(BASEURL);
        String onlineVersion = mFirebaseRemoteConfig.getString(VERSION);
        boolean force = mFirebaseRemoteConfig.getBoolean(FORCEUPDATE);

        // Both the preferences file and its key are named by BASEURL; commit writes the value
        // before returning.
        Constant.baseurl = getSharedPreferences(BASEURL, Context.MODE_PRIVATE);
        Constant.baseurlcom = Constant.baseurl.edit();
        Constant.baseurlcom.putString(BASEURL, baseurl);
        Constant.baseurlcom.commit();
        // WebClient puts dynamicurl in front of scheme-less paths, and getmenulist builds its URL
        // from it, so it has to be set before openHome runs.
        Constant.dynamicurl = baseurl;

        // Versions compare part by part, as on the other screens; one that doesn't parse counts
        // as current
        boolean outdated;
        try {
            outdated = Constant.compareVersions(currentVersion, onlineVersion) < 0;
        } catch (Exception e) {
            outdated = false;
        }
        if (outdated) {
            updateDialog(force);
        } else {
            openHome();
        }
    }

    // Update opens the store page and closes the app; only without a forced update can the user
    // go on
    private void updateDialog(boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Splashscreen.this);
        builder.setTitle("Update");
        builder.setMessage("A new version of the app is available. Please update.");
        // Back and outside taps cannot close the dialog, so the user has to choose a button; with
        // force set, Update is the only one.
        builder.setCancelable(false);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.appurl)));
                finish();
            }
        });
        if (!force) {
            builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    openHome();
                }
            });
        }
        builder.show();
    }

    private void openHome() {
        // No stored categories means the menu must come from the server; otherwise
        // Constant.categorylist is refilled from the table.
        if (db.getcatcount() == 0) {
            getmenulist();
        } else {
            db.getallids();
            startMain();
        }
    }

    private void startMain() {
        // startMain is also called from getmenulist's worker thread, and new Handler() needs the
        // looper of the thread it is created on, so the delay is posted from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler hand = new Handler();
                hand.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        Intent intent = new Intent(Splashscreen.this, MainActivity.class);
                        startActivity(intent);
                    }
                }, duration);
            }
        });
    }

    // The menu's categories go to Constant.categorylist and the local database; MainActivity
    // opens whether or not the menu came
    private void getmenulist() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = new WebClient().doGetReq(Constant.dynamicurl + Constant.menuapi);
                    getjsoncategory(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Kept outside the try, so a network or JSON error still opens MainActivity, with
                // whatever categories were parsed before the error.
                startMain();
            }
        }).start();
    }

    private void getjsoncategory(String response) {
        // If the JSON breaks partway through, the categories read before the break stay in the
        // list and in the table.
        Constant.categorylist.clear();
        try {
            // Expects an object holding a "categories" array; optString does not throw when a
            // field is missing.
            JSONArray jsonarray = new JSONObject(response).getJSONArray("categories");
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject val = jsonarray.getJSONObject(i);
                HashMap<String, String> map_main = new HashMap<String, String>();
                String catname = val.optString("name");
                String catengname = val.optString("slug");
                String catid = val.optString("id");
                map_main.put("catname", catname);
                map_main.put("engname", catengname);
                map_main.put("catid", catid);
                Constant.categorylist.add(map_main);
                // The check keeps one row per category id, even when the menu repeats an id or
                // this runs again.
                if (db.getcatexist(catid) == 0) {
                    db.insertcategory(catid, catname, catengname);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

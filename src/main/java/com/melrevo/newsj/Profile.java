/*
 * Shows and submits a user profile form: name, phone and email fields plus district and city
 * spinners filled from a web API. onCreate restores saved values from the "login" shared
 * preferences, records device details, registers a connectivity receiver and starts the district
 * download; picking a district then starts the city download for that district. The register
 * button checks the fields in a fixed order and then posts them as a multipart form on a worker
 * thread. When the server answers with status 1, the entered values and both spinner positions are
 * written back to the same preferences, so the next visit restores them. Downloads and the upload
 * run on background threads, and their results reach the views through runOnUiThread or a
 * main-looper Handler.
 */
package com.melrevo.newsj;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.melrevo.activities.Constant;
import com.melrevo.activities.WebClient;
import com.melrevo.internetconnection.ConnectionDetector;
import com.melrevo.localrepository.LoginDataBaseAdapter;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself to the receiver as both context and listener, so connectivity changes
 * arrive in onNetworkConnectionChanged below.
 */
public class Profile extends Activity implements InternetConnector_Receiver.InternetConnector_Receiver_Listener {
    private int duration = 1500;
    Button register;
    EditText edit_username,edit_phone,edit_email;
    String username="",phone="",email="";
    private LoginDataBaseAdapter db;
    Spinner district,spinner_city;
    /**
     * district_integer and city_integer hold the chosen spinner positions, and 0 is the
     * placeholder entry, so the register check treats 0 as nothing chosen; stop_spinner starts at
     * 0 and becomes 1 once the saved city has been restored.
     */
    int district_integer,city_integer,stop_spinner=0;
    ProgressBar progressBar;
    /**
     * district_text and city_text are set only when a non-zero position is picked, and the
     * register check needs both positions to be non-zero, so both are set before senddetails reads
     * them.
     */
    String district_text,city_text,device_id,device_info,device_type;
    RelativeLayout city_relative;
    /**
     * These saved values are spinner positions, not names, so restoring selects whatever entry
     * sits at that index in the newly downloaded list.
     */
    int district_share=0,city_share=0;
    ImageView email_edit_iocn,phone_edit_iocn,user_edit_icon;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static final String APPVERSION = "appversion";
    /**
     * BASEURL is used both as the preferences file name and as the key inside it.
     */
    private static final String BASEURL = "baseurl";
    private static final String FORCEUPDATE = "forceupdate";
    private String currentVersion;
    private InternetConnector_Receiver connector;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        edit_username=(EditText)findViewById(R.id.edit_username);
        edit_phone=(EditText)findViewById(R.id.edit_phone);
        edit_email=(EditText)findViewById(R.id.edit_email);
        register=(Button)findViewById(R.id.register);
        progressBar=(ProgressBar)findViewById(R.id.progress);
        district=(Spinner)findViewById(R.id.spinner_district);
        spinner_city=(Spinner)findViewById(R.id.spinner_city);
        city_relative=(RelativeLayout)findViewById(R.id.city_relative);
        user_edit_icon=(ImageView)findViewById(R.id.user_edit_icon);
        phone_edit_iocn=(ImageView)findViewById(R.id.phone_edit_icon);
        email_edit_iocn=(ImageView)findViewById(R.id.email_edit_icon);
        View.OnClickListener backButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        findViewById(R.id.back_btn).setOnClickListener(backButtonListener);
        // The defaults "" and 0 mean a first visit shows empty fields and leaves both spinners on
        // their placeholder entries.
        Constant.preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
        if(Constant.preferences!=null){
            username=Constant.preferences.getString("username","");
            email=Constant.preferences.getString("email","");
            phone=Constant.preferences.getString("phone","");
            district_share=Constant.preferences.getInt("district",0);
            city_share=Constant.preferences.getInt("city",0);
            edit_username.setText(username);
            edit_email.setText(email);
            edit_phone.setText(phone);
        }
     // Each clear icon empties only its own field; the saved preferences stay as they were until a
     // registration succeeds.
     email_edit_iocn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             edit_email.setText("");

         }
     });
     phone_edit_iocn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             edit_phone.setText("");
         }
     });
     user_edit_icon.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
edit_username.setText("");
         }
     });
        // The ANDROID_ID read here is sent as the "deviceid" form field in senddetails.
        device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // permitAll turns off StrictMode checks for the calling thread, here the main thread,
        // including the check on network access.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // forfeedback fills Constant.osversion and Constant.devicename, which senddetails reads,
        // so it has to run before any registration can be sent.
        forfeedback();
        connector = new InternetConnector_Receiver(this, this);
        // This registration is paired with unregisterReceiver in onDestroy; the two calls must
        // stay matched.
        registerReceiver(connector, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
         checkConnection();
        try {
            // If the package lookup fails, currentVersion stays null.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The database adapter is built on the application context and opened right away.
        db = new LoginDataBaseAdapter(this.getApplicationContext());
        db.open();
        Constant.baseurl=getSharedPreferences(BASEURL, Context.MODE_PRIVATE);
        // Constant.dynamicurl gets the stored base URL, or the empty-string default when nothing
        // has been saved.
        Constant.dynamicurl=Constant.baseurl.getString(BASEURL,"");
        //----------Firebase config remote--------

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Remote config gets its settings and XML defaults here; no fetch is made in this method.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        Constant.cd = new ConnectionDetector(this);
        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
        // district() shows the progress bar and downloads the district list in the background
        // while onCreate finishes.
        district();
        Constant.City.add("City");
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and stop at the first failure; for example, with name
                // and phone filled but no district, only "Choose district" is shown and the email
                // is not looked at yet.
                if(edit_username.length()==0){
                    Toast.makeText(Profile.this, "Name is Empty", Toast.LENGTH_SHORT).show();
                }
                else if(edit_phone.length()==0){
                    Toast.makeText(Profile.this, "Phone number is Empty", Toast.LENGTH_SHORT).show();
                }
                else if(district_integer==0){
                    Toast.makeText(Profile.this, "Choose district", Toast.LENGTH_SHORT).show();
                }
                else if(city_integer==0){
                    Toast.makeText(Profile.this, "Choose City", Toast.LENGTH_SHORT).show();
                }
                else if(edit_email.length()==0) {
                    Toast.makeText(Profile.this, "Email is Empty", Toast.LENGTH_SHORT).show();
                }
                else if(edit_email!=null) {
                    // The trimmed email has to match emailValidator before any network check is
                    // made.
                    if(emailValidator(edit_email.getText().toString().trim()))
                    {
                        Constant.cd = new ConnectionDetector(Profile.this);
                        Constant.isInternetPresent = Constant.cd.isConnectingToInternet();
                        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                        NetworkInfo activeNetwork = ConnectionManager.getActiveNetworkInfo();
                        // Both the active network and the ConnectionDetector result must report a
                        // connection; if the network is connected but the detector says no,
                        // nothing happens and no toast is shown.
                        if (activeNetwork != null && activeNetwork.isConnected()) {
                            if (Constant.isInternetPresent) {
                                try{
                                    progressBar.setVisibility(View.VISIBLE);
                                }catch (Exception e){

                                }

                                // senddetails checks the active network again before it shows its
                                // dialog.
                                senddetails();
                            }
                        }
                        else{
                            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "InValid Email Address.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * Downloads the district list on a new thread, fills Constant.District and attaches it to the
     * district spinner on the UI thread; choosing a district calls city() with its name.
     */
    private void district() {
        progressBar.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated call from appending to the old list; "District" goes in
        // at index 0, so spinner position n maps to details[n-1].
        Constant.District.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WebClient client = new WebClient();
                    try {

                        String district_url= "https://api.newsportal.example/api/v2/district";

                        String getRes = client.doGetReq(district_url);
                        Log.d("Home_page_Array :", getRes);
                        if (getRes != null) {
                            JSONObject json = new JSONObject(getRes);
                            JSONArray details = json.getJSONArray("details");

                            // An empty list leaves no district to choose, so register is disabled
                            // and the spinner gets no adapter.
                            if (details.length() == 0) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        register.setEnabled(false);
                                        Toast.makeText(Profile.this, "Network is very slow!", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            if (details.length() > 0) {
                                Constant.District.add("District");
                                for (int m = 0; m < details.length(); m++) {
                                    JSONObject jsonobject = details.getJSONObject(m);
                                    String district=jsonobject.getString("district");
                                   Constant.District.add(district);
                                }

                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        //------Spinner creation-----
                                        // Creating adapter for spinner
                                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Profile.this, android.R.layout.simple_spinner_item, Constant.District);
                                        // Drop down layout style - list view with radio button
                                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        // attaching data adapter to spinner
                                        district.setAdapter(dataAdapter);
                                        // The saved district index is set before the listener is
                                        // attached; stop_spinner is still 0 at this point because
                                        // only the city listener sets it.
                                        if(stop_spinner==0){
                                            district.setSelection(district_share);
                                        }
                                        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                                                String district_text = district.getSelectedItem().toString();
                                                InputMethodManager keyboard = (InputMethodManager)
                                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                                                keyboard.showSoftInput(edit_username, 0);
                                                InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                                // Position 0 is the placeholder and is ignored; a
                                                // real pick resets city_integer to 0, so a city
                                                // chosen for the previous district cannot pass
                                                // validation, and then loads that district's towns.
                                                if (position != 0) {
                                                    Profile.this.district_text=district_text;
                                                    Profile.this.district_integer=position;
                                                    Profile.this.city_integer=0;
                                                    city(district_text);
                                                }
                                            }

                                            public void onNothingSelected(AdapterView<?> parent) {
                                            }
                                        });
                                        // The progress bar is hidden only on this success path;
                                        // the catch blocks below hide it through hideProgress.
                                        progressBar.setVisibility(View.GONE);

                                    }
                                });

                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        // I/O failures and any other exception, JSON parsing included, both end by
                        // hiding the progress bar on the UI thread.
                        hideProgress();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    hideProgress();
                }
            }
        }).start();

    }
    /**
     * Downloads the towns of the given district name on a new thread and gives the city spinner a
     * new adapter; the name is appended to the URL path as it is.
     */
    private void city(final String district) {
        progressBar.setVisibility(View.VISIBLE);
        // Constant.City is emptied here, but the adapter below is built from the local towns list.
        Constant.City.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WebClient webClient = new WebClient();
                    try {

                        String city_url= "https://api.newsportal.example/api/v2/district/" + district;
                        String getRes = webClient.doGetReq(city_url);
                        Log.d("Home_page_Array :", getRes);
                        if (getRes != null) {
                            JSONObject json = new JSONObject(getRes);
                            JSONArray details = json.getJSONArray("details");
                            // The list starts with the "City" placeholder, so position n again
                            // maps to details[n-1].
                            final ArrayList<String> towns = new ArrayList<String>();
                            towns.add("City");
                            for (int m = 0; m < details.length(); m++) {
                                JSONObject jsonobject = details.getJSONObject(m);
                                String town=jsonobject.getString("town");
                                towns.add(town);
                            }
                            // The adapter is replaced only when the district has at least one
                            // town; otherwise the city spinner keeps its earlier entries.
                            if (details.length() > 0) {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(Profile.this, android.R.layout.simple_spinner_item, towns);
                                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        spinner_city.setAdapter(dataAdapter);
                                        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                                                InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                                // Restore the saved city once, on the first selection
                                                if(stop_spinner==0){
                                                       spinner_city.setSelection(city_share);
                                                       stop_spinner=1;
                                                }
                                                // A real pick stores its text and position, which
                                                // the register check and senddetails read.
                                                if (position != 0) {
                                                    String city_text = spinner_city.getSelectedItem().toString();
                                                    Profile.this.city_text=city_text;
                                                    Profile.this.city_integer=position;

                                                }
                                            }

                                            public void onNothingSelected(AdapterView<?> parent) {
                                            }
                                        });


                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    hideProgress();
                }
            }
        }).start();
    }
    /**
     * Posts to the UI thread so the worker threads in district() and city() can call it from their
     * catch blocks.
     */
    private void hideProgress() {
        runOnUiThread(new Runnable() {
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
    public boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;
        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();

    }

    /**
     * Only logs the connection state; nothing else depends on it.
     */
    private void checkConnection() {
         Log.d("connected", String.valueOf(ConnectivityReceiver.isConnected()));
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // On reconnect, the progress bar is hidden.
        if(isConnected){
            // The "cc" prefix marks these log lines as coming from the receiver callback, not from
            // checkConnection.
            Log.d("connected", "cc"+String.valueOf(isConnected));
            Toast.makeText(getApplicationContext(), "Internet Connected", Toast.LENGTH_SHORT).show();
            try{
                progressBar.setVisibility(View.GONE);
            }catch (Exception e){
            }
        }
        else{
            Log.d("connected", "cc"+String.valueOf(isConnected));
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the registration made in onCreate, so the receiver does not
        // outlive the activity.
        unregisterReceiver(connector);
    }



    /**
     * Shows a blocking dialog, posts the profile form on a worker thread and handles the JSON
     * reply; it does nothing when there is no connected active network.
     */
    private void senddetails() {
        ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = ConnectionManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            final ProgressDialog progressDialog = new ProgressDialog(Profile.this);
            progressDialog.setMessage("Please wait...");
            // setCancelable(false) keeps the user from dismissing the dialog while the request
            // runs; only the code paths below dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The device text joins the OS string built by forfeedback with the device model, each
            // on its own line.
            final String details=" OS VERSION: "+ Constant.osversion+",\n DEVICE: "+Constant.devicename;
      new Thread(new Runnable() {
          @Override
          public void run() {
              // The text fields are read on the worker thread when the form is built, so their
              // values are taken at that moment, not when the button was pressed.
              RequestBody Body = new MultipartBuilder()
                      .type(MultipartBuilder.FORM)
                      .addFormDataPart("name",edit_username.getText().toString())
                      .addFormDataPart("email", edit_email.getText().toString())
                      .addFormDataPart("phone",edit_phone.getText().toString())
                      .addFormDataPart("district", district_text)
                      .addFormDataPart("town", city_text)
                      .addFormDataPart("deviceid", device_id)
                      .addFormDataPart("devicetype", "Android")
                      .addFormDataPart("deviceinfo", details)
                      .build();
              OkHttpClient client = new OkHttpClient();

              String user_register_url= "https://api.newsportal.example/api/v2/userregister";
              Request request = new Request.Builder().url(user_register_url)
                      .post(Body)
                      .build();
              try {
                  Response response = client.newCall(request).execute();
                  String rcv = response.body().string();
                  Log.e("SendId", "" +rcv);
                  JSONObject jobj = new JSONObject(rcv);
                  // A reply without an integer "status" or a string "message" throws JSONException
                  // and ends in hideSendProgress.
                  final int status = jobj.getInt("status");
                  final String message=jobj.getString("message");
                  // Only status 1 counts as success; any other status shows the server message and
                  // saves nothing.
                  if(status==1){
                      Constant.preferences = getSharedPreferences("login", Context.MODE_PRIVATE);
                      Constant.preferences_editor = Constant.preferences.edit();
                      // The "login" marker is written alongside the profile values in the same
                      // commit.
                      Constant.preferences_editor.putString("login","login");
                      Constant.preferences_editor.putString("username",edit_username.getText().toString());
                      Constant.preferences_editor.putString("email",edit_email.getText().toString());
                      Constant.preferences_editor.putString("phone",edit_phone.getText().toString());
                      // The spinner positions are saved, not the names, and onCreate reads them
                      // back as district_share and city_share.
                      Constant.preferences_editor.putInt("district",district_integer);
                      Constant.preferences_editor.putInt("city",city_integer);
                      // commit writes synchronously, which is acceptable here because this runs on
                      // the worker thread.
                      Constant.preferences_editor.commit();
                      new Handler(Looper.getMainLooper()).post(new Runnable() {
                          @Override
                          public void run() {
                              progressBar.setVisibility(View.GONE);
                              Toast.makeText(getApplicationContext(),""+message,Toast.LENGTH_SHORT).show();
                          }
                      });
                  }
                  else {
                      new Handler(Looper.getMainLooper()).post(new Runnable() {
                          @Override
                          public void run() {
                              progressBar.setVisibility(View.GONE);
                              Toast.makeText(getApplicationContext(),""+message,Toast.LENGTH_SHORT).show();
                          }
                      });
                  }
                  // The dialog is dismissed after both success and non-success replies.
                  if (progressDialog.isShowing())
                      progressDialog.dismiss();
              } catch (IOException e) {
                  e.printStackTrace();
                  Log.d("Image_post_error_1", "" + e);
                  // A network failure and a bad reply both go through the same handler, which
                  // shows "Network is very slow!".
                  hideSendProgress(progressDialog);
              } catch (JSONException e) {
                  e.printStackTrace();
                  hideSendProgress(progressDialog);
              }
          }
      }).start();
        }
    }
    /**
     * Runs on the UI thread; the isShowing check lets it run even after the dialog is already
     * gone.
     */
    private void hideSendProgress(final ProgressDialog progressDialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Network is very slow!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Collects the device model, manufacturer and an OS description into Constant fields for later
     * use in the registration form.
     */
    private void forfeedback() {
        int osversion = Build.VERSION.SDK_INT;
        String sdkversion=String.valueOf(osversion);
        String devicename = Build.MODEL;
        String modelno = Build.MANUFACTURER;
        int appversioncode = 11;
        String appversionname = "1.8";
        String appversion = String.valueOf(appversioncode) + "," + appversionname;
        Constant.devicename=devicename;
        Constant.modelno=modelno;
        StringBuilder builder = new StringBuilder();
        builder.append("android : ").append(Build.VERSION.RELEASE);
        // getFields returns the public fields of Build.VERSION_CODES, which are the named SDK
        // levels.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        // Append the code name of the running SDK level
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;
            try {
                // These are static fields, so the object passed to getInt is ignored; if a read
                // fails, fieldValue stays -1 and can never equal SDK_INT.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Each field whose value equals the running SDK level is appended; on SDK 23 with
            // release "6.0", for example, the result is "android : 6.0 , M , 23 , ".
            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" , ").append(fieldName).append(" , ");
                builder.append(fieldValue);
            }
        }
        String androidOS = builder.toString();
      // This string is what senddetails puts after "OS VERSION:" in the deviceinfo field.
      Constant.osversion=androidOS;
    }
}

package com.melrevo.modules;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view type of Constant.description_web.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }
}

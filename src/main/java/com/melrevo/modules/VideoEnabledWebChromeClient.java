package com.melrevo.modules;

import android.webkit.WebChromeClient;

/**
 * The chrome client type of Constant.webChromeClient.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {
}

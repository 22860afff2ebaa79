package com.melrevo.newsj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes network changes to its listener. Registered at run time for
 * ConnectivityManager.CONNECTIVITY_ACTION by the screen that listens (Profile), since a receiver
 * declared in the manifest no longer gets that broadcast.
 */
public class InternetConnector_Receiver extends BroadcastReceiver {

    private final InternetConnector_Receiver_Listener listener;

    public InternetConnector_Receiver(Context context, InternetConnector_Receiver_Listener listener) {
        ConnectivityReceiver.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * The broadcast that comes at once on registering tells the present state, not a change, so
     * it is not passed on.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!isInitialStickyBroadcast()) {
            listener.onNetworkConnectionChanged(ConnectivityReceiver.isConnected());
        }
    }

    public interface InternetConnector_Receiver_Listener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}

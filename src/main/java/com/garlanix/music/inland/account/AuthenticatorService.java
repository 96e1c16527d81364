package com.garlanix.music.inland.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Lets the system's AccountManager reach Authenticator for the app's account type. */
public class AuthenticatorService extends Service {
    private Authenticator mAuthenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }
}

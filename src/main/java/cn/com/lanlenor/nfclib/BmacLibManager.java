/*
 * Declares the manager API that links NFC card access, listener callbacks and a BmacWebView, plus
 * a Builder that sets it up. The Builder creates an NfcManagerImpl as soon as it is constructed.
 * Each register call then forwards straight to the matching setter on that instance and returns
 * the builder for chaining. build hands back that same instance on every call, so registering
 * after build still changes the manager already returned.
 */
package cn.com.lanlenor.nfclib;

import android.content.Context;
import android.content.Intent;

import cn.com.lanlenor.nfclib.callback.BmacBaseListener;
import cn.com.lanlenor.nfclib.callback.BmacOptCardListener;
import cn.com.lanlenor.nfclib.callback.BmacVolunteerListener;
import cn.com.lanlenor.nfclib.manager.NfcManagerImpl;
import cn.com.lanlenor.nfclib.ui.widget.BmacWebView;

public interface BmacLibManager {

    public void goBack();

    public void postDataToJS(String jsonData);

    public void registerWebView(BmacWebView bmacWebView);

    public boolean isIsoDepConnect(Intent i);

    public void stickCardEvent();

    public void setBmacVolunteerListener(BmacVolunteerListener bmacVolunteerListener);

    public void setBmacOptCardListener(BmacOptCardListener bmacOptCardListener);

    public void setBmacBaseListener(BmacBaseListener bmacBaseListener);

    public static class Builder {
        public Context mContext;
        public BmacLibManager mBmacLibManager;

        public Builder(Context context){
            mContext = context;
            // The implementation is created here rather than in build, so each register call below
            // takes effect immediately on the object build later returns.
            mBmacLibManager = new NfcManagerImpl(mContext);
        }
        public BmacLibManager build() {
            return mBmacLibManager;
        }

        public Builder registerBmacBaseListener(BmacBaseListener bmacBaseListener){
            // mBmacLibManager is a public field and can be replaced or nulled from outside; in
            // that case the registration is skipped silently and the builder is still returned.
            if(mBmacLibManager != null){
                mBmacLibManager.setBmacBaseListener(bmacBaseListener);
            }
            return this;
        }
        public Builder registerBmacOptCardListener(BmacOptCardListener bmacOptCardListener){
            if(mBmacLibManager != null){
                mBmacLibManager.setBmacOptCardListener(bmacOptCardListener);
            }
            return this;
        }
        public Builder registerBmacVolunteerListener(BmacVolunteerListener bmacVolunteerListener){
            if(mBmacLibManager != null){
                mBmacLibManager.setBmacVolunteerListener(bmacVolunteerListener);
            }
            return this;
        }
        public Builder registerWebView(BmacWebView bmacWebView){
            if(mBmacLibManager != null){
                mBmacLibManager.registerWebView(bmacWebView);
            }
            return this;
        }

    }
}

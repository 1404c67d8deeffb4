/*
 * Connects a JavaScript page in a registered BmacWebView to an NFC IsoDep card. Page requests
 * arrive through the inner webViewListener, which records the page's callback ids, checks the
 * device's NFC state and sends APDU command strings to the card. Replies go back by loading
 * javascript: URLs on the web view. registerWebView must come before any reply, since every notify
 * method uses webView. isIsoDepConnect stores the tag that later APDU runs use, and each new
 * request replaces currentRequestId, so replies go to the latest caller.
 */
package cn.com.lanlenor.nfclib.manager;

import android.content.Context;
import android.content.Intent;
import android.nfc.tech.IsoDep;

import cn.com.lanlenor.nfclib.BmacLibManager;
import cn.com.lanlenor.nfclib.crypto.CardCodeBuilder;
import cn.com.lanlenor.nfclib.callback.BmacBaseListener;
import cn.com.lanlenor.nfclib.callback.BmacOptCardListener;
import cn.com.lanlenor.nfclib.callback.BmacVolunteerListener;
import cn.com.lanlenor.nfclib.callback.BmacWebViewListener;
import cn.com.lanlenor.nfclib.apdu.IsoDepOperation;
import cn.com.lanlenor.nfclib.ui.widget.BmacWebView;
import cn.com.lanlenor.nfclib.util.BmacLogger;
import cn.com.lanlenor.nfclib.util.HexUtil;

import org.json.JSONObject;

public class NfcManagerImpl implements BmacLibManager
{

    private Context context;
    private IsoDep isoDep;
    private BmacWebView webView;
    private BmacVolunteerListener volunteerListener;
    private BmacOptCardListener optCardListener;
    private BmacBaseListener baseListener;
    /**
     * currentRequestId names the page callback that notifyCheckResult and postDataToJS answer;
     * registerId and stickCallbackName are set together by registerNfc.
     */
    private String currentRequestId, registerId, stickCallbackName;

    public NfcManagerImpl(Context context)
    {
        this.context = context;
    }

    private String authInfo()
    {
        return CardCodeBuilder.buildCardCode(context);
    }

    /**
     * 执行apdu命令
     *
     * @param apduCmd
     */
    private void executeApdu(final String apduCmd)
    {
        // Each call wraps whatever tag isIsoDepConnect last stored, possibly null, with the
        // current card listener in a new IsoDepOperation.
        final IsoDepOperation state = new IsoDepOperation(isoDep, optCardListener);
        if (state == null)
        {
            BmacLogger.info("aaaaaa", "readAndWriteCard state: null");
        }
        else
        {
            BmacLogger.info("aaaaaa", "readAndWriteCard state: note null");
        }
        state.execute(apduCmd);
    }

    private void notifyRegistered()
    {
        // post queues the script load onto the web view's thread, so these methods can be called
        // from any thread.
        webView.post(new Runnable()
        {
            @Override
            public void run()
            {
                webView.loadUrl("javascript:callbacksExecutor('" + registerId + "','true')");
            }
        });
    }


    /**
     * 将NFC检查结果回传给JS
     *
     * @param state
     */
    private void notifyCheckResult(final String state)
    {
        webView.post(new Runnable()
        {
            @Override
            public void run()
            {
                // state is one of the codes chosen in checkNFC: "0" enabled, "1" present but off,
                // "2" unsupported.
                webView.loadUrl("javascript:callbacksExecutor('" + currentRequestId + "','" + state + "')");
            }
        });
    }

    @Override
    public void goBack()
    {
        webView.post(new Runnable()
        {
            @Override
            public void run()
            {
                webView.loadUrl("javascript:backEventTrigger()");
            }
        });
    }

    @Override
    public boolean isIsoDepConnect(Intent intent)
    {
        // Each call replaces the stored tag, so an intent without one clears it to null.
        this.isoDep = HexUtil.getIsoDep(intent);
        if (isoDep == null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    @Override
    public void postDataToJS(final String serverJson)
    {
        webView.post(new Runnable()
        {
            @Override
            public void run()
            {
                // quote makes a JavaScript string literal, with null turned into "null" by
                // String.valueOf; each % becomes %25 so the URL's percent-decoding gives it back,
                // e.g. 50% is sent as 50%25 and the script sees 50%.
                webView.loadUrl("javascript:callbacksExecutor('" + currentRequestId + "',"
                        + JSONObject.quote(String.valueOf(serverJson)).replace("%", "%25") + ")");
            }
        });
    }

    @Override
    public void registerWebView(BmacWebView bmacWebView)
    {
        webView = bmacWebView;
        // Routes the page's bridge calls to this instance's inner listener.
        webView.setBmacWebViewListener(webViewListener);
    }

    @Override
    public void setBmacBaseListener(BmacBaseListener bmacBaseListener)
    {
        baseListener = bmacBaseListener;
    }

    @Override
    public void setBmacOptCardListener(BmacOptCardListener bmacOptCardListener)
    {
        optCardListener = bmacOptCardListener;
    }

    @Override
    public void setBmacVolunteerListener(BmacVolunteerListener bmacVolunteerListener)
    {
        volunteerListener = bmacVolunteerListener;
    }

    @Override
    public void stickCardEvent()
    {
        webView.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Calls, with no arguments, the function name the page passed to registerNfc.
                webView.loadUrl("javascript:" + stickCallbackName + "()");
            }
        });
    }

    /**
     * Entry points the page calls; each method answers one kind of bridge request.
     */
    BmacWebViewListener webViewListener = new BmacWebViewListener()
    {

        @Override
        public String auth()
        {
            return authInfo();  //app认证
        }

        /**
         * 注册一个nfc刷卡动作的回调函数
         */
        @Override
        public void registerNfc(String btnId, String callbackName)
        {
            registerId = btnId;
            stickCallbackName = callbackName;
            notifyRegistered();
        }

        @Override
        public void checkNFC(String serialNo)
        {
            // Saved before any check so every outcome is sent back to this serial number.
            currentRequestId = serialNo;
            // Support is tested before the enabled state, so a device without NFC reports "2" and
            // never "1".
            if (!HexUtil.isNfcSupported(context))
            {
                notifyCheckResult("2");
                return;
            }
            if (!HexUtil.isNfcEnabled(context))
            {
                notifyCheckResult("1");
            }
            else
            {
                notifyCheckResult("0");
            }
        }

        @Override
        public void excuteApdu(String serverData, String callbackId)
        {
            // Later results sent through postDataToJS are addressed to this callback id.
            currentRequestId = callbackId;
            executeApdu(serverData);
        }

        @Override
        public void destroyPage()
        {
            // Used without a null check, so setBmacBaseListener must be called before the page can
            // close itself.
            baseListener.destroyPage();
        }

        @Override
        public void resultNotice(String brand, String content)
        {
            // With no volunteer listener set, the notice is silently dropped.
            if (volunteerListener != null)
                volunteerListener.resultNotice(brand, content);
        }
    };

}

/*
 * Dispatches a named operation by reflection. It finds a public one-String-argument method with
 * that name on SignetReqBuilder and runs it on a builder wrapped around a new Signet for the
 * stored Context. When the result reports success and carries a return value, it calls the
 * same-named method on SignetResBuilder with the Context, the WebView and the result. A nonzero
 * process code becomes a SignetException; any other exception is rethrown with code 2001.
 */
package cn.org.bjca.signet.invoke;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import cn.org.bjca.signet.SignetException;
import cn.org.bjca.signet.core.ISignet;
import cn.org.bjca.signet.core.Signet;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class SignetFactory {

    private Context signetContext;
    private WebView signetWebView = null;


    public SignetFactory(Context cxt, WebView webview) {
        signetContext = cxt;
        signetWebView = webview;

    }

    public void invoke(String function, String param) throws SignetException {
        Log.d("invike method:", "function:" + function + "," + "param:" + param);
        try {
            Class<SignetReqBuilder> clazz = SignetReqBuilder.class;
            // getMethod finds only public methods. A name without a single String parameter throws
            // NoSuchMethodException, which ends up as code 2001.
            Method m = clazz.getMethod(function, String.class);

            Constructor<SignetReqBuilder> constructor = clazz.getConstructor(ISignet.class);

            // A fresh builder and Signet are created on every call, so no request state carries
            // over between invocations.
            SignetResult ret = (SignetResult) m.invoke(constructor.newInstance(new Signet(signetContext)), param);
            int process = ret.getProcess();
            // Process 0 counts as success. A null return value ends the call quietly, without any
            // response handler.
            if (process == 0) {
                if (ret.getProcessRetVal() != null) {
                    // The handler must take (Context, WebView, Object), and it receives the whole
                    // SignetResult, not only its return value.
                    m = SignetResBuilder.class.getMethod(function, Context.class, WebView.class, Object.class);
                    Log.d("method:", "ret:" + function + "," + "param:" + ret.getProcessRetVal());
                    m.invoke(SignetResBuilder.class.newInstance(), signetContext, signetWebView, ret);
                }
            } else {
                throw new SignetException(ret.getErrorID(), ret.getErrorMeg());
            }
        } catch (Exception e) {
            // Method.invoke wraps exceptions thrown inside the builder methods in
            // InvocationTargetException, so only the SignetException thrown directly here keeps
            // its own code.
            if (e instanceof SignetException) {
                throw (SignetException) e;
            } else {
                throw new SignetException(2001, function + '\n' + e.getStackTrace().toString());
            }
        }
    }
}

/*
 * Base activity that sets up NFC foreground dispatch for IsoDep cards and hands each new intent to
 * onCardTouch. onCreate fixes the order: the subclass sets its layout, then initPage and initView
 * run, then setIntentPage chooses the activity the pending intent relaunches, and only then does
 * processNfc build the dispatch setup. Dispatch is turned on in onResume and off in onPause, so
 * cards reach this activity only while it is in front. On devices without NFC the adapter is null
 * and every NFC step is skipped.
 */
package cn.com.lanlenor.nfclib.ui.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import cn.com.lanlenor.nfclib.callback.BmacBaseListener;

public abstract class NfcBaseActivity extends FragmentActivity implements BmacBaseListener
{
    protected Context context;
    protected InputMethodManager inputMethodManager;
    protected NfcAdapter nfcAdapter;
    private Class pageClass;
    protected LayoutInflater layoutInflater;
    private PendingIntent pendingIntent;
    private IntentFilter[] intentFilters;
    private String[][] techLists;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        layoutInflater = LayoutInflater.from(this);
        setLayout();
        initPage(savedInstanceState);
        initView();
        // Must come before processNfc, which builds the relaunch intent from pageClass.
        pageClass = setIntentPage();
        processNfc(savedInstanceState);
    }

    protected void initPage(Bundle savedInstanceState)
    {
    }


    public abstract void setLayout();

    public abstract void initView();

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // onCardTouch also receives intents that are not card taps, such as the launch intent
        // replayed by processNfc, so it has to check what the intent carries.
        onCardTouch(intent);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (nfcAdapter != null)
        {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (nfcAdapter != null)
        {
            // pendingIntent, intentFilters and techLists are set whenever nfcAdapter is non-null,
            // because processNfc assigns them in the same branch.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
        }
    }


    protected void processNfc(Bundle savedInstanceState)
    {
        // Get the default adapter for the nfc tags
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // If the default nfc adapter does not exist, the device does not support NFC
        if (nfcAdapter != null)
        {
            // Create an intent to launch our activity if this is found.
            Intent intent = new Intent(this, pageClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the extras of this
            // new intent.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Create some filters so we only receive intents that we want
            IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
            try
            {
                ndef.addDataType("*/*");
            } catch (IntentFilter.MalformedMimeTypeException e)
            {
                // The filter is turned into an unchecked failure, so an error here stops onCreate.
                throw new RuntimeException("fail", e);
            }
            intentFilters = new IntentFilter[]{ndef};
            // Only tags that offer IsoDep match, which is the technology used for APDU exchange.
            techLists = new String[][]{{IsoDep.class.getName()}};
            // Replays the launching intent, so a card that started the activity is handled like
            // one tapped later.
            onNewIntent(getIntent());
        }
    }

    protected void onCardTouch(Intent intent)
    {
    }

    protected Class setIntentPage()
    {
        // Defaults to the running subclass, so card intents relaunch the same activity.
        return getClass();
    }
}

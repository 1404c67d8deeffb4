/*
 * Wraps the imported BLE SDK's card reader behind IBluetoothUtil. One reader is created lazily and
 * kept in a static field shared by all instances, and getInstance hands out a single
 * BluetoothUtil. Callers connect with connectBleDevice and may register for status updates that
 * set isConnect. They then open a card search, exchange APDUs with sendApduCmd and close the
 * search. Each method logs under the "ccks" tag and forwards to the reader, passing its results
 * and exceptions through.
 */
package com.selratro.expos.ccks.pos;

import android.content.Context;
import android.util.Log;

import com.calvotro.bleSdk.TPSDeviceServiceProvider;
import com.calvotro.bleSdk.CalvotroReader;
import com.calvotro.bleSdk.callback.ConnectCallback;
import com.calvotro.bleSdk.exception.ConnectException;
import com.calvotro.bleSdk.exception.TimeoutException;
import com.calvotro.bleSdk.exception.TransportException;

/**蓝牙设备
 */
@Deprecated
public class BluetoothUtil implements IBluetoothUtil {

    /**
     * Shared by all instances and assigned only through initBleObject; the other methods call it
     * without a null check, so it must be set before they run.
     */
    public static CalvotroReader mCalvotroReader=null;
    /**
     * Set only by getInstance; the shared reader, not this field, decides whether a new instance
     * gets created.
     */
    public static BluetoothUtil bluetoothUtil=null;
    /**
     * Battery percentage stored by getDeviceInfo("vol"), and zero until that call.
     */
    public int mVolPer;
    /**
     * Written by the callback that regisDeviceStatus registers, and false until the SDK reports a
     * status.
     */
    public  boolean isConnect;

    /**
     * Building an instance directly also sets the shared reader, but leaves bluetoothUtil as it
     * was.
     */
    public BluetoothUtil(Context context){
        mCalvotroReader = initBleObject(context);

    }

    public static BluetoothUtil getInstance(Context context){
        Log.w("ccks","BluetoothUtil get instance!");

        // Double-checked locking keyed on the reader: only the first caller's context is used, and
        // once the reader exists later calls return the stored bluetoothUtil as it stands.
        if (mCalvotroReader==null){
            Log.w("ccks","BluetoothUtil get instance! mCalvotroReader == null");
            synchronized (BluetoothUtil.class){
                if (mCalvotroReader==null){
                    Log.w("ccks","BluetoothUtil get instance! mCalvotroReader == null,double lock!");
                    bluetoothUtil = new BluetoothUtil(context);
                    return bluetoothUtil;
                }
            }
        }
        Log.w("ccks","BluetoothUtil get instance! mCalvotroReader != null,return the exist bluetoothUtil!");
        return bluetoothUtil;
    }


    @Override
    public CalvotroReader initBleObject(Context context){
        Log.w("ccks","initBleObject!");
        // Reuses an existing reader; a new one receives the application context rather than the
        // caller's, so it is not bound to that caller's lifetime.
        if (mCalvotroReader == null){
            mCalvotroReader = TPSDeviceServiceProvider.getCalvotroReader(context.getApplicationContext(),true);
        }
        return mCalvotroReader;
    }


    @Override
    public void regisDeviceStatus(){
        Log.w("ccks","bluetoothdevice regisDeviceStatus ");
         // isConnect follows whichever value the SDK last passed to this callback.
         mCalvotroReader.registerConnectCallback(new ConnectCallback() {
            @Override
            public void setConnectStatus(boolean b) {
                isConnect = b;
                Log.w("ccks","bluetoothdevice isConnect : "+isConnect);
            }
        });
    }

    @Override
    public int connectBleDevice(String strBleAddr, long timeout, byte[] bytRawScanRecord) throws TimeoutException{
        Log.w("ccks","bluetoothdevice connectBleDevice! ");
        byte[] retResult =mCalvotroReader.requestConnectBleDevice(strBleAddr,timeout,bytRawScanRecord);
        // A null result is logged as "null" and ends in return code 1.
        Log.w("ccks","connectBleDevice result: "+(retResult == null ? "null" : retResult[0]));
        // Success is a first result byte of 0x00; any other byte gives 1, and an empty array
        // throws ArrayIndexOutOfBoundsException at the log above.
        if (retResult!= null && retResult[0] == 0x00){
            Log.i("ccks","connectBleDevice successful! ");
            return 0;
        }
        else {
            Log.i("ccks","connectBleDevice error: "+(retResult == null ? "null" : retResult[0]));
        }
        return 1;
    }

    @Override
    public void disConnectBleDevice(){
        Log.w("ccks","bluetoothdevice disConnectBleDevice! ");
        mCalvotroReader.requestDisConnectDevice();
    }

    @Override
    public boolean reconnectDevice(long timeOut) throws TimeoutException{
        Log.w("ccks","bluetoothdevice reconnectDevice! ");
        // Returns the SDK's boolean directly, and no field here changes.
        return mCalvotroReader.reConnectBleDevice(timeOut);
    }

    @Override
    public boolean getDeviceInfo(String strInfoName) throws TimeoutException, ConnectException {
        Log.w("ccks","bluetoothdevice getDeviceInfo! ");
        boolean bRet=false;
        // Only the name "vol" is handled: it reads the voltage percentage into mVolPer and returns
        // true, every other name returns false, and a null name throws NullPointerException.
        if (strInfoName.equals("vol")){
            mVolPer = mCalvotroReader.requestGetDeviceVisualInfo().getBytVoltPercent();
            Log.w("ccks","bluetoothdevice getDeviceInfo! mVolPer is: "+mVolPer);
            bRet=true;
        }
        return bRet;
    }

    @Override
    public byte[] searchCardOpen(long timeOut) throws ConnectException, TimeoutException {
        Log.w("ccks","bluetoothdevice searchCardOpen! ");
        // Returns the SDK's raw search result unchanged, including null.
        byte[] retResult =mCalvotroReader.requestRfmSearchCard(timeOut);
        Log.w("ccks","bluetoothdevice searchCardOpen!  retResult is: "+retResult);
        return retResult;
    }

    @Override
    public boolean searchCardClose(){
        Log.w("ccks","bluetoothdevice searchCardClose! ");
       boolean result= mCalvotroReader.requestRfmClose();
        Log.w("ccks","bluetoothdevice searchCardClose!  result is : "+result);
        return result;
    }

    @Override
    public byte[] sendApduCmd(byte[] data, long timeOut) throws TimeoutException, ConnectException, TransportException {
        Log.w("ccks","bluetoothdevice sendApduCmd! ");
        // The APDU goes through the reader unchanged, and the response bytes come back as the SDK
        // gives them.
        byte[] retResult = mCalvotroReader.requestRfmSentApduCmd(data, timeOut);
        Log.w("ccks","bluetoothdevice sendApduCmd! RETURN RESULT is : "+retResult);
        return retResult;
    }

}

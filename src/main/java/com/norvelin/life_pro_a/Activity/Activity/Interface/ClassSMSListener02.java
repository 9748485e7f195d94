/*
 * Process-wide relay for a received code and its code number, built the same way as
 * ClassSMSListener but with its own instance and listener. A receiver calls smsReceived on the
 * instance from getInstance, and the one listener registered with setListener gets both strings
 * back through its callback.
 */
package com.norvelin.life_pro_a.Activity.Activity.Interface;

public class ClassSMSListener02 {

    private static ClassSMSListener02 mInstance = null;
    private OnSMSReceiverListener mListener;
    private String code;
    private String codeNumber;

    private ClassSMSListener02(){

    }

    public static ClassSMSListener02 getInstance(){
        if(mInstance == null)
        {
            mInstance = new ClassSMSListener02();
        }
        return mInstance;
    }

    /**
     * Replaces any earlier listener, so only the last one registered is called. Passing null stops
     * forwarding.
     */
    public void setListener(OnSMSReceiverListener listener)
    {
        this.mListener = listener;
    }

    /**
     * Both values are stored and forwarded only while a listener is set. Otherwise they are
     * dropped and getState keeps the previous code.
     */
    public void smsReceived(String code, String codeNumber)
    {
        if(mListener!=null)
        {
            this.code = code;
            this.codeNumber = codeNumber;
            notifySMSReceived();
        }
    }

    public interface OnSMSReceiverListener{
        void smsReceived(String code, String codeNumber);

    }

    /**
     * Returns only the last received code; the code number is passed only through the callback.
     */
    public String getState()
    {
        return  this.code;
    }

    private void notifySMSReceived()
    {
        mListener.smsReceived(code,codeNumber);
    }
}

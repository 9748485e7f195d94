/*
 * A third independent relay with the same shape as ClassSMSListener02. It keeps its own single
 * instance, listener and last code, so codes pushed here never reach listeners of the other
 * relays. smsReceived forwards the code and code number to whichever listener setListener
 * registered last.
 */
package com.norvelin.life_pro_a.Activity.Activity.Interface;

public class ClassSMSListener03 {

    private static ClassSMSListener03 mInstance = null;
    private OnSMSReceiverListener mListener;
    private String code;
    private String codeNumber;

    private ClassSMSListener03(){

    }

    public static ClassSMSListener03 getInstance(){
        if(mInstance == null)
        {
            mInstance = new ClassSMSListener03();
        }
        return mInstance;
    }

    public void setListener(OnSMSReceiverListener listener)
    {
        this.mListener = listener;
    }

    /**
     * Returns without storing anything when no listener is registered, so a code that arrives
     * before setListener is called is lost, not queued.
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
     * Returns the code from the last delivered message, not its code number.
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

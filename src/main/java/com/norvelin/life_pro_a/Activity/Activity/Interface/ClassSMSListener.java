package com.norvelin.life_pro_a.Activity.Activity.Interface;

/**
 * Single shared relay passing a received SMS code and its code number to one listener.
 */
public class ClassSMSListener {

    private static ClassSMSListener mInstance = null;
    private OnSMSReceiverListener mListener;
    private String code;
    private String codeNumber;

    private ClassSMSListener(){

    }

    public static ClassSMSListener getInstance(){
        if(mInstance == null)
        {
            mInstance = new ClassSMSListener();
        }
        return mInstance;
    }

    public void setListener(OnSMSReceiverListener listener)
    {
        this.mListener = listener;
    }

    /**
     * With no listener set, the message is dropped and the stored code stays unchanged.
     */
    public void smsReceived(String code ,String codeNumber)
    {
        if(mListener!=null)
        {
            this.code = code;
            this.codeNumber = codeNumber;
            notifySMSReceived();
        }
    }

    public interface OnSMSReceiverListener{
        void smsReceived(String code , String codeNumber);
    }

    /**
     * Returns only the last code, not its code number.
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

package com.norvelin.life_pro_a.Activity.Activity.Interface;

/**
 * Process-wide holder that relays SMS sent and delivered result codes to one registered listener
 * of each kind.
 */
public class ClassDeliverListener {

    private static ClassDeliverListener mInstance = null;
    private OnSMSDeliveredListener deliveredListener;
    private OnSMSSentListener sentListener;
    private int code;

    private ClassDeliverListener(){

    }

    /**
     * Lazily creates the single shared instance; there is no locking, so first use should happen
     * on one thread.
     */
    public static ClassDeliverListener getInstance(){
        if(mInstance == null)
        {
            mInstance = new ClassDeliverListener();
        }
        return mInstance;
    }

    public void setDeliveredListener(OnSMSDeliveredListener listener)
    {
        this.deliveredListener = listener;
    }

    public void setSentListener(OnSMSSentListener listener){
        this.sentListener = listener;
    }

    /**
     * Stores the code, then notifies the delivered listener; with none set, the code is dropped.
     */
    public void smsDelivered(int code)
    {
        if(deliveredListener!=null)
        {
            this.code = code;
            notifySMSDelivered();
        }
    }

    /**
     * Same as delivery, for the sent listener.
     */
    public void smsSent(int code){
        if(sentListener != null){
            this.code = code;
            notifySMSSent();
        }
    }

    public interface OnSMSSentListener{
        void smsSent(int code);
    }

    /**
     * Returns the last code relayed to a listener by smsSent or smsDelivered.
     */
    public int getState()
    {
        return  this.code;
    }

    private void notifySMSDelivered()
    {
        deliveredListener.smsDelivered(code);
    }

    private void notifySMSSent(){
        sentListener.smsSent(code);
    }

    public interface OnSMSDeliveredListener{
        void smsDelivered(int code);
    }
}

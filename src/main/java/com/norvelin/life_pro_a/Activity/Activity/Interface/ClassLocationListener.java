/*
 * Process-wide relay that passes a boolean location state to one registered listener. Callers get
 * the single instance from getInstance, register with setListener, then push states with
 * changeLocation. The callback carries no value, so the listener reads the state back through
 * getState.
 */
package com.norvelin.life_pro_a.Activity.Activity.Interface;

public class ClassLocationListener {

    private static ClassLocationListener mInstance = null;
    private OnLocationStateListener mListener;
    private boolean mState;

    private ClassLocationListener(){

    }

    public static ClassLocationListener getInstance(){
        if(mInstance == null)
        {
            mInstance = new ClassLocationListener();
        }
        return mInstance;
    }

    public void setListener(OnLocationStateListener listener)
    {
        this.mListener = listener;
    }

    /**
     * With no listener set, the state is not stored, so getState keeps returning the old value,
     * which is false before any call.
     */
    public void changeLocation(boolean state)
    {
        if(mListener!=null)
        {
            this.mState = state;
            notifyLocationChange();
        }
    }

    public interface OnLocationStateListener{
        void LocationChange();

    }

    public boolean getState()
    {
        return  this.mState;
    }

    private void notifyLocationChange()
    {
        mListener.LocationChange();
    }
}

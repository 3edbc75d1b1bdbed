/*
 * Count-down timer that, once it runs out, clears the activity's exit-pending flag so that the
 * next back press only warns again.
 */
package net.jalrazo.rvoicememo;

import android.os.CountDownTimer;

class BackPressTimer extends CountDownTimer {
 
	final MainActivity activity;
 
    BackPressTimer(MainActivity instance, long millisInFuture, long countDownInterval) 
    {
        super(millisInFuture, countDownInterval);
        activity = instance;
    }
 
    @Override
    public void onTick(long millisUntilFinished) 
    {
    }
    @Override
    public void onFinish() 
    {
    	activity.exitPending = false;
    }
}

/*
 * Places an AdMob banner inside a RelativeLayout that is added to a host FrameLayout, and lets
 * callers show, hide and align it by posting Bundle messages to a Handler, so the view changes run
 * on the thread that created the Handler. The constructor only builds and attaches the layout, so
 * setHandle must run before show, hide or setAlign, which all use mHandler. The first message
 * handled creates the AdView. startAdMob instead builds its own full-size layout and banner at
 * once, pinned to the bottom. The listener callbacks ask for a new ad after a failure and keep the
 * refresh interval at 20.
 */
package com.belsatec.mobileCore;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;

public class AdMobManager implements AdListener {

	private boolean hasCreateView = false;
	
	/**
	 * Holds this manager so the anonymous Handler can register it as the banner's AdListener.
	 */
	private AdMobManager instance;
	
	/**
	 * TOP_CENTER and BOTTOM_CENTER match the codes 1 and 2 that setAlign sends and handleMessage
	 * turns into gravity.
	 */
	public final int TOP_CENTER = 1;
	
	public final int BOTTOM_CENTER = 2;
	
	private Handler mHandler;
	
	private RelativeLayout m_layout;
	
	private Activity m_activity;
	
	protected AdView view;
	
	protected TextView text;
	
	AdMobManager(Activity activity,FrameLayout mainlayout)
	{
		m_layout = new RelativeLayout(activity);
		m_activity = activity;
		mainlayout.addView(m_layout);
	}
	public void setHandle()
	{
		instance = this;
		
		mHandler = new Handler()
		{
			// This flag belongs to the Handler, so the banner is created once for each Handler, on
			// the first message of any kind.
			private boolean hasCreateView = false;

			@Override
			public void handleMessage(Message m) {
				
				if(!hasCreateView)
				{
					view = new AdView(m_activity);
					view.setAdListener(instance);
					view.setRequestInterval(20);
					// The banner has a fixed size of 320 by 48 pixels, whatever the screen width.
					view.setLayoutParams(new ViewGroup.LayoutParams(320,48));
					m_layout.addView(view);
					hasCreateView = true;
				}
				
				// Every message must carry a "msg" string, because a missing key gives null and
				// the equals call would throw.
				String msg = m.getData().getString("msg");
				
				if(msg.equals("visible"))
				{
					int vis = m.getData().getInt("viz");
					view.setVisibility(vis);
					
				}
				else if(msg.equals("align"))
				{
					int align = m.getData().getInt("align");
					// Codes other than 0, 1 and 2 leave the layout's gravity as it was.
					switch(align)
					{
					case 0://left
						m_layout.setGravity( Gravity.LEFT|Gravity.TOP);
						break;
					case 1://top center
						m_layout.setGravity( Gravity.CENTER_HORIZONTAL|Gravity.TOP);
						break;
					case 2://bottom center
						m_layout.setGravity( Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
						break;
					}
				}
				
				
			}
			
		};
	}
	
	public void startAdMob(Activity activity,FrameLayout mainlayout)
	{
		m_layout = new RelativeLayout(activity);
		m_activity = activity;
		// The layout fills its parent, so its bottom gravity puts the banner at the bottom edge of
		// the host FrameLayout.
		m_layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		view = new AdView(activity);
		view.setAdListener(this);
		view.setLayoutParams(new ViewGroup.LayoutParams(320,48));

		m_layout.setGravity(Gravity.BOTTOM);
		m_layout.addView(view);

		mainlayout.addView(m_layout);
	}
	
	public void show()
	{
		Log.i("AdMobSDK", "show ad");
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("msg", "visible");
		b.putInt("viz", View.VISIBLE);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}
	public void hide()
	{
		Log.i("AdMobSDK", "hide ad");
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("msg", "visible");
		b.putInt("viz", View.INVISIBLE);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}
	public void setAlign(int align)
	{
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("msg", "align");
		b.putInt("align", align);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}
	@Override
	public void onFailedToReceiveAd(AdView adView) {
		// After a failed first ad, a new request is sent at once.
		adView.requestFreshAd();
		adView.setRequestInterval(20);
		Log.i("AdMobSDK", "failed to receive ad");
	}
	@Override
	public void onFailedToReceiveRefreshedAd(AdView adView) {
		adView.requestFreshAd();
		Log.i("AdMobSDK", "failed to receive refreshed ad");
	}
	@Override
	public void onReceiveAd(AdView adView) {
		adView.setRequestInterval(20);
	}
	@Override
	public void onReceiveRefreshedAd(AdView adView) {
		adView.setRequestInterval(20);
	}
	
}

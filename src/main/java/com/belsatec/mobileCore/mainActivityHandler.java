/*
 * Carries requests from other threads to the activity's main thread. Each sender method packs a
 * command string under "msg", plus a URL for openweb, into a Bundle and sends it. handleMessage
 * then opens a browser, finishes the activity or shows the input row. init must run before any
 * send.
 */
package com.belsatec.mobileCore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class mainActivityHandler {
	public mainActivityHandler(coreActivity context) {
		this.context = context;
	}

	public void init() {
		// The no-argument Handler binds to the Looper of the thread calling init, which is the
		// thread running onCreate, so handleMessage runs there.
		mHandler = new Handler() {
			public void handleMessage(Message message) {
				String msg = message.getData().getString("msg");
				// A command matching none of the three strings is ignored.
				if (msg.equals("openweb")) {
					String url = message.getData().getString("url");
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					context.startActivity(browserIntent);
				}
				else if(msg.equals("exit")) {
					context.finish();
				}
				else if(msg.equals("showInput")) {
					context.showInput();
				}
			}
		};
	}
	
	public void showInput() {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("msg", "showInput");
		msg.setData(b);
		mHandler.sendMessage(msg);
	}
	
	public void openWeb(String url) {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("msg", "openweb");
		b.putString("url", url);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}
	
	public void exit() {
		Message msg = mHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putString("msg", "exit");
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	private Handler mHandler;
	private coreActivity context;
}

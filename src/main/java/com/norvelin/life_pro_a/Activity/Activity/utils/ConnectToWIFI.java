package com.norvelin.life_pro_a.Activity.Activity.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.norvelin.life_pro_a.Activity.Activity.Activity.MainActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class ConnectToWIFI extends AsyncTask<String, String, String> {

	private Context context;
	public int SERVER_PORT = 2468;
	public Socket socket;
	String ip;
	private ConnectToMyWIFI connectToMyWIFI;

	/**
	 * onPostExecute calls the callback with no null check, so finsihFor must not be null.
	 */
	public ConnectToWIFI(Context context, ConnectToMyWIFI finsihFor ){
		this.context = context;
		this.connectToMyWIFI = finsihFor;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		MainActivity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected String doInBackground(String... strings) {
		// Both branches call shutdown, so only reachability is reported and no connection is left
		// open.
		if (!isConnected() ){
			shutdown();
			return "Error";
		}else{
			shutdown();
			return "OK";
		}
	}

	public void shutdown() {
		try {
			if (socket != null) {
				socket.close();
				socket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(String s) {
		super.onPostExecute(s);
		MainActivity.progressBar.setVisibility(View.GONE);
		if ( s.equals("OK") ) {
			connectToMyWIFI.WhenConnected(true);
		}else {
			connectToMyWIFI.WhenConnected(false);
		}
	}

	public boolean isConnected() {
		// Tries .1 through .255 in order with a 20 ms connect timeout each and stops at the first
		// host that accepts; if none do, timeouts alone can add up to about 255 × 20 ms ≈ 5.1 s.
		for ( int i = 1; i <= 255; i++) {
			ip = "192.168.1." + i;
			try {
				socket = new Socket();
				socket.connect(new InetSocketAddress(ip, SERVER_PORT), 20);
				return true;
			} catch (Exception e) {
				// connection failed, try again
			}
		}
		return false;
	}

	public interface ConnectToMyWIFI{
		public void WhenConnected(boolean x);
	}

}

package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's LocationClient (a device). The position comes from Java
 * system properties: stub.location.lat and stub.location.lng (degrees; a fix is reported only when
 * both are set), and, when the option asks for an address, stub.location.province, .city, .district
 * and .addr (unset ones are null). start() reports on the main thread after the caller returns, then
 * again every scan span while started; stop() stops.
 */
public class LocationClient {
	final Handler handler = new Handler(Looper.getMainLooper());
	final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	LocationClientOption option = new LocationClientOption();
	boolean started;

	final Runnable scan = new Runnable() {
		@Override
		public void run() {
			String lat = System.getProperty("stub.location.lat");
			String lng = System.getProperty("stub.location.lng");
			if (lat != null && lng != null) {
				boolean address = option.needAddress;
				BDLocation location = new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng),
						address ? System.getProperty("stub.location.province") : null,
						address ? System.getProperty("stub.location.city") : null,
						address ? System.getProperty("stub.location.district") : null,
						address ? System.getProperty("stub.location.addr") : null);
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					if (started)
						listener.onReceiveLocation(location);
				}
			}
			// Any positive span repeats here, while Baidu's client locates only once for spans
			// under 1000 ms.
			if (started && option.scanSpan > 0)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	/**
	 * The context is ignored here, whereas Baidu's client uses it to reach its location service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started)
			return;
		started = true;
		handler.post(scan);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}
}

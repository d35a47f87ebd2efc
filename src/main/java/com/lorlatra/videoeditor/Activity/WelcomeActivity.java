/*
 * Shows a splash screen that starts the ad SDKs and animates a rotating tagline. After 5 seconds
 * it opens AlphaStartActivity and finishes. All delayed work goes through one Handler, so
 * onBackPressed can cancel the launch and onDestroy can drop every pending callback.
 */
package com.lorlatra.videoeditor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;

import com.AdEvent;
import com.AdEventListener;
import com.AdapterFactory;
import com.AdapterInitializer;
import com.AdsClient;
import com.AdsConfig;
import com.AdsLog;
import com.CallbackWrapper;
import com.FallbackStatus;
import com.Flag;
import com.FlagStore;
import com.InitCallback;
import com.InitFailureTask;
import com.MainHandlerHolder;
import com.MobileAdsSettingManager;
import com.facebook.ads.AudienceNetworkAds;
import com.lorlatra.videoeditor.CustomText.ScaleTextView;
import com.lorlatra.videoeditor.R;

public class WelcomeActivity extends Activity
{
	/**
	 * Index of the next tagline to show; it wraps to 0 once it reaches taglines.length.
	 */
	public int currentIndex;
	public Handler handler;
	public Runnable finishRunnable;
	public String[] taglines = {"Video Show Editor", "Video Editor", "Editing Tools", "Trim, Crop, Merge", "Add Music, Add Name", "Add Stricker, Converter", "Smart Video Edior", "Video Cutter & Video Motion"};

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_welcome);

		AudienceNetworkAds.initialize(this);
		AdEventListener listener = new AdEventListener()
		{
			@Override
			public void onEvent(AdEvent adEvent)
			{
			}
		};
		MobileAdsSettingManager manager = MobileAdsSettingManager.getInstance();
		// Under the manager's lock, setup starts only once. A run in progress just queues the
		// listener, and a finished one is queried. Otherwise this call marks the manager as
		// initializing and builds the client.
		synchronized (manager.lock)
		{
			if (manager.isInitializing)
			{
				MobileAdsSettingManager.getInstance().listeners.add(listener);
			} else if (manager.isInitialized)
			{
				// The returned status is not used.
				manager.getInitializationStatus();
			} else
			{
				manager.isInitializing = true;
				MobileAdsSettingManager.getInstance().listeners.add(listener);
				try
				{
					if (AdapterInitializer.instance == null)
					{
						AdapterInitializer.instance = new AdapterInitializer();
					}
					AdapterInitializer.instance.initialize(this, null);
					manager.createClient(this);
					manager.client.setInitListener(manager.new InitListener(null));
					manager.client.setAdapterFactory(new AdapterFactory());
					manager.client.initialize();
					AdsClient client = manager.client;
					InitCallback callback = new InitCallback(manager, this);
					client.setOnReadyCallback(null, new CallbackWrapper<>(callback));
					FlagStore.initialize(this);
					Flag<Boolean> flag = FlagStore.INIT_ENABLED;
					// When the init flag is off and the version string does not end in 0, a
					// fallback status is installed and the failure is delivered through the
					// main-thread handler.
					if (!AdsConfig.instance.flagReader.get(flag).booleanValue() && !manager.getVersionString().endsWith("0"))
					{
						AdsLog.warn("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
						manager.status = new FallbackStatus(manager);
						MainHandlerHolder.HANDLER.post(new InitFailureTask(manager, listener));
					}
				} catch (RemoteException e)
				{
					AdsLog.error("MobileAdsSettingManager initialization failed", e);
				}
			}
		}

		findViewById(R.id.loading).setVisibility(View.VISIBLE);
		handler = new Handler();
		finishRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				startActivity(new Intent(WelcomeActivity.this, AlphaStartActivity.class));
				finish();
			}
		};
		// The next screen opens 5000 ms after this point unless finishRunnable is removed first.
		handler.postDelayed(finishRunnable, 5000);
		final ScaleTextView tv = (ScaleTextView) findViewById(R.id.textview);
		tv.animateText("Video Editor with Music");
		// The taglines share the screen's handler, so leaving the screen stops them too.
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				// Reposting first keeps the 800 ms cycle going; after the eighth tagline (index 7)
				// the index reaches 8 and wraps back to the first.
				handler.postDelayed(this, 800);
				if (currentIndex >= taglines.length)
				{
					currentIndex = 0;
				}
				tv.animateText(taglines[currentIndex++]);
			}
		}, 800);

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Removing finishRunnable keeps AlphaStartActivity from opening after the user has backed
		// out; the tagline runnable is cleared in onDestroy.
		handler.removeCallbacks(finishRunnable);
	}

	@Override
	public void onDestroy()
	{
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

/*
 * Provides the cb-prefixed methods the game engine calls and the native gg-prefixed methods it
 * implements, serving them with Android services: music and sound, private files, ads, in-app
 * purchases, sign-in, leaderboards, achievements, cloud save and countdown timers. Resources are
 * read from a cached copy in the internal or external directory when present; otherwise they come
 * from the zip resource for xapkFiles[0] or xapkFiles[1] and are copied to that directory for the
 * next call. On the Google Play flavor, onCreate either hands control to an expansion download
 * when a file check fails, or builds the loading view, billing and the sign-in helper. The
 * lifecycle methods test expansionWrapper to choose between download work and game work. The
 * attendance and mini-game countdowns move between fields and shared preferences in onPause and
 * onResume.
 */
package isword.gg.lostGuardianGlb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.w;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.vending.a.b.b;
import com.google.a.a.a.a;
import com.google.a.a.a.c;
import com.google.a.a.a.e;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.j;
import com.google.android.gms.common.api.k;
import com.google.android.gms.common.api.n;
import com.google.android.gms.games.c_2;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.plus.d;
import com.google.android.vending.expansion.downloader.l;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import isword.gg.lostGuardianGlb.util.IabHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

import unnamed.BannerAd;

public class MyActivity extends w implements c
{
	static
	{
		// The native methods declared below resolve against this library, so it is loaded when the
		// class initializes, before any instance can call them.
		System.loadLibrary("gg_lostGuardian");
	}

	/**
	 * Cached resource paths all go through here: cbGetResource uses the internal directory, while
	 * music and sound files use the external one.
	 */
	private File fileFor(boolean internal, String path)
	{
		return (internal) ? new File(internalDir, path) : new File(externalDir, path);
	}

	// Readable text for an ad load error code
	static String getErrorReason(int errorCode)
	{
		// Any code other than 0 to 3 falls through the switch and returns the empty string.
		String reason = "";
		switch (errorCode)
		{
			case 0:
			{
				reason = "Internal error";
				break;
			}
			case 1:
			{
				reason = "Invalid request";
				break;
			}
			case 2:
			{
				reason = "Network Error";
				break;
			}
			case 3:
			{
				reason = "No fill";
				break;
			}
		}
		return reason;
	}

	// Delete the folders in the files directory whose names start with "main" or "patch"
	void deleteExpansionDirs(boolean isMain)
	{
		// isMain picks the prefix: true removes main folders and false removes patch folders; only
		// directories are removed, and plain files with those prefixes stay.
		for (File file : getFilesDir().listFiles())
		{
			if (file.isDirectory() && file.getName().startsWith(isMain ? "main" : "patch"))
				deleteRecursive(file);
		}
	}

	private void makeFile(boolean internal, String path, byte[] bytes)
	{
		// Null bytes write nothing. A failed write deletes the partial file, so it is not taken for a
		// complete copy later.
		if (bytes == null)
			return;
		// The File is kept so the catch can remove what was partly written.
		final File f = fileFor(internal, path);
		OutputStream os = null;
		try
		{
			os = new BufferedOutputStream(new FileOutputStream(f));
			os.write(bytes);
			os.flush();
		}
		catch (Exception e)
		{
			f.delete();
		}
		finally
		{
			if (os != null)
			{
				try { os.close(); } catch (IOException e) {}
				os = null;
			}
		}
	}

	private boolean deleteRecursive(File dir)
	{
		// Depth-first: children go before the directory, since a non-empty directory cannot be
		// deleted. The result is false when dir is missing or its own delete fails; failures on
		// children are not reported.
		boolean deleted = false;
		if (dir.exists())
		{
			for (File child : dir.listFiles())
			{
				if (child.isDirectory())
					deleteRecursive(child);
				else
					child.delete();
			}
			deleted = dir.delete();
		}
		return deleted;
	}

	private String leaderBoardIdFor(int which)
	{
		// Board indexes 0 to 3 map to string resources; any other index gives null, which
		// cbShowLeaderBoard answers with the variant that takes no board id.
		String leaderboardId = null;
		switch (which)
		{
			case 0:
			{
				leaderboardId = getString(R.string.leaderboard_normal);
				break;
			}
			case 1:
			{
				leaderboardId = getString(R.string.leaderboard_normal2);
				break;
			}
			case 2:
			{
				leaderboardId = getString(R.string.leaderboard_hard);
				break;
			}
			case 3:
			{
				leaderboardId = getString(R.string.leaderboard_extreme);
				break;
			}
		}
		return leaderboardId;
	}

	private void saveAttendance()
	{
		// A negative argument only advances the countdown to now and does not call back into this
		// method, so the two never loop. ATTENDANCE_TIME is the absolute end: with 60000 ms
		// remaining at time T it becomes T + 60000.
		cbSetAttendanceTime(-1L);

		SharedPreferences pref = getSharedPreferences("pref_a", MODE_PRIVATE);
		pref.edit()
				.putLong("TIME_REMAIN", attendanceRemainTime)
				.putLong("TIME_SAVED", attendanceSavedTime)
				.putLong("ATTENDANCE_TIME", System.currentTimeMillis() + attendanceRemainTime)
				.commit();

		// The attendance service starts on every flavor except DEMO.
		if (BuildConfig.flavor != FlavorGroup.DEMO)
			startService(new Intent(this, AttendanceService.class));
	}

	// Start buying the in-app item with the given index
	private void cbBuyCash(int id)
	{
		if (BuildConfig.flavor == FlavorGroup.GOOGLE_PLAY)
		{
			// The pending item is cleared first, so a missing billing helper leaves nothing
			// pending; id must be a valid index into InAppBillingWrapper.skus. Other flavors do
			// nothing.
			billing.pendingSku = null;
			if (billing.helper != null)
			{
				billing.pendingSku = InAppBillingWrapper.skus[id];
				billing.startBillingCheck(100);
			}
		}
	}

	private int cbChangeScale(int w)
	{
		return gameView.changeScale(w);
	}

	private int cbCloudLoad()
	{
		// execute().get() below makes the calling thread wait for the background task; the
		// non-cancellable progress dialog is shown for that wait and dismissed in finally whatever
		// the outcome.
		if (progressDialog != null)
			progressDialog.show();
		int ret = -1;
		try
		{
			ret = new AsyncTask<Void, Void, Integer>()
			{
				@Override
				protected Integer doInBackground(Void... params)
				{
					int result = -1;
					try
					{
						XGCloudSave xgCloudSave = new XGCloudSave();
						// result starts at 0, so a null response returns 0 even though nothing was
						// loaded.
						result = 0;
						String res = xgCloudSave.requestAssetLoadSync(ggGetSaveFileName());
						if (res != null)
						{
							JSONObject jobj = new JSONObject(res);
							if (jobj != null)
							{
								// optInt gives 0 when the key is absent, so such a response counts
								// as success and its data is decoded. -403 is folded into -1, and
								// any exception also yields -1.
								result = jobj.optInt("result");
								if (result == 0)
									ggLoadData(Base64.decode(jobj.optString("data"), Base64.DEFAULT), true);
								else if (result == -403)
									result = -1;
							}
						}
					}
					catch (Exception e)
					{
						result = -1;
					}
					return result;
				}
			}.execute().get();
		}
		catch (Exception e)
		{
			ret = -1;
		}
		finally
		{
			if (progressDialog != null)
				progressDialog.dismiss();
		}
		return ret;
	}

	private void cbCloudSave()
	{
		// Returns at once and reports nothing to the caller; any failure, including a save file
		// cbReadFile cannot read, ends in the empty catch. The payload is {guid, data: {save file
		// name: Base64 of its bytes}}.
		new AsyncTask<Void, Void, Void>()
		{
			@Override
			protected Void doInBackground(Void... params)
			{
				try
				{
					XGCloudSave xgCloudSave = new XGCloudSave();
					JSONObject jobj = new JSONObject(), dataObj = null;

					jobj.put("guid", xgCloudSave.getUserGuid());
					dataObj = new JSONObject();
					dataObj.put(ggGetSaveFileName(), Base64.encodeToString(cbReadFile(ggGetSaveFileName()), Base64.DEFAULT));
					jobj.put("data", dataObj);
					xgCloudSave.requestAssetSaveSync(jobj.toString());
				}
				catch (Exception e)
				{
				}
				return null;
			}
		}.execute();
	}

	private void cbGetLeaderBoardScore(int which)
	{
		// Needs sign-in. The callback arrives later and hands the player's score on the chosen
		// board to the engine, cast to int, doing nothing when the result or score is null.
		if (!cbIsSignedIn())
			return;
		c_2.j.b(gameHelper.a(), leaderBoardIdFor(which)).a(new k<com.google.android.gms.games.leaderboard.j.b>()
		{
			@Override
			public final void onResult(com.google.android.gms.games.leaderboard.j.b result)
			{
				LeaderboardScore leaderboardScore;
				if (result != null)
				{
					leaderboardScore = result.a.e_2();
					if (leaderboardScore != null)
						ggSendLeaderBoardScore((int)leaderboardScore.a());
				}
			}
		});
	}

	private long cbGetMiniGameElapsedTime()
	{
		// Milliseconds since miniGameSavedTime was last set by cbSetMiniGameTime or restored in
		// onResume.
		return System.currentTimeMillis() - miniGameSavedTime;
	}

	// Get file contents from local storage or the main expansion file
	private byte[] cbGetResource(String pathname)
	{
		final File f = fileFor(true, pathname);
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		ZipFile zipFile = null;
		try
		{
			final com.android.vending.a.b.a zipResource; final b entry;
			byte[] buf, bb = null;
			int count;

			// A cached copy in the internal directory wins; otherwise the bytes come from the main
			// expansion entry xapkFiles[0].
			if (f.exists())
			{
				is = new FileInputStream(f);
			}
			else
			{
				final String mainPath = l.a(this, l.a(this, xapkFiles[0].isMain, xapkFiles[0].fileVersion));
				zipResource = new com.android.vending.a.b.a(mainPath);
				entry = zipResource.a.get(pathname);
				// Entries whose e field is 0 are read through their asset descriptor. Other
				// entries go through a ZipFile that is kept in the resource's map under the
				// entry's a value and closed once the bytes are read.
				if ((entry != null) && (entry.e == 0))
				{
					is = entry.a().createInputStream();
				}
				else if (entry != null)
				{
					zipFile = zipResource.b.get(entry.a);
					if (zipFile == null)
					{
						zipFile = new ZipFile(entry.a, ZipFile.OPEN_READ);
						zipResource.b.put(entry.a, zipFile);
					}
					final ZipEntry zipEntry = zipFile.getEntry(pathname);
					if (zipEntry != null)
						is = zipFile.getInputStream(zipEntry);
				}
			}
			// When neither branch opened a stream, reading fails and the catch leads to a null
			// return; a missing entry never produces an empty array.
			buf = new byte[1024];
			is = new BufferedInputStream(is);
			baos = new ByteArrayOutputStream();
			while ((count = is.read(buf)) >= 0)
				baos.write(buf, 0, count);
			baos.flush();
			bb = baos.toByteArray();
			// Only bytes taken from the expansion file are written back; f.exists() tells the two
			// sources apart, so later calls read the cached file.
			if (!f.exists())
				makeFile(true, pathname, bb);
			return bb;
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (is != null)
			{
				try { is.close(); } catch (IOException e) {}
				is = null;
			}

			if (baos != null)
			{
				try { baos.close(); } catch (IOException e) {}
				baos = null;
			}

			if (zipFile != null)
				try { zipFile.close(); } catch (IOException e) {}
		}
		return null;
	}

	private int cbGetSystemLanguage()
	{
		// Returns 0 for Korean and 1 for any other language, which matches the two-entry text
		// arrays indexed by language.
		return getResources().getConfiguration().locale.getLanguage().equals(Locale.KOREAN.toString()) ? 0 : 1;
	}

	private long cbGetSystemTime()
	{
		return System.currentTimeMillis();
	}

	private void cbGoogleSignIn(boolean userInitiatedSignIn)
	{
		if (gameHelper != null)
		{
			// True runs the user-started sign-in on gameHelper's fields; false signs out.
			if (userInitiatedSignIn)
			{
				gameHelper.b("beginUserInitiatedSignIn: resetting attempt count.");
				// The stored cancellation count is reset to 0 before the flow starts, undoing the
				// increments made in onActivityResult on cancelled attempts.
				SharedPreferences.Editor editor = gameHelper.f.getSharedPreferences("GAMEHELPER_SHARED_PREFS", MODE_PRIVATE).edit();
				editor.putInt("KEY_SIGN_IN_CANCELLATIONS", 0);
				editor.commit();
				gameHelper.d = false;
				gameHelper.l = true;
				// Three outcomes: already connected reports success at once, field b set means a
				// connection is in progress and nothing starts, otherwise the flow resumes when n
				// is set or starts afresh.
				if (gameHelper.j.i())
				{
					a.c("beginUserInitiatedSignIn() called when already connected. Calling listener directly to notify of success.");
					gameHelper.a(true);
				}
				else if (gameHelper.b)
				{
					a.c("beginUserInitiatedSignIn() called when already connecting. Be patient! You can only call this method after you get an onSignInSucceeded() or onSignInFailed() callback. Suggestion: disable the sign-in button on startup and also when it's clicked, and re-enable when you get the callback.");
				}
				else
				{
					gameHelper.b("Starting USER-INITIATED sign-in flow.");
					gameHelper.m = true;
					if (gameHelper.n != null)
					{
						gameHelper.b("beginUserInitiatedSignIn: continuing pending sign-in flow.");
						gameHelper.b = true;
						gameHelper.e();
					}
					else
					{
						gameHelper.b("beginUserInitiatedSignIn: starting new sign-in flow.");
						gameHelper.b = true;
						gameHelper.c();
					}
				}
			}
			else
			{
				// Signing out of a disconnected client only logs.
				if (!gameHelper.j.i())
				{
					gameHelper.b("signOut: was already disconnected, ignoring.");
				}
				else
				{
					// Bits 2 and 1 of k each add one call before the client is disconnected;
					// connect and connecting flags are cleared with it.
					if ((gameHelper.k & 2) != 0)
					{
						gameHelper.b("Clearing default account on PlusClient.");
						d.h.a(gameHelper.j);
					}
					if ((gameHelper.k & 1) != 0)
					{
						gameHelper.b("Signing out from the Google API Client.");
						c_2.b(gameHelper.j);
					}
					gameHelper.b("Disconnecting client.");
					gameHelper.l = false;
					gameHelper.b = false;
					gameHelper.j.g();
				}
			}
		}
	}

	final boolean cbIsSignedIn()
	{
		// gameHelper stays null on the DEMO flavor and when onCreate returned early for an
		// expansion download, so every sign-in dependent method then does nothing.
		return (gameHelper != null) ? gameHelper.b() : false;
	}

	private void cbLoadPopupAD()
	{
		// Loading and showing the popup are separate calls; both touch popupAd only on the UI
		// thread, and cbShowPopupAD shows it only when popupAd.a() returns true.
		runOnUiThread(new Runnable()
		{
			@Override
			public final void run()
			{
				popupAd.a(XGAdLoader.adRequest);
			}
		});
	}

	private void cbOpenLink(String uri)
	{
		// Opens uri in whatever app handles ACTION_VIEW for it.
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		startActivity(intent);
	}

	private void cbPlayMusic(int numMusic)
	{
		// A negative number does nothing, which is how onResume skips music when currentMusic is
		// -1. Otherwise the old player is released before a new one is made.
		if (numMusic >= 0)
		{
			if (mediaPlayer != null)
				mediaPlayer.release();
			mediaPlayer = new MediaPlayer();
			currentMusic = numMusic;

			String filename;
			final File f;
			FileInputStream fis = null;
			AssetFileDescriptor afd = null;
			BufferedInputStream bis = null;
			ByteArrayOutputStream baos = null;
			try
			{
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
				{
					@Override
					public void onPrepared(MediaPlayer mp)
					{
						// bgmVolume is treated as a percentage: 50 gives 0.5 on both channels.
						// Playback starts here, once preparation is done, and loops.
						mp.setVolume(gameView.bgmVolume / 100F, gameView.bgmVolume / 100F);
						mp.start();
						mp.setLooping(true);
					}
				});
				// Names are zero-padded to two digits: 7 gives 07.snd and 12 gives 12.snd.
				filename = ((numMusic < 10) ? "0" : "") + numMusic + ".snd";
				f = fileFor(false, filename);
				if (f.exists())
				{
					fis = new FileInputStream(f);
					mediaPlayer.setDataSource(fis.getFD());
					mediaPlayer.prepare();
				}
				else
				{
					// With no cached file, the track is read from the second expansion entry and
					// copied to the external directory.
					final String xPath = l.a(this, l.a(this, xapkFiles[1].isMain, xapkFiles[1].fileVersion));
					final com.android.vending.a.b.a zipResource;

					zipResource = new com.android.vending.a.b.a(xPath);
					afd = zipResource.a(filename);
					bis = new BufferedInputStream(afd.createInputStream());
					baos = new ByteArrayOutputStream();
					int count;
					byte[] buf = new byte[1024];
					while ((count = bis.read(buf)) >= 0)
						baos.write(buf, 0, count);
					baos.flush();

					makeFile(false, filename, baos.toByteArray());

					// Offset and length limit playback to this entry inside the expansion file;
					// prepare completes before finally closes afd.
					mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
					mediaPlayer.prepare();
				}
			}
			catch (IOException e)
			{
			}
			finally
			{
				if (fis != null)
				{
					try { fis.close(); } catch (IOException e) {}
					fis = null;
				}

				if (afd != null)
				{
					try { afd.close(); } catch (IOException e) {}
					afd = null;
				}

				if (bis != null)
				{
					try { bis.close(); } catch (IOException e) {}
					bis = null;
				}

				if (baos != null)
				{
					try { baos.close(); } catch (IOException e) {}
					baos = null;
				}
			}
		}
	}

	private void cbPlaySound(int sound, final int priority)
	{
		// Loaded sample ids are cached per sound number in soundIds.
		if (soundIds == null)
			soundIds = new SparseIntArray();
		int soundId = -1;
		// Past 200 cached ids the pool is released and the cache emptied; soundId stays -1 then,
		// forcing a reload below.
		if (soundIds.size() > 200)
		{
			if (soundPool != null)
			{
				soundPool.release();
				soundPool = null;
			}
			soundIds.clear();
		}
		else
			soundId = soundIds.get(sound, -1);
		if (soundPool == null)
		{
			// At most 20 streams play at once. The listener below is made only with a new pool, so
			// it keeps the priority of the call that created that pool.
			soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
			soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
			{
				public void onLoadComplete(SoundPool pool, int sampleId, int status)
				{
					// effectVolume is divided by 100, so 80 gives 0.8.
					pool.setVolume(sampleId, gameView.effectVolume / 100.0F, gameView.effectVolume / 100.0F);
					pool.play(sampleId, 1.0F, 1.0F, 1, priority, 1.0F);
				}
			});
		}

		// A sound not yet loaded plays from the load-complete listener; a cached id plays at once.
		if (soundId == -1)
		{
			final String filename = ((sound < 10) ? "0" : "") + sound + ".snd";
			// Same naming and sources as cbPlayMusic: a cached file in the external directory
			// first, otherwise the second expansion entry, which is then cached.
			final File f = fileFor(false, filename);
			if (f.exists())
			{
				FileInputStream fis = null;
				try
				{
					fis = new FileInputStream(f);
					soundId = soundPool.load(fis.getFD(), 0, f.length(), 1);
					soundIds.put(sound, soundId);
				}
				catch (IOException e)
				{
				}
				finally
				{
					if (fis != null)
					{
						try { fis.close(); } catch (IOException e) {}
						fis = null;
					}
				}
			}
			else
			{
				final String xPath = l.a(this, l.a(this, xapkFiles[1].isMain, xapkFiles[1].fileVersion));
				final com.android.vending.a.b.a zipResource;
				ByteArrayOutputStream baos = null;
				AssetFileDescriptor afd = null;
				BufferedInputStream bis = null;

				try
				{
					zipResource = new com.android.vending.a.b.a(xPath);
					afd = zipResource.a(filename);
					bis = new BufferedInputStream(afd.createInputStream());
					baos = new ByteArrayOutputStream();
					int count;
					byte[] buf = new byte[1024];
					while ((count = bis.read(buf)) >= 0)
						baos.write(buf, 0, count);
					baos.flush();

					makeFile(false, filename, baos.toByteArray());

					soundId = soundPool.load(afd, 1);
					soundIds.put(sound, soundId);
				}
				catch (IOException e)
				{
				}
				finally
				{
					if (bis != null)
					{
						try { bis.close(); } catch (IOException e) {}
						bis = null;
					}

					if (afd != null)
					{
						try { afd.close(); } catch (IOException e) {}
						afd = null;
					}

					if (baos != null)
					{
						try { baos.close(); } catch (IOException e) {}
						baos = null;
					}
				}
			}
		}
		else
		{
			// Cached sounds play at full rate with this call's own priority.
			soundPool.play(soundId, 1.0F, 1.0F, 1, priority, 1.0F);
		}
	}

	// Get string of save file name
	final native String ggGetSaveFileName();
	// Get file contents in save directory in local storage, not APK package
	final byte[] cbReadFile(String filename)
	{
		BufferedInputStream bis = null;
		ByteArrayOutputStream baos = null;
		byte[] bb = null;
		try
		{
			// openFileInput reads the app's private files directory, where cbWriteFile writes; a
			// missing file throws and the method returns null.
			bis = new BufferedInputStream(openFileInput(filename));
			baos = new ByteArrayOutputStream();
			int count;
			byte[] buf = new byte[1024];
			while ((count = bis.read(buf)) >= 0)
				baos.write(buf, 0, count);
			baos.flush();
			bb = baos.toByteArray();
			return bb;
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (bis != null)
			{
				try { bis.close(); } catch (IOException e) {}
				bis = null;
			}

			if (baos != null)
			{
				try { baos.close(); } catch (IOException e) {}
				baos = null;
			}
		}

		return null;
	}

	private void cbSendMailToUs()
	{
		String addr = "support@mail.example";
		final String[] subject = new String[] { "[게임문의]", "[Inquiry]" };
		// language indexes the two subject entries, so it must be 0 or 1.
		final Uri uri = Uri.parse("mailto:" + addr + "?subject=" + subject[language]);
		final Intent intent = new Intent(Intent.ACTION_SENDTO, uri);

		startActivity(intent);
	}

	// Turn on or off the alarm
	private void cbSetAlarm(boolean alarm)
	{
		// commit writes the flag before returning.
		getSharedPreferences("pref_l", MODE_PRIVATE).edit().putBoolean("SET_ALARM", alarm).commit();
	}

	private long cbSetAttendanceTime(long remainTime)
	{
		// A nonnegative remainTime sets the countdown and saves it; a negative one subtracts the
		// time since attendanceSavedTime. Example: 100000 ms saved at T and a -1 call at T + 30000
		// leave 70000, with the save time moved to T + 30000. The value can go below zero.
		long curTime = System.currentTimeMillis();
		if (remainTime >= 0L)
			attendanceRemainTime = remainTime;
		else
			attendanceRemainTime -= curTime - attendanceSavedTime;
		attendanceSavedTime = curTime;
		if (remainTime >= 0L)
			saveAttendance();
		return attendanceRemainTime;
	}

	private void cbSetLanguage(int lang)
	{
		language = lang;
	}

	private void cbSetMiniGameTime(long remainTime)
	{
		// cbGetMiniGameElapsedTime measures from the time taken here.
		miniGameRemainTime = remainTime;
		miniGameSavedTime = System.currentTimeMillis();
	}

	private void cbShareThisApp()
	{
		final String[] title = new String[] { "친구 초대", "Invitation", };
		final String[] message = new String[] { "[로스트 가디언 하이퍼]멀티 스토리와 치열한 전투의 손맛을 느낄 수 있는 궁극의 레트로풍 액션 알피지!!",
				"[Lost Guardian Hyper]Here comes the expanded edition of the ultimate retro-style action RPG!!", };
		final Intent sendIntent = new Intent(Intent.ACTION_SEND);

		// Both arrays have two entries, so language must be 0 or 1.
		sendIntent.putExtra(Intent.EXTRA_TEXT, message[language] + System.getProperty("line.separator") + "https://link.example/app");
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, title[language]));
	}

	private void cbShowAchievement()
	{
		if (cbIsSignedIn())
			startActivityForResult(c_2.g.a(gameHelper.a()), 10001);
	}

	private void cbShowBannerAD(final boolean show, final int side)
	{
		// side 0 puts adViewA at the bottom left with wrapped width; any other side puts adViewB
		// at the bottom right at full width. Each show also loads a new ad with
		// XGAdLoader.adRequest.
		if (show)
			runOnUiThread(new Runnable()
			{
				@Override
				public final void run()
				{
					RelativeLayout.LayoutParams params;
					if (side == 0)
					{
						params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					}
					else
					{
						params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					}
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					if (side == 0)
						adViewA.setLayoutParams(params);
					else
						adViewB.setLayoutParams(params);
					(side == 0 ? adViewA : adViewB).setVisibility(View.VISIBLE);
					(side == 0 ? adViewA : adViewB).a(XGAdLoader.adRequest);
				}
			});
		else
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Hiding ignores side and hides both views; views are touched only inside
					// runOnUiThread.
					if (adViewA.getVisibility() != View.INVISIBLE)
						adViewA.setVisibility(View.INVISIBLE);
					if (adViewB.getVisibility() != View.INVISIBLE)
						adViewB.setVisibility(View.INVISIBLE);
				}
			});
	}

	private void cbShowCrossShock()
	{
		// titles, subtitles and icons are parallel arrays; subtitles and icons need at least as
		// many entries as titles.
		final String[] titles = getResources().getStringArray(R.array.cross_shock_titles);
		final String[] subtitles = getResources().getStringArray(R.array.cross_shock_subtitles);
		final TypedArray icons = getResources().obtainTypedArray(R.array.cross_shock_icons);
		final ArrayList<CrossShockGameData> items = new ArrayList<CrossShockGameData>();
		for (int i = 0; i < titles.length; i++)
		{
			CrossShockGameData item = new CrossShockGameData();
			item.title = titles[i];
			item.subtitle = subtitles[i];
			item.icon = icons.getDrawable(i);
			items.add(item);
		}
		// Each drawable is taken out before the TypedArray is recycled. The dialog has no item
		// click listener.
		icons.recycle();
		runOnUiThread(new Runnable()
		{
			@Override
			public final void run()
			{
				new AlertDialog.Builder(MyActivity.this).setAdapter(new CrossShockListAdapter(MyActivity.this, items), null).show();
			}
		});
	}

	private void cbShowLeaderBoard(int which)
	{
		if (cbIsSignedIn())
		{
			final String leaderboardId = leaderBoardIdFor(which);
			if (leaderboardId == null)
				startActivityForResult(c_2.j.a(gameHelper.a()), 10002);
			else
				startActivityForResult(c_2.j.a(gameHelper.a(), leaderboardId), 10002);
		}
	}

	private void cbShowMovieAd()
	{
		// nextInt(100) below 40 means about 40 percent of calls try Vungle first, falling back to
		// Unity Ads. When nothing can be shown, Unity Ads is initialized and this call shows
		// nothing.
		if ((new Random()).nextInt(100) < 40)
		{
			if (vunglePub.isAdPlayable())
				vunglePub.playAd();
			else if (UnityAds.canShow())
				UnityAds.show();
			else
				UnityAds.init(this, unityGameId, unityAdsListener);
		}
		else if (UnityAds.canShow())
			UnityAds.show();
		else
			UnityAds.init(this, unityGameId, unityAdsListener);
	}

	private void cbShowPopupAD()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public final void run()
			{
				if (popupAd.a())
					popupAd.b();
			}
		});
	}

	final void cbShowToast(final String msg)
	{
		// Posts to the UI thread, so callers on other threads can use it.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(MyActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void cbStopAllSound()
	{
		// Releases both players and empties the id cache, so the next cbPlaySound makes a new pool
		// and reloads each sound.
		if (soundPool != null)
		{
			soundPool.release();
			soundPool = null;
		}
		if (soundIds != null)
			soundIds.clear();
		if (mediaPlayer != null)
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	private void cbUnlockAchievement(int num)
	{
		// Needs sign-in; numbers 0 to 12 map to achievement string resources and any other number
		// unlocks nothing.
		if (!cbIsSignedIn())
			return;

		String str = null;
		switch (num)
		{
			case 0:
			{
				str = getString(R.string.achievement_kill_the_monster_sir_yes_sir);
				break;
			}
			case 1:
			{
				str = getString(R.string.achievement_clent__clent__clent);
				break;
			}
			case 2:
			{
				str = getString(R.string.achievement_pull_out_the_head_);
				break;
			}
			case 3:
			{
				str = getString(R.string.achievement_double_slash);
				break;
			}
			case 4:
			{
				str = getString(R.string.achievement_tornado_of_love);
				break;
			}
			case 5:
			{
				str = getString(R.string.achievement_potion_cocktail);
				break;
			}
			case 6:
			{
				str = getString(R.string.achievement_molotov_cocktail);
				break;
			}
			case 7:
			{
				str = getString(R.string.achievement_flash_smash);
				break;
			}
			case 8:
			{
				str = getString(R.string.achievement_flash_kill);
				break;
			}
			case 9:
			{
				str = getString(R.string.achievement_the_fastest_hand_in_the_world);
				break;
			}
			case 10:
			{
				str = getString(R.string.achievement_how_many_times_have_you_been_secretly_watching_me_);
				break;
			}
			case 11:
			{
				str = getString(R.string.achievement_the_best_junkie);
				break;
			}
			case 12:
			{
				str = getString(R.string.achievement_all_for_my_art_collection);
				break;
			}
		}

		if (str != null)
		{
			c_2.g.a(gameHelper.a(), str);
		}
	}

	private void cbUpdateLeaderBoard(final int which, final int score)
	{
		// Submits score to the board chosen by which; signed out, nothing happens.
		if (!cbIsSignedIn())
			return;
		c_2.j.a(gameHelper.a(), leaderBoardIdFor(which), score);
	}

	private void cbVibrate(final int milliseconds)
	{
		// vibrator is set near the end of onCreate.
		vibrator.vibrate(milliseconds);
	}

	final void cbWriteFile(String filename, byte[] data)
	{
		if (data == null)
			return;
		OutputStream os = null;
		try
		{
			// The data goes to a new file that replaces the old one only once it is written whole,
			// so a failed write keeps the last save.
			os = new BufferedOutputStream(openFileOutput(filename + ".new", Context.MODE_PRIVATE));
			os.write(data);
			os.flush();
			os.close();
			os = null;
			// If the rename fails, the old save stays and the .new file is left beside it.
			getFileStreamPath(filename + ".new").renameTo(getFileStreamPath(filename));
		}
		catch (Exception e)
		{
		}
		finally
		{
			if (os != null)
			{
				try { os.close(); } catch (IOException e) {}
				os = null;
			}
		}
	}

	private void cbWriteSaveData(String filename, byte[] data)
	{
		// Saves go through cbWriteFile's write-then-rename path.
		if (data != null)
			cbWriteFile(filename, data);
	}

	native int ggChargeCash(int cash, int channel);
	private native void ggReleaseGame();
	private native boolean ggBackPressed();
	final native void ggStartGame(int cash, int state, String address, String name);
	final native int ggMainProcess(int[] params);
	final native void ggTouchDown(int x, int y, int devId);
	final native void ggTouchMove(int x, int y, int devId);
	final native void ggTouchUp(int x, int y, int devId);
	/**
	 * cbCloudLoad passes the decoded cloud save here with true as the second argument.
	 */
	final native boolean ggLoadData(byte[] data, boolean loadOnILCP);
	final native void ggSendLeaderBoardScore(int score);
	/**
	 * ggSuccessShowMovieAd runs when a Unity Ads video starts; ggSuccessShowPopupAd runs when a
	 * Vungle ad ends, whatever the view or click outcome.
	 */
	final native void ggSuccessShowMovieAd();
	final native void ggSuccessShowPopupAd();

	DisplayMetrics metrics;

	protected String androidId;

	public static final XAPKFile[] xapkFiles;
	static
	{
		// Index 0, marked main, backs cbGetResource; index 1 backs music and sound. onCreate
		// checks each entry's size on the Google Play flavor.
		xapkFiles = new XAPKFile[]{
											new XAPKFile(true, 28, 61023608L),
											new XAPKFile(false, 25, 27390115L),
		};
	}
	/**
	 * Static, so the chosen language outlives one activity instance; 0 picks the first entry of
	 * each two-language array.
	 */
	static int language = 0;
	/**
	 * -1 means no music to restore: onPause sets it when nothing is playing, and onResume passes
	 * it to cbPlayMusic.
	 */
	int currentMusic;
	private final String saveFileName = "save.file";
	File externalDir, internalDir;
	ExpansionFileWrapper expansionWrapper;

	Vibrator vibrator;
	Dialog progressDialog;
	SoundPool soundPool;
	SparseIntArray soundIds;
	MediaPlayer mediaPlayer;
	GameView gameView;

	a gameHelper;
	/**
	 * created follows onCreate and onDestroy, and started follows onStart and onStop.
	 */
	public static boolean created = false, started = false;

	/**
	 * Each countdown pair holds the remaining milliseconds and the wall-clock time they were last
	 * brought up to date.
	 */
	long attendanceRemainTime, attendanceSavedTime;
	long miniGameRemainTime, miniGameSavedTime;

	final String unityGameId = "YOUR_UNITY_GAME_ID";
	final VunglePub vunglePub = VunglePub.getInstance();
	g adViewA;
	g adViewB;
	j popupAd;

	InAppBillingWrapper billing;

	final String appPackageName = "com.example.game";
	final String[] rootPaths =
	{
			"/system/xbin/su",
			"/system/app/SuperUser.apk",
			"/data/data/com.noshufou.android.su"
	};
	/**
	 * onStart blocks the game when any installed package name contains one of these strings.
	 */
	final String[] abnormalPackages =
	{
		"com.cih.gamecih", "com.cih.game_cih", "cn.maocai.gamekiller", "idv.aqua.bulldog", "com.google.android.xyz",
			"com.google.android.kkk", "cn.luomao.gamekiller", "com.android.xxx", "cn.maocai.gameki11er", "cn.mc.sq", "org.aqua.gg"
	};

	IUnityAdsListener unityAdsListener = new IUnityAdsListener()
	{
		@Override
		public void onCampaignsFetched()
		{
		}

		@Override
		public void onShow()
		{
		}

		@Override
		public void onHide()
		{
		}

		@Override
		public void onVideoCompleted(@SuppressWarnings("rawtypes") HashMap rewardItem, boolean skipped)
		{
		}

		// Only this callback acts: it tells the engine a movie ad started.
		@Override
		public void onVideoStarted()
		{
			ggSuccessShowMovieAd();
		}
	};

	final EventListener vungleListener = new EventListener()
	{
		@Override
		public void onAdStart()
		{
		}

		@Override
		public void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked)
		{
			ggSuccessShowPopupAd();
		}

		@Override
		public void onAdPlayableChanged(boolean playable)
		{
		}
	};

	// The engine asks cbIsSignedIn for the sign-in state, so the helper's results need no action.
	@Override
	public void onSignInFailed()
	{
	}

	@Override
	public void onSignInSucceeded()
	{
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		// Billing sees the result first; when its helper handles it, nothing else runs.
		if (billing.helper != null && billing.helper.handleActivityResult(requestCode, responseCode, intent));
		else
		{
			super.onActivityResult(requestCode, responseCode, intent);
			if (gameHelper != null)
			{
				gameHelper.b("onActivityResult: req=" + (requestCode == 9001 ? "RC_RESOLVE" : String.valueOf(requestCode))
						+ ", resp=" + e.a(responseCode));
				// Only 9001 affects sign-in. RESULT_OK or 10001 reconnects, a cancellation
				// disconnects and stores the count plus one, and any other response goes to
				// gameHelper as a failure.
				if (requestCode != 9001)
				{
					gameHelper.b("onActivityResult: request code not meant for us. Ignoring.");
				}
				else
				{
					gameHelper.c = false;
					if (!gameHelper.b)
					{
						gameHelper.b("onActivityResult: ignoring because we are not connecting.");
					}
					else if (responseCode == RESULT_OK)
					{
						gameHelper.b("onAR: Resolution was RESULT_OK, so connecting current client again.");
						gameHelper.c();
					}
					else if (responseCode == 10001)
					{
						gameHelper.b("onAR: Resolution was RECONNECT_REQUIRED, so reconnecting.");
						gameHelper.c();
					}
					else if (responseCode == RESULT_CANCELED)
					{
						gameHelper.b("onAR: Got a cancellation result, so disconnecting.");
						gameHelper.d = true;
						gameHelper.l = false;
						gameHelper.m = false;
						gameHelper.o = null;
						gameHelper.b = false;
						gameHelper.j.g();
						// Both reads give the count before the increment; prevCancellations only
						// feeds the log line.
						int prevCancellations = gameHelper.d();
						int cancellations = gameHelper.d();
						SharedPreferences.Editor editor = gameHelper.f.getSharedPreferences("GAMEHELPER_SHARED_PREFS", MODE_PRIVATE).edit();
						editor.putInt("KEY_SIGN_IN_CANCELLATIONS", cancellations + 1);
						editor.commit();
						gameHelper.b("onAR: # of cancellations " + prevCancellations + " --> " + (cancellations + 1) + ", max " + gameHelper.w);
						gameHelper.a(false);
					}
					else
					{
						gameHelper.b("onAR: responseCode=" + e.a(responseCode) + ", so giving up.");
						gameHelper.a(new com.google.a.a.a.d(gameHelper.n.c, responseCode));
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// False from ggBackPressed means the engine did not consume the key, so the quit dialog is
		// shown.
		if (!ggBackPressed())
			cbQuitGame();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		BannerAd.showBanner(this);
		try
		{
			// Loading AsyncTask here runs its class initialization on the main thread before
			// cbCloudLoad or cbCloudSave create tasks.
			Class.forName("android.os.AsyncTask");
		}
		catch (ClassNotFoundException e) {}
		created = true;

		super.onCreate(savedInstanceState);

		// On Google Play, one failed expansion check starts the download and returns before setup;
		// billing, soundIds, vibrator and gameHelper then stay null, and the lifecycle methods
		// test expansionWrapper to skip game work.
		if (BuildConfig.flavor == FlavorGroup.GOOGLE_PLAY)
		{
			boolean allValid = true;
			for (XAPKFile xf : xapkFiles)
			{
				String fileName = l.a(this, l.a(this, xf.isMain, xf.fileVersion));
				if (!l.a(this, fileName, xf.fileSize, false))
				{
					allValid = false;
					break;
				}
			}
			if (!allValid)
			{
				expansionWrapper = new ExpansionFileWrapper(this);
				expansionWrapper.startDownloadIfNeeded();
				return;
			}
		}
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		setContentView(new LoadingView(this, this));
		androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		XGCloudSave.userGuid = androidId;
		vunglePub.addEventListeners(vungleListener);

		if (progressDialog == null)
		{
			progressDialog = new Dialog(this, R.style.for_program_dlg);
			// Not cancellable, so cbCloudLoad's wait cannot be dismissed by the user.
			progressDialog.setCancelable(false);
			progressDialog.addContentView(new ProgressBar(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		// Create the billing wrapper.
		billing = new InAppBillingWrapper(this);

		// Sign-in exists only outside DEMO: the builder gets APIs chosen by the bits of
		// gameHelper.k, the client is built, and gameHelper.a is set so a second setup throws.
		if (BuildConfig.flavor != FlavorGroup.DEMO)
		{
			gameHelper = new a(this);
			gameHelper.q = false;
			if (gameHelper.a)
			{
				a.d("GameHelper: you cannot call GameHelper.setup() more than once!");
				throw new IllegalStateException("GameHelper: you cannot call GameHelper.setup() more than once!");
			}
			gameHelper.v = this;
			gameHelper.b("Setup: requested clients: " + gameHelper.k);
			if (gameHelper.g == null)
			{
				if (gameHelper.a)
				{
					a.d("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
					throw new IllegalStateException("GameHelper: you called GameHelper.createApiClientBuilder() after calling setup. You can only get a client builder BEFORE performing setup.");
				}
				n builder = new n(gameHelper.e_3, gameHelper, gameHelper);
				if ((gameHelper.k & 1) != 0)
				{
					builder.a(c_2.c, gameHelper.h);
					builder.a(c_2.b);
				}
				if ((gameHelper.k & 2) != 0)
				{
					builder.a(d.c);
					builder.a(d.d);
				}
				if ((gameHelper.k & 8) != 0)
				{
					builder.a(com.google.android.gms.drive.a.c);
					builder.a((com.google.android.gms.common.api.a) com.google.android.gms.drive.a.f);
				}
				gameHelper.g = builder;
			}
			gameHelper.j = gameHelper.g.b();
			gameHelper.g = null;
			gameHelper.a = true;
		}

		soundIds = new SparseIntArray();
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// -1 keeps onResume from starting music before the engine picks a track.
		currentMusic = -1;
	}

	@Override
	protected void onDestroy()
	{
		created = false;

		// ggReleaseGame runs only when gameView was set.
		if (gameView != null)
			ggReleaseGame();

		if (adViewA != null)
			adViewA.c();
		if (adViewB != null)
			adViewB.c();

		// Destroy the billing helper.
		if (billing != null)
		{
			// The helper is torn down in place: marked not set up, unbound if it has a connection,
			// its references cleared, then dropped from billing.
			billing.release();
			if (billing.helper != null)
			{
				IabHelper helper = billing.helper;
				helper.logDebug("Disposing.");
				helper.setupDone = false;
				if (helper.serviceConnection != null)
				{
					helper.logDebug("Unbinding from service.");
					if (helper.context != null)
						helper.context.unbindService(helper.serviceConnection);
				}
				helper.disposed = true;
				helper.context = null;
				helper.serviceConnection = null;
				helper.service = null;
				helper.purchaseListener = null;
				billing.helper = null;
			}
		}

		if (vunglePub != null)
			vunglePub.clearEventListeners();

		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// During an expansion download only the base pause and the final call run.
		if (expansionWrapper == null)
		{
			if (adViewA != null)
				adViewA.b();
			if (adViewB != null)
				adViewB.b();
			// With no music playing, -1 stops onResume from restarting a track; all sound is then
			// released and both countdowns are saved with their end times.
			if (mediaPlayer == null || !mediaPlayer.isPlaying())
				currentMusic = -1;
			cbStopAllSound();
			saveAttendance();

			SharedPreferences pref = getSharedPreferences("pref_m", MODE_PRIVATE);
			pref.edit()
					.putLong("TIME_REMAIN", miniGameRemainTime)
					.putLong("TIME_SAVED", miniGameSavedTime)
					.putLong("MINI_GAME_TIME", System.currentTimeMillis() + miniGameRemainTime)
					.commit();
			if (BuildConfig.flavor != FlavorGroup.DEMO)
				startService(new Intent(this, MiniGameService.class));

			super.onPause();

			if (vunglePub != null)
				vunglePub.onPause();
		}
		else
			super.onPause();
		com.facebook.a.a.b(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		// During a download, the download service is reattached to this activity before the base
		// resume.
		if (expansionWrapper != null)
		{
			expansionWrapper.downloadService.a(expansionWrapper.activity);
		}
		super.onResume();

		if (expansionWrapper == null)
		{
			// A nonzero availability code either shows a dialog that finishes the activity on
			// cancel, when e.b accepts it, or finishes at once.
			int gsa = com.google.android.gms.common.e.a(this);
			if (gsa != 0)
			{
				if (com.google.android.gms.common.e.b(gsa))
				{
					Dialog errorDialog = com.google.android.gms.common.e.a(gsa, this, 10004,
											new DialogInterface.OnCancelListener()
											{
												@Override
												public final void onCancel(DialogInterface dialog)
												{
													finish();
												}
											}
					);
					errorDialog.show();
				}
				else
				{
					finish();
				}
			}
			UnityAds.changeActivity(this);
			cbPlayMusic(currentMusic);
			if (adViewA != null)
				adViewA.a();
			if (adViewB != null)
				adViewB.a();
			if (vunglePub != null)
				vunglePub.onResume();

			SharedPreferences pref = getSharedPreferences("pref_a", MODE_PRIVATE);
			attendanceRemainTime = pref.getLong("TIME_REMAIN", 0L);
			// Missing values default to 0 remaining and now as save time; the -1 call deducts time
			// spent away, so 50000 saved at T and resumed at T + 20000 leaves 30000.
			attendanceSavedTime = pref.getLong("TIME_SAVED", System.currentTimeMillis());
			cbSetAttendanceTime(-1L);

			pref = getSharedPreferences("pref_m", MODE_PRIVATE);
			miniGameRemainTime = pref.getLong("TIME_REMAIN", 0L);
			miniGameSavedTime = pref.getLong("TIME_SAVED", System.currentTimeMillis());
		}
		com.facebook.a.a.a(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		if (gameHelper != null)
		{
			// gameHelper is pointed at this activity; it connects when l is set, or otherwise
			// posts a task to run after 1000 ms.
			gameHelper.e_3 = this;
			gameHelper.f = getApplicationContext();
			gameHelper.b("onStart");
			gameHelper.a("onStart");
			if (gameHelper.l)
			{
				if (gameHelper.j.i())
				{
					Log.w("GameHelper", "GameHelper: client was already connected on onStart()");
				}
				else
				{
					gameHelper.b("Connecting client.");
					gameHelper.b = true;
					gameHelper.j.e();
				}
			}
			else
			{
				gameHelper.b("Not attempting to connect becase mConnectOnStart=false");
				gameHelper.b("Instead, reporting a sign-in failure.");
				gameHelper.r.postDelayed(new com.google.a.a.a.b(gameHelper), 1000L);
			}
		}
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> appInfos = pm.getInstalledApplications(0);
		boolean isAlteredSystem = false;

		// Any installed package whose name contains an abnormalPackages entry as a substring stops
		// the scan.
		for (int i = 0; i < appInfos.size(); i += 1)
		{
			boolean stop = false;
			String pkg = appInfos.get(i).packageName;
			for (String it : abnormalPackages)
			{
				if (pkg.indexOf(it) != -1)
				{
					stop = true;
					break;
				}
			}
			if (stop)
			{
				isAlteredSystem = true;
				break;
			}
		}
		if (isAlteredSystem)
		{
			final String[] title = new String[]{"비정상 사용 단말기 차단", "Abnormal Usage."}, message = new String[]
			{
					" 죄송합니다. 현재 이 단말기는 루팅되어 있거나, 게임을 비정상적으로 실행할 소지가 있는 앱이 탑재되어 있어 본 게임을 이용하실 수 없습니다.",
					" Sorry. You can't play this game because the device has been rooted or installed the app that may play this game abnormally."
			};
			// The dialog cannot be cancelled; OK finishes the activity.
			final AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this)
					.setTitle(title[language])
					.setMessage(message[language])
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							finish();
						}
					});

			runOnUiThread(new Runnable()
			{
				@Override
				public final void run()
				{
					alert_confirm.show();
				}
			});
		}

		// started is set, and cancelAll removes this app's posted notifications.
		started = true;
		((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).cancelAll();
	}

	@Override
	protected void onStop()
	{
		if (expansionWrapper != null)
		{
			// Mirrors onResume: the download service is detached from this activity.
			expansionWrapper.downloadService.b(expansionWrapper.activity);
		}
		super.onStop();

		if (gameHelper != null)
		{
			gameHelper.b("onStop");
			gameHelper.a("onStop");
			// Mirrors onStart: disconnects a connected client, clears the connecting flags and
			// drops the activity reference.
			if (gameHelper.j.i())
			{
				gameHelper.b("Disconnecting client due to onStop");
				gameHelper.j.g();
			}
			else
			{
				gameHelper.b("Client already disconnected when we got onStop.");
			}
			gameHelper.b = false;
			gameHelper.c = false;
			gameHelper.e_3 = null;
		}
		started = false;
	}

	public void cbQuitGame()
	{
		final String[] title = new String[] { "게임 종료", "Quit Game" }, message = new String[] { "종료하시겠습니까?", "Quit this game?" };
		// Yes finishes the activity, and No only closes the dialog; the builder is made on the
		// calling thread and shown on the UI thread.
		final AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this)
				.setTitle(title[language])
				.setMessage(message[language])
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						return;
					}
				});

		runOnUiThread(new Runnable()
		{
			@Override
			public final void run()
			{
				alert_confirm.show();
			}
		});
	}

	final void showErrorMessage(String msg)
	{
		// Adds an Error: prefix and shows through showAlert on the UI thread.
		showAlert("Error", "Error: " + msg);
	}

	final void showAlert(String title, String message)
	{
		final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this).setTitle(title).setMessage(message);
		alertBuilder.setNeutralButton("OK", null);

		runOnUiThread(new Runnable()
		{
			@Override
			public final void run()
			{
				alertBuilder.show();
			}
		});
	}

}

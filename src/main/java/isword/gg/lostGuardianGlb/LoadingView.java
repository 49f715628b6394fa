/*
 * Shows a placeholder and, on a later main-thread turn, prepares the game screen. run makes a
 * cache folder for each expansion file, builds a RelativeLayout with the GameView and two banner
 * views on top of it, creates the pop-up ad object and starts the engine with the flavor,
 * language, internal cache path and device id. Only then is the layout set as the activity's
 * content; that attaches GameView and starts its frame loop, so the engine is always started
 * before its first frame.
 */
package isword.gg.lostGuardianGlb;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.g;
import com.google.android.gms.ads.j;
import com.google.android.vending.expansion.downloader.l;

import java.io.File;

/**
 * A plain placeholder shown while the game loads. Once it is on screen it sets up the expansion
 * files' cache folders, the game view, the ads and the engine, then puts the game screen in its
 * place.
 */
class LoadingView extends View implements Runnable
{
	private final MyActivity activity;

	LoadingView(Context context, MyActivity activity)
	{
		super(context);
		this.activity = activity;
		setBackgroundColor(Color.rgb(20, 20, 40));
		// Defers the set-up work so the constructor returns and this placeholder can be shown
		// first.
		post(this);
	}

	/** A cache folder named after an expansion file; an older version's folder is cleared first. */
	private File cacheDir(XAPKFile xf)
	{
		File dir = new File(activity.getFilesDir(), l.a(activity, xf.isMain, xf.fileVersion));
		// A missing folder means a new file version: folders of the same kind are deleted before
		// the new one is made, as GameTest shows with main.1.old vanishing once main.28 is
		// created.
		if (!dir.isDirectory())
		{
			activity.deleteExpansionDirs(xf.isMain);
			dir.mkdirs();
		}
		return dir;
	}

	@Override
	public void run()
	{
		// Entry 0 gives internalDir, which caches resources read from the main file; entry 1 gives
		// externalDir, which holds music and sounds copied from the patch file.
		activity.internalDir = cacheDir(MyActivity.xapkFiles[0]);
		activity.externalDir = cacheDir(MyActivity.xapkFiles[1]);

		RelativeLayout layout = new RelativeLayout(activity);
		activity.gameView = new GameView(activity);
		layout.addView(activity.gameView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		activity.adViewA = new g(activity);
		activity.adViewB = new g(activity);
		layout.addView(activity.adViewA);
		layout.addView(activity.adViewB);
		activity.popupAd = new j(activity);

		// The engine starts before setContentView attaches GameView, so no frame runs before
		// ggStartGame.
		activity.ggStartGame(BuildConfig.flavor.ordinal(), MyActivity.language, activity.internalDir.getAbsolutePath(), activity.androidId);
		activity.setContentView(layout);
	}
}

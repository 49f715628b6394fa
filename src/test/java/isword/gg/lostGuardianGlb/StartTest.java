/*
 * Launches once without and once with expansion files, printing the view tree that describe builds
 * and asserting on it. The second run must show a GameView as the content's first grandchild, with
 * the engine started once and stepped at least once.
 */
package isword.gg.lostGuardianGlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/**
 * The start: launches MyActivity as the launcher does and prints what it shows, first on a fresh
 * install (no expansion files), then with the expansion files in place.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void freshInstallShowsTheDownloadScreen()
	{
		MyActivity activity = Host.launch();
		View screen = activity.findViewById(android.R.id.content);
		System.out.println("Fresh install shows:\n" + describe(screen, ""));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.statusText).getVisibility());
		// The licence server's stand-in refuses, so the download reports unlicensed and hides the progress.
		assertEquals(View.GONE, activity.findViewById(R.id.downloadProgressLayout).getVisibility());
	}

	@Test
	public void withExpansionFilesShowsTheGameScreen() throws Exception
	{
		Host.installExpansionFiles();
		MyActivity activity = Host.launch();
		// Advances 50 ms of looper time so frames scheduled after setup run; ggMainProcess is
		// counted after this.
		ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
		View screen = activity.findViewById(android.R.id.content);
		System.out.println("With expansion files shows:\n" + describe(screen, ""));
		assertTrue(((ViewGroup) ((ViewGroup) screen).getChildAt(0)).getChildAt(0) instanceof GameView);
		assertEquals(1, Host.engine(activity, "ggStartGame").size());
		assertTrue(Host.engine(activity, "ggMainProcess").size() > 0);
	}

	private static String describe(View v, String indent)
	{
		StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
		// Views without an id are skipped; an id with no resource entry would make
		// getResourceEntryName throw.
		if (v.getId() != View.NO_ID)
			sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
		if (v instanceof TextView)
			sb.append(" \"").append(((TextView) v).getText()).append('"');
		// INVISIBLE and GONE are both printed as hidden.
		sb.append(v.getVisibility() == View.VISIBLE ? "" : " (hidden)").append('\n');
		// Children follow depth first, each level indented two more spaces.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(describe(((ViewGroup) v).getChildAt(i), indent + "  "));
		return sb.toString();
	}
}

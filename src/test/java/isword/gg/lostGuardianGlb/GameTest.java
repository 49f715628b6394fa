/*
 * Covers the game screen and the engine's plain callbacks on a launched game. launch installs both
 * expansion files and leaves a stale main folder, so the first test can show that LoadingView
 * deletes it while making the current cache folders and starting the engine. The other tests drive
 * frames and touches, the quit and blocking dialogs, save files, intents, toasts, vibration and
 * the cross-promotion list, reading the engine's side through Host.engine and Android's side
 * through Robolectric's shadows.
 */
package isword.gg.lostGuardianGlb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

/** The game screen and the engine's plain callbacks, on a device with the expansion files. */
@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	private MyActivity activity;

	@Before
	public void launch() throws Exception
	{
		Host.installExpansionFiles();
		// A folder for an older main file, which LoadingView must delete.
		new File(RuntimeEnvironment.getApplication().getFilesDir(), "main.1.old").mkdirs();
		activity = Host.launch();
	}

	@Test
	public void loadingSetsUpCacheFoldersAndStartsTheGame()
	{
		// Folder names join the kind, the file version (28 for main, 25 for patch) and the package
		// name, followed by .obb.
		assertEquals(new File(activity.getFilesDir(), "main.28.isword.gg.lostGuardianGlb.obb"), activity.internalDir);
		assertEquals(new File(activity.getFilesDir(), "patch.25.isword.gg.lostGuardianGlb.obb"), activity.externalDir);
		assertTrue(activity.internalDir.isDirectory() && activity.externalDir.isDirectory());
		assertFalse(new File(activity.getFilesDir(), "main.1.old").exists());
		// The engine starts with flavor ordinal 0, the chosen language, the internal cache path
		// and the device id that Host provides.
		assertArrayEquals(new Object[] { 0, MyActivity.language, activity.internalDir.getAbsolutePath(), "device-1" }, Host.engine(activity, "ggStartGame").get(0));
	}

	@Test
	public void gameViewRunsFramesTouchesAndScale() throws Exception
	{
		int frames = Host.engine(activity, "ggMainProcess").size();
		// 100 ms at 16 ms per frame allows about six frames; at least five are required.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertTrue(Host.engine(activity, "ggMainProcess").size() >= frames + 5);

		long t = SystemClock.uptimeMillis();
		// A single pointer has id 0, and the coordinates reach the engine as ints.
		activity.gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
		activity.gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 15, 25, 0));
		activity.gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 16, 26, 0));
		assertArrayEquals(new Object[] { 10, 20, 0 }, Host.engine(activity, "ggTouchDown").get(0));
		assertArrayEquals(new Object[] { 15, 25, 0 }, Host.engine(activity, "ggTouchMove").get(0));
		assertArrayEquals(new Object[] { 16, 26, 0 }, Host.engine(activity, "ggTouchUp").get(0));

		// cbChangeScale returns changeScale's result, e.g. 200 dp at density 1.5 gives 300 pixels.
		assertEquals(Math.round(200 * activity.metrics.density), Host.call(activity, "cbChangeScale", 200));
	}

	@Test
	public void backShowsTheQuitDialogInTheChosenLanguage() throws Exception
	{
		// Language 1 gives the English dialog title.
		Host.call(activity, "cbSetLanguage", 1);
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		// Back is passed on to the engine before the dialog is shown.
		assertEquals(1, Host.engine(activity, "ggBackPressed").size());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Quit Game", shadowOf(dialog).getTitle());
		// The negative button only closes the dialog and keeps the game running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button finishes the activity.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void abnormalPackageBlocksTheGame() throws Exception
	{
		assertNull(ShadowDialog.getLatestDialog());
		// Language 0 gives the Korean blocking title asserted below.
		Host.call(activity, "cbSetLanguage", 0);
		// Installing a listed package and restarting the activity reruns the package check in
		// onStart.
		Host.installPackage("com.cih.gamecih");
		activity.onStop();
		activity.onStart();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("비정상 사용 단말기 차단", shadowOf(dialog).getTitle());
		// The only button of the blocking dialog finishes the activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveFilesAreWrittenAndRead() throws Exception
	{
		// What cbWriteSaveData stores, cbReadFile reads back unchanged.
		Host.call(activity, "cbWriteSaveData", "save.file", new byte[] { 1, 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) Host.call(activity, "cbReadFile", "save.file"));
		// Writing null data reads back as null.
		Host.call(activity, "cbWriteFile", "other", null);
		assertNull(Host.call(activity, "cbReadFile", "other"));
	}

	@Test
	public void plainCallbacksReachAndroid() throws Exception
	{
		// Links, mail and sharing each start an activity with their own intent.
		Host.call(activity, "cbOpenLink", "https://link.example/x");
		assertEquals("https://link.example/x", shadowOf(activity).getNextStartedActivity().getDataString());
		Host.call(activity, "cbSendMailToUs");
		assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());
		Host.call(activity, "cbShareThisApp");
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		Host.call(activity, "cbShowToast", "hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		// The vibration length reaches the system vibrator unchanged.
		Host.call(activity, "cbVibrate", 30);
		assertEquals(30, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Robolectric's default English locale gives 1, the same index cbSetLanguage uses for
		// English.
		assertEquals(1, Host.call(activity, "cbGetSystemLanguage"));
		assertEquals(ShadowSystem.currentTimeMillis(), Host.call(activity, "cbGetSystemTime"));
		// The dialog appears only after the main looper has run, with the Error: prefix.
		activity.showErrorMessage("bad");
		ShadowLooper.idleMainLooper();
		assertEquals("Error: bad", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
	}

	@Test
	public void crossPromotionListShowsEachGame() throws Exception
	{
		Host.call(activity, "cbShowCrossShock");
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		String[] titles = activity.getResources().getStringArray(R.array.cross_shock_titles);
		String[] subtitles = activity.getResources().getStringArray(R.array.cross_shock_subtitles);
		// One row for each title in the resources.
		assertEquals(titles.length, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(titles[0], ((TextView) row.findViewById(R.id.titleOfCs)).getText().toString());
		// Given a row to reuse, the adapter fills and returns that same view with the second
		// game's title and subtitle.
		assertEquals(row, list.getAdapter().getView(1, row, list));
		assertEquals(titles[1], ((TextView) row.findViewById(R.id.titleOfCs)).getText().toString());
		assertEquals(subtitles[1], ((TextView) row.findViewById(R.id.subtitleOfCs)).getText().toString());
	}
}

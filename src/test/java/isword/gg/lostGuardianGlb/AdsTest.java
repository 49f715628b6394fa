/*
 * Checks MyActivity's ad callbacks under Robolectric on a fully launched game: where the banners
 * go and when they show, the pop-up ad's load-then-show order, rewards for movie ads, and the
 * error shown when the game services package is missing. Host prepares expansion files and
 * launches the activity past LoadingView, so the ad views already exist. Host.call drives an
 * engine callback by name, and Host.engine gives the recorded calls of one engine method.
 */
package isword.gg.lostGuardianGlb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	private MyActivity activity;

	@Before
	public void launch() throws Exception
	{
		Host.installExpansionFiles();
		activity = Host.launch();
	}

	@Test
	public void bannersArePlacedShownAndHidden() throws Exception
	{
		// The banners share the layout that LoadingView built around the game view.
		assertEquals(activity.gameView.getParent(), activity.adViewA.getParent());
		// Showing with 0 leaves adViewA aligned to the parent's left and bottom.
		Host.call(activity, "cbShowBannerAD", true, 0);
		RelativeLayout.LayoutParams a = (RelativeLayout.LayoutParams) activity.adViewA.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, a.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
		assertEquals(RelativeLayout.TRUE, a.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// Showing with 1 lays adViewB out across the full width.
		Host.call(activity, "cbShowBannerAD", true, 1);
		assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, activity.adViewB.getLayoutParams().width);
		// Hiding leaves both banners INVISIBLE, even though only 0 was passed.
		Host.call(activity, "cbShowBannerAD", false, 0);
		assertEquals(View.INVISIBLE, activity.adViewA.getVisibility());
		assertEquals(View.INVISIBLE, activity.adViewB.getVisibility());
		Host.call(activity, "cbShowBannerAD", true, 0);
		assertEquals(View.VISIBLE, activity.adViewA.getVisibility());
	}

	@Test
	public void popupAdLoadsThenShows() throws Exception
	{
		Host.call(activity, "cbLoadPopupAD");
		assertTrue(activity.popupAd.a());
		Host.call(activity, "cbShowPopupAD");
		assertFalse(activity.popupAd.a());
	}

	@Test
	public void movieAdsRewardTheEngine() throws Exception
	{
		// Each of the 40 calls should reward through one of two engine methods; both must be used,
		// and at most one call may go unrewarded.
		for (int i = 0; i < 40; i++)
			Host.call(activity, "cbShowMovieAd");
		int unity = Host.engine(activity, "ggSuccessShowMovieAd").size(), vungle = Host.engine(activity, "ggSuccessShowPopupAd").size();
		assertTrue(unity > 0 && vungle > 0 && unity + vungle >= 39);
	}

	@Test
	public void missingServicesShowAnErrorWhoseCancelFinishes()
	{
		// With the services package gone, the check in onResume shows an error dialog.
		shadowOf(activity.getPackageManager()).removePackage("com.google.android.gms");
		activity.onPause();
		activity.onResume();
		ShadowDialog.getLatestDialog().cancel();
		// The cancel handler runs only after the main looper is idled, and it finishes the
		// activity.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}

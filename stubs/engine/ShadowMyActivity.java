package engine;

import isword.gg.lostGuardianGlb.MyActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the native engine (libgg_lostGuardian): a Robolectric shadow of MyActivity that
 * answers each gg* native plainly and records every call, name first, then its arguments.
 */
@Implements(MyActivity.class)
public class ShadowMyActivity extends ShadowActivity
{
	public final List<Object[]> calls = Collections.synchronizedList(new ArrayList<Object[]>());
	private int cash;

	private void record(String name, Object... args)
	{
		Object[] call = Arrays.copyOf(new Object[] { name }, args.length + 1);
		System.arraycopy(args, 0, call, 1, args.length);
		calls.add(call);
	}

	/** The recorded arguments of each call to the named native, oldest first. */
	public List<Object[]> callsTo(String name)
	{
		List<Object[]> found = new ArrayList<Object[]>();
		synchronized (calls)
		{
			for (Object[] call : calls)
				if (call[0].equals(name))
					found.add(Arrays.copyOfRange(call, 1, call.length));
		}
		return found;
	}

	@Implementation
	protected String ggGetSaveFileName() { record("ggGetSaveFileName"); return "save.file"; }

	@Implementation
	protected int ggChargeCash(int cash, int channel) { record("ggChargeCash", cash, channel); return this.cash += cash; }

	@Implementation
	protected void ggReleaseGame() { record("ggReleaseGame"); }

	@Implementation
	protected boolean ggBackPressed() { record("ggBackPressed"); return false; }

	@Implementation
	protected void ggStartGame(int cash, int state, String address, String name) { record("ggStartGame", cash, state, address, name); }

	@Implementation
	protected int ggMainProcess(int[] params) { record("ggMainProcess", params.clone()); return 0; }

	@Implementation
	protected void ggTouchDown(int x, int y, int devId) { record("ggTouchDown", x, y, devId); }

	@Implementation
	protected void ggTouchMove(int x, int y, int devId) { record("ggTouchMove", x, y, devId); }

	@Implementation
	protected void ggTouchUp(int x, int y, int devId) { record("ggTouchUp", x, y, devId); }

	@Implementation
	protected boolean ggLoadData(byte[] data, boolean loadOnILCP) { record("ggLoadData", data, loadOnILCP); return true; }

	@Implementation
	protected void ggSendLeaderBoardScore(int score) { record("ggSendLeaderBoardScore", score); }

	@Implementation
	protected void ggSuccessShowMovieAd() { record("ggSuccessShowMovieAd"); }

	@Implementation
	protected void ggSuccessShowPopupAd() { record("ggSuccessShowPopupAd"); }
}

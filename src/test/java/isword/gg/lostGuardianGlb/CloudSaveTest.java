/*
 * Runs save and load through a real HTTP server on this machine. start launches CloudSaveServer
 * and sets the property that XGCloudSave reads on every request, and stop undoes both so later
 * tests use the default address. The tests cover a save-then-load round trip, a load with nothing
 * saved and a server that is down.
 */
package isword.gg.lostGuardianGlb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cloudsave.CloudSaveServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudSaveTest
{
	private CloudSaveServer server;
	private MyActivity activity;

	@Before
	public void start() throws Exception
	{
		server = new CloudSaveServer(0).start();
		// server.url() becomes the base of every request made by XGCloudSave.
		System.setProperty("xg.cloudsave.url", server.url());
		Host.installExpansionFiles();
		activity = Host.launch();
	}

	@After
	public void stop()
	{
		server.stop();
		System.clearProperty("xg.cloudsave.url");
	}

	@Test
	public void saveThenLoadGivesTheEngineTheSameBytes() throws Exception
	{
		// The local save file written first is what cbCloudSave uploads.
		Host.call(activity, "cbWriteSaveData", "save.file", new byte[] { 9, 8, 7 });
		Host.call(activity, "cbCloudSave");
		// cbCloudLoad returns 0 on success, and the engine gets back exactly the bytes that were
		// saved.
		assertEquals(0, Host.call(activity, "cbCloudLoad"));
		assertArrayEquals(new byte[] { 9, 8, 7 }, (byte[]) Host.engine(activity, "ggLoadData").get(0)[0]);
		assertFalse(activity.progressDialog.isShowing());
	}

	@Test
	public void loadWithNothingSavedPassesTheServerResult() throws Exception
	{
		// With nothing saved, the server's own result, -404, is passed through and the engine gets
		// no data.
		assertEquals(-404, Host.call(activity, "cbCloudLoad"));
		assertEquals(0, Host.engine(activity, "ggLoadData").size());
	}

	@Test
	public void serverDownGivesMinusOne() throws Exception
	{
		// With the server stopped the connection fails; cbCloudLoad reports -1 and still closes
		// the progress dialog.
		server.stop();
		assertEquals(-1, Host.call(activity, "cbCloudLoad"));
		assertFalse(activity.progressDialog.isShowing());
	}
}

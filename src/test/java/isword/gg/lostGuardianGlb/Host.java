/*
 * Installs expansion files, registers a fake installed package, launches MyActivity and relays
 * engine calls to it, all on a Robolectric device. installExpansionFiles writes zips at the paths
 * l.a returns, sized to MyActivity.xapkFiles, and must run before launch when a test needs the
 * files. launch registers the real downloader service's binder and then takes the activity through
 * setup. engine reads the native calls that ShadowMyActivity recorded, call invokes callbacks by
 * reflection, and both launch and call drain the main looper before returning.
 */
package isword.gg.lostGuardianGlb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.google.android.vending.expansion.downloader.l;

import engine.ShadowMyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Plays the device and the engine for tests: what Android, the launcher and the native engine do. */
final class Host
{
	/**
	 * Archive contents: the main file holds TEXT stored and PACKED deflated, and the other file
	 * holds MUSIC as 01.snd, so tests can compare what they read back.
	 */
	static final byte[] TEXT = "stored resource".getBytes(), PACKED = "deflated resource deflated resource".getBytes(),
			MUSIC = "music 01".getBytes();

	/** Expansion files where l says they live, with the sizes that xapkFiles lists; made once per run. */
	static void installExpansionFiles() throws Exception
	{
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("target/storage").toAbsolutePath());
		Application app = RuntimeEnvironment.getApplication();
		for (XAPKFile xf : MyActivity.xapkFiles)
		{
			File f = new File(l.a(app, l.a(app, xf.isMain, xf.fileVersion)));
			// Only the length decides a rewrite: a file of the right size is kept whatever it
			// holds, so later calls reuse what target/storage already has.
			if (f.length() != xf.fileSize)
			{
				f.getParentFile().mkdirs();
				// The first pass already holds an empty padding entry, so every header is counted,
				// and the second pass adds only padding bytes. For example, a fileSize of 1000000
				// and a 300-byte first pass give 999700 padding bytes and a 1000000-byte file. A
				// fileSize below the bare archive's length makes padding negative, which setSize
				// rejects.
				writeZip(f, xf.isMain, 0);
				writeZip(f, xf.isMain, xf.fileSize - f.length());
			}
		}
	}

	private static void writeZip(File f, boolean isMain, long padding) throws Exception
	{
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f));
		if (isMain)
		{
			stored(zip, "text.txt", TEXT, TEXT.length);
			// Left at the default deflate method, so this entry has no stored data range and the
			// zip resource stub gives no descriptor for it.
			zip.putNextEntry(new ZipEntry("packed.txt"));
			zip.write(PACKED);
		}
		else
			stored(zip, "01.snd", MUSIC, MUSIC.length);
		// Written in chunks from a 64 KiB zero buffer; a padding of 0 leaves an empty entry.
		stored(zip, "padding", new byte[1 << 16], padding);
		zip.close();
	}

	/** A stored entry of the data repeated to the given size. */
	private static void stored(ZipOutputStream zip, String name, byte[] data, long size) throws Exception
	{
		// A stored entry needs its size and CRC before its data, so the CRC is taken first over
		// the same chunks that the second loop writes: size 20 with the 15-byte TEXT gives 15
		// bytes, then 5.
		CRC32 crc = new CRC32();
		for (long n = size; n > 0; n -= data.length)
			crc.update(data, 0, (int) Math.min(n, data.length));
		ZipEntry e = new ZipEntry(name);
		e.setMethod(ZipEntry.STORED);
		e.setSize(size);
		e.setCrc(crc.getValue());
		zip.putNextEntry(e);
		for (long n = size; n > 0; n -= data.length)
			zip.write(data, 0, (int) Math.min(n, data.length));
	}

	/**
	 * Registers a bare PackageInfo so that lookups by package name find it; launch uses it for
	 * game services.
	 */
	static void installPackage(String name)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** The last launch's lifecycle, as the system drives it. */
	static ActivityController<MyActivity> controller;

	/** Launches MyActivity as the launcher does, on a device with game services and the downloader service. */
	static MyActivity launch()
	{
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		installPackage("com.google.android.gms");
		// Every media source reports 1000 ms and no preparation delay, so players prepare without
		// real files.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ServiceController<ExpansionFileDownloaderService> downloader = Robolectric.buildService(ExpansionFileDownloaderService.class).create();
		ComponentName service = new ComponentName(app, ExpansionFileDownloaderService.class);
		// The service is created and its binder registered before setup, so a bind made while the
		// activity starts connects in-process.
		shadowOf(app).setComponentNameAndServiceForBindService(service, downloader.get().onBind(null));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MyActivity.class);
		controller = Robolectric.buildActivity(MyActivity.class, launcher).setup();
		// Robolectric records startService but does not run it, so a request for the downloader is
		// delivered here by hand.
		Intent started = shadowOf(app).peekNextStartedService();
		if (started != null && service.equals(started.getComponent()))
			downloader.withIntent(started).startCommand(0, 1);
		ShadowLooper.idleMainLooper();
		return controller.get();
	}

	static List<Object[]> engine(MyActivity activity, String native_)
	{
		return ((ShadowMyActivity) Shadow.extract(activity)).callsTo(native_);
	}

	/** Calls a cb* method as the engine does through JNI. */
	static Object call(MyActivity activity, String name, Object... args) throws Exception
	{
		// Picks the first method with this name and argument count, ignoring parameter types;
		// invoke unboxes the arguments, so true reaches a boolean parameter.
		for (Method m : MyActivity.class.getDeclaredMethods())
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length)
			{
				m.setAccessible(true);
				Object result = m.invoke(activity, args);
				ShadowLooper.idleMainLooper();
				return result;
			}
		throw new NoSuchMethodException(name);
	}
}

/*
 * Immutable description of one expansion file; LoadingView uses isMain and fileVersion to name the
 * file's cache folder.
 */
package isword.gg.lostGuardianGlb;

/** An expansion file that the game needs: main or patch, its version and its exact size. */
public class XAPKFile
{
	public final boolean isMain;
	public final int fileVersion;
	public final long fileSize;

	XAPKFile(boolean isMain, int fileVersion, long fileSize)
	{
		this.isMain = isMain;
		this.fileVersion = fileVersion;
		this.fileSize = fileSize;
	}
}

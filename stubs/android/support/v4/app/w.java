package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support library's fragment activity: a plain Activity. */
public class w extends Activity
{
}

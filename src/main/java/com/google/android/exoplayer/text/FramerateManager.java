/*
 * Keeps one process-wide frame rate in a static field; any non-positive input, and NaN, resets it
 * to -1.
 */
package com.google.android.exoplayer.text;

public class FramerateManager
{
    private static float mFramerate = -1;
    
    public static void setFramerate(float framerate)
    {
        if (framerate > 0)
        {
            mFramerate = framerate;
        }
        else
        {
            mFramerate = -1;
        }
    }
    
    public static float getFramerate()
    {
        return mFramerate;
    }
}

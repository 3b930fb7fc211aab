/*
 * Keeps a weak reference, so holding the RendererConfiguration here does not keep it alive. The
 * getter returns null before any set, or after the object is collected.
 */
package com.google.android.exoplayer;

import java.lang.ref.WeakReference;

public class RenderersHolder {

	private WeakReference<RendererConfiguration> mRenderers;



	/**
	 * Holds the renderer configuration through a weak reference.
	 */
	public boolean setRendererConfiguration(RendererConfiguration config) {
		mRenderers = new WeakReference<RendererConfiguration>(config);

		return true;
	}

	RendererConfiguration getRendererConfiguration() {
		if (mRenderers == null) {
			return null;
		} else {
			return mRenderers.get();
		}
	}

}

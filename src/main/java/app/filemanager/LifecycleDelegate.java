/*
 * Forwards startup and shutdown calls to a wrapped LifecycleModule. Both calls do nothing when no
 * module was given, which is the case with the no-argument constructor.
 */
package app.filemanager;

import android.content.Context;

public class LifecycleDelegate  implements LifecycleModule
{
	private LifecycleModule delegate;
	public LifecycleDelegate(LifecycleModule delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public final void onStartup(Context context)
	{
		if (this.delegate != null)
		{
			this.delegate.onStartup(context);
		}
	}

	@Override
	public final void onShutdown(Context context)
	{
		if (this.delegate != null)
		{
			this.delegate.onShutdown(context);
		}
	}

	public LifecycleDelegate()
	{
	}
}

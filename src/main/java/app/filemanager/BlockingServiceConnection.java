/*
 * Receives the binder from a bound service and puts it on an unbounded blocking queue, so another
 * thread can wait on binderQueue until the connection arrives. If the put is interrupted, that
 * binder is dropped, and disconnection leaves the queue unchanged.
 */
package app.filemanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BlockingServiceConnection
  implements ServiceConnection
{
  public boolean connected = false;
  public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue();

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    try
    {
      this.binderQueue.put(binder);
      return;
    }
    catch (InterruptedException e)
    {
      return;
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
  }
}

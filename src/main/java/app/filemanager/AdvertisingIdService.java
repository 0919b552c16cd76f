/*
 * Defines a Binder interface of four remote calls and the plumbing that carries them between
 * processes. Clients call asInterface to get either a same-process implementation or a proxy. Each
 * proxy method writes the descriptor token and its arguments into a Parcel, sends it under a
 * numeric code, then reads an exception header and any result. On the receiving side, onTransact
 * checks the token, reads the arguments in the same order, calls the subclass's method and writes
 * the reply in the layout the proxy expects. Codes, argument order and the 1/0 boolean encoding
 * must match on both sides.
 */
package app.filemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {

	   String getId() throws RemoteException;

	   boolean updateAdTracking(boolean enabled) throws RemoteException;

	   String getIdFor(String input) throws RemoteException;
	   
	   void setOptOut(String name, boolean optOut) throws RemoteException;
	   
	   /**
	    * Server-side base: a subclass supplies the four methods, and remote calls reach them
	    * through onTransact below.
	    */
	   abstract class AdvertisingIdStub extends Binder implements AdvertisingIdService {
	      /**
	       * Codes shared by the proxy and onTransact; getId uses 1 on both sides, so changing any
	       * number on only one side sends calls to the wrong method.
	       */
	      static final int TRANSACTION_updateAdTracking = 2;
	      static final int TRANSACTION_getIdFor = 3;
	      static final int TRANSACTION_setOptOut = 4;
	      
	      public static AdvertisingIdService asInterface(IBinder binder) {
	         // A null binder yields null rather than a proxy.
	         if(binder == null) {
	            return null;
	         } else {
	            // Non-null only when an object was registered on this binder in the same process
	            // under this descriptor; that object is then used directly with no parceling, and
	            // otherwise calls go through a proxy.
	            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	            return localInterface != null && localInterface instanceof AdvertisingIdService? (AdvertisingIdService)localInterface:new AdvertisingIdProxy(binder);
	         }
	      }
	      
	      /**
	       * Client side: every method obtains a request and a reply Parcel, makes a synchronous
	       * transact call (flags 0), and recycles both in finally so they return to the pool even
	       * when transact throws.
	       */
	      static final class AdvertisingIdProxy implements AdvertisingIdService {
	         private IBinder remote;
	         
	         AdvertisingIdProxy(IBinder remote) {
	            this.remote = remote;
	         }
	         public final IBinder asBinder() {
	            return this.remote;
	         }

	         public final String getId() throws RemoteException {
	            Parcel data = Parcel.obtain();
	            Parcel reply = Parcel.obtain();

	            String result;
	            try {
	               // The token goes first because enforceInterface in onTransact reads it before
	               // any argument and rejects a mismatched descriptor.
	               data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	               this.remote.transact(1, data, reply, 0);
	               // Rethrows an exception reported by the remote side; it must come before
	               // readString because the exception header precedes the result in the reply.
	               reply.readException();
	               result = reply.readString();
	            } finally {
	               reply.recycle();
	               data.recycle();
	            }

	            return result;
	         }
	         public final String getIdFor(String input) throws RemoteException {
	             Parcel data = Parcel.obtain();
	             Parcel reply = Parcel.obtain();
	             try {
	                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	                data.writeString(input);
	                this.remote.transact(TRANSACTION_getIdFor, data, reply, 0);
	                reply.readException();
	                return reply.readString();
	             } finally {
	                reply.recycle();
	                data.recycle();
	             }
	          }
	         public final void setOptOut(String name, boolean optOut) throws RemoteException {
	            Parcel data = Parcel.obtain();
	            Parcel reply = Parcel.obtain();
	            try {
	               data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	               data.writeString(name);
	               // Booleans travel as ints, true as 1 and false as 0; the stub reads any
	               // non-zero value as true.
	               data.writeInt(optOut ? 1:0);
	               this.remote.transact(TRANSACTION_setOptOut, data, reply, 0);
	               reply.readException();
	            } finally {
	               reply.recycle();
	               data.recycle();
	            }
	         }
	         public final boolean updateAdTracking(boolean enabled) throws RemoteException {
	             Parcel data = Parcel.obtain();
	             Parcel reply = Parcel.obtain();
	             try {
	                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	                data.writeInt(enabled?1:0);
	                this.remote.transact(TRANSACTION_updateAdTracking, data, reply, 0);
	                reply.readException();
	                // A reply int of 1 gives true and 0 gives false.
	                return  reply.readInt()!=0;
	             } finally {
	                reply.recycle();
	                data.recycle();
	             }
	          }
	         
	         
	      }
	      /**
	       * Dispatches on the code, reading each argument in the order the proxy wrote it and
	       * writing the no-exception header before any result, since the proxy reads them in that
	       * order.
	       */
	      @Override
		  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
	         boolean handled = true;
	         String result;
	         switch(code) {
	         case 1:
	            data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	            result = this.getId();
	            reply.writeNoException();
	            reply.writeString(result);
	            handled = true;
	            break;
	         case TRANSACTION_updateAdTracking:
	        	data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	            boolean enabled;
	            // Any non-zero int means true, since handled is still true at this point.
	            if(data.readInt() != 0) {
	               enabled = handled;
	            } else {
	               enabled = false;
	            }

	            boolean updated = this.updateAdTracking(enabled);
	            reply.writeNoException();
	            reply.writeInt(updated ? 1:0);
	            handled = true;
	            break;
	         case TRANSACTION_getIdFor:
	        	data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	            String input = data.readString();
	            result = this.getIdFor(input);
	            reply.writeNoException();
	            reply.writeString(result);
	            handled = true;
	            break;
	         case TRANSACTION_setOptOut:
	        	 data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	             String name = data.readString();
	             boolean optOut;
	             if(data.readInt() != 0) {
	                optOut = handled;
	             } else {
	                optOut = false;
	             }
	             this.setOptOut(name, optOut);
	             reply.writeNoException();
	             handled = true;
	             break;
	         // Answered with the descriptor and no exception header.
	         case IBinder.INTERFACE_TRANSACTION:
	            reply.writeString("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	            break;
	         default:
	            // Codes not handled here are passed to Binder's own handling, whose result is
	            // returned.
	            handled = super.onTransact(code, data, reply, flags);
	         }

	         return handled;
	      }
	      
	   }
}

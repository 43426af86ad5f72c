/*
 * Defines a Binder callback that carries an int result code and an optional Bundle.
 * ResultCallbackStub is the receiving side: it registers itself under a fixed descriptor, and
 * onTransact unpacks an incoming onResult transaction and calls the abstract onResult. fromBinder
 * turns an IBinder into a ResultCallback, reusing the local object when the binder lives in this
 * process and otherwise wrapping it in ResultCallbackProxy.
 */
package compat.support.os.result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ResultCallback extends IInterface {
	void onResult(int resultCode, Bundle resultData) throws RemoteException;

	abstract class ResultCallbackStub extends Binder implements ResultCallback {

		@Override
		public IBinder asBinder() {
			return this;
		}

		public static ResultCallback fromBinder(IBinder binder) {
			if (binder == null) {
				return null;
			}
			// queryLocalInterface returns the object attached under this descriptor only when the
			// binder is local, so same-process callers get the stub itself.
			IInterface iin = binder.queryLocalInterface(descriptor);
			if (iin != null && iin instanceof ResultCallback) {
				return (ResultCallback) iin;
			}
			return new ResultCallbackProxy(binder);
		}

		/**
		 * The stub registers under this string and enforceInterface checks it on each onResult
		 * call, so both sides must use the same value.
		 */
		private static final String descriptor = "android.support.v4.os.IResultReceiver";

        public ResultCallbackStub() {
			this.attachInterface(this, descriptor);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onResult: {
                    data.enforceInterface(descriptor);
                    int resultCode = data.readInt();
                    Bundle resultData = null;
                    // A nonzero int means a Bundle follows in the parcel; zero leaves resultData
                    // null.
                    if (0 != data.readInt()) {
                        resultData = Bundle.CREATOR.createFromParcel(data);
                    }
                    this.onResult(resultCode, resultData);
                    return true;
                }
            }
			return super.onTransact(code, data, reply, flags);
		}

        private static class ResultCallbackProxy implements ResultCallback {

            private IBinder remote;

            ResultCallbackProxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public void onResult(int resultCode, Bundle resultData){
                // results are not forwarded to the remote binder
			}

		}
		static final int TRANSACTION_onResult = FIRST_CALL_TRANSACTION;
	}
}

/*
 * Lets a result receiver travel inside a Parcel as a binder reference. Writing it creates a
 * CallbackStub on first use, whose onResult calls deliver, and stores that binder; reading it back
 * rebuilds the callback through fromBinder, so a reader in the same process gets the writer's
 * stub. Subclasses override deliver to receive the result code and Bundle.
 */
package compat.support.os.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public class ResultCarrier implements Parcelable {
	ResultCallback callback;
	final Handler handler = null;
	
	ResultCarrier(Parcel in) {
		this.callback = ResultCallback.ResultCallbackStub.fromBinder(
				in.readStrongBinder());
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Synchronized so two concurrent writes create only one stub and both parcels carry the
		// same binder.
		synchronized (this) {
			if (this.callback == null) {
				this.callback = this.new CallbackStub();
			}
			out.writeStrongBinder(this.callback.asBinder());
		}
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

    protected void deliver(int resultCode, Bundle resultData) {
		// subclasses handle the received result here
	}
	
	class DeliverRunnable implements Runnable {
        final int code;
		final Bundle data;
        
		DeliverRunnable(int code, Bundle data) {
            this.code = code;
            this.data = data;
        }
        
		@Override
		public void run(){
            ResultCarrier.this.deliver(this.code, this.data);
        }
	}

    class CallbackStub extends ResultCallback.ResultCallbackStub {

        @Override
        public void onResult(int resultCode, Bundle resultData) {
            // Because handler is declared final and null, deliver runs directly on the thread that
            // invoked onResult.
            if (handler != null) {
                handler.post(new DeliverRunnable(resultCode, resultData));
            } else {
                deliver(resultCode, resultData);
            }
        }
    }

	public static final Parcelable.Creator<ResultCarrier> CREATOR =
			new Parcelable.Creator<ResultCarrier>() {

                @Override
				public ResultCarrier createFromParcel(Parcel in) {
                    return new ResultCarrier(in);
				}

				@Override
				public ResultCarrier[] newArray(int size) {
                    return new ResultCarrier[size];
                }
                
			};
}

/*
 * Receives Binder transactions for a native content ad and answers them from the
 * NativeContentAdImpl subclass. dispatchTransaction maps each code from 2 to 17 to one call on the
 * ad's assets, its controller or the ad itself. It writes an empty exception header and then the
 * result, and returns true. Other codes return false. The interface descriptor is handed to
 * BaseBinder in the constructor.
 */
package com;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;

import java.util.List;

public abstract class NativeContentAdStub extends BaseBinder implements NativeContentAdApi {
    public NativeContentAdStub() {
        // The descriptor string names the interface that these transaction codes belong to.
        super("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
    }

    // Handles an incoming call by its transaction code and writes the result to the reply
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        IInterface result;
        // Every case casts this to NativeContentAdImpl, so an instance of any other type throws
        // ClassCastException on codes 2 to 17.
        switch (code) {
            case 2:
                // Code 2 returns the ad controller wrapped in an InterfaceWrapper rather than the
                // raw object.
                result = new InterfaceWrapper<>(((NativeContentAdImpl) this).adController);
                // The exception header is written before the payload because a Binder caller reads
                // that header first.
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, result);
                return true;
            case 3:
                String title = ((NativeContentAdImpl) this).adAssets.getTitle();
                reply.writeNoException();
                reply.writeString(title);
                return true;
            case 4:
                List images = ((NativeContentAdImpl) this).adAssets.getImages();
                reply.writeNoException();
                reply.writeList(images);
                return true;
            case 5:
                String body = ((NativeContentAdImpl) this).adAssets.getBody();
                reply.writeNoException();
                reply.writeString(body);
                return true;
            case 6:
                NativeAdAssets logoAssets = ((NativeContentAdImpl) this).adAssets;
                // Codes 6 and 8 read the assets while holding the assets object's monitor; the
                // other getters are called without it.
                synchronized (logoAssets) {
                    result = logoAssets.logo;
                }
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, result);
                return true;
            case 7:
                String actionText = ((NativeContentAdImpl) this).adAssets.getActionText();
                reply.writeNoException();
                reply.writeString(actionText);
                return true;
            case 8:
                NativeAdAssets advertiserAssets = ((NativeContentAdImpl) this).adAssets;
                String advertiser;
                synchronized (advertiserAssets) {
                    advertiser = advertiserAssets.getStringAsset("advertiser");
                }
                reply.writeNoException();
                reply.writeString(advertiser);
                return true;
            case 9:
                Bundle extras = ((NativeContentAdImpl) this).adAssets.getExtras();
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, extras);
                return true;
            case 10:
                ((NativeContentAdImpl) this).adController.release();
                // Codes 10, 12 and 14 reply with only the exception header and no value.
                reply.writeNoException();
                return true;
            case 11:
                result = ((NativeContentAdImpl) this).getVideoController();
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, result);
                return true;
            case 12:
                // Codes 12 to 14 first read a Bundle argument from the incoming parcel through
                // ParcelHelper.
                Bundle processArgs = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ((NativeContentAdImpl) this).adController.processBundle(processArgs);
                reply.writeNoException();
                return true;
            case 13:
                Bundle checkArgs = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                // The boolean answer travels as an int, 1 for true and 0 for false.
                int accepted = ((NativeContentAdImpl) this).adController.acceptsBundle(checkArgs) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(accepted);
                return true;
            case 14:
                Bundle dispatchArgs = ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ((NativeContentAdImpl) this).adController.dispatchBundle(dispatchArgs);
                reply.writeNoException();
                return true;
            case 15:
                result = ((NativeContentAdImpl) this).getAttributionInfo();
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, result);
                return true;
            case 16:
                result = ((NativeContentAdImpl) this).adAssets.getMediaWrapper();
                reply.writeNoException();
                ParcelHelper.writeInterface(reply, result);
                return true;
            case 17:
                String label = ((NativeContentAdImpl) this).label;
                reply.writeNoException();
                reply.writeString(label);
                return true;
            // Unknown codes write nothing to the reply.
            default:
                return false;
        }
    }
}

/*
 * Rebuilds GiftEntity objects from a Parcel for the CREATOR field, through the protected
 * constructor that this package can reach, and makes typed arrays.
 */
package com.galtadex.appwall;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftEntityCreator implements Parcelable.Creator<GiftEntity> {
    
    @Override
    public GiftEntity createFromParcel(Parcel in) {
        return new GiftEntity(in);
    }
    
    @Override
    public GiftEntity[] newArray(int size) {
        return new GiftEntity[size];
    }
    
}

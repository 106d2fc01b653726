/*
 * Rebuilds a LatLng from a parcel by walking its field headers: id 2 sets latitude, id 3 sets
 * longitude, and other ids go to b_2.z.
 */
package app.location.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import app.parcel.b_2;

public final class LatLngCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int beginObjectHeader = b_2.A(parcel);
        // Both coordinates stay 0.0 when the parcel carries no field 2 or field 3.
        double latitude = 0.0d;
        double longitude = 0.0d;
        while (parcel.dataPosition() < beginObjectHeader) {
            int readHeader = b_2.s(parcel);
            int fieldId = b_2.m(readHeader);
            if (fieldId == 2) {
                latitude = b_2.p(parcel, readHeader);
            } else if (fieldId != 3) {
                b_2.z(parcel, readHeader);
            } else {
                longitude = b_2.p(parcel, readHeader);
            }
        }
        b_2.l(parcel, beginObjectHeader);
        return new LatLng(latitude, longitude);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Returns an array of size null slots, typed LatLng[] so that it can hold created objects.
        return new LatLng[size];
    }
}

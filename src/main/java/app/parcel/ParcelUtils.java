/*
 * Carries JourneyFeedbackMapper objects through Intents as raw Parcel bytes. marshall writes an
 * object into a pooled Parcel and copies out its bytes, and unmarshall rebuilds an object from
 * bytes through a Parcelable.Creator. putIntoIntent and readFromIntent pair these for a single
 * extra stored as a byte array. readListFromIntent instead expects a serializable ArrayList whose
 * elements are such byte arrays.
 */
package app.parcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import pf.q_2;

public abstract class ParcelUtils
{
    public static JourneyFeedbackMapper unmarshall(byte[] bytes, @SuppressWarnings("rawtypes") Parcelable.Creator creator) {
        q_2.k(creator);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the loaded data, so it is reset to 0 before
        // createFromParcel reads.
        parcel.setDataPosition(0);
        JourneyFeedbackMapper companionFeedbackRequest = (JourneyFeedbackMapper) creator.createFromParcel(parcel);
        parcel.recycle();


        return companionFeedbackRequest;
    }

    public static JourneyFeedbackMapper readFromIntent(Intent intent, String key, @SuppressWarnings("rawtypes") Parcelable.Creator creator) {
        byte[] bytes = intent.getByteArrayExtra(key);
        // A missing extra yields null rather than a mapper.
        if (bytes == null) {
            return null;
        }


        return unmarshall(bytes, creator);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList readListFromIntent(Intent intent, String key, @SuppressWarnings("rawtypes") Parcelable.Creator creator) {
        ArrayList serializableExtra = (ArrayList) intent.getSerializableExtra(key);
        if (serializableExtra == null) {
            return null;
        }

        // The result is a new list; each element must be a byte array made by marshall, and any
        // other element type fails the cast.
        ArrayList arrayList = new ArrayList(serializableExtra.size());
        int size = serializableExtra.size();
        for (int i = 0; i < size; i++) {
            arrayList.add(unmarshall((byte[]) serializableExtra.get(i), creator));
        }
        return arrayList;
    }

    public static byte[] marshall(JourneyFeedbackMapper companionFeedbackRequest) {
        Parcel parcel = Parcel.obtain();
        companionFeedbackRequest.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();


        return bytes;
    }

    public static void putIntoIntent(JourneyFeedbackMapper companionFeedbackRequest, Intent intent, String key) {
        intent.putExtra(key, marshall(companionFeedbackRequest));
    }

}

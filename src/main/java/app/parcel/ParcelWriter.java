/*
 * Writes fields into a Parcel in a tagged layout, where each field opens with an int header: the
 * field id in the low 16 bits and the size in the high 16 bits. Fixed-size values put their byte
 * size straight into the header: 4 for int, boolean, short and float, and 8 for long and double.
 * Variable-size data gets a header whose high bits are all ones, followed by a placeholder int
 * that finishVariableData back-fills with the real byte length. beginHeader and endHeader wrap a
 * whole object the same way, so every field write must happen between them.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class ParcelWriter
{
    /**
     * Opens the object's outer variable-length section under a fixed id and returns the data start
     * position, which the caller must keep and pass to endHeader.
     */
    public static int beginHeader(Parcel out) {
        return beginVariableData(out, 20293);
    }

    public static void writeBoolean(Parcel out, int fieldId, boolean value) {
        // A boolean is stored as a 4-byte int, 1 for true and 0 for false.
        writeHeader(out, fieldId, 4);
        out.writeInt(value ? 1 : 0);
    }

    public static void writeBooleanObject(Parcel out, int fieldId, Boolean value, boolean writeNull) {
        // For null, writeNull chooses between a header with size 0 and writing nothing for the
        // field; every nullable writer below follows this same rule.
        if (value == null) {
            if (writeNull) {
                writeHeader(out, fieldId, 0);

                return;
            }

            return;
        }
        writeHeader(out, fieldId, 4);
        out.writeInt(value ? 1 : 0);

    }

    public static void writeBundle(Parcel out, int fieldId, Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (writeNull) {
                writeHeader(out, fieldId, 0);

                return;
            }

            return;
        }
        // The bundle's byte length is not known in advance, so the size placeholder is written
        // first and back-filled afterwards.
        int start = beginVariableData(out, fieldId);
        out.writeBundle(bundle);
        finishVariableData(out, start);

    }

    public static void writeByteArray(Parcel out, int fieldId, byte[] bytes, boolean writeNull) {
        if (bytes == null) {

            if (writeNull) {
                writeHeader(out, fieldId, 0);

                return;
            }

            return;
        }
        int start = beginVariableData(out, fieldId);
        out.writeByteArray(bytes);
        finishVariableData(out, start);

    }

    public static void writeByteArrayArray(Parcel out, int fieldId, byte[][] bytes, boolean writeNull) {
        if (bytes == null) {

            if (writeNull) {
                writeHeader(out, fieldId, 0);

                return;
            }

            return;
        }
        int start = beginVariableData(out, fieldId);
        int length = bytes.length;
        // The outer count comes first, then each inner array through Parcel.writeByteArray, which
        // adds its own length prefix.
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            out.writeByteArray(bytes[i]);
        }
        finishVariableData(out, start);

    }

    public static void writeDouble(Parcel parcel, int fieldId, double value) {
        // The header size 8 equals the byte width of the double that follows.
        writeHeader(parcel, fieldId, 8);
        parcel.writeDouble(value);

    }

    public static void writeDoubleObject(Parcel parcel, int fieldId, Double value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);

                return;
            }

            return;
        }
        writeHeader(parcel, fieldId, 8);
        parcel.writeDouble(value);

    }

    public static void writeFloat(Parcel parcel, int fieldId, float value) {
        writeHeader(parcel, fieldId, 4);
        parcel.writeFloat(value);

    }

    public static void writeIBinder(Parcel parcel, int fieldId, IBinder iBinder, boolean writeNull) {
        if (iBinder == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);

                return;
            }

            return;
        }
        int start = beginVariableData(parcel, fieldId);
        // The binder is written as a strong binder reference inside a variable-length field.
        parcel.writeStrongBinder(iBinder);
        finishVariableData(parcel, start);

    }

    public static void writeInt(Parcel parcel, int fieldId, int value) {
        writeHeader(parcel, fieldId, 4);
        parcel.writeInt(value);

    }

    public static void writeIntArray(Parcel parcel, int fieldId, int[] values, boolean writeNull) {
        if (values == null) {

            if (writeNull) {
                writeHeader(parcel, fieldId, 0);

                return;
            }

            return;
        }
        int start = beginVariableData(parcel, fieldId);
        parcel.writeIntArray(values);
        finishVariableData(parcel, start);

    }

    public static void writeIntList(Parcel parcel, int fieldId, List list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);

                return;
            }

            return;
        }
        int start = beginVariableData(parcel, fieldId);
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            // Each element is cast to Integer and unboxed, so a null or non-Integer element throws
            // partway through and leaves the size placeholder at 0.
            parcel.writeInt(((Integer) list.get(i)).intValue());
        }
        finishVariableData(parcel, start);

    }

    public static void writeIntegerObject(Parcel parcel, int fieldId, Integer value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);

                return;
            }

            return;
        }
        writeHeader(parcel, fieldId, 4);
        parcel.writeInt(value.intValue());

    }

    public static void writeLong(Parcel parcel, int fieldId, long value) {
        writeHeader(parcel, fieldId, 8);
        parcel.writeLong(value);

    }

    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable parcelable, int flags, boolean writeNull) {
        if (parcelable == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);

                return;
            }

            return;
        }
        int start = beginVariableData(parcel, fieldId);
        // flags go unchanged to the parcelable's own writeToParcel, and finishVariableData then
        // measures how many bytes it wrote.
        parcelable.writeToParcel(parcel, flags);
        finishVariableData(parcel, start);

    }

    public static void writeShort(Parcel parcel, int fieldId, short value) {
        writeHeader(parcel, fieldId, 4);
        // A short is widened to a 4-byte int, so the header records 4, not 2.
        parcel.writeInt(value);

    }

    public static void writeString(Parcel parcel, int fieldId, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);

                return;
            }

            return;
        }
        int start = beginVariableData(parcel, fieldId);
        // Parcel.writeString lays out the characters, and the begin/finish pair around it records
        // how many bytes that took.
        parcel.writeString(value);
        finishVariableData(parcel, start);

    }

    public static void writeStringArray(Parcel parcel, int fieldId, String[] values, boolean writeNull) {
        if (values == null) {

            if (writeNull) {
                writeHeader(parcel, fieldId, 0);

                return;
            }

            return;
        }
        int start = beginVariableData(parcel, fieldId);
        parcel.writeStringArray(values);
        finishVariableData(parcel, start);

    }

    public static void writeStringList(Parcel parcel, int fieldId, List list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeHeader(parcel, fieldId, 0);

                return;
            }

            return;
        }
        int start = beginVariableData(parcel, fieldId);
        parcel.writeStringList(list);
        finishVariableData(parcel, start);

    }

    // Writes a present-marker, then the parcelable, then back-fills the marker with the body size.
    private static void writeParcelableBody(Parcel parcel, Parcelable parcelable, int flags) {
        // The marker's position is kept so it can be overwritten with the body length. For
        // example, a marker at 100 and a body from 104 to 136 store 32 at 100 and leave the
        // position at 136.
        int sizePosition = parcel.dataPosition();
        parcel.writeInt(1);
        int bodyStart = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int bodyEnd = parcel.dataPosition();
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(bodyEnd - bodyStart);
        parcel.setDataPosition(bodyEnd);

    }

    public static void writeParcelableArray(Parcel out, int fieldId, Parcelable[] parcelableArr, int flags, boolean writeNull) {
        if (parcelableArr == null) {
            if (writeNull) {
                writeHeader(out, fieldId, 0);

                return;
            }

            return;
        }
        int start = beginVariableData(out, fieldId);
        int length = parcelableArr.length;
        // The element count comes first; each slot then holds 0 for a null element, or a
        // length-prefixed body from writeParcelableBody.
        out.writeInt(length);
        for (int i = 0; i < length; i++) {
            Parcelable parcelable = parcelableArr[i];
            if (parcelable == null) {
                out.writeInt(0);
            } else {
                writeParcelableBody(out, parcelable, flags);
            }
        }
        finishVariableData(out, start);

    }

    public static void writeParcelableList(Parcel out, int fieldId, List list, boolean writeNull) {
        if (list == null) {
            if (writeNull) {
                writeHeader(out, fieldId, 0);

                return;
            }

            return;
        }
        int start = beginVariableData(out, fieldId);
        int size = list.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            // Elements are cast to Parcelable, so a list holding anything else throws during the
            // write.
            Parcelable parcelable = (Parcelable) list.get(i);
            if (parcelable == null) {
                out.writeInt(0);
            } else {
                // Unlike writeParcelableArray, list elements are always written with flags 0.
                writeParcelableBody(out, parcelable, 0);
            }
        }
        finishVariableData(out, start);

    }

    // Writes a field header with a size placeholder and returns where the data starts.
    private static int beginVariableData(Parcel out, int fieldId) {
        // -65536 sets all high 16 bits, marking that the real size is in the next int; a fieldId
        // wider than 16 bits would overlap that mark.
        out.writeInt(fieldId | -65536);
        out.writeInt(0);
        // The returned position is just past the placeholder, which finishVariableData later finds
        // at start - 4.
        return out.dataPosition();
    }

    // Back-fills the size placeholder that precedes the data starting at start.
    private static void finishVariableData(Parcel out, int start) {
        int end = out.dataPosition();
        // Seeks back to the placeholder int that beginVariableData wrote just before the data.
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        // Returns to the end so later fields are appended after this one rather than overwriting
        // it.
        out.setDataPosition(end);
    }

    // Packs the field id into the low 16 bits and the size into the high 16 bits.
    private static void writeHeader(Parcel out, int fieldId, int size) {
        // The size must fit in 16 bits. For example, fieldId 3 with size 8 gives 3 | (8 << 16) =
        // 524291.
        out.writeInt(fieldId | (size << 16));
    }

    /**
     * header must be the value beginHeader returned. For example, a start of 8 and an end of 40
     * record a length of 32 at position 4.
     */
    public static void endHeader(Parcel out, int header) { finishVariableData(out, header); }
}

/*
 * Holds one recovered media file's name, path, display size and MIME type, and passes it through a
 * Parcel. The main constructor turns the size string into a readable label once; the Parcel
 * constructor reads that label back as it was written.
 */
package com.obvotec.status.saver.a4_recover_chats;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;

public class MediaFile implements Parcelable {
    public String fileName, filePath, fileSize, mimeType;

    public MediaFile(String name, String path, String size, String mimeType) {
        this.fileName = name;
        this.filePath = path;
        this.mimeType = mimeType;

        // The size must parse as a number or parseFloat throws. Examples: 500 gives 500.0Bytes,
        // 2048 gives 2.00KB, and 3145728 gives 3.00MB.
        Float floatSize = Float.parseFloat(size);
        DecimalFormat df = new DecimalFormat("0.00");
        if (floatSize < 1024f) {
            fileSize = floatSize + "Bytes";
        } else if (floatSize < 1024 * 1024f) {
            floatSize = floatSize / 1024f;
            fileSize = df.format(floatSize) + "KB";
        } else {
            floatSize = floatSize / (1024 * 1024f);
            fileSize = df.format(floatSize) + "MB";
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor.
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(fileSize);
        dest.writeString(mimeType);
    }

    public MediaFile(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        fileSize = in.readString();
        mimeType = in.readString();
    }

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(in);
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };
}

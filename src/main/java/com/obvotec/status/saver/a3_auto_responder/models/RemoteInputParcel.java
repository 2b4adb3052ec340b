/*
 * Copies an androidx RemoteInput's label, result key, choices, free-form flag and extras into
 * plain fields so they can be written to a Parcel and rebuilt from one. writeToParcel and the
 * Parcel constructor use one field order: label, result key, choices, flag, extras. A change to
 * one must be matched in the other. CREATOR rebuilds instances through that constructor.
 */
package com.obvotec.status.saver.a3_auto_responder.models;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.RemoteInput;

public class RemoteInputParcel implements Parcelable {
    public final String label;
    public final String resultKey;
    public final boolean allowFreeFormInput;
    public final Bundle extras;
    public String[] choices = new String[0];

    public RemoteInputParcel(RemoteInput remoteInput) {
        this.label = remoteInput.getLabel().toString();
        this.resultKey = remoteInput.getResultKey();
        // Each choice is turned into a String; when getChoices returns null, choices keeps its
        // empty array.
        CharSequence[] choices = remoteInput.getChoices();
        if (choices != null) {
            int count = choices.length;
            this.choices = new String[choices.length];

            for (int i = 0; i < count; i++) {
                this.choices[i] = choices[i].toString();
            }
        }

        this.allowFreeFormInput = remoteInput.getAllowFreeFormInput();
        this.extras = remoteInput.getExtras();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.resultKey);
        dest.writeStringArray(this.choices);
        // The flag is written as one byte, 1 for true and 0 for false; the Parcel constructor
        // reads any nonzero byte back as true.
        dest.writeByte(this.allowFreeFormInput ? (byte) 1 : 0);
        dest.writeParcelable(this.extras, flags);
    }

    public RemoteInputParcel(Parcel in) {
        this.choices = new String[0];
        this.label = in.readString();
        this.resultKey = in.readString();
        this.choices = in.createStringArray();
        this.allowFreeFormInput = in.readByte() != 0;
        this.extras = in.readParcelable(Bundle.class.getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public final RemoteInputParcel createFromParcel(Parcel parcel) {
            return new RemoteInputParcel(parcel);
        }

        public final RemoteInputParcel[] newArray(int size) {
            return new RemoteInputParcel[size];
        }
    };
}

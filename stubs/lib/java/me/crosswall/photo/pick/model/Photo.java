package me.crosswall.photo.pick.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the crosswall picker's picked item: the file path of the photo, passed back in
 * the result intent.
 */
public class Photo implements Parcelable {

    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in.readString());
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}

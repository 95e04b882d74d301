// Stand-in for DataDroid (com.foxykeep.datadroid), which no registry serves: only the members this app calls.
package com.foxykeep.datadroid.requestmanager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** A request type with its parameters; equal when type and parameters are equal. */
public final class Request implements Parcelable {
    private final int requestType;
    private final Bundle params;
    private boolean memoryCacheEnabled;

    public Request(int requestType) {
        this.requestType = requestType;
        this.params = new Bundle();
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * The flag is only stored and parcelled here, and nothing in these classes serves a cached
     * result. DataDroid's RequestManager, by contrast, answers a request with memory cache enabled
     * from its cache when it holds one.
     */
    public void setMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
    }

    public void put(String name, String value) {
        params.putString(name, value);
    }

    public void put(String name, int value) {
        params.putInt(name, value);
    }

    public void put(String name, long value) {
        params.putLong(name, value);
    }

    public void put(String name, boolean value) {
        params.putBoolean(name, value);
    }

    public void put(String name, Parcelable value) {
        params.putParcelable(name, value);
    }

    public String getString(String name) {
        return params.getString(name);
    }

    public int getInt(String name) {
        return params.getInt(name);
    }

    public long getLong(String name) {
        return params.getLong(name);
    }

    public boolean getBoolean(String name) {
        return params.getBoolean(name);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getParcelable(String name) {
        return (T) params.getParcelable(name);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Request) || ((Request) o).requestType != requestType
                || !((Request) o).params.keySet().equals(params.keySet())) {
            return false;
        }
        for (String key : params.keySet()) {
            if (!Objects.equals(params.get(key), ((Request) o).params.get(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = requestType;
        for (String key : params.keySet()) {
            hash += key.hashCode() ^ Objects.hashCode(params.get(key));
        }
        return hash;
    }

    @Override
    public String toString() {
        return "Request " + requestType + " " + params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestType);
        dest.writeInt(memoryCacheEnabled ? 1 : 0);
        dest.writeBundle(params);
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            Request request = new Request(in.readInt());
            request.memoryCacheEnabled = in.readInt() != 0;
            request.params.putAll(in.readBundle(Request.class.getClassLoader()));
            return request;
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}

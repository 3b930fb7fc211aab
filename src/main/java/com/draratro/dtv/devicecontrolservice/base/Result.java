/*
 * Carries the outcome of an operation across a Parcel as a success flag plus an ErrorType.
 * writeToParcel and CREATOR keep the same order: one flag byte, then the serialized enum.
 * Instances come only from success(), which stores NONE, or failure(), so the error type is never
 * null.
 */
package com.draratro.dtv.devicecontrolservice.base;

import android.os.Parcel;
import android.os.Parcelable;

public final class Result implements Parcelable {
    public static final byte BOOLEAN_FALSE = (byte) 0;
    public static final byte BOOLEAN_TRUE = (byte) 1;
    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel source) {
            // The error type that follows the flag byte is always read, and a success ignores it.
            // Any byte other than 1 is treated as failure.
            boolean success = source.readByte() == 1;
            ErrorType errorType = (ErrorType) source.readSerializable();
            return success ?
                    Result.success()
                    : Result.failure(errorType);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };

    private final boolean isSuccess;
    private final ErrorType errorType;

    public static Result success() {
        return new Result(true, ErrorType.NONE);
    }

    public static Result failure(ErrorType errorType) {
        return new Result(false, errorType);
    }

    /**
     * A null errorType becomes NONE, so failure(null) yields a failure whose getErrorType()
     * returns NONE rather than null.
     */
    private Result(boolean isSuccess, ErrorType errorType) {
        this.isSuccess = isSuccess;
        if (errorType == null) {
            this.errorType = ErrorType.NONE;
        } else {
            this.errorType = errorType;
        }
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag byte must be written before the error type, because createFromParcel reads the
        // byte first. Reordering these two writes would make reading misinterpret the stream.
        dest.writeByte(isSuccess ? BOOLEAN_TRUE : BOOLEAN_FALSE);
        dest.writeSerializable(errorType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public enum ErrorType {
        NONE,
        POWER_OFF,
        INTERNAL_ERROR,
        INVALID_VALUE,
        CONTENT_NOT_FOUND,
        OUT_OF_RANGE,
        NOT_SUPPORTED,
        SERVICE_TEMPORARY_UNAVAILABLE,
        TRAIT_NOT_AVAILABLE,
        FORBIDDEN
    }
}

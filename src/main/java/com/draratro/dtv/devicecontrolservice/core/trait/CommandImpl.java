package com.draratro.dtv.devicecontrolservice.core.trait;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.draratro.dtv.devicecontrolservice.base.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This class is part of TraitImpl definition.
 * Defines a command to be triggered on a Trait.
 */
public class CommandImpl implements Command, Parcelable {
    private final String id;
    /**
     * Every method locks on this list itself. getParameters hands out an array copy, so callers
     * never iterate the live list.
     */
    final private List<ParameterImpl> parameters = new ArrayList<>();

    /**
     * Command constructor in server side.
     *
     * @param id Command unique ID.
     */
    CommandImpl(String id) {
        this.id = id;
    }

    protected CommandImpl(Parcel in) {
        this.id = Objects.requireNonNull(in.readString());
        // Elements are read through ParameterImpl.CREATOR, which dispatches on each element's type
        // tag. An unknown tag adds a null element.
        this.parameters.addAll(in.createTypedArrayList(ParameterImpl.CREATOR));
    }

    /**
     * A command is unique by its Id.
     *
     * @return the id
     */
    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Get all parameters for this command.
     *
     * @return array of parameters
     */
    @Override
    public Parameter[] getParameters() {
        synchronized (this.parameters) {
            return parameters.toArray(new Parameter[0]);
        }
    }

    /**
     * Get a specific parameter by its id.
     *
     * @param id the unique parameter id
     * @return the parameter
     */
    @Override
    public Parameter getParameter(String id) {
        synchronized (this.parameters) {
            if (!this.parameters.isEmpty()) {
                for (Parameter parameter : this.parameters) {
                    // The first match is returned, so with duplicate ids the earliest added
                    // parameter wins. A null id never matches and gives null.
                    if (parameter.getId().equals(id)) {
                        return parameter;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Execute the command (not available in server side).
     *
     * @param params parameters arguments
     * @throws RuntimeException always
     */
    @Override
    public Result execute(Bundle params) {
        throw new RuntimeException("Not supported in server side");
    }

    /**
     * Add parameter to the Command builder (available in server side).
     *
     * @param param the parameter to add
     */
    public void addParameter(ParameterImpl param){
        synchronized (this.parameters) {
            parameters.add(param);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id must be written before the list to match the read order in the parcel
        // constructor.
        dest.writeString(this.id);
        synchronized (this.parameters) {
            dest.writeTypedList(this.parameters);
        }
    }

    public static final Creator<CommandImpl> CREATOR = new Creator<CommandImpl>() {
        @Override
        public CommandImpl createFromParcel(Parcel in) {
            return new CommandImpl(in);
        }

        @Override
        public CommandImpl[] newArray(int size) {
            return new CommandImpl[size];
        }
    };
}

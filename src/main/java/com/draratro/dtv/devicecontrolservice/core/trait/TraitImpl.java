package com.draratro.dtv.devicecontrolservice.core.trait;

import android.content.pm.ServiceInfo;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable implementation of a Trait.
 *
 * A trait is a basic sub-functionality defined by the device type like battery level for a phone, volume for TV, thermostat for air conditioner.
 * Each trait exposes its sub-functionality through attributes, commands and states.
 */
public class TraitImpl implements Trait, Parcelable {
    /**
     * Each list below has its own lock. Getters return array copies, and lookups scan under that
     * list's lock.
     */
    private final String id;
    private final List<AttributeImpl> attributes = new ArrayList<>();
    private final List<CommandImpl> commands = new ArrayList<>();
    private final List<StateImpl> states = new ArrayList<>();
    private final ServiceInfo serviceInfo;

    /**
     * Trait constructor.
     *
     * @param in parcel to read the trait from
     */
    protected TraitImpl(Parcel in) {
        // Unlike the parcel constructors of attributes, commands and states, this one accepts a
        // null id.
        this.id = in.readString();
        // The ServiceInfo class loader is passed so the nested parcelable can be rebuilt. A null
        // serviceInfo written by writeParcelable reads back as null.
        this.serviceInfo = (ServiceInfo) in.readParcelable(ServiceInfo.class.getClassLoader());
        // The read order id, serviceInfo, attributes, commands, states must match writeToParcel
        // exactly. Swapping two lists would make their elements be read with the wrong creator.
        this.attributes.addAll(in.createTypedArrayList(AttributeImpl.CREATOR));
        this.commands.addAll(in.createTypedArrayList(CommandImpl.CREATOR));
        this.states.addAll(in.createTypedArrayList(StateImpl.CREATOR));
    }

    /**
     * Trait constructor in server side.
     *
     * @param id Trait unique ID.
     * @param serviceInfo Service Info of the service providing this trait.
     */
    TraitImpl(String id, ServiceInfo serviceInfo) {
        this.id = id;
        this.serviceInfo = serviceInfo;
    }

    /**
     * A trait is unique by its ID.
     *
     * @return the id
     */
    @Override
    public String getId() {
        return this.id;
    }

    public ServiceInfo getServiceInfo() { return this.serviceInfo; }

    /**
     * Get all attributes for this trait.
     *
     * @return the array of attributes
     */
    @Override
    public Attribute[] getAttributes() {
        synchronized (this.attributes) {
            return this.attributes.toArray(new Attribute[0]);
        }
    }

    /**
     * Get specific attribute by its ID.
     *
     * @param id the attribute ID
     *
     * @return the attribute has found, null if not found
     */
    @Override
    public Attribute getAttribute(String id) {
        synchronized (this.attributes) {
            if (!this.attributes.isEmpty()) {
                for (Attribute attribute : this.attributes) {
                    // The first match wins when ids repeat, and a null id finds nothing.
                    if (attribute.getId().equals(id)) {
                        return attribute;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Add attribute to the trait (available in server side).
     *
     * @param attribute the attribute to add
     */
    public void addAttribute(AttributeImpl attribute){
        synchronized (this.attributes) {
            this.attributes.add(attribute);
        }
    }

    /**
     * Get all commands for this trait.
     *
     * @return the array of commands
     */
    @Override
    public Command[] getCommands() {
        synchronized (this.commands) {
            return this.commands.toArray(new Command[0]);
        }
    }

    /**
     * Get specific command by its ID.
     *
     * @param id the command ID
     * @return the command has found, null if not found
     */
    @Override
    public Command getCommand(String id) {
        synchronized (this.commands) {
            if (!this.commands.isEmpty()) {
                for (Command command : this.commands) {
                    // The first match wins when ids repeat, and a null id finds nothing.
                    if (command.getId().equals(id)) {
                        return command;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Add command to the trait (available in server side).
     *
     * @param command the command to add
     */
    public void addCommand(CommandImpl command){
        synchronized (this.commands) {
            this.commands.add(command);
        }
    }

    /**
     * Get all states for this trait.
     *
     * @return the array if states
     */
    @Override
    public State[] getStates() {
        synchronized (this.states) {
            return states.toArray(new State[0]);
        }
    }

    /**
     * Get specific state by its ID.
     *
     * @param id the state ID
     * @return the state has found, null if not found
     */
    @Override
    public State getState(String id) {
        synchronized (this.states) {
            if (!this.states.isEmpty()) {
                for (State state : this.states) {
                    // The first match wins when ids repeat, and a null id finds nothing.
                    if (state.getId().equals(id)) {
                        return state;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Return information to indicates whether the service associated with this trait is available (not implemented).
     *
     * @throws UnsupportedOperationException always
     */
    @Override
    public boolean isAvailable() { throw new UnsupportedOperationException(); }

    /**
     * Add state to the trait (available in server side).
     *
     * @param state the state to add
     */
    public void addState(StateImpl state) {
        synchronized (this.states) {
            this.states.add(state);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // Written right after the id and before the lists, matching the read order of the parcel
        // constructor.
        dest.writeParcelable(this.serviceInfo, flags);
        // Each list is locked on its own, so the parcel holds a consistent copy of each list but
        // not one snapshot of the whole trait. An add on another thread can fall between two of
        // these blocks.
        synchronized (this.attributes) {
            dest.writeTypedList(this.attributes);
        }
        synchronized (this.commands) {
            dest.writeTypedList(this.commands);
        }
        synchronized (this.states) {
            dest.writeTypedList(this.states);
        }
    }

    public static final Creator<TraitImpl> CREATOR = new Creator<TraitImpl>() {
        @Override
        public TraitImpl createFromParcel(Parcel in) {
            return new TraitImpl(in);
        }

        @Override
        public TraitImpl[] newArray(int size) {
            return new TraitImpl[size];
        }
    };
}

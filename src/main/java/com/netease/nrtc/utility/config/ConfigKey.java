/*
 * Wraps a non-empty config name so that keys compare, hash and print by that name alone, letting
 * them stand in for the string in maps.
 */
package com.netease.nrtc.utility.config;

public class ConfigKey {

    public final String name;

    public ConfigKey(String name) {
        // A null name fails here with NullPointerException, and an empty one is rejected.
        if (name.length() == 0) {
            throw new IllegalArgumentException("Invalid key");
        }

        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConfigKey) {
            ConfigKey other = (ConfigKey) obj;
            return name.equals(other.name);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
